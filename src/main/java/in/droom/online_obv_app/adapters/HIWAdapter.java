/*
 * Turns a list of HIWDataEntity items into rows for a BaseAdapter-backed list. Each row shows an
 * image found by drawable name, a title, a content text, and an arrow view that is hidden on the
 * final row. Rows are recycled through a ViewHolder stored in the row's tag, so view lookups
 * happen only when a row is first inflated.
 */
package in.droom.online_obv_app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.HIWDataEntity;

import java.util.ArrayList;

public class HIWAdapter extends BaseAdapter {

        /**
         * Held by reference, not copied, so a caller that changes the list must notify the adapter
         * itself before getCount and getView see the new size.
         */
        private ArrayList<HIWDataEntity> list;
        private final Activity context;

        public HIWAdapter(Activity context, final ArrayList<HIWDataEntity> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its child views are cached in a holder. Otherwise the tag already holds the holder
            // built earlier for that view.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = context.getLayoutInflater();
                convertView = inflater.inflate(R.layout.adapter_hiw, parent, false);
                holder.mImage = convertView.findViewById(R.id.image);
                holder.mTxt1 = convertView.findViewById(R.id.text1);
                holder.mTxt2 = convertView.findViewById(R.id.text2);
                holder.mDivider = convertView.findViewById(R.id.arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HIWDataEntity item=list.get(position);
            // getIdentifier maps the entity's string name to a drawable id at run time and returns
            // 0 when no drawable has that name.
            int res = context.getResources().getIdentifier(item.getRes(), "drawable", context.getPackageName());

            holder.mImage.setImageResource(res);
            holder.mTxt1.setText(list.get(position).getTitle());
            holder.mTxt2.setText(list.get(position).getContent());

            // Both branches are needed because a recycled row may come from the last position. For
            // example, with 4 items only position 3 hides its arrow, and INVISIBLE keeps the
            // arrow's space in the layout.
            if (position == list.size() - 1) {
                holder.mDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        public static class ViewHolder {
            ImageView mImage;
            TextView mTxt1;
            TextView mTxt2;
            View mDivider;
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
            // The position doubles as the id, so ids are not stable across list changes.
            return position;
        }
    }
