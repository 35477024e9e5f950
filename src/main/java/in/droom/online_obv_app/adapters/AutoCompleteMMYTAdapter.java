/*
 * Feeds an auto-complete field from a list of AutoSuggestMMYTEntity, returning each entry's label
 * as the suggestion text. The superclass receives no objects, so the count and the items come only
 * from the overridden methods over dataList.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import in.droom.online_obv_app.models.AutoSuggestMMYTEntity;

import java.util.ArrayList;

public class AutoCompleteMMYTAdapter extends ArrayAdapter {
    private ArrayList<AutoSuggestMMYTEntity> dataList;

    public AutoCompleteMMYTAdapter(Context context, int textViewResourceId, ArrayList<AutoSuggestMMYTEntity> data) {
        super(context, textViewResourceId);
        this.dataList = data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        // A null label becomes "", so callers never receive null text.
        return dataList.get(position).getLabel() == null ? "" : dataList.get(position).getLabel();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
