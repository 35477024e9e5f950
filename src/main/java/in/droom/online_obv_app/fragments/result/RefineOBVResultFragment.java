/*
 * Hosts the refine-valuation screen: it builds one condition slider per factor condition in the
 * shared data model, plus a form of option lists for city, owners, accidents, and either colour
 * (non-taxi) or the taxi-only fields, and preselects each list from the model. Adapters report
 * edits through onCallback, which raises a flag. A runnable started in onResume checks that flag
 * every 100 ms and, when it is set, runs onSubmitClicked. That method copies the selections back
 * into the model and asks the main result view to refetch the refined price. Selecting major,
 * flood or fire damage sets all sliders to zero and locks them. The poll loop runs until onDestroy
 * removes it.
 */
package in.droom.online_obv_app.fragments.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.WebViewActivity;
import in.droom.online_obv_app.adapters.FormGeneratorAdapter;
import in.droom.online_obv_app.adapters.RefineConditionsAdapter;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.fragments.calc.UsedPriceView;
import in.droom.online_obv_app.models.FormEntity;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.RefineConditionViewModel;
import in.droom.online_obv_app.models.RefineConditionsParamTempModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.KochavaEventGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Result fragment that turns form and slider edits into silent price refreshes. It also receives
 * adapter callbacks and dialog callbacks through the interfaces it implements.
 */
public class RefineOBVResultFragment extends BaseOBVResultFragment implements View.OnClickListener, DialogManager.DialogManagerCallback {

    private RecyclerView rv_form, rv_condition_sliders;
    private FormGeneratorAdapter formAdapter;
    private RefineConditionsAdapter conditionsAdapter;
    private TextView tv_determine_condition;
    private LinearLayout linearLayout;
    /**
     * City written to the model on submit; set from the model's city, from "New Delhi" when the
     * model has none, or from the location picker result.
     */
    private String curLoc;

    /**
     * One entry per factor condition, shared by reference with conditionsAdapter, so slider moves
     * change these objects directly and onSubmitClicked reads them.
     */
    private ArrayList<RefineConditionViewModel> refineList;
    /**
     * Option lists whose items carry value 1 when selected and 0 otherwise. colors is built only
     * for non-taxis and the five taxi lists only for taxis, so code that reads them skips null
     * lists.
     */
    private ArrayList<KeyValueModel> colors, owners, accidents, driverType, permitAge, permitType, serviceRecords, insurance;

    /**
     * isConditionAnimPlayed lives on the fragment instance, so the collapse animation plays only
     * on the first view creation. isInputChanged is set by onCallback and cleared by the poll
     * runnable.
     */
    private boolean isConditionAnimPlayed,  isInputChanged;
    private TextView refineCondition1;
    private TextView refineCondition2;

    private AdManagerAdView bannerAdView;

    /**
     * Action codes handed to the adapters and returned as the type in onCallback. Only
     * ACTION_SLIDER callbacks skip the damage check.
     */
    private static final int ACTION_FORM_YES          = 1;
    private static final int ACTION_FORM_NO           = 2,
            ACTION_SLIDER           = 3;

    /**
     * Reuses the cached view when one exists and scrolls it back to the top 25 ms later. A new
     * layout is inflated only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view != null) {
            mainScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainScrollView.fullScroll(View.FOCUS_UP);
                }
            }, 25);
            return view;
        } else {
            view = inflater.inflate(R.layout.fragment_result_refine, container, false);
        }
        return view;
    }

    /**
     * Wires the views, fills them from the model, sends an analytics event and loads the banner
     * ad.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before the lookups below, which then use the inherited btn_refine, conditionsLayout
        // and data.
        super.loadComponents();

        rv_form              = (RecyclerView) view.findViewById(R.id.rv_refine_form);
        rv_condition_sliders = (RecyclerView) view.findViewById(R.id.rv_condition_sliders);

        linearLayout          = (LinearLayout)view.findViewById(R.id.llConditionLabel);
        tv_determine_condition= (TextView)view.findViewById(R.id.tv_determine_condition);
        refineCondition1      = (TextView)view.findViewById(R.id.refineConditionHeading1);
        refineCondition2      = (TextView)view.findViewById(R.id.refineConditionHeading2);

        tv_determine_condition.setOnClickListener(this);
        GlobalMethods.underlineText(tv_determine_condition, 0, -1);

        btn_refine.setText(getString(R.string.go_back));

        // collapse the conditions layout once, hide it afterwards
        if(!isConditionAnimPlayed) {
            isConditionAnimPlayed = true;
            conditionsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conditionsLayout.animate().alpha(0).setDuration(600).start();
                    GlobalMethods.collapse(conditionsLayout, 600);
                }
            }, 25);
        } else {
            conditionsLayout.setVisibility(View.GONE);
        }

        // Must run before the analytics map below, which reads make, model, year and trim from the
        // same data.
        setData();

        Map<String, String> customParams = new HashMap<>();
        customParams.put("make", data.getMake());
        customParams.put("model", data.getModel());
        customParams.put("year", data.getYear());
        customParams.put("trim", data.getTrim());
        KochavaEventGenerator.INSTANCE.generateCustomEvent("advance_evaluate", customParams, null);

        // banner ad
        bannerAdView = (AdManagerAdView) view.findViewById(R.id.bannerAdView);
        // On failure the banner is hidden, and on a successful load it is shown. The other
        // overrides only forward to super.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });
    }

    /**
     * Starts the poll loop only when no handler exists yet. Because mHandler is never reset, later
     * resumes do not post a second loop, and the loop keeps running while paused until onDestroy.
     */
    @Override
    public void onResume() {
        if(mHandler == null) {
            mHandler = new Handler();
            mHandler.postDelayed(r, 1);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if(mHandler != null)
            mHandler.removeCallbacks(r);
        super.onDestroy();
    }

    /**
     * Rebuilds the sliders and the form from the model, then applies the model's saved values over
     * each list's built-in default selection.
     */
    @Override
    public void setData() {
        super.setData();

        // check conditions are available or not
        if(data.getFactorConditionTemp() == null) {
            linearLayout.setVisibility(View.GONE);
            refineCondition1.setVisibility(View.GONE);
            refineCondition2.setVisibility(View.GONE);
        }

        // set city
        if(data.getCity() != null && !data.getCity().isEmpty())
            curLoc = data.getCity();
        else
            curLoc = "New Delhi";

        // A fresh list is made on each call and given to a new adapter, so earlier slider objects
        // are dropped.
        refineList = new ArrayList<>();

        // condition sliders
        if(data.getFactorConditionTemp() != null) {
            for(RefineConditionsParamTempModel condition : data.getFactorConditionTemp()) {
                String name = condition.getFactor();
                // The condition string is turned into the slider's integer value by
                // OBVDataModel.convertConditionToInt.
                int conditionInt = OBVDataModel.convertConditionToInt(condition.getValue());
                refineList.add(new RefineConditionViewModel(null, name, conditionInt, 0, null));
            }
        }
        conditionsAdapter = new RefineConditionsAdapter(mActivity, refineList, ACTION_SLIDER, this);
        rv_condition_sliders.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv_condition_sliders.setAdapter(conditionsAdapter);
        ViewCompat.setNestedScrollingEnabled(rv_condition_sliders, false);

        // form
        ArrayList<FormEntity> formList = new ArrayList<>();
        // City row of type "location_picker", prefilled with the model's raw city even when curLoc
        // fell back to "New Delhi".
        formList.add(new FormEntity("location_picker", "city", new int[]{0, 10, 0, 10}, "City", data.getCity()));

        // The colour row appears only when is_taxi is 0, and the taxi rows only when it is 1. Any
        // other value gives neither group. The third KeyValueModel argument is the default
        // selection, for example "Other" for colour and "1" for owners.
        if(data.getIs_taxi() == 0) {
            // exterior color
            colors = new ArrayList<>();
            colors.add(new KeyValueModel("black", "Black", 0, R.drawable.rectangle_black, R.drawable.rectangle_black_active));
            colors.add(new KeyValueModel("white", "White", 0, R.drawable.rectangle_white, R.drawable.rectangle_white_active));
            colors.add(new KeyValueModel("silver", "Silver", 0, R.drawable.rectangle_silver, R.drawable.rectangle_silver_active));
            colors.add(new KeyValueModel("other", "Other", 1, R.drawable.rectangle_grey, R.drawable.rectangle_grey_active));
            formList.add(new FormEntity("dropdown", "colors", null, "Exterior Color", colors));
        }

        // no. of owners
        owners = new ArrayList<>();
        owners.add(new KeyValueModel("1", "1", 1, R.drawable.user_1, R.drawable.user_1_active));
        owners.add(new KeyValueModel("2", "2", 0, R.drawable.user_2, R.drawable.user_2_active));
        owners.add(new KeyValueModel("3", "3", 0, R.drawable.user_3, R.drawable.user_3_active));
        owners.add(new KeyValueModel("4", "4", 0, R.drawable.user_4, R.drawable.user_4_active));
        formList.add(new FormEntity("dropdown", "owners", new int[]{0, 10, 0, 10}, "No. Of Owners", owners));

        // accident details
        accidents = new ArrayList<>();
        accidents.add(new KeyValueModel("none", "None", 1, R.drawable.car, R.drawable.car_active));
        accidents.add(new KeyValueModel("minor", "Minor", 0, R.drawable.car, R.drawable.car_active));
        accidents.add(new KeyValueModel("major", "Major", 0, R.drawable.car, R.drawable.car_active));
        accidents.add(new KeyValueModel("flood damage", "Flood Damage", 0, R.drawable.car, R.drawable.car_active));
        accidents.add(new KeyValueModel("fire damage", "Fire Damage", 0, R.drawable.car, R.drawable.car_active));
        formList.add(new FormEntity("dropdown", "accidents", new int[]{0, 10, 0, 10}, "Accident History", accidents));

        if(data.getIs_taxi() == 1) {
            // driver type
            driverType = new ArrayList<>();
            driverType.add(new KeyValueModel("single", "Single", 1, R.drawable.user_1, R.drawable.user_1_active));
            driverType.add(new KeyValueModel("multiple", "Multiple", 0, R.drawable.user_3, R.drawable.user_3_active));
            formList.add(new FormEntity("dropdown", "driver_type", new int[]{0, 10, 0, 10}, "Driver Type", driverType));

            // permit age
            permitAge = new ArrayList<>();
            permitAge.add(new KeyValueModel("1", "1 Year", 1, R.drawable.car, R.drawable.car_active));
            permitAge.add(new KeyValueModel("2", "2 Years", 0, R.drawable.car, R.drawable.car_active));
            permitAge.add(new KeyValueModel("3", "3 Years", 0, R.drawable.car, R.drawable.car_active));
            permitAge.add(new KeyValueModel("4", "4 Years", 0, R.drawable.car, R.drawable.car_active));
            permitAge.add(new KeyValueModel("5", "5 Years", 0, R.drawable.car, R.drawable.car_active));
            formList.add(new FormEntity("dropdown", "permit_age", new int[]{0, 10, 0, 10}, "Permit Age", permitAge));

            // permit type
            permitType = new ArrayList<>();
            permitType.add(new KeyValueModel("all_india_permit", "All India Permit", 1, R.drawable.car, R.drawable.car_active));
            permitType.add(new KeyValueModel("city_permit", "City Permit", 0, R.drawable.car, R.drawable.car_active));
            formList.add(new FormEntity("dropdown", "permit_type", new int[]{0, 10, 0, 10}, "Permit Type", permitType));

            // service records
            serviceRecords = new ArrayList<>();
            serviceRecords.add(new KeyValueModel("yes", "Yes", 1, R.drawable.car, R.drawable.car_active));
            serviceRecords.add(new KeyValueModel("no", "No", 0, R.drawable.car, R.drawable.car_active));
            formList.add(new FormEntity("dropdown", "service_records", new int[]{0, 10, 0, 10}, "Service Records", serviceRecords));

            // insurance available
            insurance = new ArrayList<>();
            insurance.add(new KeyValueModel("yes", "Yes", 1, R.drawable.car, R.drawable.car_active));
            insurance.add(new KeyValueModel("no", "No", 0, R.drawable.car, R.drawable.car_active));
            formList.add(new FormEntity("dropdown", "insurance", new int[]{0, 10, 0, 10}, "Insurance Available", insurance));
        }

        // The adapter is attached before the saved values are applied, which is why
        // notifyDataSetChanged is called after them.
        formAdapter = new FormGeneratorAdapter(formList, ACTION_FORM_YES, ACTION_FORM_NO, this);
        rv_form.setLayoutManager(new GridLayoutManager(mActivity, 1));
        rv_form.setAdapter(formAdapter);
        ViewCompat.setNestedScrollingEnabled(rv_form, false);

        // colors
        if(colors != null && data.getColor() != null)
            for(KeyValueModel color : colors)
                if(color.getKey() != null && color.getKey().equalsIgnoreCase(data.getColor()))
                    color.setValue(1);
                else
                    color.setValue(0);

        // owners
        if(owners != null && data.getNoOfOwners() != null)
            for(KeyValueModel owner : owners)
                if(owner.getKey() != null && (owner.getKey().equalsIgnoreCase(data.getNoOfOwners()) ||
                        (owner.getKey().equalsIgnoreCase("1") && data.getNoOfOwners().equalsIgnoreCase("first owner"))))
                    owner.setValue(1);
                else
                    owner.setValue(0);

        // accidents
        if(accidents != null && data.getAccident() != null)
            for(KeyValueModel accident : accidents) {
                if(accident.getKey() != null && accident.getKey().equalsIgnoreCase(data.getAccident())) {
                    accident.setValue(1);
                } else
                    accident.setValue(0);
            }

        // driver_type
        if(driverType != null && data.getDriver_type() != null)
            for(KeyValueModel driver_type : driverType) {
                if(driver_type.getKey() != null && driver_type.getKey().equalsIgnoreCase(data.getDriver_type())) {
                    driver_type.setValue(1);
                } else
                    driver_type.setValue(0);
            }

        // permit_type
        if(permitType != null && data.getPermit_type() != null)
            for(KeyValueModel permit_type : permitType) {
                if(permit_type.getKey() != null && permit_type.getKey().equalsIgnoreCase(data.getPermit_type())) {
                    permit_type.setValue(1);
                } else
                    permit_type.setValue(0);
            }

        // permit_age
        if(permitAge != null && data.getPermit_age() != null)
            for(KeyValueModel permit_age : permitAge) {
                if(permit_age.getKey() != null && permit_age.getKey().equalsIgnoreCase(data.getPermit_age())) {
                    permit_age.setValue(1);
                } else
                    permit_age.setValue(0);
            }

        // service_records
        if(serviceRecords != null && data.getService_records() != null)
            for(KeyValueModel service_record : serviceRecords) {
                if(service_record.getKey() != null && service_record.getKey().equalsIgnoreCase(data.getService_records())) {
                    service_record.setValue(1);
                } else
                    service_record.setValue(0);
            }

        // insurance
        if(insurance != null && data.getInsurance() != null)
            for(KeyValueModel ins : insurance) {
                if(ins.getKey() != null && ins.getKey().equalsIgnoreCase(data.getInsurance())) {
                    ins.setValue(1);
                } else
                    ins.setValue(0);
            }

        // set select
        formAdapter.notifyDataSetChanged();

        // Runs after the saved values are applied, so a stored heavy accident locks the sliders as
        // soon as the screen opens.
        checkFloodDamageAndUpdateSliders();
    }

    /**
     * Reloads the data and sets every condition slider to the selected condition
     */
    public void refreshData() {
        System.out.println(">>>>>>>> REFRESH DATAA");
        data = (OBVDataModel) mActivity.getIntent().getExtras().getSerializable("data");

        // set city
        if(data.getCity() != null && !data.getCity().isEmpty())
            curLoc = data.getCity();
        else
            curLoc = "New Delhi";

        // update sliders
        for(RefineConditionViewModel refineCondition : refineList)
            refineCondition.setValue(OBVDataModel.convertConditionToInt(data.getCondition()));

        // Reapplies the damage lock, because the loop above sets slider values even when a heavy
        // accident is still selected.
        checkFloodDamageAndUpdateSliders();
    }

    /* EVENTS */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // location
        if(resultCode == Activity.RESULT_OK && requestCode == BaseActivity.REQUEST_CODE_LOCATION) {
            if(data != null && data.hasExtra("location")) {
                curLoc = data.getStringExtra("location");
                formAdapter.updateLocationPicker(curLoc);
            }
        }
    }

    /**
     * Finds the first selected accident whose key is major, flood damage or fire damage. If there
     * is one, all sliders are set to 0 and disabled; otherwise all are enabled again, keeping
     * their current values.
     */
    private void checkFloodDamageAndUpdateSliders() {
        System.out.println("UPDATE SLIDERS >>>>>>>>>>>>>>>>>>>>>>");
        String fd = null;
        boolean isHeavyDamage = false;
        if(accidents != null)
            for(KeyValueModel acc : accidents)
                if(acc.getValue() == 1 && acc.getKey() != null)
                    if(acc.getKey().equalsIgnoreCase("flood damage") || acc.getKey().equalsIgnoreCase("fire damage") || acc.getKey().equalsIgnoreCase("major")) {
                        System.out.println("HEAVY DMG >>>>>>>>>>>>>>>>>>>>>");
                        isHeavyDamage = true;
                        fd = acc.getKey();
                        break;
                    }

        if(isHeavyDamage) {
            for(RefineConditionViewModel condition : refineList) {
                condition.setValue(0);
                condition.setEnabled(false);
            }
            // The snackbar appears only when the selected heavy key differs from the model's saved
            // accident. For example, picking "fire damage" while the model holds "none" shows it,
            // but opening with "fire damage" already saved does not. After a submit writes that
            // key, the snackbar stops showing for it.
            if(data.getAccident() == null || !data.getAccident().equalsIgnoreCase(fd))
                GlobalMethods.showSnackbar(mActivity, getString(R.string.heavy_damage_condition), 0, getString(R.string.cont), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // do nothing
                    }
                });
        } else {
            for(RefineConditionViewModel condition : refineList)
                condition.setEnabled(true);
        }
        conditionsAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the inherited click targets through super first, then handles this screen's own ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch(v.getId()) {
            case R.id.tv_determine_condition: {
                // Opens WebViewActivity with an empty url, a title, and the menu and submenu
                // extras 3 and 5.
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("url", "");
                intent.putExtra("title", getString(R.string.determine_condition));
                intent.putExtra("menu", 3);
                intent.putExtra("submenu", 5);
                mActivity.startActivityWithAnim(intent, true);
                break;
            }

            // The overall condition selectors reload the model and reset all sliders to the chosen
            // condition.
            case R.id.selector_fair:
            case R.id.selector_verygood:
            case R.id.selector_excellent:
            case R.id.selector_good:
                refreshData();
                break;
        }
    }

    /**
     * Writes the first selected key of each non-null list into the model. A list with nothing
     * selected leaves its model field unchanged. It then writes the city and slider values and
     * triggers the refetch.
     */
    public void onSubmitClicked() {
        // get all data

        // colors
        if(colors != null)
            for(KeyValueModel color : colors)
                if(color.getValue() == 1) {
                    data.setColor(color.getKey());
                    break;
                }

        // owners
        if(owners != null)
            for(KeyValueModel owner : owners)
                if(owner.getValue() == 1) {
                    data.setNoOfOwners(owner.getKey());
                    break;
                }

        // accidents
        if(accidents != null)
            for(KeyValueModel accident : accidents)
                if(accident.getValue() == 1) {
                    data.setAccident(accident.getKey());
                    break;
                }

        // driverType
        if(driverType != null)
            for(KeyValueModel driver_type : driverType)
                if(driver_type.getValue() == 1) {
                    data.setDriver_type(driver_type.getKey());
                    break;
                }

        // permitAge
        if(permitAge != null)
            for(KeyValueModel pa : permitAge)
                if(pa.getValue() == 1) {
                    data.setPermit_age(pa.getKey());
                    break;
                }

        // permitType
        if(permitType != null)
            for(KeyValueModel pt : permitType)
                if(pt.getValue() == 1) {
                    data.setPermit_type(pt.getKey());
                    break;
                }

        // serviceRecords
        if(serviceRecords != null)
            for(KeyValueModel sr : serviceRecords)
                if(sr.getValue() == 1) {
                    data.setService_records(sr.getKey());
                    break;
                }

        // insurance
        if(insurance != null)
            for(KeyValueModel ins : insurance)
                if(ins.getValue() == 1) {
                    data.setInsurance(ins.getKey());
                    break;
                }

        // city
        data.setCity(curLoc);

        // change values in model
        for(RefineConditionViewModel refineCondition : refineList)
            for(RefineConditionsParamTempModel condition : data.getFactorConditionTemp())
                if(refineCondition.getName().equalsIgnoreCase(condition.getFactor())) {
                    condition.setValue(OBVDataModel.convertIntToCondition(refineCondition.getValue()));
                    break;
                }
        // refresh price list
        ((UsedPriceView) mainResultView).getOBVRefinedSilently();
    }

    /* Loop when input is changed (using runnable) */

    @Override
    public void onCallback(int type, String value) {
        if(type != ACTION_SLIDER)
            checkFloodDamageAndUpdateSliders();
        isInputChanged = true;
    }

    /**
     * Created once in onResume, on the thread that calls it, and checked there to avoid a second
     * loop.
     */
    private Handler mHandler;
    /**
     * Polls every 100 ms: if input changed, clears the flag before submitting, then always reposts
     * itself. Clearing first means an edit made during the submit is picked up on the next tick.
     */
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            if(isInputChanged) {
                isInputChanged = false;
                onSubmitClicked();
            }
            mHandler.postDelayed(r, 100);
        }
    };

    @Override
    public int getBehaviorMode() {
        return 1;
    }

    @Override
    public boolean playSound() {
        return false;
    }
}
