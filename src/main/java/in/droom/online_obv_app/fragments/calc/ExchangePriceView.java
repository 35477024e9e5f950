/*
 * Runs a calculator card that prices the exchange of the current vehicle (taken from an
 * OBVDataModel) against a second vehicle the user picks. The second vehicle is picked in one of
 * three ways: a typed product search, four chained make/model/year/trim spinners, or a vehicle or
 * number-plate photo sent to a vision service. Each of the three writes into the shared
 * selectedOther* fields, which onSubmitClicked validates and posts together with the current
 * vehicle's details. Spinner lists load lazily on touch, and a change at any level clears every
 * level below it through the resetMake, resetModel, resetYear, resetTrim cascade. A successful
 * price response swaps the input layout for the result layout, and init takes that same path
 * directly when the card is not in input mode.
 */
package in.droom.online_obv_app.fragments.calc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.adapters.MMYTSpinnerAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.CustomSearchView;
import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.models.ExchangePriceDataEntity;
import in.droom.online_obv_app.models.ExchangePriceResponse;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.ProductEntity;
import in.droom.online_obv_app.models.ProductResponse;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.models.SelectableItemResponse;
import in.droom.online_obv_app.models.StringListResponseModel;
import in.droom.online_obv_app.models.YearTrimDataModel;
import in.droom.online_obv_app.models.YearTrimResponse;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.ImageProcessingTask;
import in.droom.online_obv_app.util.ImageSelectionUtil;
import in.droom.online_obv_app.util.MarshmallowPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangePriceView extends BaseResultCalculatorView
        implements PopupMenu.OnMenuItemClickListener, CustomSearchView.OnSearchActionClickListener {

    /**
     * Current vehicle passed to init. It supplies the category, feature, city and current[...]
     * request values, and its isBuy() decides which side of a result fills the first card and
     * which fills the second.
     */
    private OBVDataModel data;
    private View layout_used, layout_new;
    /**
     * Values stored in selectedCondition. They choose between the used and the "new" API
     * endpoints, between layout_used and layout_new, and whether year and kilometres are required.
     */
    private final int CONDITION_USED = 0,
            CONDITION_NEW = 1;

    private Spinner spinner_make, spinner_model, spinner_year, spinner_trim, spinner_trim_new;
    /**
     * Product search request still in flight, or null. A newer search or a product pick cancels
     * it, and its onFailure ignores any call that is no longer this one.
     */
    private Call searchCall;
    private EditText et_kms;
    private View btn_submit;
    private ImageView img1, img2;

    // Result
    private View layout_input, layout_output, layout_result, menu1, menu2;
    private TextView tv_veh_1, tv_veh_2, tv_price_1, tv_price_2,
            tv_result, tv_summary, tv_purpose_1, tv_purpose_2;

    private TextView tv_enter_manually;

    private MMYTSpinnerAdapter makeAdapter;
    private CustomSpinnerAdapter modelAdapter, yearAdapter, trimAdapter;

    /**
     * Backing lists shared by reference with the spinner adapters built in init. After every reset
     * or load, index 0 holds a "select ..." placeholder, so position 0 in the setXSelection
     * methods means nothing chosen.
     */
    private ArrayList<SelectableItemEntity> makeList;
    private ArrayList<String> modelList, yearList, trimList;
    private ArrayList<ProductEntity> productList;
    /**
     * Placeholder entity reused as item 0 of makeList. It is created in init before the first
     * resetMake adds it.
     */
    private SelectableItemEntity noMake;
    /**
     * Each flag marks one spinner level as already fetched, so touching that spinner again sends
     * no request until a reset clears the flag.
     */
    private boolean isMakeLoaded, isModelLoaded, isYearLoaded, isTrimLoaded;

    private int selectedCondition;
    /**
     * The other vehicle as chosen so far, with null meaning not chosen. selectedOtherProduct is
     * set only in onResultSuccess and becomes the name carried by the second popup menu.
     */
    private String selectedOtherMake, selectedOtherModel, selectedOtherYear, selectedOtherProduct, selectedOtherTrim;
    /**
     * Static, so one value is shared by every instance. openMediaCaptureActivity sets it to the
     * scan type: 0 for a vehicle photo, 1 for a number plate.
     */
    public static int SELECTED_ACTION_TYPE = 0;

    private RadioButton rb_new, rb_used;
    private RadioGroup rg_condition;

    private CustomSearchView searchView;

    /**
     * Kept as a field so that updateYearListAndSelectionWithoutEvent can detach and later reattach
     * this exact listener.
     */
    private AdapterView.OnItemSelectedListener yearSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // A pick by the user passes callNext true, so the trims for the chosen year are loaded
            // right away.
            setYearSelection(position, true);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * True shows the search box, false shows the spinners. onToggleSearchMode flips it, and every
     * resetMake reapplies it.
     */
    private boolean useSearchBar = true;


    /**
     * Inflates with attachToRoot false, so the caller adds the view itself. Also stores the
     * activity, which init and every callback later use.
     */
    @Override
    public View inflateView(Context context, OBVResultActivity mActivity, ViewGroup contentView) {
        this.mActivity = mActivity;
        this.view = LayoutInflater.from(context)
                .inflate(R.layout.layout_result_calc_exchange_price, contentView, false);

        return view;
    }

    /**
     * Binds all views and listeners, then resets the selection lists, selects the used condition,
     * and either fills the first card with the current vehicle (input mode) or shows the stored
     * exchange result.
     */
    @Override
    public void init(final OBVDataModel data, OnContentExpandedListener listener, boolean isInputMode) {
        super.init(data, listener, isInputMode);
        this.data = data;
        // Must exist before resetMake runs near the end of this method, because resetMake puts
        // this object at index 0 of makeList.
        this.noMake = new SelectableItemEntity(mActivity.getString(R.string.select_make), true);

        // Header
        tv_title.setText(R.string.vehicle_exchange);
        tv_desc.setText(R.string.veh_exchange_desc);
        // A non-empty default price is shown formatted by convertValueToRs; otherwise the card
        // shows not_available.
        if (!TextUtils.isEmpty(data.getDefault_exchange_price()))
            tv_default.setText(GlobalMethods.convertValueToRs(data.getDefault_exchange_price()));
        else
            tv_default.setText(mActivity.getString(R.string.not_available));

        // Input
        layout_used = view.findViewById(R.id.layout_used);
        layout_new = view.findViewById(R.id.layout_new);
        rg_condition = view.findViewById(R.id.rg_condition);
        // Only rb_used maps to the used condition; any other checked id selects the new condition.
        rg_condition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_used) {
                    updateConditionView(CONDITION_USED);
                } else {
                    updateConditionView(CONDITION_NEW);
                }
            }
        });
        rb_new = view.findViewById(R.id.rb_new);
        rb_used = view.findViewById(R.id.rb_used);
        rb_used.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, mActivity));
        rb_new.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, mActivity));

        et_kms = view.findViewById(R.id.et_kms);
        // Any editor action on the kilometres field submits the form. Returning false leaves the
        // event unconsumed, so the editor's default handling still runs.
        et_kms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                onSubmitClicked();
                return false;
            }
        });

        // The card starts in its input state; onResultSuccess hides layout_input and shows the
        // result layouts, and the other-vehicle menu item reverses that.
        layout_result = view.findViewById(R.id.layout_result);
        layout_result.setVisibility(View.GONE);
        layout_input = view.findViewById(R.id.layout_input);
        layout_input.setVisibility(View.VISIBLE);
        layout_output = view.findViewById(R.id.layout_output);
        layout_output.setVisibility(View.GONE);

        this.btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClicked();
            }
        });

        tv_summary = view.findViewById(R.id.tv_summary);

        // Result
        this.tv_result = view.findViewById(R.id.tv_exchange_price);

        this.tv_veh_1 = view.findViewById(R.id.tv_vehicle_1);
        this.tv_veh_2 = view.findViewById(R.id.tv_vehicle_2);
        this.tv_price_1 = view.findViewById(R.id.tv_price_1);
        this.tv_price_2 = view.findViewById(R.id.tv_price_2);

        this.img1 = view.findViewById(R.id.img1);
        this.img2 = view.findViewById(R.id.img2);

        this.tv_purpose_1 = view.findViewById(R.id.tv_purpose_1);
        // In input mode the labels follow isBuy(). When buying, the first card reads want_buy and
        // the second want_sell; when selling, they swap. Outside input mode fixed labels are used.
        if (isInputMode)
            tv_purpose_1.setText(data.isBuy() ? mActivity.getString(R.string.want_buy) : mActivity.getString(R.string.want_sell));
        else
            tv_purpose_1.setText(mActivity.getString(R.string.current_vehicle));
        this.tv_purpose_2 = view.findViewById(R.id.tv_purpose_2);
        if (isInputMode)
            tv_purpose_2.setText(data.isBuy() ? mActivity.getString(R.string.want_sell) : mActivity.getString(R.string.want_buy));
        else
            tv_purpose_2.setText(mActivity.getString(R.string.exchange_with));

        // This prompt above the input form uses the same label as the second card, because the
        // form describes the vehicle on the other side of the deal.
        TextView tv_purpose_1_input = view.findViewById(R.id.tv_purpose_enter);
        if (isInputMode)
            tv_purpose_1_input.setText(data.isBuy() ? mActivity.getString(R.string.want_sell) : mActivity.getString(R.string.want_buy));
        else
            tv_purpose_1_input.setText(mActivity.getString(R.string.exchange_with));

        // Both menu buttons share showPopupMenu, which tells them apart by view id.
        menu1 = view.findViewById(R.id.btn_menu_1);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(view);
            }
        });

        menu2 = view.findViewById(R.id.btn_menu_2);
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(view);
            }
        });

        // This view receives the search box's text, item, mic and scan actions through
        // OnSearchActionClickListener.
        searchView = view.findViewById(R.id.search_view);
        searchView.showNumberScannerIcon(AppConstants.NUMBER_SCANNER_ENABLED);
        searchView.setOnSearchActionClickListener(this);

        tv_enter_manually = view.findViewById(R.id.tv_enter_manually);
        tv_enter_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToggleSearchMode();
            }
        });

        makeList = new ArrayList<>();
        // The make spinner uses MMYTSpinnerAdapter over SelectableItemEntity objects; the other
        // levels use CustomSpinnerAdapter over plain strings. Every adapter wraps a field list, so
        // changes to that list appear after notifyDataSetChanged.
        this.makeAdapter = new MMYTSpinnerAdapter(makeList, true, true, R.dimen.text13, R.dimen.spacing5, 3);
        this.spinner_make = view.findViewById(R.id.spinner_make);
        spinner_make.setAdapter(makeAdapter);
        // Makes are fetched on the finger-up of a touch rather than in init. Returning false
        // leaves the touch unconsumed, so the spinner still handles it.
        spinner_make.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    fetchMakes();

                return false;
            }
        });
        spinner_make.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                setMakeSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Model list; it is filled by fetchModels only after a make has been chosen.
        modelList = new ArrayList<>();
        this.modelAdapter = new CustomSpinnerAdapter(modelList, true, true, R.dimen.text13, R.dimen.spacing5, 3);
        this.spinner_model = view.findViewById(R.id.spinner_model);
        spinner_model.setAdapter(modelAdapter);
        spinner_model.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    fetchModels();

                return false;
            }
        });
        spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                setModelSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The year spinner uses the shared yearSelectionListener field, not an anonymous listener,
        // so that a programmatic selection can be made without firing it.
        yearList = new ArrayList<>();
        this.yearAdapter = new CustomSpinnerAdapter(yearList, true, true, R.dimen.text13, R.dimen.spacing5, 3);
        this.spinner_year = view.findViewById(R.id.spinner_year);
        spinner_year.setAdapter(yearAdapter);
        spinner_year.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    fetchYears();

                return false;
            }
        });
        spinner_year.setOnItemSelectedListener(yearSelectionListener);

        // Trim list, shared by both trim spinners.
        trimList = new ArrayList<>();
        this.trimAdapter = new CustomSpinnerAdapter(trimList, true, true, R.dimen.text13, R.dimen.spacing5, 3);
        this.spinner_trim = view.findViewById(R.id.spinner_trim);
        spinner_trim.setAdapter(trimAdapter);
        spinner_trim.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    fetchTrims();

                return false;
            }
        });
        spinner_trim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                setTrimSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Second trim spinner inside layout_new. It shares trimAdapter, and therefore trimList,
        // with spinner_trim, so both show the same trims and updateTrimList keeps their selections
        // equal.
        this.spinner_trim_new = view.findViewById(R.id.spinner_trim_new);
        spinner_trim_new.setAdapter(trimAdapter);
        spinner_trim_new.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                    fetchTrims();

                return false;
            }
        });
        spinner_trim_new.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                setTrimSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        productList = new ArrayList<>();
        // When the current vehicle is being bought, the condition choice is hidden, and the other
        // vehicle stays in the used condition set a few steps below.
        if (data.isBuy()) {
            rg_condition.setVisibility(View.GONE);
        }

        // Shows the search box first. resetMake then reapplies useSearchBar, which is still true
        // at this point.
        onToggleSearchVisibility(true);
        resetMake();

        // Also clears the kilometres field and runs resetMake again, so the make list holds only
        // its placeholder.
        updateConditionView(CONDITION_USED);
        // Outside input mode, the card goes straight to the result stored in the data model, with
        // no request.
        if (isInputMode)
            setDefaults();
        else {
            onResultSuccess(data.getExchange_detail_data());
        }
    }

    /**
     * Fills the first card with the current vehicle: its photo (car_bg on error), its product
     * name, and its default price as "₹" + price + "*", or not_available when the price is empty.
     */
    private void setDefaults() {
        // Glide errors are caught and logged, so a failed image load cannot stop the name and
        // price from being set.
        try {
            Glide.with(mActivity)
                    .setDefaultRequestOptions(new RequestOptions().dontAnimate().fitCenter().error(R.drawable.car_bg))
                    .load(data.getPhoto())
                    .into(img1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_veh_1.setText(GlobalMethods.getProductName(data));

        if (!TextUtils.isEmpty(data.getDefault_exchange_price()))
            tv_price_1.setText("₹" + data.getDefault_exchange_price() + "*");
        else
            tv_price_1.setText(mActivity.getString(R.string.not_available));
    }

    /**
     * Builds the popup from menu_veh_exchange. Item 0 gets a title and an intent. For the second
     * card, the intent carries a "name" extra, which onMenuItemClick uses to tell the two cards
     * apart. For the first card, item 1 (another vehicle) is hidden.
     */
    public void showPopupMenu(View v) {
        String title = "";
        boolean doSetTitle = true;

        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.btn_menu_1:
                title = data.isBuy() ? mActivity.getString(R.string.on_droom, mActivity.getString(R.string.buy)) :
                        mActivity.getString(R.string.on_droom, mActivity.getString(R.string.sell));
                doSetTitle = false;
                break;
            case R.id.btn_menu_2:
                title = data.isBuy() ? mActivity.getString(R.string.on_droom, mActivity.getString(R.string.sell)) :
                        mActivity.getString(R.string.on_droom, mActivity.getString(R.string.buy));

                // After a result, the name is selectedOtherProduct; before any result, it is
                // composed from the chosen make, model and trim.
                if (!TextUtils.isEmpty(selectedOtherProduct))
                    intent.putExtra("name", selectedOtherProduct);
                else
                    intent.putExtra("name", GlobalMethods.getProductName(selectedOtherMake, selectedOtherModel, selectedOtherTrim));
                break;
        }

        PopupMenu popup = new PopupMenu(mActivity, v);
        Menu menu = popup.getMenu();
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_veh_exchange, menu);

        // Assumes the inflated menu has at least two items; item 0 is the action item and item 1
        // the other-vehicle item.
        menu.getItem(0).setTitle(title);
        menu.getItem(0).setIntent(intent);
        if (!doSetTitle)
            menu.getItem(1).setVisible(false);
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * The check item with no "name" extra came from the first card and checks similar listings for
     * the current vehicle. With the extra, a buyer is sent to listing creation with an empty name,
     * and a seller to a listing search for that name. The other-vehicle item returns from the
     * result to the input form and keeps the current selections.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_check_droom:
                if (menuItem.getIntent() != null) {
                    if (!menuItem.getIntent().hasExtra("name"))
                        mActivity.checkSimilarOnDroom(data);
                    else {
                        if (menuItem.getIntent().hasExtra("name")) {
                            if (data.isBuy())
                                mActivity.openListingCreationPage("");
                            else
                                mActivity.openListingSearchPage(menuItem.getIntent().getStringExtra("name"));
                        }
                    }
                }
                return true;
            case R.id.menu_other_vehicle:
                // Acts only while a result is showing; expand animates layout_input back into
                // view.
                if (layout_result.getVisibility() == View.VISIBLE) {
                    layout_result.setVisibility(View.GONE);
                    layout_output.setVisibility(View.GONE);
                    GlobalMethods.expand(layout_input);
                }
                return true;
            default:
                return mActivity.onContextItemSelected(menuItem);
        }
    }

    /**
     * Stores the condition, shows the matching input layout and checks the matching radio button.
     * jumpDrawablesToCurrentState skips the check animation. setChecked on a button that is
     * already checked changes nothing, so a call made from the group listener does not loop.
     */
    public void updateConditionView(int condition) {
        this.selectedCondition = condition;

        if (condition == CONDITION_NEW) {
            layout_new.setVisibility(View.VISIBLE);
            layout_used.setVisibility(View.GONE);
            rb_new.setChecked(true);
            rb_new.jumpDrawablesToCurrentState();
        } else {
            layout_new.setVisibility(View.GONE);
            layout_used.setVisibility(View.VISIBLE);
            rb_used.setChecked(true);
            rb_used.jumpDrawablesToCurrentState();
        }

        // Used and new makes come from different endpoints, so switching condition clears the
        // kilometres and the whole selection chain.
        et_kms.setText("");
        resetMake();
    }

    /**
     * Loads makes once per reset. Used makes arrive as SelectableItemEntity objects; new makes
     * arrive as strings and are wrapped into selectable entities. In both paths the list is
     * rebuilt with noMake at index 0, and the progress dialog is shown after the request is made
     * and hidden in both callbacks.
     */
    public void fetchMakes() {
        if (selectedCondition == CONDITION_USED) {
            if (!isMakeLoaded) {
                Call<SelectableItemResponse> call = APIRequestHandler.getInstance()
                        .getMakeData(data.getCategory_id(), new Callback<SelectableItemResponse>() {
                            @Override
                            public void onResponse(Call<SelectableItemResponse> call, Response<SelectableItemResponse> response) {
                                mActivity.hideSpinnerDialog();
                                // The flag is set before the body is read, so a body that fails to
                                // parse leaves only the placeholder and marks the level as loaded
                                // until the next resetMake.
                                isMakeLoaded = true;
                                makeList.clear();
                                makeList.add(0, noMake);
                                try {
                                    // A null body or null data throws here; the catch shows a
                                    // server-error snackbar and the list keeps just its
                                    // placeholder.
                                    makeList.addAll(response.body().getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                                }

                                updateMakeList(makeList);
                            }

                            @Override
                            public void onFailure(Call<SelectableItemResponse> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.hideSpinnerDialog();
                                // The third argument tells showError whether the request was
                                // cancelled rather than failed.
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });
                mActivity.showSpinnerDialog(call);
            }
        } else {
            if (!isMakeLoaded) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance()
                        .getMakeDataForNew(data.getCategory_id(), "new", new Callback<StringListResponseModel>() {
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                mActivity.hideSpinnerDialog();
                                isMakeLoaded = true;
                                makeList.clear();
                                makeList.add(0, noMake);
                                try {
                                    for (String s : response.body().getData()) {
                                        SelectableItemEntity e = new SelectableItemEntity();
                                        e.setName(s);
                                        e.setSelectable(true);
                                        makeList.add(e);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                                }

                                updateMakeList(makeList);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });
                mActivity.showSpinnerDialog(call);
            }
        }
    }

    /**
     * Needs makes loaded, models not yet loaded, and a make chosen; otherwise the touch does
     * nothing. The new branch differs only in the endpoint and the "new" argument.
     */
    public void fetchModels() {
        if (selectedCondition == CONDITION_USED) {
            if (isMakeLoaded && !isModelLoaded && selectedOtherMake != null) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance()
                        .getModelData(data.getCategory_id(), selectedOtherMake, new Callback<StringListResponseModel>() {
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                mActivity.hideSpinnerDialog();
                                isModelLoaded = true;
                                modelList.clear();
                                // Re-adds the placeholder first, so index 0 still means no model.
                                modelList.add(mActivity.getString(R.string.select_model));
                                try {
                                    modelList.addAll(response.body().getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                                }

                                updateModelList(modelList);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });
                mActivity.showSpinnerDialog(call);
            }
        } else {
            if (isMakeLoaded && !isModelLoaded && selectedOtherMake != null) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance()
                        .getModelDataForNew(data.getCategory_id(), selectedOtherMake, "new", new Callback<StringListResponseModel>() {
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                mActivity.hideSpinnerDialog();
                                isModelLoaded = true;
                                modelList.clear();
                                modelList.add(mActivity.getString(R.string.select_model));
                                try {
                                    for (String s : response.body().getData())
                                        modelList.add(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                                }

                                updateModelList(modelList);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });
                mActivity.showSpinnerDialog(call);
            }
        }
    }

    /**
     * Only used vehicles have a year level. For the new condition this forwards to fetchTrims,
     * which is how choosing a model leads straight to trims.
     */
    public void fetchYears() {
        if (selectedCondition == CONDITION_USED) {
            // Needs makes and models loaded, years not loaded, and a model chosen.
            if (isMakeLoaded && isModelLoaded && !isYearLoaded && selectedOtherModel != null) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance()
                        .getYearData(data.getCategory_id(), selectedOtherMake, selectedOtherModel, new Callback<StringListResponseModel>() {
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                mActivity.hideSpinnerDialog();
                                isYearLoaded = true;
                                yearList.clear();
                                yearList.add(mActivity.getString(R.string.select_year));
                                try {
                                    yearList.addAll(response.body().getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                                }

                                updateYearList(yearList);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });
                mActivity.showSpinnerDialog(call);
            }
        } else
            fetchTrims();
    }

    /**
     * The used path needs a year chosen; the new path needs only a model, because new vehicles
     * skip the year. Both paths end in updateTrimList(..., 0), which puts both trim spinners on
     * the placeholder.
     */
    public void fetchTrims() {
        if (selectedCondition == CONDITION_USED) {
            if (isMakeLoaded && isModelLoaded && isYearLoaded && !isTrimLoaded && selectedOtherYear != null) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance()
                        .getTrimData(data.getCategory_id(), selectedOtherMake, selectedOtherModel, selectedOtherYear, new Callback<StringListResponseModel>() {
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                mActivity.hideSpinnerDialog();
                                isTrimLoaded = true;
                                trimList.clear();
                                trimList.add(mActivity.getString(R.string.select_trim));
                                try {
                                    trimList.addAll(response.body().getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                                }

                                updateTrimList(trimList, 0);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });
                mActivity.showSpinnerDialog(call);
            }
        } else {
            if (isMakeLoaded && isModelLoaded && !isTrimLoaded && selectedOtherModel != null) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance()
                        .getTrimDataForNew(data.getCategory_id(), selectedOtherMake, selectedOtherModel, "new", new Callback<StringListResponseModel>() {
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                mActivity.hideSpinnerDialog();
                                isTrimLoaded = true;
                                trimList.clear();
                                trimList.add(mActivity.getString(R.string.select_trim));
                                try {
                                    for (String s : response.body().getData())
                                        trimList.add(s);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                                }

                                updateTrimList(trimList, 0);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });
                mActivity.showSpinnerDialog(call);
            }
        }
    }

    /**
     * Top of the reset cascade. It reapplies the search or spinner visibility, which also hides
     * any scanned-product form, then clears the make and falls through to model, year and trim, so
     * afterwards every list holds just its placeholder and every loaded flag is false.
     */
    public void resetMake() {
        onToggleSearchVisibility(useSearchBar);

        isMakeLoaded = false;
        selectedOtherMake = null;
        makeList.clear();
        makeList.add(0, noMake);
        updateMakeList(makeList);
        resetModel();
    }

    /**
     * Clears model, year and trim but keeps the make list and make choice.
     */
    public void resetModel() {
        isModelLoaded = false;
        selectedOtherModel = null;
        modelList.clear();
        modelList.add(mActivity.getString(R.string.select_model));
        updateModelList(modelList);
        resetYear();
    }

    /**
     * Clears year and trim only.
     */
    public void resetYear() {
        isYearLoaded = false;
        selectedOtherYear = null;
        yearList.clear();
        yearList.add(mActivity.getString(R.string.select_year));
        updateYearList(yearList);
        resetTrim();
    }

    /**
     * Leaf of the cascade; updateTrimList moves both trim spinners back to position 0.
     */
    public void resetTrim() {
        isTrimLoaded = false;
        selectedOtherTrim = null;
        trimList.clear();
        trimList.add(mActivity.getString(R.string.select_trim));
        updateTrimList(trimList, 0);
    }

    /**
     * Lower levels are reset first, so no model, year or trim from an earlier make survives. For
     * example, position 3 stores makeList.get(3).getName() and fetches that make's models, while
     * position 0 leaves the make null and sends no request.
     */
    public void setMakeSelection(int position) {
        resetModel();

        if (position == 0)
            selectedOtherMake = null;
        else {
            selectedOtherMake = makeList.get(position).getName();
            fetchModels();
        }
    }

    /**
     * Same pattern one level down: year and trim are cleared, then position 0 leaves the model
     * null and any other position fetches years (or trims for the new condition).
     */
    public void setModelSelection(int position) {
        resetYear();

        if (position == 0)
            selectedOtherModel = null;
        else {
            selectedOtherModel = modelList.get(position);
            fetchYears();
        }
    }

    /**
     * callNext false lets the scan flow record a year without a network fetch, since it fills the
     * trims itself. resetTrim runs first in every case.
     */
    public void setYearSelection(int position, boolean callNext) {
        resetTrim();

        if (position == 0)
            selectedOtherYear = null;
        else {
            selectedOtherYear = yearList.get(position);
            if (callNext)
                fetchTrims();
        }
    }

    /**
     * Leaf level, so nothing below it needs resetting.
     */
    public void setTrimSelection(int position) {
        if (position == 0)
            selectedOtherTrim = null;
        else
            selectedOtherTrim = trimList.get(position);
    }

    /**
     * The adapters were built over the field lists, so a notify is all that is needed to redraw
     * the spinner after those lists change.
     */
    public void updateMakeList(ArrayList<SelectableItemEntity> makeList) {
        makeAdapter.notifyDataSetChanged();
    }

    public void updateModelList(ArrayList<String> modelList) {
        modelAdapter.notifyDataSetChanged();
    }

    public void updateYearList(ArrayList<String> yearList) {
        yearAdapter.notifyDataSetChanged();
    }

    public void updateYearListAndSelectionWithoutEvent(ArrayList<String> yearList, int selection) {
        // Detach the listener so the programmatic selection fires no event, then reattach it shortly after
        spinner_year.setOnItemSelectedListener(null);
        yearAdapter.notifyDataSetChanged();
        spinner_year.setSelection(selection);
        // new Handler() binds to the calling thread's looper; here that is the main thread that
        // runs the Retrofit callback in getYearTrim.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                spinner_year.setOnItemSelectedListener(yearSelectionListener);
            }
        }, 10);
    }

    /**
     * Both trim spinners share trimAdapter, so each gets the same selection.
     */
    public void updateTrimList(ArrayList<String> trimList, int selection) {
        trimAdapter.notifyDataSetChanged();
        spinner_trim.setSelection(selection);
        spinner_trim_new.setSelection(selection);
    }

    /**
     * Checks run in a fixed order: make, model, year (used only), trim, kilometres (used only).
     * The first missing value shows its snackbar and stops the check, so in the new condition only
     * make, model and trim are required.
     */
    private boolean isDataValid() {
        if (TextUtils.isEmpty(selectedOtherMake)) {
            // Make
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_select_make));
            return false;
        }

        if (TextUtils.isEmpty(selectedOtherModel)) {
            // Model
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_select_model));
            return false;
        }

        if (TextUtils.isEmpty(selectedOtherYear) && selectedCondition == CONDITION_USED) {
            // Year
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_select_year));
            return false;
        }

        if (TextUtils.isEmpty(selectedOtherTrim)) {
            // Trim
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_select_trim));
            return false;
        }

        if (et_kms.getText().length() == 0 && selectedCondition == CONDITION_USED) {
            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_enter_kms));
            return false;
        }

        return true;
    }

    /**
     * Sends the chosen vehicle as exchange[...] and the current vehicle as current[...], in the
     * LinkedHashMap's insertion order. The current vehicle is always sent with condition used. A
     * new other vehicle sends empty year and kilometres with car_condition "new".
     */
    @Override
    public void onSubmitClicked() {
        if (!isDataValid())
            return;

        HashMap<String, String> param = new LinkedHashMap<>();
        param.put("exchange[make]", selectedOtherMake);
        param.put("exchange[model]", selectedOtherModel);
        if (selectedCondition == CONDITION_USED) {
            param.put("exchange[year]", selectedOtherYear);
            param.put("exchange[kms_driven]", et_kms.getText().toString());
            param.put("car_condition", "used");
        } else {
            param.put("exchange[year]", "");
            param.put("exchange[kms_driven]", "");
            param.put("car_condition", "new");
        }
        param.put("exchange[trim]", selectedOtherTrim);

        param.put("current[make]", data.getMake());
        param.put("current[model]", data.getModel());
        param.put("current[year]", data.getYear());
        param.put("current[trim]", data.getTrim());
        param.put("current[kms_driven]", data.getKms_driven());
        param.put("current[category]", data.getCategory_id());
        param.put("current[condition]", "used");

        param.put("location", data.getCity());

        param.put("transaction_type", data.getTransaction_type());

        // GlobalMethods.replaceNullValues processes the map after it is fully built and before it
        // is sent.
        GlobalMethods.replaceNullValues(param);

        Call<ExchangePriceResponse> call = APIRequestHandler.getInstance()
                .getExchangePrice(param, new Callback<ExchangePriceResponse>() {
                    @Override
                    public void onResponse(Call<ExchangePriceResponse> call, Response<ExchangePriceResponse> response) {
                        mActivity.hideSpinnerDialog();
                        try {
                            // The success code is compared ignoring case; any other code shows the
                            // server's errors in an alert.
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                onResultSuccess(response.body().getData());
                                // Posted so the scroll runs after this callback returns, once the
                                // result views that onResultSuccess just made visible can be laid
                                // out.
                                contentView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (contentExpandedListener != null)
                                            contentExpandedListener.scrollToView(contentView);
                                    }
                                }, 1);
                            } else
                                onResultFailure(response.body().getErrors());

                        } catch (Exception e) {
                            e.printStackTrace();
                            onResultFailure(mActivity.getString(R.string.err_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ExchangePriceResponse> call, Throwable t) {
                        t.printStackTrace();
                        mActivity.hideSpinnerDialog();
                        mActivity.showError(t, true, call.isCanceled());
                    }
                });
        // Shows the evaluating message with the call; both callbacks hide the dialog.
        mActivity.showSpinnerDialog(mActivity.getString(R.string.loading_evaluating), null, call);
    }

    /**
     * A null error string shows nothing.
     */
    public void onResultFailure(String errors) {
        if (errors != null)
            DialogManager.showAlertDialog(mActivity, errors);
    }

    /**
     * The parameter shadows the field: data is the price result, and this.data is the current
     * vehicle model. When buying, the first card shows the buy side and the second the sell side;
     * when selling, they swap. Prices are shown as "₹" + price + "*".
     */
    public void onResultSuccess(ExchangePriceDataEntity data) {
        layout_input.setVisibility(View.GONE);
        layout_output.setVisibility(View.VISIBLE);
        layout_result.setVisibility(View.VISIBLE);

        // Each image load has its own try, so a failure on the first card still lets the second
        // card and the texts fill.
        try {
            Glide.with(mActivity)
                    .setDefaultRequestOptions(new RequestOptions().dontAnimate().fitCenter().error(R.drawable.car_bg))
                    .load((this.data.isBuy() ? data.getBuy() : data.getSell()).getPhoto())
                    .into(img1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Glide.with(mActivity)
                    .setDefaultRequestOptions(new RequestOptions().dontAnimate().fitCenter().error(R.drawable.car_bg))
                    .load((this.data.isBuy() ? data.getSell() : data.getBuy()).getPhoto())
                    .into(img2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_veh_1.setText(this.data.isBuy() ? data.getBuy().getName() : data.getSell().getName());
        tv_price_1.setText("₹" + (this.data.isBuy() ? data.getBuy().getPrice() : data.getSell().getPrice()) + "*");

        tv_veh_2.setText(this.data.isBuy() ? data.getSell().getName() : data.getBuy().getName());
        tv_price_2.setText("₹" + (this.data.isBuy() ? data.getSell().getPrice() : data.getBuy().getPrice()) + "*");

        // Name used by the second popup. In order, it is the chosen make plus model, then the
        // stored exchange vehicle's make plus model, then the second card's vehicle name.
        if (!TextUtils.isEmpty(selectedOtherMake) && !TextUtils.isEmpty(selectedOtherModel))
            selectedOtherProduct = selectedOtherMake + " " + selectedOtherModel;
        else if (this.data.getExchange() != null)
            selectedOtherProduct = this.data.getExchange().getMake() + " " + this.data.getExchange().getModel();
        else
            selectedOtherProduct = this.data.isBuy() ? data.getSell().getName() : data.getBuy().getName();

        tv_summary.setText(data.getExchange_text());

        // An empty exchange price shows not_available instead of "₹*".
        if (!TextUtils.isEmpty(data.getExchange_price()))
            tv_result.setText("₹" + data.getExchange_price() + "*");
        else
            tv_result.setText(mActivity.getString(R.string.not_available));
    }



    // SCAN VIEW HANDLING

    public void openMediaCaptureActivity(int type, int action) {
        SELECTED_ACTION_TYPE = type;
        MarshmallowPermission mPermissions = new MarshmallowPermission(mActivity);

        if (action == 0) {
            if (!mPermissions.checkPermissionForCamera()) {
                mPermissions.requestPermissionForCamera(35);
            } else {
                // The photo goes to a new timestamped .jpg file, and the result returns to the
                // activity under REQUEST_CODE_CAMERA_SEARCH.
                ImageSelectionUtil.openCameraForPhoto(mActivity, GlobalMethods.generateTimeStampPhotoFile(".jpg"),
                        BaseActivity.REQUEST_CODE_CAMERA_SEARCH);
            }
        } else {
            if (!mPermissions.checkPermissionForExternalStorage()) {
                mPermissions.requestPermissionForExternalStorage(36);
            } else {
                ImageSelectionUtil.selectImageFromGallery(mActivity, BaseActivity.REQUEST_CODE_GALLERY_SEARCH);
            }
        }
    }

    /**
     * The number-plate scan is type 1 and the vehicle scan is type 0; the dialog's choice later
     * becomes the action argument of openMediaCaptureActivity.
     */
    @Override
    public void onCustomSearchNumberPlateScanAction(CustomSearchView view) {
        showMediaCaptureOptionsDialog(1);
    }

    @Override
    public void onCustomSearchVehicleScanAction(CustomSearchView view) {
        showMediaCaptureOptionsDialog(0);
    }

    /**
     * Title, description and icon all follow the type; the dialog callback's choice picks camera
     * or gallery.
     */
    private void showMediaCaptureOptionsDialog(final int type) {
        DialogManager.showMediaCaptureOptionsDialog(
                mActivity.getString(type == 0 ? R.string.scan_vehicle : R.string.scan_numberplate),
                mActivity.getString(type == 0 ? R.string.scan_vehicle_desc : R.string.scan_numberplate_desc),
                type == 0 ? R.drawable.es_camera_blue : R.drawable.ic_search_numberplate_blue,
                mActivity, new DialogManager.DialogManagerCallback() {
                    @Override
                    public void onCallback(int choice, String data) {
                        openMediaCaptureActivity(type, choice);
                    }
                });
    }

    /**
     * Choice 1 reopens the capture options for the same scan type; any other choice toggles the
     * search mode so the user can search instead.
     */
    public void showRescanDialog(final int type, final int action) {
        DialogManager.showNewYesNoDialog(mActivity, mActivity.getString(R.string.obv_full),
                mActivity.getString(R.string.err_number_plate), mActivity.getString(R.string.scan_again),
                mActivity.getString(R.string.search_again), new DialogManager.DialogManagerCallback() {
                    @Override
                    public void onCallback(int choice, String data) {
                        if (choice == 1)
                            showMediaCaptureOptionsDialog(type);
                        else
                            onToggleSearchMode();
                    }
                });
    }

    /**
     * Starts free-form speech recognition in the default locale. When no activity handles the
     * intent, a short toast is shown instead; the recognised text comes back through
     * onVoiceSearchResult.
     */
    @Override
    public void onCustomSearchMicAction(CustomSearchView view) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                mActivity.getString(R.string.voice_search));

        try {
            mActivity.startActivityForResult(intent, BaseActivity.REQUEST_CODE_VOICE_SEARCH);
        } catch (ActivityNotFoundException a) {
            // Uses the application context for the toast.
            Toast t = Toast.makeText(OBVApplication.getContext(),
                    mActivity.getString(R.string.err_voice_search), Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @Override
    public void onCustomSearchTextAction(CustomSearchView view, String query) {
        // Each text change from the search box starts a new product search.
        fetchProducts(query);
    }

    @Override
    public void onCustomSearchItemSelected(CustomSearchView view, int position) {
        // The position indexes productList, whose order matches the names list given to the search
        // box.
        setProductSelection(position);
    }

    /**
     * Showing new suggestions also clears any earlier error text.
     */
    public void updateProductList(ArrayList<String> list) {
        searchView.setData(list);
        searchView.showErrors(null);
    }

    public void showProductError(String mesage) {
        searchView.showErrors(mesage);
    }

    /**
     * Shows the scanned vehicle as a form titled your_vehicle with its name and image.
     */
    public void showProductInfo(String title, String image) {
        searchView.showForm(mActivity.getString(R.string.your_vehicle), title, image);
    }

    /**
     * Used by the scan flow to reveal the year spinner even while the search box is in use.
     */
    public void showYear() {
        spinner_year.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals both trim spinners, for the same reason as showYear.
     */
    public void showTrim() {
        spinner_trim.setVisibility(View.VISIBLE);
        spinner_trim_new.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels any earlier search and clears the whole chosen vehicle, so a half-typed query can
     * never be submitted with a stale selection. An empty query clears the suggestions without a
     * request. Otherwise it searches by category, feature and condition, and shows progress until
     * a callback arrives.
     */
    public void fetchProducts(String str) {
        if (searchCall != null)
            searchCall.cancel();

        selectedOtherMake = null;
        selectedOtherModel = null;
        selectedOtherYear = null;
        selectedOtherTrim = null;

        if (TextUtils.isEmpty(str)) {
            productList.clear();
            updateProductList(new ArrayList<String>());
        } else {
            searchCall = APIRequestHandler.getInstance()
                    .getProducts(str, data.getCategory_id(), data.getFeature(), selectedCondition == CONDITION_USED ? "used" : "new",
                            new Callback<ProductResponse>() {
                                @Override
                                public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                                    searchView.hideProgress();
                                    searchCall = null;
                                    try {
                                        // Only a success code with non-null data replaces the
                                        // suggestions; anything else, including an exception,
                                        // leaves the old list on screen.
                                        if (response.body().getCode().equals("success") && response.body().getData() != null) {
                                            productList.clear();
                                            // productList is replaced by the response list, and
                                            // names are built in the same order, so position i in
                                            // the search box maps to productList.get(i).
                                            productList = response.body().getData();
                                            ArrayList<String> namesList = new ArrayList<String>();

                                            for (ProductEntity pe : productList) {
                                                namesList.add(pe.getProduct_title());
                                            }

                                            updateProductList(namesList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ProductResponse> call, Throwable t) {
                                    // A cancelled call also reaches onFailure in Retrofit;
                                    // comparing with searchCall drops failures from searches that
                                    // a newer one has already replaced.
                                    if (call != searchCall)
                                        return;
                                    searchView.hideProgress();
                                    searchCall = null;
                                    t.printStackTrace();
                                }
                            });
            searchView.showProgress();
        }
    }

    /**
     * resetMake already applies the flipped flag; the visibility is then set again with the same
     * value.
     */
    public void onToggleSearchMode() {
        useSearchBar = !useSearchBar;
        resetMake();
        onToggleSearchVisibility(useSearchBar);
    }

    /**
     * true shows the search box and hides all five spinners; false does the reverse. The form is
     * hidden in both cases, and the label offers the other way of entering the vehicle.
     */
    public void onToggleSearchVisibility(boolean show) {
        if (show) {
            searchView.setVisibility(View.VISIBLE);
            searchView.hideForm();

            spinner_make.setVisibility(View.GONE);
            spinner_model.setVisibility(View.GONE);
            spinner_year.setVisibility(View.GONE);
            spinner_trim.setVisibility(View.GONE);
            spinner_trim_new.setVisibility(View.GONE);

            tv_enter_manually.setText(mActivity.getString(R.string.search_product_manually));
        } else {
            searchView.setVisibility(View.GONE);
            searchView.hideForm();

            spinner_make.setVisibility(View.VISIBLE);
            spinner_model.setVisibility(View.VISIBLE);
            spinner_year.setVisibility(View.VISIBLE);
            spinner_trim.setVisibility(View.VISIBLE);
            spinner_trim_new.setVisibility(View.VISIBLE);

            tv_enter_manually.setText(mActivity.getString(R.string.search_product_by_typing));
        }
    }

    /**
     * Puts the recognised speech into the search box.
     */
    public void onVoiceSearchResult(String text) {
        searchView.setText(text);
    }

    /**
     * Processes the chosen photo with ImageProcessingTask, then uploads it to the vision service.
     * A "success" code hands the whole JSON to getYearTrim, which takes over the progress dialog.
     * Any other code hides the dialog and offers a rescan of type 0, with action 0 when a camera
     * file exists and 1 otherwise.
     */
    public void onVehicleImageSelected(Uri imagePath, final File cameraOutputFile, String folder) {
        new ImageProcessingTask(imagePath, cameraOutputFile, folder, new ImageProcessingTask.OnImageProcessingListener() {
            @Override
            public void onImageProcessingSuccess(String path, String message, int orientationAngle) {
                // The client is built for a separate base URL, read from the obv.vision_url system
                // property with a built-in default.
                Call<JsonObject> call = APIRequestHandler.getInstance(System.getProperty("obv.vision_url", "https://vision.example/"))
                        .sendVehicleImage(new File(path), new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                try {
                                    JsonObject response_ = response.body();
                                    if (response_.has("code") && TextUtils.equals(response_.get("code").getAsString(), "success"))
                                        getYearTrim("vehicle_image", response_);
                                    else {
                                        mActivity.hideSpinnerDialog();
                                        showRescanDialog(0, cameraOutputFile != null ? 0 : 1);
                                    }
                                } catch (Exception e) {
                                    mActivity.hideSpinnerDialog();
                                    mActivity.showError(e, false, false);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });

                mActivity.showSpinnerDialog(call);
            }

            @Override
            public void onImageProcessingFailure(String error) {
                // A processing failure shows its message as a snackbar, and no upload is made.
                mActivity.showSnackbar(error);
            }
        }).execute();
    }

    /**
     * Same flow as onVehicleImageSelected, but it uploads through sendNumberPlateImage, tags the
     * lookup as "vehicle_plate", and offers a rescan of type 1.
     */
    public void onNumberPlateImageSelected(Uri imagePath, final File cameraOutputFile, String folder) {
        new ImageProcessingTask(imagePath, cameraOutputFile, folder, new ImageProcessingTask.OnImageProcessingListener() {
            @Override
            public void onImageProcessingSuccess(String path, String message, int orientationAngle) {
                Call<JsonObject> call = APIRequestHandler.getInstance(System.getProperty("obv.vision_url", "https://vision.example/"))
                        .sendNumberPlateImage(new File(path), new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                try {
                                    JsonObject response_ = response.body();
                                    if (response_.has("code") && TextUtils.equals(response_.get("code").getAsString(), "success"))
                                        getYearTrim("vehicle_plate", response_);
                                    else {
                                        mActivity.hideSpinnerDialog();
                                        showRescanDialog(1, cameraOutputFile != null ? 0 : 1);
                                    }
                                } catch (Exception e) {
                                    mActivity.hideSpinnerDialog();
                                    mActivity.showError(e, false, false);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                mActivity.hideSpinnerDialog();
                                mActivity.showError(t, false, call.isCanceled());
                            }
                        });

                mActivity.showSpinnerDialog(call);
            }

            @Override
            public void onImageProcessingFailure(String error) {

            }
        }).execute();
    }

    /**
     * Turns every top-level primitive field of the vision response into a vehicle_data[key]
     * parameter; nested objects and arrays are skipped. For example,
     * {"code":"success","make":"X","box":{...}} gives vehicle_data[code]=success and
     * vehicle_data[make]=X. These are sent with the feature, condition and image type to get the
     * make, model and the year and trim choices.
     */
    private void getYearTrim(String imageType, JsonObject vehicleData) throws Exception {
        HashMap<String, String> param = new HashMap<>();

        for (Iterator<String> iterator = vehicleData.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (vehicleData.get(key).isJsonPrimitive())
                param.put("vehicle_data[" + key + "]", vehicleData.get(key).getAsString());
        }

        String car_condition = selectedCondition == CONDITION_USED ? "used" : "new";

        Call<YearTrimResponse> call = APIRequestHandler.getInstance()
                .getYearTrim(data.getFeature(), car_condition, imageType, param, new Callback<YearTrimResponse>() {
                    @Override
                    public void onResponse(Call<YearTrimResponse> call, Response<YearTrimResponse> response) {
                        mActivity.hideSpinnerDialog();
                        try {
                            // On success, resetMake leaves every list as just its placeholder with
                            // isMakeLoaded false, so the following setMakeSelection(1) and
                            // setModelSelection(1) record the scanned make and model at index 1
                            // without any network fetch, because fetchModels, fetchYears and
                            // fetchTrims all need isMakeLoaded.
                            if (response.body().getCode().equals("success")) {
                                YearTrimDataModel data = response.body().getData();

                                resetMake();
                                makeList.add(new SelectableItemEntity(data.getMake(), true));
                                setMakeSelection(1);
                                updateMakeList(makeList);

                                modelList.add(data.getModel());
                                setModelSelection(1);
                                updateModelList(modelList);

                                if (selectedCondition == CONDITION_USED) {
                                    // Years are added after the placeholder, and the default
                                    // year's index is found, staying 0 if absent; for example, a
                                    // default that is the third entry gives position 2. The
                                    // spinner is moved without firing its listener, and the value
                                    // is recorded with callNext false.
                                    if (data.getYearList() != null) {
                                        isYearLoaded = true;
                                        yearList.addAll(data.getYearList());

                                        int position = 0;
                                        for (int i = 0, size = yearList.size(); i < size; i++) {
                                            if (TextUtils.equals(data.getDefault_year(), yearList.get(i))) {
                                                position = i;
                                                break;
                                            }
                                        }

                                        updateYearListAndSelectionWithoutEvent(yearList, position);
                                        // This must run before the trims are filled, because
                                        // setYearSelection calls resetTrim, which would empty
                                        // trimList again.
                                        setYearSelection(position, false);
                                    }
                                    // The year spinner is shown for the used condition even if no
                                    // year list came back.
                                    showYear();
                                }

                                // Trims are appended after the placeholder, and the default trim's
                                // index is chosen in the same way as the year, falling back to
                                // position 0.
                                if (data.getTrimList() != null) {
                                    isTrimLoaded = true;
                                    trimList.addAll(data.getTrimList());

                                    int position = 0;
                                    for (int i = 0, size = trimList.size(); i < size; i++)
                                        if (TextUtils.equals(data.getDefault_trim(), trimList.get(i))) {
                                            position = i;
                                            break;
                                        }
                                    updateTrimList(trimList, position);
                                    setTrimSelection(position);
                                }
                                showTrim();

                                // Shows the recognised make and model with the photo in the search
                                // box's form.
                                showProductInfo(data.getMake() + " " + data.getModel(), data.getPhoto());
                            } else {
                                // A non-success code shows the server's errors in a dialog; the
                                // progress dialog was already hidden above.
                                mActivity.showDialog(response.body().getErrors());
                            }
                        } catch (Exception e) {
                            mActivity.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<YearTrimResponse> call, Throwable t) {
                        mActivity.hideSpinnerDialog();
                        mActivity.showError(t, false, call.isCanceled());
                    }
                });
        mActivity.showSpinnerDialog(call);
    }

    /**
     * Fills all four selection fields from the chosen product; the kilometres field is left as it
     * is. It then cancels any pending search, so late suggestions cannot replace the list, and
     * clears the search error text.
     */
    public void setProductSelection(int position) {
        ProductEntity data = productList.get(position);
        selectedOtherMake = data.getMake();
        selectedOtherModel = data.getModel();
        selectedOtherYear = data.getYear();
        selectedOtherTrim = data.getTrim();

        if (searchCall != null)
            searchCall.cancel();
        showProductError(null);
    }
}
