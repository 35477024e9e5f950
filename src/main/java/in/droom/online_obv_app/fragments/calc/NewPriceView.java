/*
 * Fills the "new price" calculator card from the vehicle's on-road price details. The summary
 * names the make, model and trim. Each price part is shown in rupees when the server value is
 * present and not "0"; otherwise it shows "NA". inflateView has to run before init so that view is
 * set for the lookups.
 */
package in.droom.online_obv_app.fragments.calc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.GlobalMethods;

public class NewPriceView extends BaseResultCalculatorView {

    @Override
    public View inflateView(Context context, OBVResultActivity mActivity, ViewGroup container) {
        this.mActivity = mActivity;
        view = LayoutInflater.from(context).inflate(R.layout.layout_result_calc_new_price, container, false);
        return view;
    }

    @Override
    public void init(OBVDataModel data, OnContentExpandedListener onContentExpandedListener, boolean isSecondaryBlock) {
        super.init(data, onContentExpandedListener, isSecondaryBlock);

        TextView tv_summary = view.findViewById(R.id.tv_summary);

        TextView tv_new_price = view.findViewById(R.id.tv_new_price);
        TextView tv_ex_showroom = view.findViewById(R.id.tv_ex_showroom);
        TextView tv_reg_charges = view.findViewById(R.id.tv_reg_charges);
        TextView tv_insurance = view.findViewById(R.id.tv_insurance);
        TextView tv_cess = view.findViewById(R.id.tv_cess);
        TextView tv_hsrp = view.findViewById(R.id.tv_hsrp);
        TextView tv_tcs = view.findViewById(R.id.tv_tcs);
        TextView tv_fastag = view.findViewById(R.id.tv_fastag);
        LinearLayout ll_cess = view.findViewById(R.id.ll_cess);

        // The three fields are joined with spaces as they are, so a null part is printed as text.
        tv_summary.setText(mActivity.getString(R.string.new_price_result, data.getMake() + " " + data.getModel() + " " + data.getTrim()));

        // The on-road total has no fallback. An empty or "0" value leaves whatever text the layout
        // already holds.
        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getOnroad_price()) &&
                !TextUtils.equals(data.getOnroad_detail_data().getOnroad_price(), "0"))
            tv_new_price.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getOnroad_price()) + "*");

        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getEx_showroom_price()) &&
                !TextUtils.equals(data.getOnroad_detail_data().getEx_showroom_price(), "0"))
            tv_ex_showroom.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getEx_showroom_price()));
        else
            tv_ex_showroom.setText(mActivity.getString(R.string.na));

        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getRto()) &&
                !TextUtils.equals(data.getOnroad_detail_data().getRto(), "0"))
            tv_reg_charges.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getRto()));
        else
            tv_reg_charges.setText(mActivity.getString(R.string.na));

        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getIns()) &&
                !TextUtils.equals(data.getOnroad_detail_data().getIns(), "0"))
            tv_insurance.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getIns()));
        else
            tv_insurance.setText(mActivity.getString(R.string.na));

        // Cess uses a nested check, but the outcome matches the other fields: "NA" for a missing,
        // empty or "0" value.
        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getCess())) {
            if (TextUtils.equals(data.getOnroad_detail_data().getCess(), "0"))
                tv_cess.setText(mActivity.getString(R.string.na));
            else
                tv_cess.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getCess()));
        }
        else
            tv_cess.setText(mActivity.getString(R.string.na));

        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getHsrp()) &&
                !TextUtils.equals(data.getOnroad_detail_data().getHsrp(), "0"))
            tv_hsrp.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getHsrp()));
        else
            tv_hsrp.setText(mActivity.getString(R.string.na));

        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getTcs()) &&
                !TextUtils.equals(data.getOnroad_detail_data().getTcs(), "0"))
            tv_tcs.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getTcs()));
        else
            tv_tcs.setText(mActivity.getString(R.string.na));

        // Every field repeats the null check on the on-road data, so a missing block shows "NA"
        // everywhere except the on-road total.
        if (data.getOnroad_detail_data() != null && !TextUtils.isEmpty(data.getOnroad_detail_data().getFastag()) &&
                !TextUtils.equals(data.getOnroad_detail_data().getFastag(), "0"))
            tv_fastag.setText(GlobalMethods.convertValueToRs(data.getOnroad_detail_data().getFastag()));
        else
            tv_fastag.setText(mActivity.getString(R.string.na));

    }

}
