/*
 * Builds a location picker as one RecyclerView with a fixed layout. Position 0 is the "Popular
 * Cities" header, position 1 holds a nested four-column grid of popular cities, position 2 is the
 * "Other Cities" header, and every later position is one other city. City rows, and the callback
 * passed to the nested adapter, report a chosen city under BaseActivity.REQUEST_CODE_LOCATION.
 * Search runs through an android Filter that keeps the first lists it sees as originals and
 * replaces the shown lists with case-insensitive prefix matches.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.models.PopularCitiesModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.ViewHolder> implements Filterable {

    /**
     * These are the lists currently displayed. publishResults replaces them with newly built
     * filtered lists.
     */
    private ArrayList<PopularCitiesModel> popularCities;
    private ArrayList<String> otherCities;
    /**
     * Captured on the first filter run and not reassigned afterwards, so each later query filters
     * the full set instead of the previous result.
     */
    private ArrayList<PopularCitiesModel> origPopularCities;
    private ArrayList<String> origOtherCities;
    /**
     * Compared case-insensitively with other-city names to colour the current city orange.
     */
    private String curLocation;

    private DialogManager.DialogManagerCallback callback;
    private Context context;

    public LocationsAdapter(Context context, ArrayList<PopularCitiesModel> popularCities, ArrayList<String> otherCities, String curLocation, DialogManager.DialogManagerCallback callback){
        this.context = context;
        this.callback = callback;
        this.popularCities = popularCities;
        this.otherCities = otherCities;
        this.curLocation = curLocation;
    }


    @Override
    public LocationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater;
        // viewType comes from getItemViewType: 0 is a header, 1 is the nested grid, 2 is a city
        // row.
        switch (viewType){
            case 0:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.adapter_header_text, parent, false);
                break;
            case 1:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.adapter_recyclerview, parent, false);
                break;
            case 2:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.adapter_other_cities, parent, false);
                break;
        }

        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 other cities the item count is 8. Positions 0 and 2 are headers, 1
        // is the grid, and 3 to 7 are city rows.
        if(position == 0 || position == 2){
            return 0;
        }else if(position == 1){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(LocationsAdapter.ViewHolder holder, final int position) {

        if(holder.type == 0){
            holder.text.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_MEDIUM, context));
            if(position == 0){
                holder.text.setText("Popular Cities");
                // A header collapses with GONE when its section is empty, for example after a
                // search that matches no popular city.
                holder.text.setVisibility(popularCities.size() == 0? View.GONE : View.VISIBLE);
            }else {
                holder.text.setText("Other Cities");
                holder.text.setVisibility(otherCities.size() == 0? View.GONE : View.VISIBLE);
            }
        }else if(holder.type == 1){
            // A new nested adapter and grid manager are created on each bind of row 1. This is how
            // the grid picks up the filtered popularCities after notifyDataSetChanged.
            PopularCitiesAdapter adapter = new PopularCitiesAdapter(context, popularCities, curLocation, callback);
            holder.rv.setLayoutManager(new GridLayoutManager(context, 4));
            holder.rv.setAdapter(adapter);
        }else {
            // City rows start after the three fixed rows, so position 3 maps to otherCities index
            // 0.
            final int tempPos = position - 3;
            final String item = otherCities.get(tempPos);
            holder.name.setText(item);
            // Both colours are set so that a recycled row does not keep the orange highlight.
            if(item.equalsIgnoreCase(curLocation)){
                holder.name.setTextColor(GlobalMethods.getColor(context, R.color.orange));
            }else {
                holder.name.setTextColor(GlobalMethods.getColor(context, android.R.color.black));
            }
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The final local item is captured, so the click reports the city this row was
                    // bound to.
                    callback.onCallback(BaseActivity.REQUEST_CODE_LOCATION, item);
                }
            });
            // Only the last city row hides its divider. The else branch restores the divider on
            // recycled rows.
            if(tempPos == otherCities.size() - 1){
                holder.divider.setVisibility(View.GONE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The three fixed rows always count, so both headers and the grid row exist even when both
        // lists are empty.
        return otherCities.size() + 3;
    }


    //search
    public void onQueryTextChange(String newText) {
        // Filter.filter runs performFiltering off the main thread and later calls publishResults,
        // which notifies again once the lists have been replaced.
        getFilter().filter(newText);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults filterResults = new FilterResults();
                // Originals are captured lazily here, on the first filter run, from whatever lists
                // are shown at that moment.
                if (origPopularCities == null) {
                    origPopularCities = popularCities;
                }if (origOtherCities == null) {
                    origOtherCities = otherCities;
                }

                if (query != null) {
                    ResultContainer container = new ResultContainer();

                    if (origPopularCities != null && origPopularCities.size() > 0) {
                        for (final PopularCitiesModel product : origPopularCities) {
                            // An empty query keeps every city and so restores the full lists.
                            // Otherwise a city matches when its lower-cased name starts with the
                            // lower-cased query, so "de" matches "Delhi" but not "New Delhi".
                            if (query.length() == 0 || product.getName().toLowerCase().startsWith(query.toString().toLowerCase())) {
                                container.popularCities.add(product);
                            }
                        }
                    }

                    if (origOtherCities != null && origOtherCities.size() > 0) {
                        for (final String city : origOtherCities) {
                            if (query.length() == 0 || city.toLowerCase().startsWith(query.toString().toLowerCase())) {
                                container.otherCities.add(city);
                            }
                        }
                    }
                    filterResults.values = container;

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread, where swapping the lists and notifying the
                // RecyclerView happen.
                ResultContainer resultContainer = (ResultContainer) filterResults.values;
                popularCities = resultContainer.popularCities;
                otherCities = resultContainer.otherCities;
                // notify after the adapter contents have been modified
                notifyDataSetChanged();

            }

            // Lets a single FilterResults.values carry both filtered lists at once.
            class ResultContainer {
                ArrayList<PopularCitiesModel> popularCities = new ArrayList<>();
                ArrayList<String> otherCities = new ArrayList<>();
            }
        };
        return filter;
    }

    /**
     * Only the fields for the holder's own type are looked up; the others stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View parent, divider;
        public TextView text, name;
        public int type;
        public RecyclerView rv;

        public ViewHolder(View view, int type) {
            super(view);
            this.type = type;
            if (type == 0) {
                text = (TextView) view.findViewById(R.id.text);
            } else if(type == 1){
                rv = view.findViewById(R.id.rv);
            }else {
                parent = view.findViewById(R.id.parent_layout);
                divider = view.findViewById(R.id.divider);
                name = view.findViewById(R.id.name);
            }
        }
    }



}
