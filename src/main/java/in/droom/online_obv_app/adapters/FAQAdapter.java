/*
 * Fills a ListView with numbered FAQ entries, each row showing a running number, the entry's title
 * and its content from the list given to the constructor. getView inflates a row only when no
 * recycled view is offered. It caches the row's three TextViews in a ViewHolder stored as the
 * view's tag, and rebinds fonts and text on every call.
 */
package in.droom.online_obv_app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.FAQEntity;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class FAQAdapter extends BaseAdapter {

    private final Activity context;
    /**
     * The list is kept by reference and read directly by getCount, getItem and getView, so its
     * size and order define the rows.
     */
    private ArrayList<FAQEntity> faq_list;

    public FAQAdapter(Activity context, ArrayList<FAQEntity> faq_list) {
        this.context = context;
        this.faq_list = faq_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // per inflated row.
        if (convertView==null) {

            holder = new ViewHolder();
            view = context.getLayoutInflater().inflate(R.layout.adapter_faq, parent, false);

            holder.mQuesId = (TextView) view.findViewById(R.id.ques_id);
            holder.mQuesTxt = (TextView) view.findViewById(R.id.ques_txt);
            holder.mAnsTxt = (TextView) view.findViewById(R.id.ans_txt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Fonts are set on every bind, not just at inflation, so reused rows always get the same
        // typefaces.
        holder.mQuesId.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, context));
        holder.mQuesTxt.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_MEDIUM, context));
        holder.mAnsTxt.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, context));

        // Numbers are one-based: position 0 shows "1. " and position 4 shows "5. ".
        holder.mQuesId.setText(Integer.toString(position + 1) + ". ");
        holder.mQuesTxt.setText(faq_list.get(position).getTitle());
        holder.mAnsTxt.setText(faq_list.get(position).getContent());

        return view;
    }

    @Override
    public int getCount() {
        return faq_list.size();
    }

    @Override
    public Object getItem(int position) {
        return faq_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the number, question and answer views of one inflated row so they can be looked up
     * again through the tag.
     */
    public static class ViewHolder {
        TextView mQuesId;
        TextView mQuesTxt;
        TextView mAnsTxt;
    }
}
