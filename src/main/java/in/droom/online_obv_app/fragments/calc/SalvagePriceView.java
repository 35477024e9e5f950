/*
 * Shows a salvage price calculator card: the user picks one of two vehicle conditions and an
 * accident type, these are posted with the vehicle data to the salvage price API, and the returned
 * price is shown with a matching image. init wires the two condition panels and buttons and the
 * accident spinner, then draws the default price from the data. selectedCondition and
 * selectedAccident hold the shared selection. setCondition and the spinner listener write them,
 * isDataValid checks them, and onSubmitClicked and onResultSuccess read them. The condition arrays
 * hold exactly two entries, and setCondition depends on that.
 */
package in.droom.online_obv_app.fragments.calc;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.view.ViewCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.SalvagePriceDataEntity;
import in.droom.online_obv_app.models.ValueLabelModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalvagePriceView extends BaseResultCalculatorView implements View.OnClickListener {

    private View btn_submit;
    /**
     * Parallel two-element arrays: in every array of this class, index 0 is the first condition
     * and index 1 the second.
     */
    private View[] layout_conditions, btns_conditions;

    private ValueLabelModel selectedAccident;
    private OBVDataModel data;
    /**
     * Value of the chosen condition key; it stays null when the data has no key at the chosen
     * index, and that blocks submission.
     */
    private String selectedCondition;
    private ImageView img_salvage;
    private ImageView[] imgs_conditions;
    private TextView tv_summary, tv_salvage_price;
    private TextView[] tv_conditions;

    @Override
    public View inflateView(Context context, OBVResultActivity mActivity, ViewGroup parent) {
        this.mActivity = mActivity;
        view = LayoutInflater.from(context).inflate(R.layout.layout_result_calc_salvage_price, parent, false);
        return view;
    }

    @Override
    public void init(OBVDataModel data, OnContentExpandedListener listener, boolean showDefaultResult) {
        super.init(data, listener, showDefaultResult);
        this.data = data;

        tv_title.setText(R.string.salvage_price);
        tv_desc.setText(R.string.salvage_price_desc);

        // The default salvage price is formatted as rupees, or the not-available string is shown
        // when it is null or empty.
        if (!TextUtils.isEmpty(data.getDefault_salvage_price())) {
            tv_default.setText(GlobalMethods.convertValueToRs(data.getDefault_salvage_price()));
        } else {
            tv_default.setText(mActivity.getString(R.string.not_available));
        }

        tv_summary = view.findViewById(R.id.tv_summary);
        tv_salvage_price = view.findViewById(R.id.tv_salvage_price);
        img_salvage = view.findViewById(R.id.img_salvage);

        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClicked();
            }
        });

        layout_conditions = new View[]{
                view.findViewById(R.id.layout_condition_1),
                view.findViewById(R.id.layout_condition_2)
        };
        layout_conditions[0].setOnClickListener(this);
        layout_conditions[1].setOnClickListener(this);

        tv_conditions = new TextView[]{
                view.findViewById(R.id.tv_condition_1),
                view.findViewById(R.id.tv_condition_2)
        };

        btns_conditions = new View[]{
                view.findViewById(R.id.btn_condition_1),
                view.findViewById(R.id.btn_condition_2)
        };
        btns_conditions[0].setOnClickListener(this);
        btns_conditions[1].setOnClickListener(this);

        imgs_conditions = new ImageView[]{view.findViewById(R.id.img1), view.findViewById(R.id.img2)};

        // Labels come from the condition keys in order; keys beyond the two text views get no
        // label.
        if (data.getSalvage_condition_keys() != null) {
            for (int i = 0; i < data.getSalvage_condition_keys().size(); i++) {
                ValueLabelModel item = (ValueLabelModel) data.getSalvage_condition_keys().get(i);
                if (tv_conditions.length > i) {
                    tv_conditions[i].setText(item.getLabel());
                }

                // When the saved condition matches key i, that key's button is clicked 25 ms
                // later. The click runs after init returns, so it overrides the setCondition(0) at
                // the end of init. For example, a saved condition equal to the second key's value
                // ends with condition 1 selected.
                if (i < btns_conditions.length && TextUtils.equals(data.getSalvage_condition(), item.getValue())) {
                    final View v = btns_conditions[i];
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.performClick();
                        }
                    }, 25);
                }
            }
        }

        // Without accident keys in the data, three built-in options are used: major accident,
        // flood damage and fire damage.
        final ArrayList<ValueLabelModel> accidentKeys = new ArrayList<>();
        if (data.getAccident_keys() != null) {
            accidentKeys.addAll(data.getAccident_keys());

        } else {
            accidentKeys.add(new ValueLabelModel("Major Accident", "major"));
            accidentKeys.add(new ValueLabelModel("Flood Damage", "floodDamage"));
            accidentKeys.add(new ValueLabelModel("Fire Damage", "fireDamage"));
        }

        ArrayList<String> accidentLabels = new ArrayList<>();
        final ArrayList<ValueLabelModel> shownAccidents = new ArrayList<>();
        // selectedAccident starts as the first key, even one with an empty label. Empty labels are
        // left out of the spinner, so the shown keys are kept in a list matching spinner positions.
        for (ValueLabelModel item : accidentKeys) {
            if (!TextUtils.isEmpty(item.getLabel())) {
                accidentLabels.add(item.getLabel());
                shownAccidents.add(item);
            }
            if (selectedAccident == null) {
                selectedAccident = item;
            }
        }

        AppCompatSpinner spinner = view.findViewById(R.id.spinner_accident);
        ArrayAdapter adapter = new ArrayAdapter(mActivity, R.layout.layout_simple_dropdown_item, accidentLabels);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position indexes the shown keys, which match the spinner labels one to one.
                selectedAccident = shownAccidents.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Clearing the selection makes isDataValid reject a submit with the accident
                // alert.
                selectedAccident = null;
            }
        });

        // The first condition is selected by default, and the data's default price is drawn using
        // the current accident, which is the first key.
        setCondition(0);
        onResultSuccess(data.getDefault_salvage_price());
    }

    /**
     * index must be 0 or 1, since the other entry is read at 1 - index. For index 1, panel 1 gets
     * the blue border and panel 0 the white one, button 1 turns orange and button 0 grey, and the
     * images switch to the damaged car in blue and the plain car in grey.
     */
    private void setCondition(int index) {
        layout_conditions[index].setBackground(GlobalMethods.getDrawable(mActivity, R.drawable.background_blue_border));
        layout_conditions[1 - index].setBackground(GlobalMethods.getDrawable(mActivity, R.drawable.background_white_border));
        ViewCompat.setBackgroundTintList(btns_conditions[index], GlobalMethods.getColorStateList(mActivity, R.color.orange));
        ViewCompat.setBackgroundTintList(btns_conditions[1 - index], GlobalMethods.getColorStateList(mActivity, R.color.grey));

        if (index == 0) {
            imgs_conditions[0].setImageResource(R.drawable.salvage_car_blue);
            imgs_conditions[1].setImageResource(R.drawable.salvage_car_dmg_grey);
        } else {
            imgs_conditions[0].setImageResource(R.drawable.salvage_car_grey);
            imgs_conditions[1].setImageResource(R.drawable.salvage_car_dmg_blue);
        }

        // If the keys are missing or too short, selectedCondition keeps its earlier value.
        if (data.getSalvage_condition_keys() != null && data.getSalvage_condition_keys().size() > index) {
            selectedCondition = ((ValueLabelModel) data.getSalvage_condition_keys().get(index)).getValue();
        }
    }

    private boolean isDataValid() {
        // The condition is checked before the accident, so only one alert shows at a time.
        if (selectedCondition == null) {
            DialogManager.showAlertDialog(mActivity, mActivity.getString(R.string.err_salvage_select_condition));
            return false;

        } else if (selectedAccident == null) {
            DialogManager.showAlertDialog(mActivity, mActivity.getString(R.string.err_salvage_select_accident));
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitClicked() {
        if (!isDataValid()) return;

        // Starts from the map of the vehicle data, then adds the chosen accident, the chosen
        // condition and refine set to "1".
        HashMap map = data.convertOBVDataToMap();
        map.put("accident", selectedAccident.getValue());
        map.put("salvage_condition", selectedCondition);
        map.put("refine", "1");
        // For a vehicle in new condition, the kms_driven entry is dropped from the request.
        if (data.isNewCondition()) {
            map.remove("kms_driven");
        }
        GlobalMethods.replaceNullValues(map);

        Call<SalvagePriceDataEntity> call = APIRequestHandler.getInstance().getSalvagePrice(map, new Callback<SalvagePriceDataEntity>() {
            @Override
            public void onResponse(Call<SalvagePriceDataEntity> call, Response<SalvagePriceDataEntity> response) {
                mActivity.hideSpinnerDialog();
                // Any exception while reading the body, such as a null body, becomes the generic
                // server error dialog; a null price on its own is shown as not available.
                try {
                    onResultSuccess(response.body().getSalvage_price());
                } catch (Exception e) {
                    e.printStackTrace();
                    onResultFailure(mActivity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<SalvagePriceDataEntity> call, Throwable t) {
                mActivity.hideSpinnerDialog();
                t.printStackTrace();
                // Network failures and cancellations both show the same generic server error
                // dialog.
                onResultFailure(mActivity.getString(R.string.err_server_error));
            }
        });
        mActivity.showSpinnerDialog(mActivity.getString(R.string.loading_evaluating), null, false, call);
    }

    /**
     * With no accident selected, the summary says "Major Accident" and uses the clunker image.
     * Matching uses the lowercased value, so "floodDamage" becomes "flooddamage" and picks the
     * flood image; an unknown value keeps the clunker image.
     */
    public void onResultSuccess(String resultText) {
        String accidentLabel = "Major Accident";
        int resId = R.drawable.clunker;

        if (selectedAccident != null) {
            accidentLabel = selectedAccident.getLabel();
            switch (selectedAccident.getValue().toLowerCase()) {
                case "flooddamage":
                    resId = R.drawable.flood;
                    break;

                case "firedamage":
                    resId = R.drawable.fire;
                    break;

                case "major":
                case "clunker":
                    resId = R.drawable.clunker;
                    break;
            }
        }

        img_salvage.setImageResource(resId);
        tv_summary.setText(Html.fromHtml(mActivity.getString(R.string.salvage_price_result, GlobalMethods.getProductName(data, true), accidentLabel)));
        // The returned text is shown unchanged after the rupee sign, with an asterisk; null or
        // empty text shows the not-available string.
        if (!TextUtils.isEmpty(resultText)) {
            tv_salvage_price.setText("\u20B9" + resultText + "*");
        } else {
            tv_salvage_price.setText(mActivity.getString(R.string.not_available));
        }
    }

    public void onResultFailure(String errorMessage) {
        DialogManager.showAlertDialog(mActivity, errorMessage);
    }

    @Override
    public void onClick(View view) {
        // Each condition's panel and its button select the same index, so tapping either one gives
        // the same result.
        switch (view.getId()) {
            case R.id.layout_condition_1:
            case R.id.btn_condition_1:
                setCondition(0);
                break;

            case R.id.layout_condition_2:
            case R.id.btn_condition_2:
                setCondition(1);
                break;

            case R.id.btn_submit:
                onSubmitClicked();
                break;
        }
    }
}
