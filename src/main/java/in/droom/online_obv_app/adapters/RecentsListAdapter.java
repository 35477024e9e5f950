/*
 * Fills a list of recently checked vehicles, one row per OBVDataModel. A tap on a row or on its
 * button goes back to the hosting RecentsActivity through checkOBV, after
 * GlobalMethods.isFromRecent is set. Each bind builds the displayed text from the model: vehicle
 * name, distance or hours, relative date, buy or sell wording chosen by language, city and a taxi
 * badge. Rows are reused through a ViewHolder kept as the view's tag, so views are looked up only
 * once per inflated row.
 */
package in.droom.online_obv_app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.RecentsActivity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class RecentsListAdapter extends BaseAdapter {
    RecentsActivity context;
    ArrayList<OBVDataModel> data = new ArrayList<>();
    View root;

    public RecentsListAdapter(RecentsActivity context, ArrayList<OBVDataModel> data) {
        this.context = context;
        this.data = data;
        root = context.findViewById(R.id.parent_layout);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;

        if (rowView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.adapter_recents, parent, false);

            viewHolder.name = (TextView) rowView.findViewById(R.id.name);
            viewHolder.kms = (TextView) rowView.findViewById(R.id.kms);
            viewHolder.year = (TextView) rowView.findViewById(R.id.year);
            viewHolder.img = (ImageView) rowView.findViewById(R.id.img);
            viewHolder.city = (TextView) rowView.findViewById(R.id.city);
            viewHolder.purpose = (TextView) rowView.findViewById(R.id.purpose);
            viewHolder.ll_purpose = rowView.findViewById(R.id.ll_purpose);
            viewHolder.btn = (Button) rowView.findViewById(R.id.btn);
            viewHolder.date = (TextView) rowView.findViewById(R.id.date);
            viewHolder.ll_main = rowView.findViewById(R.id.layout_main);
            viewHolder.parent = rowView.findViewById(R.id.parent_layout);
            viewHolder.img_taxi = rowView.findViewById(R.id.img_taxi);
            // The black location icon is set once, at inflation, because it is the same on every
            // row.
            viewHolder.city.setCompoundDrawablesWithIntrinsicBounds(GlobalMethods.changeDrawableColor(context, R.drawable.location, Color.BLACK), null, null, null);
            rowView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) rowView.getTag();

        final OBVDataModel item = data.get(position);

        // Category "6" shows only make and model. Other categories, and a null category, go
        // through GlobalMethods.getMakeModelTrim.
        if (item.getCategory_id() != null && item.getCategory_id().equalsIgnoreCase("6"))
            viewHolder.name.setText(item.getMake() + " " + item.getModel());
        else
            viewHolder.name.setText(GlobalMethods.getMakeModelTrim(item));

        try {
            GlobalMethods.loadImage(item.getPhoto(), viewHolder.img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in this block hides the kms view, for example a null category or a kms value
        // that is not a whole number. A successful bind makes the view visible again.
        try {
            String unit = " Km";
            // Category "4" counts hours instead of kilometres.
            if (item.getCategory_id().equalsIgnoreCase("4"))
                unit = " Hr";
            // Only the exact string "1" gets the singular unit. A value such as "25000" gets "
            // Kms", or " Hrs" for category "4".
            if (item.getKms_driven().equalsIgnoreCase("1"))
                viewHolder.kms.setText(GlobalMethods.convertValueToNumString(Integer.parseInt(item.getKms_driven())) + unit);
            else
                viewHolder.kms.setText(GlobalMethods.convertValueToNumString(Integer.parseInt(item.getKms_driven())) + unit + "s");
            viewHolder.kms.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            viewHolder.kms.setVisibility(View.GONE);
        }

        try {
            // item.date is read as a long and turned into relative day text. A missing or
            // non-numeric value hides the date view.
            String difference = GlobalMethods.getDaysDifferenceFromCurrent(Long.parseLong(item.date));
            viewHolder.date.setText(difference);
        } catch (Exception e) {
            viewHolder.date.setVisibility(View.GONE);
        }

        // Every bind resets the button to the default label and orange tint, so a reused row
        // doesn't keep the scan-result look of an earlier mobile item.
        viewHolder.btn.setText(context.getString(R.string.calc_obv));
        ViewCompat.setBackgroundTintList(viewHolder.btn, context.getResources().getColorStateList(R.color.orange));

        // Rows with is_mobile "1" show the age name instead of the year and hide the city. If such
        // a row has scanned parameters, its button becomes the blue scan-result button.
        if (item.getIs_mobile() != null && item.getIs_mobile().equalsIgnoreCase("1")) {
            viewHolder.year.setText(item.getAge_name());
            viewHolder.city.setVisibility(View.GONE);
            if (item.getScanned_parametersTemp() != null) {
                viewHolder.btn.setText(context.getString(R.string.view_scan_result));
                ViewCompat.setBackgroundTintList(viewHolder.btn, context.getResources().getColorStateList(R.color.blue));
            }
        } else {
            viewHolder.year.setText(item.getYear());
            viewHolder.city.setVisibility(View.VISIBLE);
        }

        String customerType;
        // Any customer type other than "individual", ignoring case, is shown as dealer.
        if (item.getCustomer_type().equalsIgnoreCase("individual"))
            customerType = context.getString(R.string.individual);
        else
            customerType = context.getString(R.string.dealer);

        // "b" means buy and "s" means sell, compared ignoring case. Any other transaction type
        // hides the purpose row.
        if (item.getTransaction_type().equalsIgnoreCase("b")) {
            // In Hindi the customer type comes before the verb. Other languages put "buy from" or
            // "sell to" first and the type after it.
            if (context.getCurLang() != null && context.getCurLang().equalsIgnoreCase("hi"))
                viewHolder.purpose.setText(customerType + " " + context.getString(R.string.buy));
            else
                viewHolder.purpose.setText(context.getString(R.string.buy_from) + " " + customerType);
            viewHolder.ll_purpose.setVisibility(View.VISIBLE);
        } else if (item.getTransaction_type().equalsIgnoreCase("s")) {
            if (context.getCurLang() != null && context.getCurLang().equalsIgnoreCase("hi"))
                viewHolder.purpose.setText(customerType + " " + context.getString(R.string.sell));
            else
                viewHolder.purpose.setText(context.getString(R.string.sell_to) + " " + customerType);
            viewHolder.ll_purpose.setVisibility(View.VISIBLE);
        } else viewHolder.ll_purpose.setVisibility(View.GONE);

        // Only the first letter is upper-cased and the rest is lower-cased, so "NEW DELHI" becomes
        // "New delhi". A null or empty city falls back to "New Delhi".
        if (item.getCity() != null && !item.getCity().isEmpty()) {
            String city = item.getCity().substring(0, 1).toUpperCase() + item.getCity().substring(1).toLowerCase();
            viewHolder.city.setText(city);
        } else
            viewHolder.city.setText("New Delhi");

        // Any nonzero is_taxi shows the taxi badge.
        if (item.getIs_taxi() == 0) {
            viewHolder.img_taxi.setVisibility(View.GONE);
        } else {
            viewHolder.img_taxi.setVisibility(View.VISIBLE);
        }

        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and the button both set the flag and then call checkOBV with the same
                // item, so either tap takes the same path.
                GlobalMethods.isFromRecent = true;
                context.checkOBV(item);
            }
        });

        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalMethods.isFromRecent = true;
                context.checkOBV(item);
            }
        });

        return rowView;
    }

    public static class ViewHolder {
        public View parent;
        public TextView name, kms, year, city, purpose, date;
        public ImageView img, img_taxi;
        public Button btn;
        public View ll_main, ll_purpose;
    }
}
