/*
 * Binds a list of plain strings to a Spinner, inflating each view once and caching its TextViews
 * in a Holder so recycled views only rebind text. Optional font-size and padding dimension
 * resources and a gravity are applied at inflation time; all three stay zero, meaning unchanged,
 * unless the six-argument constructor is used. When boldFirstItem is set, dropdown row 0 shows its
 * alternate text view and isEnabled rejects it, so it acts as a non-selectable heading above the
 * real choices. The list may come from the caller or be built by copying an array.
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

import java.util.ArrayList;

import static in.droom.online_obv_app.util.GlobalMethods.dpResToPx;

public class CustomStringSpinnerAdapter extends BaseAdapter {

    Context context;
    /**
     * The one- and six-argument constructors replace this list with the caller's own, while the
     * array constructor appends into it.
     */
    ArrayList<String> dataList = new ArrayList<>();
    boolean boldFirstItem, ellipsize;
    int fontSizeDimen, paddingDimen, gravity;

    public CustomStringSpinnerAdapter(ArrayList<String> dataList, boolean ellipsize, boolean boldFirstItem) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    public CustomStringSpinnerAdapter(ArrayList<String> dataList, boolean ellipsize, boolean boldFirstItem, int fontSizeDimen, int paddingDimen, int gravity) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
        this.fontSizeDimen = fontSizeDimen;
        this.paddingDimen = paddingDimen;
        this.gravity = gravity;
    }

    /**
     * Copies every array element in order into the initially empty list, so later changes to the
     * array do not affect the adapter.
     */
    public CustomStringSpinnerAdapter(String[] set, boolean ellipsize, boolean boldFirstItem) {
        for (int i = 0; i < set.length; i++) {
            dataList.add(set[i]);
        }
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and resources depend on this context, so it is captured before the first
        // convertView check.
        if (context == null)
            context = parent.getContext();
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.adapter_string_dropdown, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            // Dimension resources are resolved to pixels here and set in COMPLEX_UNIT_PX to avoid
            // a second scaling.
            if (fontSizeDimen > 0) {
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }
            if (paddingDimen > 0) {
                holder.name.setPadding(dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen), dpResToPx(context, paddingDimen));
            }
            // Only Gravity.LEFT and Gravity.CENTER are applied; other positive values leave the
            // layout's gravity.
            if (gravity > 0) {
                if (gravity == Gravity.LEFT || gravity == Gravity.CENTER) {
                    holder.name.setGravity(gravity);
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // String.valueOf turns a null element into the text "null" rather than clearing the label.
        holder.name.setText(String.valueOf(dataList.get(position)));
        // Limits the label to one line ending in an ellipsis; a recycled view keeps this once set.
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
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The dropdown layout differs from the collapsed one and carries text, textb and a
            // divider.
            convertView = inflater.inflate(R.layout.adapter_string_dropdown_divider, parent, false);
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
        holder.name.setText(dataList.get(position));
        holder.nameb.setText(dataList.get(position));

        // Both text views hold the same string; row 0 shows textb when boldFirstItem is set, and
        // every row resets both visibilities because rows are recycled.
        if (position == 0 && boldFirstItem) {
            holder.nameb.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
        } else {
            holder.nameb.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
        }
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Negative positions return an empty string instead of indexing, e.g. getItem(-1) gives "";
     * positions at or past the size still throw.
     */
    @Override
    public String getItem(int position) {
        return position >= 0 ? dataList.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * parent and divider are found only in getDropDownView and stay null in collapsed views.
     */
    static class Holder {
        View parent, divider;
        TextView name, nameb;
    }

    /**
     * An empty list reports true; otherwise, with boldFirstItem, position 0 returns false so it
     * cannot be picked, and every other position returns true.
     */
    @Override
    public boolean isEnabled(int position) {
        if (dataList.size() == 0) {
            return true;
        } else {
            if (boldFirstItem && position == 0) {
                return false;
            } else {
                return true;
            }
        }
    }
}
