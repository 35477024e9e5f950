/*
 * Fills a ListView with glossary entries. Each row is a single styled string of the term and its
 * definition. Rows are reused through a ViewHolder tag. On each bind, the term and its colon are
 * set in the medium typeface and black, and the rest uses the regular typeface.
 */
package in.droom.online_obv_app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.GlossaryEntity;
import in.droom.online_obv_app.util.CustomTypefaceSpan;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class GlossaryAdapter extends BaseAdapter {

    private final Activity context;
    /**
     * Read directly by count, item lookup and binding, so the list defines the rows in order.
     */
    private ArrayList<GlossaryEntity> glossary_list;

    public GlossaryAdapter(Activity context, ArrayList<GlossaryEntity> glossary_list) {
        this.context = context;
        this.glossary_list = glossary_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // Only a fresh row is inflated and tagged. A recycled row reuses the cached TextView.
        if (convertView==null) {

            holder = new ViewHolder();
            view = context.getLayoutInflater().inflate(R.layout.adapter_glossary, parent, false);

            holder.mTxt = (TextView) view.findViewById(R.id.ans_txt);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.mTxt.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, context));

        // Each entry is joined as "title: content" so both parts share one TextView.
        SpannableString spanString = new SpannableString(new String(glossary_list.get(position).getTitle()+": "+glossary_list.get(position).getContent()));
        Typeface custom_font = GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_MEDIUM, context);
        // The span ends at title length plus one, covering the colon but not the space. For the
        // title "ABS" it spans indices 0 to 4, "ABS:", and the definition keeps the regular font.
        spanString.setSpan(new CustomTypefaceSpan("", custom_font), 0, glossary_list.get(position).getTitle().length()+1, 0);
        // The same range is coloured black, so the term and colon stand out from the definition
        // text.
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,  glossary_list.get(position).getTitle().length()+1, 0);
        holder.mTxt.setText(spanString);

        return view;
    }

    @Override
    public int getCount() {
        return glossary_list.size();
    }

    @Override
    public Object getItem(int position) {
        return glossary_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the single text view of a row so repeated binds avoid findViewById.
     */
    public static class ViewHolder {
        TextView mTxt;
    }

}
