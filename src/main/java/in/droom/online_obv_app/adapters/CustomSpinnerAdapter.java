/*
 * Supplies String items to an AdapterView such as a Spinner, using one layout for the closed view
 * and another for the drop-down rows. Both views inflate their layout only for a new row, apply
 * the optional font size, padding and gravity at that moment, and store a Holder in the view's
 * tag, so a recycled view only gets new text. When boldFirstItem is set, the drop-down shows
 * position 0 in the textb view instead of text, and isEnabled reports that position as not
 * selectable.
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
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so the String[] constructor can add to it. The other constructors
     * replace it with the caller's list itself, not a copy.
     */
    ArrayList<String> dataList = new ArrayList<>();
    boolean boldFirstItem, ellipsize;
    Context context;
    /**
     * Resource ids of dimensions. The value 0, left by the three-argument constructors, means that
     * styling is skipped.
     */
    int paddingDimen, fontSizeDimen;
    /**
     * Only Gravity.CENTER or Gravity.LEFT are applied; any other value, including the default 0,
     * leaves the layout's own gravity.
     */
    int gravity;

    public CustomSpinnerAdapter(ArrayList<String> dataList, boolean ellipsize, boolean boldFirstItem) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    public CustomSpinnerAdapter(ArrayList<String> dataList, boolean ellipsize, boolean boldFirstItem,
                                int fontSizeDimen,
                                int paddingDimen,
                                int gravity) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
        this.fontSizeDimen = fontSizeDimen;
        this.paddingDimen = paddingDimen;
        this.gravity = gravity;
    }

    public CustomSpinnerAdapter(String[] list, boolean ellipsize, boolean boldFirstItem) {
        for (int i = 0; i < list.length; i++) {
            this.dataList.add(list[i]);
        }
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is taken from the first parent seen and kept for later inflation and
        // resource lookups.
        if (context == null)
            context = parent.getContext();
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mmyt, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.text);

            if (fontSizeDimen > 0) {
                // getDimension returns pixels, so the size is set in PX units to avoid scaling it
                // a second time.
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }

            if (this.paddingDimen > 0) {
                holder.name.setPadding(GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen));
            }

            if (this.gravity > 0) {
                if (this.gravity == Gravity.CENTER || this.gravity == Gravity.LEFT) {

                    holder.name.setGravity(this.gravity);
                }
            }


            // Styling happens only here, when a row is first inflated; recycled rows keep it and
            // are found again through the tag.
            convertView.setTag(holder);
        } else holder = (Holder) convertView.getTag();

        String str = dataList.get(position);
        holder.name.setText(String.valueOf(str));

        // Applied on each bind: the closed view stays on one line and ends in an ellipsis when the
        // text is too long.
        if (ellipsize) {
            holder.name.setMaxLines(1);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (context == null)
            context = parent.getContext();
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mmyt_divider, parent, false);
            holder.parent = convertView.findViewById(R.id.parent_layout);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            holder.nameb = (TextView) convertView.findViewById(R.id.textb);
            holder.divider = convertView.findViewById(R.id.divider);

            if (fontSizeDimen > 0) {
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
                holder.nameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }

            if (this.paddingDimen > 0) {
                holder.name.setPadding(GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen));
                holder.nameb.setPadding(GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen));
            }

            if (this.gravity > 0) {
                if (this.gravity == Gravity.CENTER || this.gravity == Gravity.LEFT) {

                    holder.name.setGravity(this.gravity);
                    holder.nameb.setGravity(this.gravity);
                }
            }

            convertView.setTag(holder);
        } else holder = (Holder) convertView.getTag();

        holder.name.setText(dataList.get(position));
        holder.nameb.setText(dataList.get(position));
        // With boldFirstItem true, position 0 shows only textb and position 1 shows only text.
        // Both views are set on every bind because a recycled row may have held position 0 before.
        if (position == 0 && boldFirstItem) {
            holder.nameb.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
        } else {
            holder.nameb.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
        }

        if (position == this.getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else
            holder.divider.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public String getItem(int item) {
        // A negative index returns an empty string; an index at or past the size throws from
        // ArrayList.
        if (item >= 0) {
            return dataList.get(item);
        }
        return "";
    }

    @Override
    public boolean isEnabled(int position) {  //This Method is controlling the first disabled item
        // With an empty list or boldFirstItem false, every row is enabled. Otherwise only position
        // 0 is disabled, matching the row drawn in textb.
        if (dataList.size() == 0) {
            return true;
        } else if (!boldFirstItem) {
            return true;
        } else if (position == 0)
            return false;
        else
            return true;
    }


    @Override
    public long getItemId(int position) {
        // Ids are the positions, so the same id can refer to a different string once the list
        // changes.
        return position;
    }

    static class Holder {
        TextView name, nameb;
        View parent, divider;
    }

}
