/*
 * Card that shows the clunker price from the OBVDataModel. inflateView loads the card layout and
 * stores the activity. init then runs the base setup and fills the header with a title, a
 * description and a formatted default value. It also fills the content with a summary naming the
 * product and the price. When the price is empty, both places show the not-available text.
 */
package in.droom.online_obv_app.fragments.calc;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.GlobalMethods;

public class ClunkerPriceView extends BaseResultCalculatorView {
    @Override
    public View inflateView(Context context, OBVResultActivity mActivity, ViewGroup container) {
        this.mActivity = mActivity;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_result_calc_clunker_price, container, false);
        return this.view;
    }

    @Override
    public void init(OBVDataModel obvDataModel, OnContentExpandedListener listener, boolean collapsible) {
        // super.init must run first, because it binds tv_title, tv_desc and tv_default.
        super.init(obvDataModel, listener, collapsible);
        tv_title.setText(R.string.clunker);
        tv_desc.setText(R.string.clunker_price_desc);
        if (!TextUtils.isEmpty(obvDataModel.getClunker_price())) {
            tv_default.setText(GlobalMethods.convertValueToRs(obvDataModel.getClunker_price()));
        } else {
            tv_default.setText(mActivity.getString(R.string.not_available));
        }

        //init content view
        TextView tv_summary = ((TextView) view.findViewById(R.id.tv_summary));
        // Html.fromHtml renders the markup in the string resource after the product name is filled
        // in.
        tv_summary.setText(Html.fromHtml(mActivity.getString(R.string.clunker_price_result, GlobalMethods.getProductName(obvDataModel))));
        TextView tv_clunker = ((TextView) view.findViewById(R.id.tv_clunker_price));

        if (!TextUtils.isEmpty(obvDataModel.getClunker_price())) {
            // The header formats the price with convertValueToRs, but this line joins the raw
            // value by hand. For example, "250000" becomes "₹250000*", with the rupee sign before
            // it and an asterisk after it.
            tv_clunker.setText("\u20B9" + obvDataModel.getClunker_price() + "*");
        } else {
            tv_clunker.setText(mActivity.getString(R.string.not_available));
        }
    }
}
