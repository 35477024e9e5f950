/*
 * Shows a table of conditions whose content column depends on a grade chosen when the adapter is
 * built. The list supplies one ConditionsEntity per row, and the grade index picks which content
 * getter fills the content view. Position 0 is styled as a header, while later rows alternate
 * background colours.
 */
package in.droom.online_obv_app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.ConditionsEntity;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class DetermineConditionsAdapter extends RecyclerView.Adapter<DetermineConditionsAdapter.ViewHolder> {

    private ArrayList<ConditionsEntity> list;
    /**
     * The Activity is used for fonts and colours; inflation uses the parent's context instead.
     */
    private final Activity context;
    /**
     * Grade index: 0 fair, 1 good, 2 very good, 3 excellent. It has no setter, so it stays fixed
     * for the adapter's life.
     */
    private int col;

    public DetermineConditionsAdapter(Activity context, ArrayList<ConditionsEntity> list, int valueOfRadioSelected) {
        this.context = context;
        this.list = list;
        this.col = valueOfRadioSelected;
    }

    @Override
    public DetermineConditionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_determine_conditions, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        // Rows after the header alternate: odd positions get very_light_white_grey and even ones
        // white (1 grey, 2 white, 3 grey). Title and content share that background.
        if (position > 0) {
            holder.title.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, context));
            holder.content.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_LIGHT, context));
            holder.title.setBackgroundColor(GlobalMethods.getColor(context, (position % 2) == 0 ? R.color.white : R.color.very_light_white_grey));
            holder.title.setTextColor(GlobalMethods.getColor(context, R.color.dark_grey));
            holder.content.setBackgroundColor(GlobalMethods.getColor(context, (position % 2) == 0 ? R.color.white : R.color.very_light_white_grey));
            holder.content.setTextColor(GlobalMethods.getColor(context, R.color.graphite));

        } else {
            // Position 0 is the header: medium font on both views, black text on white.
            holder.title.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_MEDIUM, context));
            holder.content.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_MEDIUM, context));
            holder.title.setBackgroundColor(GlobalMethods.getColor(context, R.color.white));
            holder.title.setTextColor(GlobalMethods.getColor(context, R.color.black));
            holder.content.setBackgroundColor(GlobalMethods.getColor(context, R.color.white));
            holder.content.setTextColor(GlobalMethods.getColor(context, R.color.black));
        }
        // Any index outside 0 to 3 sets no content text, so the view keeps the layout's default or
        // a recycled row's text.
        switch (col) {
            case 0:
                holder.content.setText(list.get(position).getContent_fair());
                break;
            case 1:
                holder.content.setText(list.get(position).getContent_good());
                break;
            case 2:
                holder.content.setText(list.get(position).getContent_verygood());
                break;
            case 3:
                holder.content.setText(list.get(position).getContent_excellent());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count, and each bound position reads
        // list.get(position).
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
