/*
 * Feeds a spinner with JobExperience items, labelling each row with getJbExpName(). Closed and
 * drop-down rows inflate their layout once, apply the optional font size, padding and gravity, and
 * cache their TextViews in a Holder tag for recycled rows. Drop-down rows hold two TextViews
 * carrying the same text, of which only one is visible, so the first row can differ when
 * boldFirstItem is set.
 */
package in.droom.online_obv_app.jobs.view.adaptors;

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
import in.droom.online_obv_app.jobs.models.JobExperience;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class JobExperienceSpinnerAdapter extends BaseAdapter {

    /**
     * Used as passed, without a copy; a null list fails at getCount, and changes made to it by the
     * caller show up on the next redraw.
     */
    ArrayList<? extends JobExperience> dataList = new ArrayList<>();
    Context context;
    boolean boldFirstItem;
    boolean ellipsize;
    /**
     * Left at zero by the three-argument constructor, as paddingDimen is, while gravity stays -1;
     * every check below tests for a value above zero, so these defaults switch the styling off.
     */
    int fontSizeDimen;
    int paddingDimen;
    int gravity = -1;

    static class Holder {
        View parent;
        TextView name, nameb;
        View divider;
    }

    /**
     * Only this constructor takes a list of a JobExperience subtype; it applies none of the
     * optional styling.
     */
    public JobExperienceSpinnerAdapter(ArrayList<? extends JobExperience> dataList,
                                       boolean ellipsize, boolean boldFirstItem) {
        this.dataList = dataList;
        this.boldFirstItem = boldFirstItem;
        this.ellipsize = ellipsize;
    }

    public JobExperienceSpinnerAdapter(ArrayList<JobExperience> dataList,
                                       boolean ellipsize, boolean boldFirstItem,
                                       int fontSizeDimen, int paddingDimen, int gravity) {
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
    public JobExperience getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }

        Holder holder;
        if (view == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_string_dropdown, parent, false);

            holder.name = (TextView) view.findViewById(R.id.text);

            if (fontSizeDimen > 0) {
                // getDimension returns a pixel value, hence the PX unit rather than SP or DP,
                // which would scale it again.
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }

            if (paddingDimen > 0) {
                holder.name.setPadding(GlobalMethods.dpResToPx(context, paddingDimen),
                        GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen),
                        GlobalMethods.dpResToPx(context, paddingDimen));
            }

            // Gravity.CENTER and Gravity.LEFT fall through to the same setGravity call; any other
            // positive value reaches default and leaves the layout's gravity untouched.
            if (gravity > 0) {
                switch (gravity) {
                    case Gravity.CENTER:
                    case Gravity.LEFT:
                        holder.name.setGravity(gravity);
                    default:
                        break;
                }
            }

            // Styling happens only when a row is inflated; recycled rows rely on the fields
            // keeping the values they had then.
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        String showText = dataList.get(position).getJbExpName();
        holder.name.setText(showText);

        // Runs on each bind; with the flag off the layout's own line and ellipsize settings are
        // left as they are.
        if (ellipsize) {
            holder.name.setMaxLines(1);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        Holder holder;
        if (view == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_string_dropdown_divider, parent, false);
            holder.parent = view.findViewById(R.id.parent_layout);

            holder.name = (TextView) view.findViewById(R.id.text);
            holder.nameb = (TextView) view.findViewById(R.id.textb);
            holder.divider = view.findViewById(R.id.divider);

            // Both text and textb receive the same size, padding and gravity, since either may end
            // up as the visible one.
            if (fontSizeDimen > 0) {
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
                holder.nameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(fontSizeDimen));
            }

            if (paddingDimen > 0) {
                holder.name.setPadding(GlobalMethods.dpResToPx(context, paddingDimen),
                        GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen),
                        GlobalMethods.dpResToPx(context, paddingDimen));
                holder.nameb.setPadding(GlobalMethods.dpResToPx(context, paddingDimen),
                        GlobalMethods.dpResToPx(context, paddingDimen), GlobalMethods.dpResToPx(context, paddingDimen),
                        GlobalMethods.dpResToPx(context, paddingDimen));
            }

            if (gravity > 0) {
                switch (gravity) {
                    case Gravity.CENTER:
                    case Gravity.LEFT:
                        holder.name.setGravity(gravity);
                        holder.nameb.setGravity(gravity);
                    default:
                        break;
                }
            }
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        String showText = dataList.get(position).getJbExpName();
        holder.name.setText(showText);
        // Setting the text on both lets the visibility choice below stay independent of the data.
        holder.nameb.setText(showText);

        // Both views are set each time because recycled rows carry their old visibility; for
        // example with boldFirstItem true, row 0 shows textb and rows 1 onward show text. No
        // ellipsizing is applied here.
        if (boldFirstItem && position == 0) {
            holder.nameb.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
        } else {
            holder.nameb.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
