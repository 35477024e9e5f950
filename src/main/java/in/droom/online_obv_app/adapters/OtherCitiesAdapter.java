/*
 * Shows city names as tappable rows and passes the tapped name to a DialogManager callback under
 * BaseActivity.REQUEST_CODE_LOCATION. The adapter is also Filterable. Its filter keeps the names
 * that start with the typed text, ignoring case, puts that list into dataList and then tells the
 * RecyclerView to redraw. The first filter pass saves the list the adapter was built with into
 * orig, so each later query is matched against that full list and not against the previous result.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.util.DialogManager;

import java.util.ArrayList;

public class OtherCitiesAdapter extends RecyclerView.Adapter<OtherCitiesAdapter.ViewHolder> implements Filterable {
    Context context;
    /**
     * The list on screen. After filtering it points to the filter's result list, not to the list
     * passed to the constructor.
     */
    ArrayList<String> dataList = new ArrayList<>();
    DialogManager.DialogManagerCallback callback;

    public OtherCitiesAdapter(Context context, ArrayList<String> dataList, DialogManager.DialogManagerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_other_cities, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Log.e("OtherCitiesAdapter", "onBindViewHolder --- " + position);
        final String item = dataList.get(position);
        holder.name.setText(item);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured on each bind, so a recycled row reports the name it shows now.
                callback.onCallback(BaseActivity.REQUEST_CODE_LOCATION, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * orig holds the unfiltered list once filtering has run. results is rebuilt on every filtering
     * pass.
     */
    ArrayList<String> orig, results;

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                results = new ArrayList<>();
                // Because the snapshot is taken only once, a query can be narrowed and then
                // widened. With Delhi, Dehradun and Mumbai, "de" leaves two rows, and clearing the
                // query brings all three back.
                if (orig == null)
                    orig = dataList;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final String g : orig) {
                            // An empty constraint keeps every city. Both the item and the query
                            // are lowercased, so a query with capitals, such as "De", still matches.
                            if (constraint.length() == 0 || g.toLowerCase().startsWith(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    filterResults.values = results;
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list reference is replaced rather than its contents, so orig keeps every
                // city.
                dataList = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View parent;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent_layout);
            name = itemView.findViewById(R.id.name);
        }
    }
}
