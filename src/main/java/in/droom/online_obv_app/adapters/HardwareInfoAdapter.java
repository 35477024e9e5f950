/*
 * Shows key/value text pairs in a RecyclerView, reusing FAQEntity with its title as the key and
 * its content as the value. onCreateViewHolder inflates a row and caches its two text views, and
 * onBindViewHolder only sets their text for a position.
 */
package in.droom.online_obv_app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.FAQEntity;

import java.util.ArrayList;

public class HardwareInfoAdapter extends RecyclerView.Adapter<HardwareInfoAdapter.ViewHolder> {

    private Activity context;
    /**
     * Held by reference, so changes made by the caller need an adapter notify call before the
     * RecyclerView sees them.
     */
    private ArrayList<FAQEntity> keyValueList;

    public HardwareInfoAdapter(Activity context, ArrayList<FAQEntity> keyValueList) {
        this.context = context;
        this.keyValueList = keyValueList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.adapter_hardware_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FAQEntity item = keyValueList.get(position);
        holder.tv_key.setText(item.getTitle());
        holder.tv_value.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return keyValueList.size();
    }

    /**
     * Looking up tv_key and tv_value once here keeps binding down to two setText calls.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_key, tv_value;

        public ViewHolder(View view) {
            super(view);
            tv_key = view.findViewById(R.id.tv_key);
            tv_value = view.findViewById(R.id.tv_value);
        }
    }
}
