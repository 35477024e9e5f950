/*
 * Holds a list of FormEntity items and builds rows from the dropdown layout. Each row's holder
 * looks up a title and a selection text view once, when the row is inflated.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.FormEntity;

import java.util.ArrayList;

public class RefineConditionsFormAdapter extends RecyclerView.Adapter<RefineConditionsFormAdapter.ViewHolder> {
    Context context;
    /**
     * The entities supplied at construction. onBindViewHolder reads from this list by position.
     */
    ArrayList<FormEntity> dataList = new ArrayList<>();

    public RefineConditionsFormAdapter(Context context, ArrayList<FormEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dropdown, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FormEntity entity = dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The holder is public but its fields are private, so only code in this adapter can reach the
     * two text views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView selection;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            selection = (TextView) v.findViewById(R.id.selection);
        }
    }
}
