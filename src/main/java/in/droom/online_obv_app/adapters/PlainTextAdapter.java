/*
 * Supplies a list widget with plain strings and shows each one as HTML in a light Roboto typeface.
 * A row is inflated only when no convertView is given. Its TextView is kept in a ViewHolder stored
 * as the row's tag, so later binds skip the lookup.
 */
package in.droom.online_obv_app.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class PlainTextAdapter extends BaseAdapter {
    private final Activity context;
    private ArrayList<String> list;

    public PlainTextAdapter(Activity context, ArrayList<String> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        View rowView = convertView;

        if (rowView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.adapter_plain_text, parent, false);

            viewHolder.mTxt = (TextView) rowView.findViewById(R.id.text);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        final String data = list.get(position);

        // The typeface is set on every bind, so a reused row always has it.
        viewHolder.mTxt.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.ROBOTO_LIGHT, context));
        try {
            // If HTML parsing throws, the raw string is shown instead, so the row never keeps the
            // previous item's text.
            viewHolder.mTxt.setText(Html.fromHtml(data));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.mTxt.setText(data);
        }

        return rowView;
    }

    public static class ViewHolder {
        TextView mTxt;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }
}
