/*
 * Shows a residual price and monthly lease calculator card: it fills in defaults from the vehicle
 * data, takes a lease term and mileage limit from the user, posts them with the vehicle details to
 * the residual price API, and redraws the result. init must run after inflateView, because it
 * reads the view and activity that inflateView sets. residualPriceObj, expected_months and
 * expected_kms are shared state. init seeds them, onSubmitClicked replaces the two strings before
 * the request, and onResultSuccess replaces the object. updateResultText then rebuilds every text
 * view from all three.
 */
package in.droom.online_obv_app.fragments.calc;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.ResidualPriceDataEntity;
import in.droom.online_obv_app.models.ResidualPriceResponse;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResidualPriceView extends BaseResultCalculatorView {

    private View btn_submit;
    private View img_breakdown;
    /**
     * layout_breakdown holds the whole cost breakup and is hidden when the result has no breakup;
     * layout_breakdown_items is the inner list that the monthly lease row folds open and shut.
     */
    private View layout_breakdown, layout_breakdown_items, layout_monthly_lease;

    private ResidualPriceDataEntity residualPriceObj;
    private EditText et_lease_term, et_mileage_limit;
    private OBVDataModel data;
    /**
     * Values shown in the summary sentence; a submit that passes validation overwrites them, and
     * they appear on screen only when updateResultText next runs.
     */
    private String expected_kms, expected_months;
    private TextView tv_summary, tv_lease_per_month, tv_dep_cost, tv_fin_cost, tv_taxes, tv_residual_price;

    @Override
    public View inflateView(Context context, OBVResultActivity mActivity, ViewGroup parent) {
        this.mActivity = mActivity;
        view = LayoutInflater.from(context).inflate(R.layout.layout_result_calc_residual_price, parent, false);
        return view;
    }

    @Override
    public void init(final OBVDataModel data, final OnContentExpandedListener listener, boolean showDefaultResult) {
        super.init(data, listener, showDefaultResult);
        this.data = data;

        // With no default lease object in the data, an empty entity is used so updateResultText
        // can call its getters without a null check, and the summary falls back to 36 months and
        // "1,000" kms.
        if (data.getDefault_lease_price() != null) {
            residualPriceObj = data.getDefault_lease_price();
            expected_months = residualPriceObj.getDefault_lease_months();
            expected_kms = residualPriceObj.getDefault_lease_kms();
        } else {
            residualPriceObj = new ResidualPriceDataEntity();
            expected_months = "36";
            expected_kms = "1,000";
        }

        tv_title.setText(R.string.residual_price);
        tv_desc.setText(R.string.residual_price_desc);

        // The card's default figure is formatted as rupees with an asterisk; a missing object or
        // an empty residual price shows the not-available string.
        if (data.getDefault_lease_price() != null && !TextUtils.isEmpty(data.getDefault_lease_price().getResidual_price())) {
            tv_default.setText(GlobalMethods.convertValueToRs(data.getDefault_lease_price().getResidual_price()) + "*");
        } else {
            tv_default.setText(mActivity.getString(R.string.not_available));
        }

        tv_residual_price = view.findViewById(R.id.tv_residual_price);

        layout_breakdown = view.findViewById(R.id.layout_breakdown);
        layout_breakdown_items = view.findViewById(R.id.layout_breakdown_items);
        // When the default result is shown, the breakdown items start collapsed; the monthly lease
        // row below opens them.
        if (showDefaultResult) {
            layout_breakdown_items.setVisibility(View.GONE);
        }

        img_breakdown = view.findViewById(R.id.img_breakdown);
        tv_lease_per_month = view.findViewById(R.id.tv_lease_per_month);
        tv_dep_cost = view.findViewById(R.id.tv_dep_cost);
        tv_fin_cost = view.findViewById(R.id.tv_financial_cost);
        tv_taxes = view.findViewById(R.id.tv_taxes);
        layout_monthly_lease = view.findViewById(R.id.layout_monthly_lease);
        layout_monthly_lease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the current visibility: a visible list collapses and the
                // arrow turns from 180 back to 0 degrees over 400 ms, otherwise the list expands
                // and the arrow turns to 180.
                if (layout_breakdown_items.getVisibility() == View.VISIBLE) {
                    GlobalMethods.collapse(layout_breakdown_items);
                    GlobalMethods.doRotateAnim(img_breakdown, 180, 0, 400, true);
                } else {
                    GlobalMethods.expand(layout_breakdown_items);
                    GlobalMethods.doRotateAnim(img_breakdown, 0, 180, 400, true);
                }
            }
        });

        et_lease_term = view.findViewById(R.id.et_lease_term);

        et_mileage_limit = view.findViewById(R.id.et_mileage_limit);
        // Any editor action on the mileage field, such as the keyboard's done key, submits;
        // returning false also leaves the event to the default handling.
        et_mileage_limit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSubmitClicked();
                return false;
            }
        });

        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClicked();
            }
        });

        tv_summary = view.findViewById(R.id.tv_summary);
        // The first draw is guarded, so a failure while formatting the initial result is only
        // logged and init still finishes wiring the inputs.
        try {
            updateResultText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inputs are prefilled with the default term and mileage only when the default result
        // is not shown; this runs after the first draw, so it does not change the summary.
        if (!showDefaultResult) {
            et_lease_term.setText(residualPriceObj.getDefault_lease_months());
            et_mileage_limit.setText(residualPriceObj.getDefault_lease_kms());
        }
    }

    /**
     * A null result keeps the previous object but still redraws, so the summary picks up the
     * months and kms set by the latest submit.
     */
    public void onResultSuccess(ResidualPriceDataEntity resultObj) {
        if (resultObj != null) {
            residualPriceObj = resultObj;
        }
        updateResultText();
    }

    public void onResultFailure(String errorMessage) {
        GlobalMethods.showSnackbar(mActivity, errorMessage);
    }

    private void updateResultText() {
        String summary = mActivity.getString(R.string.residual_price_result, GlobalMethods.getProductName(data, false), expected_months, expected_kms);
        tv_summary.setText(Html.fromHtml(summary));

        // Prices arrive as text and only get the rupee sign prefixed; no number formatting is
        // applied here.
        if (residualPriceObj.getResidual_price() != null) {
            tv_residual_price.setText("\u20B9" + residualPriceObj.getResidual_price() + "*");
        } else {
            tv_residual_price.setText(mActivity.getString(R.string.not_available));
        }

        if (residualPriceObj.getNet_payable_per_month() != null) {
            tv_lease_per_month.setText("\u20B9" + residualPriceObj.getNet_payable_per_month());
        } else {
            tv_lease_per_month.setText(mActivity.getString(R.string.na));
        }

        // Without a breakup the whole breakdown block hides; with one, each of the three costs
        // falls back to the short NA string on its own.
        if (residualPriceObj.getBreakup() != null) {
            if (residualPriceObj.getBreakup().getDep_cost() != null) {
                tv_dep_cost.setText("\u20B9" + residualPriceObj.getBreakup().getDep_cost());
            } else {
                tv_dep_cost.setText(mActivity.getString(R.string.na));
            }

            if (residualPriceObj.getBreakup().getFinance_charge() != null) {
                tv_fin_cost.setText("\u20B9" + residualPriceObj.getBreakup().getFinance_charge());
            } else {
                tv_fin_cost.setText(mActivity.getString(R.string.na));
            }

            if (residualPriceObj.getBreakup().getTax() != null) {
                tv_taxes.setText("\u20B9" + residualPriceObj.getBreakup().getTax());
            } else {
                tv_taxes.setText(mActivity.getString(R.string.na));
            }
            layout_breakdown.setVisibility(View.VISIBLE);
        } else {
            layout_breakdown.setVisibility(View.GONE);
        }
    }

    private boolean isDataValid() {
        // The lease term is checked first, so with both fields empty only the term error shows;
        // only emptiness is tested, not whether the text is a number.
        if (et_lease_term.getText().length() == 0) {
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_enter_lease_term));
            return false;

        } else if (et_mileage_limit.getText().length() == 0) {
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_enter_mileage_limit));
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitClicked() {
        if (!isDataValid()) return;
        // These normalized strings feed only the summary text; the request map below reads the
        // edit fields directly.
        expected_kms = GlobalMethods.convertValueToNumString(et_mileage_limit.getText().toString());
        expected_months = GlobalMethods.convertValueToNumString(et_lease_term.getText().toString());
        GlobalMethods.hideKeyboard(mActivity);

        // A LinkedHashMap keeps the parameters in insertion order; replaceNullValues runs after
        // all entries are added, so it sees every vehicle field that came back null.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("category_id", data.getCategory_id());
        map.put("make", data.getMake());
        map.put("model", data.getModel());
        map.put("year", data.getYear());
        map.put("trim", data.getTrim());
        map.put("kms_driven", data.getKms_driven());
        map.put("expected_months", et_lease_term.getText().toString());
        map.put("expected_kms_driven", et_mileage_limit.getText().toString());
        map.put("car_condition", data.getCar_condition());
        map.put("city", data.getCity());
        GlobalMethods.replaceNullValues(map);

        // The call is created first and then handed to the spinner dialog, so the dialog holds the
        // same call that this callback belongs to.
        Call<ResidualPriceResponse> call = APIRequestHandler.getInstance().getResidualPrice(map, new Callback<ResidualPriceResponse>() {
            @Override
            public void onResponse(Call<ResidualPriceResponse> call, Response<ResidualPriceResponse> response) {
                mActivity.hideSpinnerDialog();
                try {
                    // Only a code of "success", in any letter case, counts as a result; any other
                    // code shows the server's errors text, and any exception here, such as a
                    // missing body or code, shows the generic server error.
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        onResultSuccess(response.body().getData());
                    } else {
                        onResultFailure(response.body().getErrors());
                    }
                } catch (Exception e) {
                    onResultFailure(mActivity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<ResidualPriceResponse> call, Throwable t) {
                mActivity.hideSpinnerDialog();
                // Network failures go to the activity's error display, which is told whether the
                // call was cancelled.
                mActivity.showError(t, false, call.isCanceled());
            }
        });
        mActivity.showSpinnerDialog(mActivity.getString(R.string.loading_evaluating), null, call);
    }
}
