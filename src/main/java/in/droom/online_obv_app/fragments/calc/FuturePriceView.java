/*
 * Builds the expandable "future price" calculator card on the result screen from a vehicle's
 * OBVDataModel. init wires the views and shows a default estimate through onResultSuccess, then
 * asks the API for per-year prices and drives a slider with them. A user can instead pick a year
 * and enter kilometres; onSubmitClicked validates these, requests a new estimate and sends the
 * reply back through onResultSuccess. The year spinner and fetchFutureYears share the same
 * futureYearList object, so reloading the years updates the spinner in place. The slider listener,
 * updateSeekBarThumb and fetchMultiYearOBV all read multiYearData and PROG_DIV.
 */
package in.droom.online_obv_app.fragments.calc;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.models.FuturePriceDataEntity;
import in.droom.online_obv_app.models.FuturePriceResponse;
import in.droom.online_obv_app.models.FutureYearResponse;
import in.droom.online_obv_app.models.MultiYearOBVResponse;
import in.droom.online_obv_app.models.MultiYearsDataEntity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The caller is expected to call inflateView before init, because init looks up every child view
 * through the view field that inflateView fills.
 */
public class FuturePriceView extends BaseResultCalculatorView {
    private OBVDataModel data;
    private LabelledSpinner spinner_year;
    private EditText et_kms;
    private TextInputLayout tl_kms;
    private View btn_submit, layout_result;
    private TextView tv_future_price, tv_summary;
    /**
     * isFutureYearsLoaded becomes true only after a successful year-list reply, so a failed fetch
     * is tried again on the next tap. isSecondaryBlock chooses between the vehicle's own defaults
     * and generic ones in init.
     */
    private boolean isFutureYearsLoaded, isSecondaryBlock;
    /**
     * The same list object backs the spinner adapter. Index 0 always holds the noFutureYear
     * placeholder, and real years follow it.
     */
    private ArrayList<String> futureYearList;
    private String noFutureYear;
    private AppCompatSeekBar seekBar_multiple_years;
    private TextView tv_multiple_years_last, tv_multiple_years_first, tv_multiple_years_title;
    private View layout_multiple_years, layout_multiple_years_result;
    private ProgressBar pb_multiple_years;

    /**
     * Slider units per year entry, which lets the thumb move smoothly between years. For example,
     * 5 entries give a max of 400, and entry 2 sits at progress 200.
     */
    private final int PROG_DIV = 100;
    /**
     * Stays null until a multi-year reply with more than one entry arrives. Until then the slider
     * listener ignores progress changes.
     */
    private ArrayList<MultiYearsDataEntity> multiYearData;

    @Override
    public View inflateView(Context context, OBVResultActivity mActivity, ViewGroup container) {
        this.mActivity = mActivity;
        view = LayoutInflater.from(context).inflate(R.layout.layout_result_calc_future_price, container, false);
        return view;
    }

    @Override
    public void init(OBVDataModel data, OnContentExpandedListener onContentExpandedListener, boolean isSecondaryBlock) {
        super.init(data, onContentExpandedListener, isSecondaryBlock);
        this.data = data;
        this.isSecondaryBlock = isSecondaryBlock;
        tv_title.setText(R.string.future_price);
        tv_desc.setText(R.string.future_price_desc);

        // The default price is shown only when the server sent a non-empty value. Otherwise "not
        // available" is shown.
        if (data.getDefault_future_price() != null && !TextUtils.isEmpty(data.getDefault_future_price().getFuture_price()))
            tv_default.setText(GlobalMethods.convertValueToRs(data.getDefault_future_price().getFuture_price()));
        else
            tv_default.setText(mActivity.getString(R.string.not_available));

        noFutureYear = mActivity.getString(R.string.future_year);
        // Before any fetch, the list holds only the placeholder and, if known, the model's own
        // future year, so preSelectYear can match it.
        futureYearList = new ArrayList<>(Arrays.asList(noFutureYear));
        if (data.getFuture_year() != null)
            futureYearList.add(data.getFuture_year());

        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });

        spinner_year = view.findViewById(R.id.spinner_future_year);
        spinner_year.getSpinner().setAdapter(new CustomSpinnerAdapter(futureYearList, false, true));
        // The year list is fetched lazily when the spinner is first tapped. Returning false lets
        // the spinner still handle the tap and open.
        spinner_year.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    fetchFutureYears();
                return false;
            }
        });
        spinner_year.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so the floating label is cleared there and shown
                // only when a real year is picked.
                if (position == 0) spinner_year.setLabelText("");
                else spinner_year.setLabelText(mActivity.getString(R.string.future_year));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        layout_result = view.findViewById(R.id.layout_result);
        layout_result.setVisibility(View.VISIBLE);
        tv_future_price = view.findViewById(R.id.tv_future_price);
        tv_summary = view.findViewById(R.id.tv_summary);
        et_kms = view.findViewById(R.id.et_future_kms);
        tl_kms = view.findViewById(R.id.tl_future_kms);
        et_kms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // The keyboard action submits the form just as the button does. Returning false leaves the
        // default handling of the action in place.
        et_kms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSubmitClicked();
                return false;
            }
        });

        layout_multiple_years = view.findViewById(R.id.layout_multiple_years);
        layout_multiple_years_result = view.findViewById(R.id.layout_multiple_years_result);
        tv_multiple_years_title = view.findViewById(R.id.tv_multiple_years_title);
        tv_multiple_years_title.setText(mActivity.getString(R.string.obv_by_years, mActivity.getString(R.string.year)));
        tv_multiple_years_last = view.findViewById(R.id.tv_multiple_years_last);
        tv_multiple_years_first = view.findViewById(R.id.tv_multiple_years_first);
        pb_multiple_years = view.findViewById(R.id.pb_multiple_years);
        seekBar_multiple_years =  view.findViewById(R.id.seekBar_multiple_years);
        seekBar_multiple_years.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The index is the whole year step under the thumb. For example, progress 250
                // gives index 2. At max, (size-1)*100 stays below size*100, so the index never
                // goes past the last entry.
                if (multiYearData != null && progress < multiYearData.size() * PROG_DIV) {
                    int index = progress / PROG_DIV;
                    int rangeFrom = GlobalMethods.convertValueToNum(multiYearData.get(index).getRange_from());
                    int rangeTo = GlobalMethods.convertValueToNum(multiYearData.get(index).getRange_to());
                    String text = "";
                    // If either end of the range converts to 0, a single price is shown instead of
                    // a range.
                    if (rangeFrom == 0 || rangeTo == 0)
                        text = GlobalMethods.convertValueToRs(multiYearData.get(index).getObv_price()) + "*";
                    else
                        text = GlobalMethods.convertValueToRs(multiYearData.get(index).getRange_from())
                                + " - " + GlobalMethods.convertValueToRs(multiYearData.get(index).getRange_to()) + "*";
                    tv_future_price.setText(text);
                    tv_multiple_years_title.setText(mActivity.getString(R.string.obv_by_years, multiYearData.get(index).getYear()));
                    updateSeekBarThumb();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The loader stays visible and the slider result stays hidden until fetchMultiYearOBV
        // answers.
        pb_multiple_years.setVisibility(View.VISIBLE);
        layout_multiple_years_result.setVisibility(View.GONE);

        // set UI
        FuturePriceDataEntity defaultOBV = new FuturePriceDataEntity();
        if (data.getDefault_future_price() != null) {
            defaultOBV.setFuture_price(data.getDefault_future_price().getFuture_price());
            defaultOBV.setAll_conditions(data.getDefault_future_price().getAll_conditions());
        }

        // A primary block uses the vehicle's own future year and kilometres and fills the form
        // with them. A secondary block uses three years from now and 12,000 km, which
        // onResultSuccess treats as a per-year figure.
        if (!isSecondaryBlock) {
            defaultOBV.setFuture_year(data.getFuture_year());
            defaultOBV.setFuture_kms(data.getFuture_kms());
            preSelectYear(defaultOBV.getFuture_year());
            et_kms.setText(defaultOBV.getFuture_kms());
        } else {
            defaultOBV.setFuture_year(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 3));
            defaultOBV.setFuture_kms("12,000");
        }

        // The default estimate is shown at once. The slider request then uses the same year, so
        // its thumb starts on that year.
        onResultSuccess(defaultOBV);
        fetchMultiYearOBV(defaultOBV.getFuture_year());
    }

    /**
     * Maps slider progress to one of noOfStages thumb images. Starting at noOfStages and counting
     * down, it finds the largest stage count that divides max evenly, then splits max into equal
     * bands. For example, max 400, cur 250 and 5 stages give bands of 80 and index 3. If max is
     * below noOfStages, each progress unit is its own band and the result is clamped to the last
     * stage.
     */
    public static int getThumbIndex(int max, int cur, int noOfStages) {
        // perform division
        int divisor = 1;
        if (max >= noOfStages) {
            for (int i = noOfStages; i > 0; i--) {
                if (max % i == 0) {
                    divisor = noOfStages = i;
                    break;
                }
            }
            // When the only divisor found is 1, this gives one band as wide as max. For example,
            // max 7 gives a divisor of 7, and the clamp below then always yields index 0.
            divisor = max / noOfStages;
        }

        // get index
        int index = cur / divisor;
        // This clamp catches cur == max, which would otherwise fall one band past the end.
        if (index >= noOfStages)
            index = noOfStages - 1;
        return index;
    }

    /**
     * Picks a thumb image for the current slider position. Category "3" uses scooter images, "2"
     * uses bike images, and any other value uses car images. Each set has five images, matching
     * the stage count passed to getThumbIndex.
     */
    private void updateSeekBarThumb() {
        int max = seekBar_multiple_years.getMax();
        int cur = seekBar_multiple_years.getProgress();

        int[] resIds;
        if (TextUtils.equals(data.getCategory_id(), "3"))
            resIds = new int[]{
                    R.drawable.slider_scooter_1, R.drawable.slider_scooter_2,
                    R.drawable.slider_scooter_3, R.drawable.slider_scooter_4, R.drawable.slider_scooter_5
            };
        else if (TextUtils.equals(data.getCategory_id(), "2"))
            resIds = new int[]{
                    R.drawable.slider_bike_1, R.drawable.slider_bike_2,
                    R.drawable.slider_bike_3, R.drawable.slider_bike_4, R.drawable.slider_bike_5
            };
        else
            resIds = new int[] {
                    R.drawable.slider_car_1, R.drawable.slider_car_2,
                    R.drawable.slider_car_3, R.drawable.slider_car_4, R.drawable.slider_car_5
            };

        int index = getThumbIndex(max, cur , resIds.length);
        seekBar_multiple_years.setThumb(GlobalMethods.getDrawable(mActivity, resIds[index]));
    }

    /**
     * Shows an estimate: the "good" condition price range plus a summary of the product, the
     * future year and the expected total kilometres. Both the default estimate and the server
     * reply come through here.
     */
    public void onResultSuccess(FuturePriceDataEntity futurePriceData) {
        String obvPrice = null;
        String summary;

        // get future year
        int futureYear;
        try {
            // A missing or non-numeric year falls back to the current year, which makes the year
            // difference zero.
            futureYear = Integer.parseInt(futurePriceData.getFuture_year());
        } catch (Exception e) {
            e.printStackTrace();
            futureYear = Calendar.getInstance().get(Calendar.YEAR);
        }

        // get range & summary
        int futureKms;
        // A new vehicle starts from 0 km. Otherwise it starts from the kilometres already driven.
        if (data.isNewCondition()) futureKms = 0;
        else futureKms = GlobalMethods.addStringNumbers(data.getKms_driven());

        int futureKmsPerYear = GlobalMethods.addStringNumbers(futurePriceData.getFuture_kms());
        int yearDiff = (futureYear - Calendar.getInstance().get(Calendar.YEAR));
        // Total km equals the starting km plus the per-year km times the years ahead. For example,
        // 20000 driven, 12000 per year and three years ahead give 56000.
        futureKms += (futureKmsPerYear * yearDiff);

        // Only the "good" condition range is shown. If either end is empty, obvPrice stays null
        // and "not available" is displayed.
        if (futurePriceData.getAll_conditions() != null
                && futurePriceData.getAll_conditions().getGood() != null) {
            if (!TextUtils.isEmpty(futurePriceData.getAll_conditions().getGood().getRange_from())
                    && !TextUtils.isEmpty(futurePriceData.getAll_conditions().getGood().getRange_to())) {
                String rangeStart = GlobalMethods.convertValueToRs(futurePriceData.getAll_conditions().getGood().getRange_from());
                String rangeEnd = GlobalMethods.convertValueToRs(futurePriceData.getAll_conditions().getGood().getRange_to());
                obvPrice = rangeStart + " - " + rangeEnd;
            }
        }
        summary = mActivity.getString(R.string.future_price_result, GlobalMethods.getProductName(data, true),
                futurePriceData.getFuture_year(), GlobalMethods.convertValueToNumString(futureKms));

        // update ui
        if (!TextUtils.isEmpty(obvPrice))
            tv_future_price.setText(obvPrice + "*");
        else
            tv_future_price.setText(mActivity.getString(R.string.not_available));
        // The summary string is parsed as HTML, so markup in the resource formats the text.
        tv_summary.setText(Html.fromHtml(summary));
    }

    /**
     * Requests prices for several years and sets up the slider. The year argument chooses the
     * starting entry; if no entry matches it, the thumb starts at the first year.
     */
    private void fetchMultiYearOBV(String year) {
            APIRequestHandler.getInstance().getMultiYearOBV(data.convertOBVDataToMap(), data.getFeature(), new Callback<MultiYearOBVResponse>() {
            @Override
            public void onResponse(Call<MultiYearOBVResponse> call, Response<MultiYearOBVResponse> response) {
                pb_multiple_years.setVisibility(View.GONE);
                try {
                    // A single entry is not enough for a slider, so fewer than two entries hide
                    // the whole section. Any exception while reading the body, such as a null
                    // body, also hides it.
                    if (response.body().getCode().equals("success") && response.body().getData() != null
                            && response.body().getData().getFuture_year_price().size() > 1) {

                        multiYearData = response.body().getData().getFuture_year_price();
                        // For example, 5 years give a max of 400, so each year lies on a multiple
                        // of PROG_DIV.
                        seekBar_multiple_years.setMax((multiYearData.size() - 1) * PROG_DIV);

                        int progIndex = 0;
                        for (int i = 0; i < multiYearData.size(); i++) {
                            if (TextUtils.equals(multiYearData.get(i).getYear(), year)) {
                                progIndex = i * PROG_DIV;
                                break;
                            }
                        }

                        // setProgress may also trigger the change listener, which updates the
                        // price text and title for that entry.
                        seekBar_multiple_years.setProgress(progIndex);
                        updateSeekBarThumb();

                        tv_multiple_years_first.setText(multiYearData.get(0).getYear());
                        tv_multiple_years_last.setText(multiYearData.get(multiYearData.size() - 1).getYear());

                        layout_multiple_years_result.setVisibility(View.VISIBLE);
                        layout_multiple_years.setVisibility(View.VISIBLE);
                    } else
                        layout_multiple_years.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    layout_multiple_years.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MultiYearOBVResponse> call, Throwable t) {
                t.printStackTrace();
                layout_multiple_years.setVisibility(View.GONE);
            }
        });
        // The loader is shown after the call is queued. The reply handlers hide it again.
        pb_multiple_years.setVisibility(View.VISIBLE);
    }

    /**
     * Checks that a real year is selected (not the placeholder at 0) and that the kilometres parse
     * as a whole number from 1 to 450000. Text with commas or spaces fails to parse and is
     * rejected. Each failure shows its own snackbar.
     */
    private boolean isDataValid() {
        if (spinner_year.getSpinner().getSelectedItemPosition() <= 0) {
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_future_year_invalid));
            return false;
        }
        try {
            int kms = Integer.parseInt(et_kms.getText().toString());
            if (kms < 1 || kms > 450000)
                throw new Exception();
        } catch (Exception e) {
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_future_kms_invalid));
            return false;
        }
        return true;
    }

    /**
     * Validates the form, sends the vehicle details plus the chosen year and kilometres, and shows
     * a blocking loader tied to the call. A success reply is shown through onResultSuccess.
     */
    @Override
    public void onSubmitClicked() {
        if (!isDataValid())
            return;
        // prepare request data
        HashMap<String, String> map = new LinkedHashMap<>();
        // A LinkedHashMap keeps these keys in insertion order.
        map.put("category_id", data.getCategory_id());
        map.put("make", data.getMake());
        map.put("model", data.getModel());
        map.put("year", data.getYear());
        map.put("trim", data.getTrim());
        map.put("kms_driven", data.getKms_driven());
        // The adapter's items are the Strings in futureYearList, so the cast matches what it
        // holds.
        map.put("future_year", (String) spinner_year.getSpinner().getSelectedItem());
        map.put("future_kms", et_kms.getText().toString());
        map.put("condition", data.getCondition());
        map.put("city", data.getCity());

        GlobalMethods.replaceNullValues(map);
        Call<FuturePriceResponse> call = APIRequestHandler.getInstance().getFuturePrice(map, new Callback<FuturePriceResponse>() {
            @Override
            public void onResponse(Call<FuturePriceResponse> call, Response<FuturePriceResponse> response) {
                mActivity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        FuturePriceDataEntity futurePriceData = response.body().getData();
                        // The reply is given the form's own year and kilometres, so the summary
                        // reflects what the user entered.
                        futurePriceData.setFuture_kms(et_kms.getText().toString());
                        futurePriceData.setFuture_year(spinner_year.getSpinner().getSelectedItem().toString());
                        futurePriceData.setAll_conditions(response.body().getData().getAll_conditions());
                        onResultSuccess(futurePriceData);
                    } else
                        onResultFailure(response.body().getErrors());
                } catch (Exception e) {
                    e.printStackTrace();
                    onResultFailure(mActivity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<FuturePriceResponse> call, Throwable t) {
                mActivity.hideSpinnerDialog();
                // call.isCanceled() is passed along so the activity can tell a user cancel from a
                // network failure.
                mActivity.showError(t, true, call.isCanceled());
            }
        });
        // The Call is handed to the loader dialog, which ties the dialog to this request.
        mActivity.showSpinnerDialog(mActivity.getString(R.string.loading_evaluating), null, call);
    }

    /**
     * Shows the message in an alert dialog. This handles both server errors and parse failures
     * from onSubmitClicked.
     */
    public void onResultFailure(String errMsg) {
        DialogManager.showAlertDialog(mActivity, errMsg);
    }

    /**
     * Loads the years that are valid for the model year, at most once per view after a success,
     * and then restores the model's default future year in the spinner.
     */
    private void fetchFutureYears() {
        if (!isFutureYearsLoaded) {
            Call<FutureYearResponse> call = APIRequestHandler.getInstance().getFutureYears(data.getYear(), new Callback<FutureYearResponse>() {
                @Override
                public void onResponse(Call<FutureYearResponse> call, Response<FutureYearResponse> response) {
                    mActivity.hideSpinnerDialog();
                    // The list is rebuilt in place because the spinner adapter was built from this
                    // same list object; the adapter is then told of the change.
                    try {
                        ArrayList<String> years = new ArrayList<>(response.body().getData().getYearList());
                        futureYearList.clear();
                        futureYearList.add(noFutureYear);
                        futureYearList.addAll(years);
                        isFutureYearsLoaded = true;
                        ((BaseAdapter) spinner_year.getSpinner().getAdapter()).notifyDataSetChanged();
                        // The spinner's position may have been pointing into the old list, so the
                        // default year is selected again by value.
                        preSelectYear(data.getFuture_year());
                    } catch (Exception e) {
                        mActivity.showError(e, false, false);
                    }
                }

                @Override
                public void onFailure(Call<FutureYearResponse> call, Throwable t) {
                    mActivity.hideSpinnerDialog();
                    mActivity.showError(t, false, call.isCanceled());
                }
            });
            mActivity.showSpinnerDialog(call);
        }
    }

    /**
     * Selects the first entry equal to the given year. A null or unknown year leaves the current
     * selection unchanged.
     */
    private void preSelectYear(String futureYear) {
        if (futureYear == null)
            return;
        for (int i = 0; i < futureYearList.size(); i++) {
            if (TextUtils.equals(futureYearList.get(i), futureYear)) {
                spinner_year.setSelection(i);
                return;
            }
        }
    }

}
