/*
 * Adapts a list of testimonial entities to ListView rows, reusing recycled rows and filling the
 * review and reviewer fields.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.TestimonialsReviewsDataEntity;

import java.util.ArrayList;

/**
 * List rows for one testimonials tab: the review text and, below it, who wrote it and where from.
 */
public class TestimonialsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<TestimonialsReviewsDataEntity> list;

    public TestimonialsAdapter(Context context, ArrayList<TestimonialsReviewsDataEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list behaves as an empty one.
        return list == null ? 0 : list.size();
    }

    @Override
    public TestimonialsReviewsDataEntity getItem(int position) {
        // Not null-checked; ListView only asks for positions below getCount, which is 0 when the
        // list is null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled instead of inflated again.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_testimonial, parent, false);
        TestimonialsReviewsDataEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_review)).setText(item.getContent());
        String reviewer = item.getName();
        // Example: name "A" with location "B" shows "A, B"; an empty location shows "A" alone.
        if (!TextUtils.isEmpty(item.getLocation()))
            reviewer += ", " + item.getLocation();
        ((TextView) convertView.findViewById(R.id.tv_reviewer)).setText(reviewer);
        return convertView;
    }
}
