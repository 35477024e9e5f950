/*
 * Adapts a list of strings for a Spinner-style AdapterView, with separate layouts for the selected
 * view and for drop-down rows. A new row is inflated, styled once with the optional font size,
 * padding and gravity, and tagged with a Holder; recycled rows only get fresh text. With
 * boldFirstItem set, the drop-down row at position 0 uses the textb view in place of text, and
 * isEnabled keeps that row from being chosen.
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

public class CustomSpinnerAdapterFirstItemHide extends BaseAdapter {
    /**
     * Empty list ready for the String[] constructor; the two list-taking constructors swap in the
     * caller's list object instead.
     */
    ArrayList<String> dataList = new ArrayList<>();
    boolean boldFirstItem, ellipsize;
    Context context;
    /**
     * Dimension resource ids; 0 from the short constructors disables font size and padding
     * changes.
     */
    int paddingDimen, fontSizeDimen;
    /**
     * Applied only when it equals Gravity.CENTER or Gravity.LEFT; other values, such as the
     * default 0, are ignored.
     */
    int gravity;

    public CustomSpinnerAdapterFirstItemHide(ArrayList<String> dataList, boolean ellipsize, boolean boldFirstItem) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    public CustomSpinnerAdapterFirstItemHide(ArrayList<String> dataList, boolean ellipsize, boolean boldFirstItem,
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

    public CustomSpinnerAdapterFirstItemHide(String[] list, boolean ellipsize, boolean boldFirstItem) {
        for (int i = 0; i < list.length; i++) {
            this.dataList.add(list[i]);
        }
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; the size here bounds every position passed to the view
        // methods.
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first parent's context is cached and used for all later inflation and dimension
        // lookups.
        if (context == null)
            context = parent.getContext();
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mmyt, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.text);

            if (fontSizeDimen > 0) {
                // The dimension is resolved to pixels, so PX units keep it from being scaled
                // again.
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }

            if (this.paddingDimen > 0) {
                // The same converted padding is applied to all four sides of the text.
                holder.name.setPadding(GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen));
            }

            if (this.gravity > 0) {
                if (this.gravity == Gravity.CENTER || this.gravity == Gravity.LEFT) {

                    holder.name.setGravity(this.gravity);
                }
            }


            // The holder rides on the view's tag so a recycled convertView skips the findViewById
            // and styling work above.
            convertView.setTag(holder);
        } else holder = (Holder) convertView.getTag();

        String str = dataList.get(position);
        holder.name.setText(String.valueOf(str));

        // When set, each bound value is limited to one line and cut with a trailing ellipsis.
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
        // Only position 0 with boldFirstItem true swaps to textb; every other row shows text. Both
        // visibilities are reset on each bind for recycled rows.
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
        // Negative positions yield an empty string, and positions past the end throw from
        // ArrayList.
        if (item >= 0) {
            return dataList.get(item);
        }
        return "";
    }

    @Override
    public boolean isEnabled(int position) {  //This Method is controlling the first disabled item
        // Position 0 is disabled only when the list is non-empty and boldFirstItem is true; all
        // other cases return true.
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
        // The position doubles as the id, so ids are not tied to the strings themselves.
        return position;
    }

    static class Holder {
        TextView name, nameb;
        View parent, divider;
    }

}
