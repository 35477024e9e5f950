/*
 * A single condition-table page, built through getInstance with the shared condition list and its
 * page index. Once its view exists it reads both back from its arguments and shows them in a
 * vertical RecyclerView through DetermineConditionsAdapter.
 */
package in.droom.online_obv_app.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.DetermineConditionsAdapter;
import in.droom.online_obv_app.base.BaseFragment;
import in.droom.online_obv_app.models.ConditionsEntity;

import java.util.ArrayList;

public class ConditionsTableTabFragment extends BaseFragment {


    private View view;

    /**
     * Both values go into the arguments bundle so they come back when the fragment is recreated;
     * pos is the 0 to 3 index that ConditionsTableFragment assigns.
     */
    public static ConditionsTableTabFragment getInstance( ArrayList<ConditionsEntity> conditionsList, int pos ){
        Bundle bundle = new Bundle();
        bundle.putInt( "pos",pos );
        bundle.putSerializable( "data",conditionsList );

        ConditionsTableTabFragment frag = new ConditionsTableTabFragment();
        frag.setArguments( bundle );

        return frag;
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        view = inflater.inflate(R.layout.fragment_condition_tab, container, false);

        return view;
    }


    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        ArrayList<ConditionsEntity> conditionsList = ( ArrayList< ConditionsEntity > ) getArguments().getSerializable( "data" );
        // getInt returns 0 when "pos" is missing, so a fragment built without an index behaves as
        // page 0.
        int pos = getArguments().getInt( "pos" );

        RecyclerView rv = ( RecyclerView ) view.findViewById( R.id.rv_determine_condition );
        // Every page gets the same full list, and only the index passed here differs between
        // pages.
        DetermineConditionsAdapter adapter = new DetermineConditionsAdapter( mActivity, conditionsList, pos );
        rv.setLayoutManager( new LinearLayoutManager( mActivity ) );
        rv.setAdapter( adapter );
    }

}
