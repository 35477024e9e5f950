/*
 * Supplies a Spinner-style widget with SelectableItemEntity names, using one layout for the closed
 * view and another for the drop-down rows. Items that are not selectable, and the first item when
 * boldFirstItem is set, are disabled and shown in the drop-down through a separate text view
 * instead of the normal one. Optional font size, padding and gravity come from the second
 * constructor and are applied once, when a row view is first inflated.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class MMYTSpinnerAdapter extends BaseAdapter {
    /**
     * The empty initial list is replaced by whichever constructor runs.
     */
    ArrayList<SelectableItemEntity> dataList = new ArrayList<>();
    boolean ellipsize;
    boolean boldFirstItem;
    Context context;
    /**
     * fontSizeDimen and paddingDimen are dimension resource ids. 0, the value left by the first
     * constructor, means "not set" because both are checked with > 0.
     */
    int fontSizeDimen;
    int paddingDimen;
    /**
     * -1 keeps the layout's own gravity. Only Gravity.LEFT or Gravity.CENTER are ever applied.
     */
    int gravity = -1;

    public MMYTSpinnerAdapter(ArrayList<SelectableItemEntity> dataList, boolean ellipsize, boolean boldFirstItem) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    public MMYTSpinnerAdapter(ArrayList<SelectableItemEntity> dataList, boolean ellipsize, boolean boldFirstItem, int fontSizeDimen, int paddingDimen, int gravity) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
        this.fontSizeDimen = fontSizeDimen;
        this.paddingDimen = paddingDimen;
        this.gravity = gravity;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // With no items, the method returns before dataList.get, so it never indexes an empty
        // list.
        if(dataList.size() == 0) {
            return true;
        }
        // With boldFirstItem, position 0 acts as a header that cannot be picked, whatever its own
        // selectable flag says.
        if(boldFirstItem && position == 0){
            return false;
        }
        return dataList.get(position).isSelectable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The constructors take no Context, so the first view request borrows the parent's and
        // keeps it for later calls.
        if (context == null) {
            context = parent.getContext();
        }
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_mmyt, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.text);
            if(fontSizeDimen > 0){
                // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }
            if(paddingDimen > 0){
                holder.name.setPadding(GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen));
            }
            // Other gravity values, such as Gravity.RIGHT, are ignored and the layout's gravity
            // stays.
            if(gravity > 0 && (gravity == Gravity.LEFT || gravity == Gravity.CENTER)){
                holder.name.setGravity(gravity);
            }
            // Styling happens only at inflation. The options are fixed per adapter, so recycled
            // views already carry the same styling.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.name.setText(dataList.get(position).getName());

        // Ellipsizing limits the name to one line, cut with an ellipsis at the end.
        if(ellipsize){
            holder.name.setMaxLines(1);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }

        return convertView;
    }
    //now for drop down
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The drop-down layout holds two text views, name and nameb, and each row shows
            // exactly one of them.
            convertView = inflater.inflate(R.layout.adapter_mmyt_divider, parent, false);
            holder.parent = (View) convertView.findViewById(R.id.parent_layout);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            holder.nameb = (TextView) convertView.findViewById(R.id.textb);
            holder.divider = (View) convertView.findViewById(R.id.divider);
            if(fontSizeDimen > 0){
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
                holder.nameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }
            if(paddingDimen > 0){
                holder.name.setPadding(GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen));
                holder.nameb.setPadding(GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen));
            }
            if(gravity > 0 && (gravity == Gravity.LEFT || gravity == Gravity.CENTER)){
                holder.name.setGravity(gravity);
                holder.nameb.setGravity(gravity);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(dataList.get(position).getName());
        holder.nameb.setText(dataList.get(position).getName());
        // For example, with boldFirstItem set, position 0 shows nameb even when its item is
        // selectable. Any unselectable item also shows nameb.
        if(!dataList.get(position).isSelectable() || (boldFirstItem && position == 0)){
            holder.nameb.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
        }else {
            holder.nameb.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
        }

        // Both branches set GONE, so the divider is hidden on every drop-down row.
        if(!dataList.get(position).isSelectable()){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public SelectableItemEntity getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    /**
     * parent, divider and nameb are filled only by getDropDownView, while getView sets only name.
     */
    static class Holder {
        View parent, divider;
        TextView name, nameb;
    }

}
