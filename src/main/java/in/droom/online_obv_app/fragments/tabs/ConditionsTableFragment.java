/*
 * Shows a condition table as four swipeable pages, with four buttons above them acting as tabs:
 * fair, good, very good and excellent map to pages 0 to 3. The condition list arrives in the
 * fragment arguments and is handed to every page, and each page also gets its own index. Selecting
 * a page, by swipe or by button, tints the matching button and greys the other three. The pager
 * opens on page 3. The nested adapter tracks which page fragments currently exist and asks the
 * CustomViewPager to measure each page's view when that page becomes primary.
 */
package in.droom.online_obv_app.fragments.tabs;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseFragment;
import in.droom.online_obv_app.customviews.CustomViewPager;
import in.droom.online_obv_app.models.ConditionsEntity;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class ConditionsTableFragment extends BaseFragment {

    private View view;

    /**
     * These tab buttons have their tints rewritten on every page change in onPageSelected.
     */
    private View     btn_excellent, btn_verygood, btn_good, btn_fair;
    private CustomViewPager viewPager;

    /**
     * Read back from the arguments in onViewCreated rather than kept from the factory call, so it
     * is available again when the fragment is recreated from its arguments.
     */
    private ArrayList< ConditionsEntity > conditionsList;


    /**
     * Stores the list in the arguments bundle under "data". The list and its entries must be
     * serializable for the fragment to be rebuilt from these arguments.
     */
    public static ConditionsTableFragment getInstance( ArrayList< ConditionsEntity> conditions){

        Bundle bundle = new Bundle();
        bundle.putSerializable( "data",conditions );

        ConditionsTableFragment frag = new ConditionsTableFragment();
        frag.setArguments( bundle );

        return frag;
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        view = inflater.inflate(R.layout.fragment_conditions_table, container, false);

        return view;
    }


    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Requires the fragment to have been created through getInstance, since the arguments must
        // exist and hold the list under "data".
        conditionsList = ( ArrayList< ConditionsEntity > ) getArguments().getSerializable( "data" );

        btn_fair = view.findViewById( R.id.btn_fair);
        btn_good = view.findViewById(R.id.btn_good );
        btn_verygood = view.findViewById(R.id.btn_verygood);
        btn_excellent = view.findViewById(R.id.btn_excellent);

        viewPager = ( CustomViewPager ) view.findViewById( R.id.viewPager );

        ArrayList<ConditionsTableTabFragment> conditions = new ArrayList<>();
        // Exactly four pages are built, one per button, each given the whole list and its index
        // from 0 to 3. This count must match the switch cases and the button listeners below.
        for (int i = 0; i < 4; i++) {
            conditions.add( ConditionsTableTabFragment.getInstance(conditionsList, i) );
        }

        // This uses the child fragment manager, so the tab fragments are tied to this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), conditions );
        viewPager.setAdapter( adapter );

        // Registered before setCurrentItem(3) below, so the opening move from page 0 to page 3
        // fires onPageSelected and tints the excellent button. The fair button is only tinted once
        // page 0 is actually selected.
        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

            }

            @Override
            public void onPageSelected( int position ) {
                viewPager.getCurrentItem();
                // Asks the pager to lay out again after the page change, alongside the measuring
                // done in setPrimaryItem.
                viewPager.requestLayout();

                // Each case tints one button in its own colour and the other three grey: 0 gives a
                // red fair, 1 an orange good, 2 a yellow very good and 3 a green excellent. A
                // position outside 0 to 3 leaves all tints unchanged.
                switch ( position ) {
                    case 0:
                        GlobalMethods.setBackgroundTint(mActivity, btn_fair,  R.color.red);
                        GlobalMethods.setBackgroundTint(mActivity, btn_good,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_verygood,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_excellent,  R.color.very_dark_white_grey);
                        break;

                    case 1:
                        GlobalMethods.setBackgroundTint(mActivity, btn_fair,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_good,  R.color.orange);
                        GlobalMethods.setBackgroundTint(mActivity, btn_verygood,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_excellent,  R.color.very_dark_white_grey);
                        break;

                    case 2:
                        GlobalMethods.setBackgroundTint(mActivity, btn_fair,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_good,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_verygood,  R.color.yellow);
                        GlobalMethods.setBackgroundTint(mActivity, btn_excellent,  R.color.very_dark_white_grey);
                        break;

                    case 3:
                        GlobalMethods.setBackgroundTint(mActivity, btn_fair,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_good,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_verygood,  R.color.very_dark_white_grey);
                        GlobalMethods.setBackgroundTint(mActivity, btn_excellent,  R.color.green);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );
        viewPager.setCurrentItem( 3 );

        // The buttons only move the pager and all tinting happens in onPageSelected, so taps and
        // swipes give the same result.
        btn_fair.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                viewPager.setCurrentItem( 0 );
            }
        } );
        btn_good.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                viewPager.setCurrentItem( 1 );
            }
        } );
        btn_verygood.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                viewPager.setCurrentItem( 2 );
            }
        } );
        btn_excellent.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                viewPager.setCurrentItem( 3 );
            }
        } );

    }


    /**
     * A state pager adapter over a fixed list of prebuilt page fragments. It adds a map from
     * position to live fragment and measures the page each time the primary page changes.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Position of the page last measured. It starts at -1 so the first primary page is always
         * measured.
         */
        private int mCurrentPosition = -1;
        private ArrayList< ConditionsTableTabFragment >     fragments;
        private SparseArray< ConditionsTableTabFragment > registeredFragments; // currently instantiated fragments, by position

        private ViewPagerAdapter( FragmentManager fm, ArrayList< ConditionsTableTabFragment > fragments ) {
            super( fm );
            this.fragments = fragments;
            registeredFragments = new SparseArray< >();
        }

        @Override
        public ConditionsTableTabFragment getItem( int position ) {
            // Returns the prebuilt fragment for this position; a position outside 0 to size minus
            // 1 throws.
            return fragments.get( position );
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public ConditionsTableTabFragment instantiateItem( ViewGroup container, int position ) {
            // The base class may return a fragment it restored instead of one from getItem, so the
            // map records whatever it actually returns.
            ConditionsTableTabFragment fragment = ( ConditionsTableTabFragment ) super.instantiateItem( container, position );
            registeredFragments.put( position, fragment );
            return fragment;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object ) {
            // Removed before the base destroys the page, so the map only holds pages that are
            // still live.
            registeredFragments.remove( position );
            super.destroyItem( container, position, object );
        }

        public SparseArray< ConditionsTableTabFragment > getRegisteredFragments() {
            return registeredFragments;
        }

        public ConditionsTableTabFragment getCurrentRegisteredFragment() {
            // Returns null when the current page has not been instantiated yet.
            return registeredFragments.get( viewPager.getCurrentItem() );
        }

        @Override
        public void setPrimaryItem( ViewGroup container, int position, Object object ) {
            super.setPrimaryItem( container, position, object );
            // Re-measure the pager to fit the newly shown page.
            if ( position != mCurrentPosition ) {
                ConditionsTableTabFragment fragment = ( ConditionsTableTabFragment ) object;
                CustomViewPager pager = ( CustomViewPager ) container;
                // If the page's view does not exist yet, mCurrentPosition stays unchanged, so the
                // next call for the same position tries again.
                if ( fragment != null && fragment.getView() != null ) {
                    mCurrentPosition = position;
                    pager.measureCurrentView(fragment.getView());
                }
            }
        }
    }

}
