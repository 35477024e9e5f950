/*
 * Runs the phone price-estimate screen: the user picks a make, a model and an age from three
 * spinners, sets buy or sell and dealer or individual, then submits through OBVMobilePresenter,
 * which owns the selection state and the lists behind the spinner adapters. The presenter talks
 * back through the OBVContract view callbacks; only the make, model, age, purpose and customer
 * ones do anything here, and the rest are empty. Two broadcast receivers are registered in
 * onCreate and unregistered in onDestroy. One switches to the scan layout and shows this device's
 * photo and specs when app info arrives. The other stores battery health and technology in static
 * AppConstants fields.
 */
package in.droom.online_obv_app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.adapters.MMYTSpinnerAdapter;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.fragments.obv.presenters.OBVMobilePresenter;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.otp.OTPDialog;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.KochavaEventGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OBVMobileActivity extends BaseActivity implements OBVContract.View, OBVContract.MobilePriceView,View.OnClickListener {

    /**
     * Created in onCreate and again in setPresenter. Its make, model and age lists back the
     * spinner adapters, and index 0 is the only type index this screen passes to it.
     */
    private OBVMobilePresenter presenter;

    private RadioButton rb_individual, rb_dealer;
    private View btn_buy, btn_sell, btn_reset, btn_next;
    private RadioGroup rg_party;

    private LabelledSpinner spinner_make, spinner_model;
    private CustomSpinnerAdapter  adapter_model;
    private MMYTSpinnerAdapter adapter_make;

    private LabelledSpinner spinner_age;
    private CustomSpinnerAdapter adapter_age;

    private ImageView img_device;
    private TextView tv_device;
    private ViewGroup ll_specs;

    private View ll_select, btn_select, ll_scan, btn_scan, btn_comprehensive_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setupUI and every listener call into the presenter, so it is built before the layout is
        // set.
        presenter = new OBVMobilePresenter(this, OBVContract.PRESENTER_MOBILE, 1);

        setContentView(R.layout.activity_home_mobile);

        // Both custom actions go to appInfoReceiver, whose callback tells them apart by checking
        // for the forced action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_INFO_RECEIVED");
        intentFilter.addAction("APP_INFO_RECEIVED_FORCED");
        // On Android 13 and later the flag overload is used, and RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering these broadcasts. Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(appInfoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(appInfoReceiver, intentFilter);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so batteryReceiver gets the current
        // battery state right after it registers, without waiting for a change.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(batteryReceiver, batteryFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public void setupUI() {
        super.setupUI();

        initPurposeLayout();

        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);

        spinner_make = findViewById(R.id.spinner_make);
        // The adapter wraps the presenter's make list for type 0. updateMakeList ignores its
        // argument and only calls notifyDataSetChanged, so new makes show only if they land in
        // this same list.
        adapter_make = new MMYTSpinnerAdapter(presenter.getMakeList(0), false, true);
        spinner_make.getSpinner().setAdapter(adapter_make);
        spinner_make.setErrorLabelEnabled(false);
        // Hides the keyboard on every touch and asks the presenter for makes when the finger
        // lifts. Returning false lets the spinner handle the touch as usual and open its dropdown.
        spinner_make.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                GlobalMethods.hideKeyboard(OBVMobileActivity.this);
                if(event.getAction() == MotionEvent.ACTION_UP){
                    presenter.fetchMakes(0, false);
                }
                return false;
            }
        });

        spinner_make.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is treated as the empty placeholder: the label is cleared and the
                // text turns grey. For example, picking position 3 shows the "make" label in black
                // and calls setMakeSelection(0, 3). Position 0 is still passed to the presenter.
                if(i > 0){
                    spinner_make.setLabelText(getString(R.string.make));
                    spinner_make.setColor(R.color.black);
                }else{
                    spinner_make.setColor(R.color.grey);
                    spinner_make.setLabelText("");
                }

                presenter.setMakeSelection(0, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_model = findViewById(R.id.spinner_model);
        // Same pattern as the make spinner: updateModelList only notifies, so the presenter must
        // fill this same list.
        adapter_model = new CustomSpinnerAdapter(presenter.getModelList(0), false, true);
        spinner_model.getSpinner().setAdapter(adapter_model);
        spinner_model.setErrorLabelEnabled(false);
        spinner_model.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                GlobalMethods.hideKeyboard(OBVMobileActivity.this);
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // Models are fetched on each touch-up, using whatever make is currently
                    // selected in the presenter.
                    presenter.fetchModels(0, false);
                }
                return false;
            }
        });

        spinner_model.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i > 0){
                    spinner_model.setLabelText(getString(R.string.model));
                    spinner_model.setColor(R.color.black);
                }else{
                    spinner_model.setColor(R.color.grey);
                    spinner_model.setLabelText("");
                }

                presenter.setModelSelection(0, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_age = findViewById(R.id.spinner_year);
        // The age spinner follows the same rules: placeholder at position 0, fetch on touch-up,
        // selection passed to the presenter under type 0.
        adapter_age = new CustomSpinnerAdapter(presenter.getAgeList(0), false, true);
        spinner_age.getSpinner().setAdapter(adapter_age);
        spinner_age.setErrorLabelEnabled(false);
        spinner_age.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                GlobalMethods.hideKeyboard(OBVMobileActivity.this);
                if(event.getAction() == MotionEvent.ACTION_UP){
                    presenter.fetchAgeList(0, false);
                }
                return false;
            }
        });

        spinner_age.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(i > 0){
                    spinner_age.setLabelText(getString(R.string.age_of_phone));
                    spinner_age.setColor(R.color.black);
                }else{
                    spinner_age.setColor(R.color.grey);
                    spinner_age.setLabelText("");
                }

                presenter.setAgeSelection(0, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ll_specs = findViewById(R.id.layout_specs);
        img_device = findViewById(R.id.img_device);
        tv_device = findViewById(R.id.tv_device);

        ll_select = findViewById(R.id.ll_select_phone);
        btn_select = findViewById(R.id.btn_select_phone);
        // Lets the user leave the scan layout for manual make, model and age selection. Nothing
        // here switches back to scan except an app-info broadcast.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_scan.setVisibility(View.GONE);
                ll_select.setVisibility(View.VISIBLE);
            }
        });
        ll_scan = findViewById(R.id.ll_scan);
        btn_scan = findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a basic scan. The comprehensive button below passes true instead.
                HomeActivity.startScan(OBVMobileActivity.this, false);
            }
        });

        btn_comprehensive_scan = findViewById(R.id.btn_comprehensive_scan);
        btn_comprehensive_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.startScan(OBVMobileActivity.this, true);
            }
        });
        // The saved value decides the first layout. Only "1", in any letter case, shows the scan
        // layout and the device info. A missing value or any other value shows manual selection.
        String canScan = (String) GlobalMethods.getFromPrefs("can_scan_phone_v3", GlobalMethods.STRING);
        if(canScan != null && canScan.equalsIgnoreCase("1")){
            ll_scan.setVisibility(View.VISIBLE);
            ll_select.setVisibility(View.GONE);
            showDeviceInfo();
        }else{
            ll_scan.setVisibility(View.GONE);
            ll_select.setVisibility(View.VISIBLE);
        }

        // Runs after every listener is attached, so the resulting presenter updates reach live
        // views.
        prePopulateData();
    }

    @Override
    public String getSubTitle() {
        return getString(R.string.obv_calc_header_mob);
    }

    @Override
    public void prePopulateData() {
        // Defaults are a cleared make, the sell purpose and the dealer customer type.
        presenter.resetMake(0);
        presenter.setPurpose(OBVContract.PURPOSE_SELL);
        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
    }

    @Override
    public void initConditionLayout() {

    }

    @Override
    public void initPurposeLayout() {

        btn_buy = findViewById(R.id.btn_buy);
        // Purpose is set on touch-up rather than through a click listener. Returning false keeps
        // the button's normal touch handling.
        btn_buy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP){
                    presenter.setPurpose(OBVContract.PURPOSE_BUY);
                }
                return false;
            }
        });

        btn_sell = findViewById(R.id.btn_sell);
        btn_sell.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP){
                    presenter.setPurpose(OBVContract.PURPOSE_SELL);
                }
                return false;
            }
        });

        rg_party = findViewById(R.id.rg_party);
        rg_party.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Any checked id other than the two radio buttons is ignored.
                switch (i) {
                    case R.id.rb_dealer:
                        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
                        break;
                    case R.id.rb_individual:
                        presenter.setCustomerType(OBVContract.CUSTOMER_INDIVIDUAL);
                        break;
                }
            }
        });

        rb_dealer = findViewById(R.id.rb_dealer);
        rb_individual = findViewById(R.id.rb_individual);
        rb_individual.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, this));
        rb_dealer.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, this));
    }

    @Override
    public void updatePurposeView(int purpose) {
        // A purpose of 2 disables the buy button and uses the from_individual and from_dealer
        // labels. Any other value disables sell and uses the to_ labels, so the disabled button
        // marks the current choice.
        if(purpose == 2){
            btn_buy.setEnabled(false);
            btn_sell.setEnabled(true);

            rb_individual.setText(getString(R.string.from_individual));
            rb_dealer.setText(getString(R.string.from_dealer));
        }else{
            btn_buy.setEnabled(true);
            btn_sell.setEnabled(false);

            rb_individual.setText(getString(R.string.to_individual));
            rb_dealer.setText(getString(R.string.to_dealer));
        }
    }

    @Override
    public void updateCustomerView(int customerType) {

        // A customer type of 1 checks the dealer button, and any other value checks individual. If
        // this changes the checked button, the rg_party listener fires and reports the type back
        // to the presenter.
        if(customerType == 1){
            rb_dealer.setChecked(true);
        }else{
            rb_individual.setChecked(true);
        }
    }

    @Override
    public void updateConditionView(int type) {

    }

    @Override
    public void updateMakeList(int type, ArrayList<SelectableItemEntity> makeList) {
        // The list argument is not used. The adapter redraws from the list it was built with.
        adapter_make.notifyDataSetChanged();
    }

    @Override
    public void updateModelList(int type, ArrayList<String> modelList) {
        adapter_model.notifyDataSetChanged();
    }

    @Override
    public void updateTrimList(int type, ArrayList<String> list, int selectedIndex) {

    }

    @Override
    public void updateProductList(int type, ArrayList<String> list) {

    }

    @Override
    public void updateYearList(int type, ArrayList<String> list) {

    }

    @Override
    public void updateYearListAndSelectionWithoutEvent(int type, ArrayList<String> list, int selectedIndex) {

    }

    @Override
    public void updateKmView(int type, String kms) {

    }

    @Override
    public void updateCityView(int type, String city) {

    }

    @Override
    public void showMakeError(int type, String msg) {

    }

    @Override
    public void showModelError(int type, String msg) {

    }

    @Override
    public void showTrimError(int type, String msg) {

    }

    @Override
    public void showProductError(int type, String msg) {

    }

    @Override
    public void showYearError(int type, String msg) {

    }

    @Override
    public void showKmsError(int type, String msg) {

    }

    @Override
    public boolean isNetworkAvailable() {
        return GlobalMethods.isNetworkAvailable(this);
    }

    @Override
    public void resetTextFields() {
        // Hides the soft keyboard and touches no fields.
        GlobalMethods.hideKeyboard(this);
    }

    @Override
    public void updateCategoryList(ArrayList<KeyValueModel> list) {

    }

    @Override
    public void showCategoryError(int type, String msg) {

    }

    @Override
    public void updateAgeList(int type, ArrayList<String> modelList) {
        adapter_age.notifyDataSetChanged();
    }

    @Override
    public void showRescanDialog(int type, int actionType, int errorCode) {

    }

    @Override
    public void showOTPDialog() {
        // A submitted OTP calls onSubmit again, the same entry point as the Next button.
        new OTPDialog(this, new OTPDialog.SubmitOTPListener() {
            @Override
            public void onSubmitOTP() {
                presenter.onSubmit();
            }
        }).show();
    }

    public void showTutorial(int type){

    }

    @Override
    public void onToggleSearchVisibility(int type, boolean visibility) {

    }

    @Override
    public void showYear(int type) {

    }

    @Override
    public void showTrim(int type) {

    }

    @Override
    public void showProductLoadingSpinner(int type, boolean show) {

    }

    @Override
    public void showProductInfo(int type, String title, String photoUrl) {

    }

    @Override
    public void resetErrors() {

    }


    /**
     * Acts only when AppConstants.CAN_SCAN_PHONE is true, and then shows the scan layout. When it
     * is false, the current layout is left as it is.
     */
    public void onAppInfoReceived(boolean forcedRefresh){
        if(AppConstants.CAN_SCAN_PHONE){
            ll_scan.setVisibility(View.VISIBLE);
            ll_select.setVisibility(View.GONE);
            showDeviceInfo();
        }
    }

    private BroadcastReceiver appInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An action equal to APP_INFO_RECEIVED_FORCED, in any letter case, yields true.
                // Any exception, including a null action, is caught and printed, so a bad
                // broadcast cannot crash the screen.
                onAppInfoReceived(intent.getAction().equalsIgnoreCase("APP_INFO_RECEIVED_FORCED"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void showDeviceInfo(){
        try{
            // Shows loading_bg while the photo loads and car_bg if loading fails. An exception
            // from Glide itself is sent to Crashlytics, and the spec rows below are still built.
            Glide.with(this)
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.loading_bg)
                            .dontAnimate()
                            .fitCenter()
                            .error(R.drawable.car_bg))
                    .load(AppConstants.OBV_DEVICE_PHOTO)
                    .into(img_device);
        }catch (Exception e){
            GlobalMethods.logCrashlyticsException(e);
        }

        // showDeviceInfo can run from setupUI and again on each app-info broadcast. This check
        // adds spec rows only once, and tv_device is set only on that first pass.
        if(ll_specs.getChildCount() > 0){
            //specs already added
            return;
        }
        tv_device.setText(String.format("%1$s %2$s %3$s", AppConstants.DEVICE_BRAND, AppConstants.DEVICE_NAME, AppConstants.DEVICE_STORAGE));
        // LinkedHashMap keeps insertion order, so OS is listed before RAM.
        LinkedHashMap<String, String> deviceSpecsMap = new LinkedHashMap<>();
        deviceSpecsMap.put("OS", "Android "+Build.VERSION.RELEASE);
        deviceSpecsMap.put("RAM", GlobalMethods.getTotalRAM());

        for(Map.Entry<String, String> entry : deviceSpecsMap.entrySet()){
            // Null values get no row. If getTotalRAM returns null, only the OS row appears. If
            // every value were null, ll_specs would stay empty and the next call would try again.
            if(entry.getValue() != null){
                View currentFeature = getLayoutInflater().inflate(R.layout.adapter_feature, ll_specs, false);
                // The background from adapter_feature is removed so each row sits flat inside the
                // specs panel.
                currentFeature.setBackground(null);

                ((TextView)currentFeature.findViewById(R.id.name)).setText(entry.getKey());
                ((TextView)currentFeature.findViewById(R.id.desc)).setText(entry.getValue());

                ll_specs.addView(currentFeature);
            }
        }
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the fields only while the technology is still null. After a non-null
            // technology is stored, later battery broadcasts are ignored. If the intent has no
            // EXTRA_TECHNOLOGY, getStringExtra returns null and the next broadcast tries again. A
            // missing health extra is read as 0.
            if (AppConstants.DEVICE_BATTERY_TECH == null) {
                try {
                    AppConstants.DEVICE_BATTERY_HEALTH = GlobalMethods.getBatteryHealthString(intent.getIntExtra(BatteryManager.EXTRA_HEALTH,0));
                    AppConstants.DEVICE_BATTERY_TECH = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

        GlobalMethods.hideKeyboard(this);

        // Both buttons hide the keyboard first. Reset clears the presenter's state for type 0, and
        // Next submits the current selection.
        switch (v.getId()){
            case R.id.btn_reset:
                presenter.resetAll(0);
                break;
            case R.id.btn_next:
                presenter.onSubmit();
                break;
        }
    }

    @Override
    public void onResume() {

        // The title and the menu and submenu extras are set before super.onResume, so base-class
        // code that reads them on resume sees these values.
        setTitle(getString(R.string.obv_for_mobile));
        getIntent().putExtra("menu",0);
        getIntent().putExtra("submenu",2);

        super.onResume();
    }

    @Override
    public void setPresenter(){
        // Builds a presenter with the same arguments as onCreate and replaces the current one.
        presenter = new OBVMobilePresenter(this, OBVContract.PRESENTER_MOBILE, 1);
    }

    @Override
    public void onOBVResult(HashMap<String, String> resultExtras, OBVDataModel currentEntity, boolean isHistory) {
        // Only transactions of type "s" are tracked. If the make and model both match the scanned
        // device's constants, ignoring case, mobile_same_query_android is sent, otherwise
        // mobile_query_android, each with "make model" as the value. For example, a query for a
        // different phone sends mobile_query_android with its make and model.
        if(currentEntity.getTransaction_type() != null && currentEntity.getTransaction_type().equalsIgnoreCase("s")){
            if(currentEntity.getMake() != null && currentEntity.getMake().equalsIgnoreCase(AppConstants.OBV_DEVICE_MAKE)
                    && currentEntity.getModel() != null && currentEntity.getModel().equalsIgnoreCase(AppConstants.OBV_DEVICE_MODEL)){
                trackEvent("mobile_same_query_android", currentEntity.getMake()+" "+currentEntity.getModel());
            }else{
                trackEvent("mobile_query_android", currentEntity.getMake()+" "+currentEntity.getModel());
            }
        }
        // The result screen opens for every transaction type, tracked or not.
        OBVResultActivity.start(this, resultExtras, currentEntity, OBVContract.PRESENTER_MOBILE, isHistory);
    }

    @Override
    public void onOBVResultUnavailable(OBVDataModel obv) {
        // A null model sends no event. Null make, model or age fields go into the map as they are.
        if(obv != null){
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("make", obv.getMake());
            eventMap.put("model", obv.getModel());
            eventMap.put("age", obv.getAge());
            KochavaEventGenerator.INSTANCE.generateCustomEvent("obv_price_unavailable", eventMap, null);
        }
    }

    @Override
    public void onDestroy() {

        // unregisterReceiver throws if the receiver is not registered. Each call has its own try,
        // so a failure on the first still lets the second receiver be unregistered.
        super.onDestroy();
        try{
            unregisterReceiver(appInfoReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            unregisterReceiver(batteryReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
