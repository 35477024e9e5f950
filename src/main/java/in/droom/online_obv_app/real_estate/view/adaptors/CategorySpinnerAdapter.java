/*
 * Binds a list of real-estate category objects to a Spinner, showing one text label per item. For
 * items that are RealEstatePropertyType the label is the property-type string; for any other item
 * it is the category name. Each view is inflated once, styled from the optional dimension and
 * gravity settings, and cached in a Holder so recycled views only rebind text. The dropdown rows
 * carry two TextViews, and exactly one of them is shown per row, depending on whether the row is
 * the first one and boldFirstItem is set.
 */
package in.droom.online_obv_app.real_estate.view.adaptors;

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
import in.droom.online_obv_app.real_estate.models.RealEstateCategory;
import in.droom.online_obv_app.real_estate.models.RealEstatePropertyType;

import java.util.ArrayList;

import static in.droom.online_obv_app.util.GlobalMethods.dpResToPx;

public class CategorySpinnerAdapter extends BaseAdapter {

    /**
     * Taken lazily from the first parent ViewGroup passed to getView or getDropDownView, then
     * reused for inflation and resources.
     */
    Context context;
    /**
     * Backed directly by the caller's list, so changes the caller makes to it appear on the next
     * notifyDataSetChanged.
     */
    ArrayList<? extends RealEstateCategory> dataList = new ArrayList<>();
    boolean boldFirstItem, ellipsize;
    /**
     * Zero or below means "leave the layout default"; gravity starts at -1 so the three-argument
     * constructor never overrides it.
     */
    int fontSizeDimen, paddingDimen, gravity = -1;

    public CategorySpinnerAdapter(ArrayList<? extends RealEstateCategory> dataList, boolean ellipsize, boolean boldFirstItem) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    /**
     * fontSizeDimen and paddingDimen are dimension resource IDs, not pixel values; gravity is
     * applied only when it equals Gravity.LEFT or Gravity.CENTER.
     */
    public CategorySpinnerAdapter(ArrayList<RealEstateCategory> dataList, boolean ellipsize, boolean boldFirstItem, int fontSizeDimen, int paddingDimen, int gravity) {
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

    /**
     * Builds the collapsed (selected) view; styling happens only when a view is first inflated,
     * because recycled views keep their earlier settings.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_string_dropdown, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            if (fontSizeDimen > 0) {
                // The resource is resolved to pixels and set with COMPLEX_UNIT_PX, so the
                // dimension is not scaled a second time.
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }
            if (paddingDimen > 0) {
                // The same padding resource is applied to all four sides.
                holder.name.setPadding(dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen));
            }
            if (gravity > 0) {
                // Any other positive gravity value is silently ignored.
                if (gravity == Gravity.LEFT || gravity == Gravity.CENTER) {
                    holder.name.setGravity(gravity);
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The instanceof check picks the label source per item, so a list that mixes both types
        // still renders each one correctly.
        String rsPropertyType;
        if (dataList.get(position) instanceof RealEstatePropertyType) {
            rsPropertyType = ((RealEstatePropertyType)dataList.get(position)).getRsPropertyType();
        } else {
            rsPropertyType = dataList.get(position).getRsCategoryName();
        }
        holder.name.setText(rsPropertyType);
        // Applied on every bind, but once set on a recycled view it is not undone when ellipsize
        // is false.
        if (ellipsize) {
            holder.name.setMaxLines(1);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }
        return convertView;
    }

    /**
     * Builds the rows of the open dropdown from a layout that holds two text views and a divider.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_string_dropdown_divider, parent, false);
            holder.parent = (View) convertView.findViewById(R.id.parent_layout);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            holder.nameb = (TextView) convertView.findViewById(R.id.textb);
            holder.divider = (View) convertView.findViewById(R.id.divider);
            if (fontSizeDimen > 0) {
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
                holder.nameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }
            if (paddingDimen > 0) {
                holder.name.setPadding(dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen));
                holder.nameb.setPadding(dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen));
            }
            if (gravity > 0) {
                if (gravity == Gravity.LEFT || gravity == Gravity.CENTER) {
                    holder.name.setGravity(gravity);
                    holder.nameb.setGravity(gravity);
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String rsPropertyType;
        if (dataList.get(position) instanceof RealEstatePropertyType) {
            rsPropertyType = ((RealEstatePropertyType)dataList.get(position)).getRsPropertyType();
        } else {
            rsPropertyType = dataList.get(position).getRsCategoryName();
        }
        // Both text views receive the label so the visibility toggle below can switch between them
        // without rebinding.
        holder.name.setText(rsPropertyType);
        holder.nameb.setText(rsPropertyType);

        // With boldFirstItem, row 0 shows textb and hides text; every other row shows text, and
        // each row resets both views because they are recycled.
        if (position == 0 && boldFirstItem) {
            holder.nameb.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
        } else {
            holder.nameb.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public RealEstateCategory getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The position is used as the ID, so IDs are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the looked-up views in the row's tag so findViewById runs only at inflation; parent
     * and divider are filled only by getDropDownView.
     */
    static class Holder {
        View parent, divider;
        TextView name, nameb;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
