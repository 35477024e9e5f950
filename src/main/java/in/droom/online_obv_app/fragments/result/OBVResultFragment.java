/*
 * Shows a vehicle or phone valuation screen and adds phone-only sections on top of the shared
 * result layout from BaseOBVResultFragment. After the base components load, setData fills the
 * specs list, the scan summary grid and the refine checkboxes and toggles, and it may request a
 * sell quotation. The quotation answer arrives later through updateInstacashPrice or
 * instacashPriceUnavail. Clicks on refine write the widget states back into data before a new
 * price is requested, and a kilometre edit or a similar-search click also triggers a new lookup. A
 * background poller records one impression once the quoted price has been scrolled into view.
 */
package in.droom.online_obv_app.fragments.result;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.InstacashDialogFragment;
import in.droom.online_obv_app.adapters.ScannedParamsAdapter;
import in.droom.online_obv_app.adapters.SimilarSearchesAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.calc.UsedPriceView;
import in.droom.online_obv_app.models.InstacashPriceEntity;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.RefineConditionViewModel;
import in.droom.online_obv_app.models.SimilarSearchModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as its own click handler, as the kilometre dialog callback through
 * DialogManager.OBVResultListener, and as the similar-search listener registered in onCreate.
 * Phone-only views are shown or hidden on each setData pass according to the inherited isMobile
 * flag.
 */
public class OBVResultFragment extends BaseOBVResultFragment implements View.OnClickListener, DialogManager.OBVResultListener, SimilarSearchesAdapter.SimilarSearchListener {

    private View layout_sell_mob, layout_specs, ll_specs;
    private TextView tv_sell_mob, btn_instacash_sell, btn_instacash_scan_info;
    private View layout_refine_mob, layout_refine_mob_content, layout_refine_mob_title, btn_refine_mob;
    private View img_layout_refine_mob_toggle;
    /**
     * Holds one entry per accessory checkbox and per factor toggle, in the order they were laid
     * out. It is rebuilt on each setFactorConditionsForMobile call and read back by
     * validateNewFactorConditions.
     */
    private ArrayList<RefineConditionViewModel> refineParamsList;
    private ViewGroup layout_refine_accessories, layout_refine_factorConditions;

    private RecyclerView rv_scan_summary;
    private View layout_scan, layout_scan_content, layout_scan_title, btn_scan;
    private View img_layout_scan_toggle;
    private TextView tv_switch_refine;

    private View layout_sell_details, layout_sell_loading;
    private TextView tv_instacash_pickup, tv_instacash_price, tv_offered_price, tv_sell_loading;

    /**
     * Written on the UI thread inside the posted visibility check and read by the poller thread in
     * its loop condition, so it is volatile to make the update visible across threads.
     */
    private volatile boolean isInstacashPriceSeen;
    /**
     * False only for the first onViewCreated of this instance. Because the field lives on the
     * fragment and not on its view, any later view creation sees true and replays the conditions
     * animation.
     */
    private boolean readyToPlayConditionAnim;

    private AdManagerAdView bannerAdView ;

    public OBVResultFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getBehaviorMode() {
        return 0;
    }

    @Override
    protected boolean showAd() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance so similar-search taps reach onSimilarSearchItemClicked.
        similarSearchListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_result_main, container, false);
        // The inflated root is also kept in the inherited field view.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the base setup before this method touches any inherited view such as tv_kms or
        // mainScrollView.
        super.loadComponents();

        // The kilometre label opens the edit dialog only for non-phone results, and onClick opens
        // it only when the feature is "used".
        if(!isMobile){
            tv_kms.setOnClickListener(this);
        }

        layout_specs = view.findViewById(R.id.layout_specs);
        ll_specs = view.findViewById(R.id.ll_specs);

        layout_sell_mob = view.findViewById(R.id.layout_sell_mob);
        layout_sell_loading = view.findViewById(R.id.layout_sell_loading);
        // The loading row stays visible and the details stay hidden until a quotation arrives
        // through updateInstacashPrice.
        layout_sell_loading.setVisibility(View.VISIBLE);
        layout_sell_details = view.findViewById(R.id.layout_sell_details);
        layout_sell_details.setVisibility(View.GONE);
        tv_sell_mob = view.findViewById(R.id.tv_sell_mob);
        tv_sell_loading = view.findViewById(R.id.tv_sell_loading);
        btn_instacash_sell = view.findViewById(R.id.btn_instacash_sell);
        btn_instacash_sell.setOnClickListener(this);
        btn_instacash_scan_info = view.findViewById(R.id.btn_instacash_scan_info);
        btn_instacash_scan_info.setOnClickListener(this);
        tv_instacash_pickup = view.findViewById(R.id.tv_instacash_pickup);
        tv_instacash_price = view.findViewById(R.id.tv_instacash_price);
        tv_offered_price = view.findViewById(R.id.tv_offered_price);

        layout_refine_mob = view.findViewById(R.id.layout_refine_mob);
        layout_refine_mob_content = view.findViewById(R.id.layout_refine_mob_content);
        layout_refine_mob_content.setVisibility(View.GONE);
        img_layout_refine_mob_toggle = view.findViewById(R.id.img_layout_refine_mob_toggle);
        layout_refine_mob_title = view.findViewById(R.id.layout_refine_mob_title);
        layout_refine_mob_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as an accordion header. A visible body collapses and its arrow turns back
                // from 180 to 0 degrees. A hidden body is first made VISIBLE so that expand has
                // something to measure, and its arrow turns from 0 to 180 degrees, each over 400
                // ms.
                if (layout_refine_mob_content.getVisibility() == View.VISIBLE) {
                    GlobalMethods.collapse(layout_refine_mob_content);
                    GlobalMethods.doRotateAnim(img_layout_refine_mob_toggle, 180f, 0, 400, true);
                } else {
                    layout_refine_mob_content.setVisibility(View.VISIBLE);
                    GlobalMethods.expand(layout_refine_mob_content);
                    GlobalMethods.doRotateAnim(img_layout_refine_mob_toggle, 0, 180f, 400, true);
                }
            }
        });

        layout_refine_accessories = view.findViewById(R.id.ll_refine_cb);
        layout_refine_factorConditions = view.findViewById(R.id.ll_refine_switch);

        layout_scan = view.findViewById(R.id.layout_scan);
        layout_scan_content = view.findViewById(R.id.layout_scan_content);
        rv_scan_summary = view.findViewById(R.id.rv_scan_summary);
        img_layout_scan_toggle = view.findViewById(R.id.img_layout_scan_toggle);
        layout_scan_title = view.findViewById(R.id.layout_scan_title);
        // Uses the same accordion behaviour as the refine header, applied to the scan summary
        // body.
        layout_scan_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_scan_content.getVisibility() == View.VISIBLE) {
                    GlobalMethods.collapse(layout_scan_content);
                    GlobalMethods.doRotateAnim(img_layout_scan_toggle, 180f, 0, 400, true);
                } else {
                    layout_scan_content.setVisibility(View.VISIBLE);
                    GlobalMethods.expand(layout_scan_content);
                    GlobalMethods.doRotateAnim(img_layout_scan_toggle, 0, 180f, 400, true);
                }
            }
        });

        btn_scan = view.findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(this);
        btn_refine_mob = view.findViewById(R.id.btn_refine_mob);
        btn_refine_mob.setOnClickListener(this);
        tv_switch_refine = view.findViewById(R.id.tv_refine_switch);

        setData();
        // The scroll to the top is posted with a 10 ms delay so it runs after setData has added
        // rows and the layout has been measured. Run at once, it could be undone by the following
        // layout pass.
        mainScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 10);

        // The first view creation skips the animation. On each later one, conditionsLayout is
        // faded and expanded in again.
        if (readyToPlayConditionAnim) {
            playConditionsLayoutShowAnim();
        }
        readyToPlayConditionAnim = true; // from next time it will play the conditions anim always

        bannerAdView = view.findViewById(R.id.bannerAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The load is started before the listener is attached. From then on a failed load removes
        // the banner from the layout and a successful one shows it.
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
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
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

    @Override
    protected void setData() {
        // The base class fills the common result views first, and the phone-specific blocks below
        // are then shown or hidden over that.
        super.setData();

        if (isMobile) {
            layout_specs.setVisibility(View.VISIBLE);
            layout_refine_mob.setVisibility(View.VISIBLE);

            // A transaction type of "s", in any case, shows the sell block in its loading state
            // and requests a quotation. The answer comes back later through updateInstacashPrice
            // or instacashPriceUnavail.
            if (data.getTransaction_type() != null && data.getTransaction_type().equalsIgnoreCase("s")) {
                layout_sell_mob.setVisibility(View.VISIBLE);
                tv_sell_mob.setText("Sell Your " + data.getMake() + " " + data.getModel());
                tv_sell_loading.setVisibility(View.VISIBLE);
                layout_sell_details.setVisibility(View.GONE);

                // The request body is the result data turned into an ordered map, which is then
                // passed to GlobalMethods.getHardwareIds with the activity before it is sent.
                LinkedHashMap<String, String> map = data.convertOBVDataToMap();
                GlobalMethods.getHardwareIds(mActivity, map);

                APIRequestHandler.getInstance(40000).getInstacashQuotation(map, this, mActivity);
            } else {
                layout_sell_mob.setVisibility(View.GONE);
            }

            if (data.getTech_specs() != null) {
                // A LinkedHashMap keeps the rows in insertion order, so the specs list always
                // reads Display, Screen Resolution, …, Battery whatever the source order is.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("Display", data.getTech_specs().getDisplay());
                map.put("Screen Resolution", data.getTech_specs().getScreen_resolution());
                map.put("Pixel Density", data.getTech_specs().getPixel_density());
                map.put("Primary Camera", data.getTech_specs().getPrimary_camera());
                map.put("Front Camera", data.getTech_specs().getFront_camera());
                map.put("Processor", data.getTech_specs().getProcessor());
                map.put("RAM", data.getTech_specs().getRam());
                map.put("Battery", data.getTech_specs().getBattery());

                if (map.size() > 0) {
                    ((ViewGroup) ll_specs).removeAllViews();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // A spec with a null value gets no row, while the others still render. For
                        // example, a null Pixel Density leaves seven rows.
                        if (entry.getValue() == null) continue;
                        // This local view hides the fragment's inherited view field within the
                        // loop.
                        View view = getLayoutInflater().inflate(R.layout.adapter_feature, (ViewGroup) ll_specs, false);
                        TextView tv_name = view.findViewById(R.id.name);
                        tv_name.setText(entry.getKey());
                        TextView tv_desc = view.findViewById(R.id.desc);
                        tv_desc.setText(entry.getValue());
                        ((ViewGroup) ll_specs).addView(view);
                    }
                } else {
                    layout_specs.setVisibility(View.GONE);
                }
            } else {
                layout_specs.setVisibility(View.GONE);
            }

            // With scan results present, the manual factor toggles and their label are hidden. The
            // scanned parameters are shown instead, two per row in a vertical grid.
            if (scanParams != null) {
                tv_switch_refine.setVisibility(View.GONE);
                layout_refine_factorConditions.setVisibility(View.GONE);

                layout_scan.setVisibility(View.VISIBLE);
                ScannedParamsAdapter scannedParamsAdapter = new ScannedParamsAdapter(mActivity, scanParams);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false);
                rv_scan_summary.setLayoutManager(gridLayoutManager);
                rv_scan_summary.setItemAnimator(new DefaultItemAnimator());
                rv_scan_summary.setAdapter(scannedParamsAdapter);

                if (mainResultView instanceof UsedPriceView) {
                    ((UsedPriceView) mainResultView).updateRefineConditions(data, false, false);
                }

            } else {
                layout_scan.setVisibility(View.GONE);
            }

            // Runs on every phone pass, so the refine widgets are rebuilt even when the factor
            // container above has been hidden.
            setFactorConditionsForMobile();
        } else {
            layout_specs.setVisibility(View.GONE);
            layout_refine_mob.setVisibility(View.GONE);
            layout_sell_mob.setVisibility(View.GONE);
            layout_scan.setVisibility(View.GONE);
        }
    }

    private void setFactorConditionsForMobile() {
        // Both the model list and the two containers are emptied before rebuilding, so the views
        // and refineParamsList always stay index-aligned with the current data.
        if (refineParamsList == null) {
            refineParamsList = new ArrayList<>();
        } else {
            refineParamsList.clear();
        }

        layout_refine_factorConditions.removeAllViews();
        layout_refine_accessories.removeAllViews();

        if (data.getAccessories() != null && data.getAccessories().size() > 0) {
            // The counter starts at -1 so the first item gets index 0 and opens a row. Items 0 and
            // 1 share row one and items 2 and 3 share row two. With three accessories the second
            // row holds one item, and since weightSum is 2 and each item has weight 1, that item
            // takes half the width.
            int c = -1;
            LinearLayout l = null;
            for (KeyValueModel accessory : data.getAccessories()) {
                c++;

                // two items per row
                if (c % 2 == 0) {
                    l = new LinearLayout(mActivity);
                    l.setOrientation(LinearLayout.HORIZONTAL);
                    l.setWeightSum(2);
                    layout_refine_accessories.addView(l);
                }

                if (l == null) continue;

                View rowView = getLayoutInflater().inflate(R.layout.layout_refine_cb, l, false);
                ((TextView) rowView.findViewById(R.id.text)).setText(accessory.getName());
                CheckBox cb = rowView.findViewById(R.id.cb);
                // An accessory value of 1 means checked, and any other value shows unchecked.
                cb.setChecked(accessory.getValue() == 1);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                rowView.setLayoutParams(params);

                l.addView(rowView);

                // Input type 1 marks a checkbox entry. The widget is kept in the model so its live
                // state can be read back when refining.
                RefineConditionViewModel param = new RefineConditionViewModel(accessory.getType(), accessory.getName(), accessory.getValue(), 1, cb);
                refineParamsList.add(param);
            }
        }

            // Factor conditions are laid out whether or not accessories exist; the whole refine
            // block is hidden only when there are neither accessories nor factors.
            if (data.getFactorCondition() != null && data.getFactorCondition().size() > 0) {
                // Uses the same two-per-row layout as the accessories, but with ToggleButtons, and
                // it records each entry with input type 0.
                int d = -1;
                LinearLayout ll = null;
                for (KeyValueModel factor : data.getFactorCondition()) {
                    d++;
                    if (d % 2 == 0) {
                        ll = new LinearLayout(mActivity);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        ll.setWeightSum(2);
                        layout_refine_factorConditions.addView(ll);
                    }

                    if (ll == null) continue;

                    View rowView = getLayoutInflater().inflate(R.layout.layout_refine_switch, ll, false);
                    ((TextView) rowView.findViewById(R.id.text)).setText(factor.getName());

                    ToggleButton tb = rowView.findViewById(R.id.toggleBtn);
                    tb.setChecked(factor.getValue() == 1 ? true : false);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                    rowView.setLayoutParams(params);

                    ll.addView(rowView);

                    RefineConditionViewModel param = new RefineConditionViewModel(factor.getType(), factor.getName(), factor.getValue(), 0, tb);
                    refineParamsList.add(param);
                }

            } else if (refineParamsList.isEmpty()) {
                // Reached only when there are no factor conditions and no accessory entries were
                // added, so the whole refine card is hidden.
                layout_refine_mob.setVisibility(View.GONE);
            }
    }

    /**
     * Replaces data's accessory and factor lists with the current on-screen choices: 1 when the
     * widget is checked and 0 otherwise. The original values held in each model are ignored. It
     * relies on refineParamsList having been built by setFactorConditionsForMobile.
     */
    private void validateNewFactorConditions() {
        if (data.getAccessories() == null) {
            data.setAccessories(new ArrayList<KeyValueModel>());
        } else {
            data.getAccessories().clear();
        }

        if (data.getFactorCondition() == null) {
            data.setFactorCondition(new ArrayList<KeyValueModel>());
        } else {
            data.getFactorCondition().clear();
        }

        // Walks the models in layout order, so accessories come out first and factors after, each
        // in their displayed order.
        for (RefineConditionViewModel param : refineParamsList) {
            KeyValueModel v = new KeyValueModel(param.getType(), param.getName(), param.getTaggedView().isChecked() ? 1 : 0);
            // input type 1 is a checkbox (accessory), otherwise a toggle (factor condition)
            if (param.getInputType() == 1) {
                data.getAccessories().add(v);
            } else {
                data.getFactorCondition().add(v);
            }
        }
    }

    /**
     * Called with a quotation result. It stores the quotation on data, so the sell dialog can find
     * it later, and shows its price as rupees.
     */
    public void updateInstacashPrice(InstacashPriceEntity entity) {
        data.setInstacash_info(entity);

        tv_instacash_price.setText(GlobalMethods.convertValueToRs(entity.getPrice()));

        // The details block is made visible at alpha 0 and faded in linearly over 1000 ms. Only
        // when the fade ends is the alpha set to 1 and the loading row removed, so the loading row
        // stays on screen during the fade.
        layout_sell_details.setVisibility(View.VISIBLE);
        layout_sell_details.setAlpha(0.0f);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                layout_sell_details.setAlpha(1.0f);
                layout_sell_loading.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        layout_sell_details.startAnimation(animation);

        // Without scan results the price is only an upper bound. If the result is for the same
        // make and model as the constants say this device is, and phone scanning is allowed, a
        // scan-now button is offered. Otherwise only the info button is shown. Each case tracks
        // its own event.
        if (scanParams == null) {
            if (data.getMake() != null && data.getMake().equalsIgnoreCase(AppConstants.OBV_DEVICE_MAKE) && data.getModel() != null && data.getModel().equalsIgnoreCase(AppConstants.OBV_DEVICE_MODEL) && AppConstants.CAN_SCAN_PHONE) {
                tv_sell_mob.setText("Scan Your " + data.getMake() + " " + data.getModel() + " on OBV and Sell on");
                tv_offered_price.setText(getActivity().getString(R.string.get_upto));
                btn_instacash_sell.setText(getActivity().getString(R.string.scan_now));
                tv_instacash_pickup.setText(getActivity().getString(R.string.scan_for_precise));
                tv_instacash_pickup.setVisibility(View.VISIBLE);
                btn_instacash_sell.setVisibility(View.VISIBLE);
                btn_instacash_scan_info.setVisibility(View.GONE);
                mActivity.trackEvent("instacash_quotation_same_without_scanning_android", data.getMake() + " " + data.getModel());
            } else {
                tv_sell_mob.setText("Scan Your " + data.getMake() + " " + data.getModel() + " on OBV and Sell on");
                tv_offered_price.setText(getActivity().getString(R.string.get_upto));
                tv_instacash_pickup.setVisibility(View.GONE);
                btn_instacash_sell.setVisibility(View.GONE);
                btn_instacash_scan_info.setVisibility(View.VISIBLE);
                mActivity.trackEvent("instacash_quotation_different_without_scanning_android", data.getMake() + " " + data.getModel());
            }
        } else {
            // With scan results the price is an offer. A sell_now value of 1 shows the sell button
            // with pickup text. Any other value hides all three actions and tracks the no-sell
            // event.
            tv_sell_mob.setText("Sell Your " + data.getMake() + " " + data.getModel());
            tv_offered_price.setText(getActivity().getString(R.string.offered_price));
            if (entity.getSell_now() == 1) {
                btn_instacash_sell.setText(getActivity().getString(R.string.sell_now));
                tv_instacash_pickup.setText(getActivity().getString(R.string.pickup_days));
                tv_instacash_pickup.setVisibility(View.VISIBLE);
                btn_instacash_sell.setVisibility(View.VISIBLE);
                btn_instacash_scan_info.setVisibility(View.GONE);
            } else {
                tv_instacash_pickup.setVisibility(View.GONE);
                btn_instacash_sell.setVisibility(View.GONE);
                btn_instacash_scan_info.setVisibility(View.GONE);
                mActivity.trackEvent("instacash_no_sell_now_android", data.getMake() + " " + data.getModel());
            }

            mActivity.trackEvent("instacash_quotation_scan_android", data.getMake() + " " + data.getModel());
        }

        // Starts the impression poller only after the price text has been set.
        checkInstacashPriceSeen();
    }

    private void checkInstacashPriceSeen() {
        // polls until the price view has been scrolled into sight, then tracks one impression
        Thread t = new Thread() {
            @Override
            public void run() {
                // Runs on a background thread and exits once the price has been seen or the
                // fragment's view is gone; the visibility check itself is posted to the main
                // thread. isInstacashPriceSeen is never reset, so at most one impression is tracked
                // per fragment instance, and a second call while this loop runs starts a second
                // poller on the same flag.
                while (!isInstacashPriceSeen && isAdded() && getView() != null) {
                    // While the activity is paused no check is posted, but the loop keeps sleeping
                    // and retrying. It ends only when the price is seen or the fragment's view
                    // goes away.
                    if (!mActivity.isActivityPaused) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInstacashPriceSeen || getView() == null) return;
                                Rect scrollBounds = new Rect();
                                mainScrollView.getHitRect(scrollBounds);
                                // The price counts as seen once any part of it lies inside the
                                // scroll view's bounds, and the event is then tracked.
                                if (tv_instacash_price.getLocalVisibleRect(scrollBounds)) {
                                    mActivity.trackEvent("instacash_impression_android", data.getMake() + " " + data.getModel());
                                    isInstacashPriceSeen = true;
                                }
                            }
                        });
                    }

                    try {
                        // Checks about four times a second. An interrupt or other exception during
                        // the sleep is printed and the loop carries on.
                        Thread.sleep(250);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        t.start();
    }

    public void instacashPriceUnavail(String message) {
        // Hides the whole sell card, loading row included.
        layout_sell_mob.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first. The cases below cover only the views this
        // fragment wires up.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_kms: {
                try {
                    if (data.getFeature() != null && data.getFeature().equalsIgnoreCase("used")) {
                        // Strips commas and keeps the text before the first space, so "12,500 Kms"
                        // gives "12500" as the dialog's starting value. Any failure, such as empty
                        // text, is caught and only printed.
                        String kms = tv_kms.getText().toString().trim().replace(",", "");
                        String[] arr = kms.split(" ");
                        DialogManager.editKilometerDialog(mActivity, arr[0], this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.btn_instacash_sell: {
                // Before a scan this button reads "scan now", so it delegates to the scan button.
                // After a scan it opens the sell dialog only once a quotation has been stored.
                if (scanParams == null) {
                    btn_scan.performClick();
                    break;
                }

                if (data.getInstacash_info() != null) {
                    mActivity.trackEvent("instacash_sell_now_android", data.getMake() + " " + data.getModel());
                    InstacashDialogFragment.show(mActivity, -1, data);
                }
                break;
            }

            case R.id.btn_instacash_scan_info: {
                mActivity.trackEvent("instacash_know_more_android", data.getMake() + " " + data.getModel());
                DialogManager.showScanAdDialog(mActivity, 34);
                break;
            }

            case R.id.btn_refine_mob: {
                // The widget states must be written back into data before the refined price is
                // requested, or the old conditions would be sent.
                validateNewFactorConditions();

                if (mainResultView instanceof UsedPriceView) {
                    getRefinedPrice(0, false);
                }
                break;
            }

            case R.id.btn_scan: {
                // Starts a new scan and finishes this activity, so the result screen is not kept
                // behind it.
                HomeActivity.startScan(mActivity, true);
                mActivity.finish();
                break;
            }
        }
    }

    private void playConditionsLayoutShowAnim() {
        // Guards against the delayed replay running after the fragment has been detached.
        if (!isAdded()) return;

        if (conditionsLayout != null) {
            // The layout is hidden at alpha 0 first. After 25 ms it fades to full alpha while
            // expanding, both over 500 ms.
            conditionsLayout.setAlpha(0);
            conditionsLayout.setVisibility(View.GONE);
            conditionsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conditionsLayout.animate().alpha(1.0f).setDuration(500).start();
                    GlobalMethods.expand(conditionsLayout, 500);
                }
            }, 25);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateKilometer(String kms) {
        try {
            // The new value is stored on data before it is parsed. A non-numeric value throws
            // inside parseInt, which is caught, so the label and the price are then left as they
            // were.
            data.setKms_driven(kms);
            // Only exactly "1" gets the singular "Km". Every other value, "0" included, gets
            // "Kms".
            if (kms.equalsIgnoreCase("1")) {
                tv_kms.setText(GlobalMethods.convertValueToNumString(Integer.parseInt(kms)) + " Km");
            } else {
                tv_kms.setText(GlobalMethods.convertValueToNumString(Integer.parseInt(kms)) + " Kms");
            }
            getRefinedPrice(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSimilarSearchItemClicked(SimilarSearchModel similarSearchModel, int position) {
        // This is the activity's own map, not a copy, so the new make, model, year and trim stay
        // on the activity for later lookups. Any other keys keep their previous values.
        HashMap<String, String> inputMap = mActivity.inputMap;
        inputMap.put("make", similarSearchModel.getMake());
        inputMap.put("model", similarSearchModel.getModel());
        inputMap.put("year", similarSearchModel.getYear());
        inputMap.put("trim", similarSearchModel.getTrim());
        // Every similar-search lookup is sent with a fixed kilometre value of 40000 rather than
        // the user's reading.
        inputMap.put("kms_driven", "40000");
        callGetOBVForAll(inputMap);
    }
}
