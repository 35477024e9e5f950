/*
 * Shows report features as a striped table, one row per ReportInfoModel, with the feature's name
 * and a tick or a cross for whether it is available. Rows alternate between two pairs of
 * background colours by position. The text cell and the availability cell are coloured separately.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.ReportInfoModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class ReportInfoAdapter extends RecyclerView.Adapter<ReportInfoAdapter.ViewHolder> {
    Context context;
    ArrayList<ReportInfoModel> dataList = new ArrayList<>();

    public ReportInfoAdapter(Context context, ArrayList<ReportInfoModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ReportInfoModel model = dataList.get(position);
        holder.name.setText(model.getName());
        // Only an is_avail of "1", ignoring case, shows the tick. Null, "0" or any other value
        // shows the cross.
        if (model.getIs_avail() != null && model.getIs_avail().equalsIgnoreCase("1"))
            holder.img.setImageResource(R.drawable.tick_icon);
        else
            holder.img.setImageResource(R.drawable.cross_icon);
        // Colour depends on the position, not on the item, so the stripes stay alternating
        // whatever the data. Both branches set both cells, so a recycled row never keeps the other
        // stripe's colours. For example, position 0 gets a light_white_grey text cell and a
        // white_grey availability cell, while position 1 gets white and very_light_white_grey.
        if (position % 2 == 0) {
            holder.layout_text.setBackgroundColor(GlobalMethods.getColor(context, R.color.light_white_grey));
            holder.layout_avail.setBackgroundColor(GlobalMethods.getColor(context, R.color.white_grey));
        } else {
            holder.layout_text.setBackgroundColor(GlobalMethods.getColor(context, R.color.white));
            holder.layout_avail.setBackgroundColor(GlobalMethods.getColor(context, R.color.very_light_white_grey));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView img;
        View layout_avail, layout_text;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_text = itemView.findViewById(R.id.layout_text);
            layout_avail = itemView.findViewById(R.id.layout_avail);
            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.img);
        }
    }
}
