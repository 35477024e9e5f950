/*
 * Builds and runs a vehicle price result screen hosted by OBVResultActivity. loadComponents reads
 * the shared data model from the host. It picks one main price view and a set of calculator views
 * by input presenter type, and sets section visibility from the model's availability flags. It
 * also starts the scroll listener, the tip pager and the postponed enter transition. setData then
 * fills the views through updateHeader. Changing trim, year, party or age sends edited inputs to
 * the API, which restarts the host with a new result or refreshes the main view in place. Report
 * downloads go through getDownloadUrl and getRefinedPrice, which share three static caches in
 * AppConstants.
 */
package in.droom.online_obv_app.fragments.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.ImageDialogActivity;
import in.droom.online_obv_app.activity.LocationPickerActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.TutorialActivity;
import in.droom.online_obv_app.activity.UserInfoDialogFragment;
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.adapters.SimilarSearchesAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.base.BaseFragment;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.fragments.calc.BaseResultCalculatorView;
import in.droom.online_obv_app.fragments.calc.ClunkerPriceView;
import in.droom.online_obv_app.fragments.calc.ExchangePriceView;
import in.droom.online_obv_app.fragments.calc.FuturePriceView;
import in.droom.online_obv_app.fragments.calc.NewPriceView;
import in.droom.online_obv_app.fragments.calc.ResidualPriceView;
import in.droom.online_obv_app.fragments.calc.SalvagePriceView;
import in.droom.online_obv_app.fragments.calc.UsedPriceView;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.FormEntity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.models.RefineConditionsParamTempModel;
import in.droom.online_obv_app.models.RefineConditionsParamsTempResponse;
import in.droom.online_obv_app.models.ReportInfoResponse;
import in.droom.online_obv_app.models.ScannedParametersModel;
import in.droom.online_obv_app.models.SimilarSearchModel;
import in.droom.online_obv_app.models.SimilarSearchResponseModel;
import in.droom.online_obv_app.models.StringListResponseModel;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.ImageSelectionUtil;
import in.droom.online_obv_app.util.KochavaEventGenerator;
import in.droom.online_obv_app.util.MarshmallowPermission;
import in.droom.online_obv_app.util.UniqueDeviceID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses shape the screen by overriding the protected hook methods below. The fragment
 * receives button clicks, used-price callbacks from UsedPriceView (getRefinedPrice, updateHeader,
 * scrolling) and calculator expansion events, so only one calculator stays open at a time.
 */
public abstract class BaseOBVResultFragment extends BaseFragment implements View.OnClickListener,
        UsedPriceView.UsedPriceUpdateListener, BaseResultCalculatorView.OnContentExpandedListener {

    boolean isReportTutorialSeen = false;
    /**
     * Guards the one-time part of updateHeader (photo, spinners, calculator init). loadComponents
     * resets it to false, so a freshly loaded screen runs that part again on its first
     * updateHeader call.
     */
    private boolean isHeaderTextInit;
    protected OBVResultActivity mActivity;
    public CustomScrollView mainScrollView;

    public BaseResultCalculatorView mainResultView;
    protected ImageView img_car, img_mob, img_trust, img_taxi;
    protected TextView tv_name_car, tv_name_mob;
    protected TextView tv_kms, tv_condition, btn_refine, btn_similar, btn_pricing_report, tv_location, tv_disclaimer;
    private Spinner spinner_trim_result, spinner_age_mob, spinner_year, spinner_party;
    protected View tv_sample_report, btn_premium;

    protected View view, layout_title_car, layout_title_mob,
            layout_summary, layout_kms_year, layout_premium, layout_calculators,
            layout_result_container, layout_conditions, layout_qs, layout_credit, layout_da, layout_shadow_top,
            layout_pager, layout_disclaimer, layout_similar_searches;
    /**
     * Secondary calculator views stacked under the main result. The list stays empty when
     * calculators are unavailable. onContentExpanded, updateHeader and both result handlers walk
     * it, and the handlers search it for an ExchangePriceView.
     */
    private ArrayList<BaseResultCalculatorView> resultCalcList;
    private CustomSpinnerAdapter adapter_trim_result, adapter_age_mob, adapter_year, adapter_party;
    /**
     * Backing lists for the trim, year and party spinners. The code fills or clears these lists in
     * place and then calls notifyDataSetChanged on the matching adapter, rather than building a
     * new adapter for each change.
     */
    private ArrayList<String> trimList;
    private ArrayList<String> yearList;
    private ArrayList<String> partyList;
    private FrameLayout fl_adplaceholder;

    /**
     * Shared result model taken from the host. loadComponents rewrites its refine, premium,
     * similar and calculator flags before any visibility is decided, so later visibility checks
     * read the adjusted values, not the server's originals.
     */
    protected OBVDataModel data;
    protected ScannedParametersModel scanParams;
    protected ArrayList<FormEntity> scanMetadata;

    /**
     * Shared-element transition names read from fragment arguments. Each is null when its argument
     * is absent, and the loop in loadComponents skips null names, so a missing argument just
     * leaves that view without a transition.
     */
    private String trans_img_car, trans_img_trust, trans_tv_name_car, trans_tv_kms, trans_tv_year, trans_tv_obv;
    protected boolean isMobile;
    /**
     * False until the age spinner's first selection callback has run. That first callback comes
     * from the initial adapter setup, so this flag keeps it from triggering a price refresh.
     */
    private boolean isAgeLoaded;
    private boolean isAdTimerFinished;
    protected int inputPresenterType;
    /**
     * Position holds the year index whose trim list is being reloaded, or -1 when none is pending;
     * updateTrimData uses it to choose between re-evaluating and only refreshing the trim spinner.
     * Each selected*Pos is set to -1 when its spinner is built, so the spinner's first selection
     * callback only records the position.
     */
    private int Position = -1, selectedTrimPos, selectedYearPos, selectedPartyPos;
    protected SimilarSearchesAdapter.SimilarSearchListener similarSearchListener;

    public BaseOBVResultFragment() {
    }


    /**
     * Apart from 0 and 1, the value 2 is also read: collapseRefineLayout and collapsePriceLayout
     * shrink their views to zero only in mode 2. The indicator and summary collapse methods hide
     * their views in any mode above 1.
     */
    protected int getBehaviorMode() {//0 for FLAT, 1 for COLLAPSE
        return 0;
    }

    /**
     * These hooks default to a flat screen with no ads, but with the bottom, cross-sell and
     * calculator sections and photo zoom enabled. loadComponents checks each section hook before
     * looking up that section's views, so an overriding subclass also skips those lookups.
     */
    protected boolean showAd() {
        return false;
    }

    protected boolean useBottomLayout() {
        return true;
    }

    protected boolean useCrossSellLayout() {
        return true;
    }

    protected boolean useCalculatorsLayout() {
        return true;
    }

    protected boolean allowImageZoom() {
        return true;
    }

    @Override
    public boolean playSound() {
        return true;
    }

    @Override
    public void onContentExpanded(BaseResultCalculatorView view) {
        for (BaseResultCalculatorView calc : resultCalcList) {
            if (calc != view) {
                calc.collapseContent(false);
            }
        }
    }

    @Override
    public void scrollToView(View view) {
        // Sets the vertical scroll offset to the view's bottom edge. getBottom is in the view's
        // parent coordinates, so the result matches the scroll content only when that parent is
        // the scroll view's child.
        mainScrollView.scrollTo(0, view.getBottom());
    }

    @Override
    public void focusUp() {
        mainScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onAttach(final Context context) {
        // Both overloads store the host cast to OBVResultActivity, so attaching to any other
        // activity throws ClassCastException. AndroidX calls the Activity overload from the
        // Context one, so the second assignment stores the same host again.
        super.onAttach(context);
        mActivity = (OBVResultActivity) getActivity();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        mActivity = (OBVResultActivity) getActivity();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the transition names are read here, because views do not exist yet. Without
        // arguments all names stay null and no shared-element names are set.
        if (getArguments() != null) {
            trans_img_car = getArguments().getString("trans_img_car");
            trans_img_trust = getArguments().getString("trans_img_trust");
            trans_tv_name_car = getArguments().getString("trans_tv_name_car");
            trans_tv_kms = getArguments().getString("trans_tv_kms");
            trans_tv_year = getArguments().getString("trans_tv_year");
            trans_tv_obv = getArguments().getString("trans_tv_obv");
        }
    }

    /**
     * Requires mActivity to be attached and the view field to hold the inflated layout. It must
     * run before setData, which calls init on the mainResultView created here. It clears the
     * spinner and calculator lists and the header and age flags for this screen.
     */
    protected void loadComponents() {
        data = mActivity.data;
        scanParams = mActivity.scanParams;
        isMobile = mActivity.isMobile;
        inputPresenterType = mActivity.inputType;
        localCityName = data.getCity();
        isAgeLoaded = false;
        isHeaderTextInit = false;
        trimList = new ArrayList<>();
        yearList = new ArrayList<>();
        partyList = new ArrayList<>();
        resultCalcList = new ArrayList<>();
        // Similar search starts enabled, and calculators copy the incoming refine flag before the
        // branches below zero refine. Order matters: an exchange, future or residual result keeps
        // its calculators whenever refine arrived enabled, even though refine itself is then
        // turned off.
        data.setIs_similar_available(1);
        data.setIs_calculators_available(data.getIs_refine_available());
        spinner_year = view.findViewById(R.id.spinner_year);
        tv_name_car = view.findViewById(R.id.tv_name_car);
        tv_name_mob = view.findViewById(R.id.tv_name_mob);

        //initializing
        if (inputPresenterType == OBVContract.PRESENTER_EXCHANGE) {
            mainResultView = new ExchangePriceView();
            data.setIs_refine_available(0);
            data.setIs_premium_available(0);
            data.setIs_similar_available(0);
        } else if (inputPresenterType == OBVContract.PRESENTER_FUTURE) { //future
            mainResultView = new FuturePriceView();
            data.setIs_refine_available(0);
            data.setIs_premium_available(0);
            data.setIs_similar_available(0);
        } else if (inputPresenterType == OBVContract.PRESENTER_RESIDUAL) {//lease
            mainResultView = new ResidualPriceView();
            data.setIs_refine_available(0);
            data.setIs_premium_available(0);
            data.setIs_similar_available(0);
        } else if (inputPresenterType == OBVContract.PRESENTER_NEW) {
            mainResultView = new NewPriceView();
            data.setIs_refine_available(0);
            data.setIs_premium_available(0);
            spinner_year.setVisibility(View.GONE);
        } else {
            mainResultView = new UsedPriceView();
            ((UsedPriceView) mainResultView).setUsedPriceListener(this);
            if (inputPresenterType == OBVContract.PRESENTER_USED) {
                data.setIs_premium_available(1);
            } else {
                data.setIs_calculators_available(0);
                data.setIs_premium_available(0);
            }
        }

        // Car titles include the trim except for new-vehicle results; mobile titles show make and
        // model only. The tooltip repeats the same text, so a title cut off by the layout can
        // still be read in full.
        if (isMobile == false) {
            String carName;
            if (inputPresenterType == OBVContract.PRESENTER_NEW)
                carName = String.format("%s %s", data.getMake(), data.getModel());
            else
                carName = String.format("%s %s %s", data.getMake(), data.getModel(), data.getTrim());

            tv_name_car.setText(carName);
            TooltipCompat.setTooltipText(tv_name_car, carName);
        } else {
            String mobileName = String.format("%s %s", data.getMake(), data.getModel());
            tv_name_mob.setText(mobileName);
            TooltipCompat.setTooltipText(tv_name_mob, mobileName);
        }
        //hide download buttons on activity
        if (inputPresenterType != OBVContract.PRESENTER_USED) {
            mActivity.hideQuickDownloadButton();
        }

        mainScrollView = view.findViewById(R.id.scrollView);
        layout_title_mob = view.findViewById(R.id.layout_header_mob);
        layout_title_car = view.findViewById(R.id.layout_header_car);


        tv_kms = view.findViewById(R.id.tv_kms);
        tv_condition = view.findViewById(R.id.tv_condition);
        tv_location = view.findViewById(R.id.tv_location);
        spinner_party = view.findViewById(R.id.spinner_party);
        img_car = view.findViewById(R.id.img_car);
        img_mob = view.findViewById(R.id.img_mob);
        img_trust = view.findViewById(R.id.img_trust);
        img_taxi = view.findViewById(R.id.img_taxi);
        spinner_age_mob = view.findViewById(R.id.spinner_age_mob);
        spinner_trim_result = view.findViewById(R.id.spinner_trim_result);
        btn_refine = view.findViewById(R.id.btn_refine);
        btn_refine.setOnClickListener(this);
        btn_pricing_report = view.findViewById(R.id.btn_pricing_report);
        btn_pricing_report.setOnClickListener(this);
        btn_similar = view.findViewById(R.id.btn_similar);
        btn_similar.setOnClickListener(this);
        layout_summary = view.findViewById(R.id.layout_result_summary);
        layout_kms_year = view.findViewById(R.id.layout_result_kms_year);
        layout_conditions = view.findViewById(R.id.layout_conditions);
        layout_result_container = view.findViewById(R.id.layout_result_container);
        ((ViewGroup) layout_result_container).addView(mainResultView.inflateView(mActivity, mActivity, (ViewGroup) layout_result_container));

        //----crosssell----initiate
        if (useCrossSellLayout()) {
            layout_similar_searches = view.findViewById(R.id.layout_similar_searches);
            if (data.getFeature() != null && data.getFeature().equalsIgnoreCase("used")) {
                loadSimilarSearchFromApi();
            } else {
                layout_similar_searches.setVisibility(View.GONE);
            }
            layout_qs = view.findViewById(R.id.layout_quicksell);
            view.findViewById(R.id.btn_quicksell).setOnClickListener(this);
            layout_credit = view.findViewById(R.id.layout_credit);
            view.findViewById(R.id.btn_credit).setOnClickListener(this);
            layout_da = view.findViewById(R.id.layout_droom_assist);
            view.findViewById(R.id.btn_da_phone).setOnClickListener(this);

            layout_da.setVisibility(View.VISIBLE);
            if (!data.isMobile()) {
                if (!data.isBuy()) {
                    layout_qs.setVisibility(View.VISIBLE);
                    layout_credit.setVisibility(View.GONE);
                } else {
                    layout_qs.setVisibility(View.GONE);
                    layout_credit.setVisibility(View.VISIBLE);
                }
            } else {
                layout_da.setVisibility(View.GONE);
                layout_qs.setVisibility(View.GONE);
                layout_credit.setVisibility(View.GONE);
            }
        }

        //----calculators----initiate
        if (useCalculatorsLayout()) {
            layout_calculators = view.findViewById(R.id.layout_refine_calculators);
            // Each presenter type gets calculators for the other valuations only, never its own. A
            // used result gets five, new gets three, exchange and future get three each, and
            // residual gets four. Any other type adds nothing, and the size check below then hides
            // the section.
            if (data.getIs_calculators_available() == 1) {
                if (inputPresenterType == OBVContract.PRESENTER_USED) {//used
                    resultCalcList.add(new ExchangePriceView());
                    resultCalcList.add(new FuturePriceView());
                    resultCalcList.add(new ResidualPriceView());
                    resultCalcList.add(new SalvagePriceView());
                    resultCalcList.add(new ClunkerPriceView());
                } else if (inputPresenterType == OBVContract.PRESENTER_NEW) {//new
                    resultCalcList.add(new ExchangePriceView());
                    resultCalcList.add(new FuturePriceView());
                    resultCalcList.add(new ResidualPriceView());
                } else if (inputPresenterType == OBVContract.PRESENTER_EXCHANGE) {//ex
                    resultCalcList.add(new FuturePriceView());
                    resultCalcList.add(new SalvagePriceView());
                    resultCalcList.add(new ClunkerPriceView());
                } else if (inputPresenterType == OBVContract.PRESENTER_FUTURE) {//future
                    resultCalcList.add(new ResidualPriceView());
                    resultCalcList.add(new SalvagePriceView());
                    resultCalcList.add(new ClunkerPriceView());
                } else if (inputPresenterType == OBVContract.PRESENTER_RESIDUAL) {//resid
                    resultCalcList.add(new ExchangePriceView());
                    resultCalcList.add(new FuturePriceView());
                    resultCalcList.add(new SalvagePriceView());
                    resultCalcList.add(new ClunkerPriceView());
                }

                ViewGroup layoutCalcContainer = view.findViewById(R.id.layout_calc_container);
                // Calculator views are inflated here but filled later, in the one-time block of
                // updateHeader, where each receives this fragment as its listener.
                for (BaseResultCalculatorView calc : resultCalcList) {
                    layoutCalcContainer.addView(calc.inflateView(mActivity, mActivity, layoutCalcContainer));
                }

                if (resultCalcList.size() > 0) {
                    layout_calculators.setVisibility(View.VISIBLE);
                } else {
                    layout_calculators.setVisibility(View.GONE);
                }
            } else {
                layout_calculators.setVisibility(View.GONE);
            }
        }

        //----premiumlayout----initiate
        if (useBottomLayout()) {
            layout_premium = view.findViewById(R.id.layout_premium);
            tv_sample_report = view.findViewById(R.id.tv_sample_report);
            tv_sample_report.setOnClickListener(this);
            btn_premium = view.findViewById(R.id.btn_buy_premium);
            btn_premium.setOnClickListener(this);
            // Sets up the auto-scrolling tips pager and its dots; this is only done when the
            // bottom layout is in use.
            showDidYouKnow();

            final View img_disclaimer = view.findViewById(R.id.img_disclaimer);
            layout_disclaimer = view.findViewById(R.id.layout_disclaimer);
            // Toggles the disclaimer text between collapsed and expanded and turns the arrow
            // between 0 and 180 degrees over 400 ms. A 25 ms delayed double scroll to the bottom
            // then brings the disclaimer area into view. tv_disclaimer is assigned a few lines
            // below, before any click can reach this handler.
            layout_disclaimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv_disclaimer.getVisibility() == View.VISIBLE) {
                        GlobalMethods.collapse(tv_disclaimer);
                        GlobalMethods.doRotateAnim(img_disclaimer, 180, 0, 400, true);
                    } else {
                        tv_disclaimer.setVisibility(View.VISIBLE);
                        GlobalMethods.expand(tv_disclaimer);
                        GlobalMethods.doRotateAnim(img_disclaimer, 0, 180, 400, true);
                    }
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainScrollView.fullScroll(View.FOCUS_DOWN);
                            mainScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 25);
                }
            });

            tv_disclaimer = view.findViewById(R.id.disclaimer);
            tv_disclaimer.setVisibility(View.GONE);
            if (isMobile == false)
                tv_disclaimer.setText(R.string.disclaimer);
            else
                tv_disclaimer.setText(R.string.disclaimer_mob);
            // Bolds the first eleven characters of whichever disclaimer string was set. The string
            // must be at least eleven characters long, or setSpan throws
            // IndexOutOfBoundsException.
            SpannableString obvSpannable = new SpannableString(tv_disclaimer.getText().toString());
            obvSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_disclaimer.setText(obvSpannable);

            fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder);
        }


        // Mobiles use their own title block and never show the similar or refine buttons or the
        // taxi badge. For other vehicles the taxi badge follows the model's is_taxi flag being 1.
        if (isMobile == true) {
            layout_title_car.setVisibility(View.GONE);
            layout_title_mob.setVisibility(View.VISIBLE);
            btn_similar.setVisibility(View.GONE);
            btn_refine.setVisibility(View.GONE);
            img_taxi.setVisibility(View.GONE);
        } else {
            layout_title_car.setVisibility(View.VISIBLE);
            layout_title_mob.setVisibility(View.GONE);

            if (data.getIs_taxi() == 1) {
                img_taxi.setVisibility(View.VISIBLE);
            } else {
                img_taxi.setVisibility(View.GONE);
            }
        }
        // A used-condition vehicle always shows the kms and year row, and shows the summary only
        // for the used presenter type. For a new-condition vehicle the row is hidden, and the
        // new-price type also hides party and condition; other types hide the summary instead.
        if (data.isNewCondition() == false) {
            if (inputPresenterType == OBVContract.PRESENTER_USED)
                layout_summary.setVisibility(View.VISIBLE);
            else
                layout_summary.setVisibility(View.GONE);

            layout_kms_year.setVisibility(View.VISIBLE);
        } else {
            if (inputPresenterType == OBVContract.PRESENTER_NEW) {
                spinner_party.setVisibility(View.GONE);
                tv_condition.setVisibility(View.GONE);
            } else {
                layout_summary.setVisibility(View.GONE);
            }
            layout_kms_year.setVisibility(View.GONE);
        }
        // These checks read the flags as rewritten above, so refine is visible only for the
        // used-view types whose incoming flag was 1.
        if (data.getIs_refine_available() == 1)
            btn_refine.setVisibility(View.VISIBLE);
        else
            btn_refine.setVisibility(View.GONE);

        if (data.getIs_similar_available() == 1)
            btn_similar.setVisibility(View.VISIBLE);
        else
            btn_similar.setVisibility(View.GONE);

        // The report button needs premium enabled and a category id outside the five values
        // listed. getCategory_id must not be null here, because equalsIgnoreCase is called on it
        // directly.
        if (data.getIs_premium_available() == 1 && !data.getCategory_id().equalsIgnoreCase("5")
                && !data.getCategory_id().equalsIgnoreCase("31") && !data.getCategory_id().equalsIgnoreCase("21")
                && !data.getCategory_id().equalsIgnoreCase("4") && !data.getCategory_id().equalsIgnoreCase("41"))
            btn_pricing_report.setVisibility(View.VISIBLE);
        else
            btn_pricing_report.setVisibility(View.GONE);

        // The bottom premium block follows the premium flag alone, with no category filter, unlike
        // the report button above.
        if (useBottomLayout()) {
            if (data.getIs_premium_available() == 1) {
                btn_premium.setVisibility(View.VISIBLE);
                layout_premium.setVisibility(View.VISIBLE);
            } else {
                btn_premium.setVisibility(View.GONE);
                layout_premium.setVisibility(View.GONE);
            }
        }

        // The host's enter transition waits until the photo request in updateHeader ends, whether
        // it loads or fails, so shared elements land on the loaded image. Null views and null
        // names are skipped, so absent arguments or missing layout views do no harm.
        mActivity.supportPostponeEnterTransition();
        HashMap<View, String> viewMap = createTransitionMap();
        Set<View> viewSet = viewMap.keySet();
        for (View v : viewSet) {
            if (v == null) continue;
            String transitionName = viewMap.get(v);
            if (transitionName == null) continue;
            ViewCompat.setTransitionName(v, transitionName);
        }

        // Installs the scroll listener once the first layout pass has measured the scroll content.
        startAnims();

        // fl_adplaceholder is looked up only under useBottomLayout, which is why this block
        // repeats that check. With the default showAd the placeholder is simply hidden.
        if (useBottomLayout()) {
            if (showAd()) {
                loadVideoAd();
                loadInterstitialAd();
            } else {
                fl_adplaceholder.setVisibility(View.GONE);
            }
        }
    }

    protected void setData() {
        // Resets the three static report caches so file paths, URLs and ids from an earlier result
        // are not reused by getDownloadUrl; each map is created if still null. Keys are the
        // condition string, or "premium" for the premium report.
        if (AppConstants.temp_downloaded_reports != null)
            AppConstants.temp_downloaded_reports.clear();
        else
            AppConstants.temp_downloaded_reports = new HashMap<>();
        if (AppConstants.temp_downloaded_urls != null)
            AppConstants.temp_downloaded_urls.clear();
        else
            AppConstants.temp_downloaded_urls = new HashMap<>();
        if (AppConstants.temp_downloaded_ids != null)
            AppConstants.temp_downloaded_ids.clear();
        else
            AppConstants.temp_downloaded_ids = new HashMap<>();

        // The main view is initialised without a listener. The condition string is then converted
        // to an int for the header and, for UsedPriceView, for the condition block, whose flag is
        // true only when scan parameters came from the host.
        mainResultView.init(data, null, false);
        int condition = OBVDataModel.convertConditionToInt(data.getCondition());
        updateHeader(condition);
        if (mainResultView instanceof UsedPriceView) {
            ((UsedPriceView) mainResultView).updateConditionBlockSelection(condition, scanParams != null);
        }
    }

    @Override
    public void updateHeader(int condition) {
        if (isHeaderTextInit == false) {
            isHeaderTextInit = true;
            // Both listener callbacks resume the postponed enter transition and return false, so
            // Glide still sets the loaded image or the error drawable. Any exception, for example
            // from requireContext on a detached fragment, is printed and the rest of the header
            // still runs.
            try {
                if (isMobile == true) {
                    Glide.with(requireContext())
                            .setDefaultRequestOptions(new RequestOptions().dontAnimate().placeholder(R.drawable.loading_bg).fitCenter()
                                    .error(R.drawable.car_bg))
                            .load(data.getPhoto())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    mActivity.supportStartPostponedEnterTransition();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mActivity.supportStartPostponedEnterTransition();
                                    return false;
                                }

                            })
                            .into(img_mob);

                    if (allowImageZoom()) {
                        ImageDialogActivity.setShowOnClick(mActivity, img_mob, "transition_product_img", data.getPhoto());
                    }
                } else {
                    Glide.with(requireContext())
                            .setDefaultRequestOptions(new RequestOptions().dontAnimate().placeholder(R.drawable.loading_bg).fitCenter()
                                    .error(R.drawable.car_bg))
                            .load(data.getPhoto())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    mActivity.supportStartPostponedEnterTransition();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mActivity.supportStartPostponedEnterTransition();
                                    return false;
                                }

                            })
                            .into(img_car);

                    if (allowImageZoom()) {
                        ImageDialogActivity.setShowOnClick(mActivity, img_car, "transition_product_img", data.getPhoto());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (data.isBuy() == false) {
                btn_similar.setText(getString(R.string.on_droom, mActivity.getString(R.string.sell)));
            } else {
                btn_similar.setText(mActivity.getString(R.string.on_droom, mActivity.getString(R.string.buy)));
            }

            if (isMobile == true) {
                trimList.clear();
                yearList.clear();
                partyList.clear();
                // The age list is the dropdown when present, otherwise just the age name. The
                // stored age is an index into this list: a non-numeric age parses to 0, and an
                // out-of-range index leaves the spinner's default selection.
                if (data.getAge_dropdown() == null) {
                    trimList.add(data.getAge_name());
                } else {
                    trimList.addAll(data.getAge_dropdown());
                }
                adapter_age_mob = new CustomSpinnerAdapter(trimList, false, false, R.dimen.text13, R.dimen.spacing5, 3);
                spinner_age_mob.setAdapter(adapter_age_mob);
                int pos = GlobalMethods.parseInt(data.getAge(), 0);
                if (pos >= 0 && pos < trimList.size())
                    spinner_age_mob.setSelection(pos);

                // The first callback only sets isAgeLoaded. Each later pick stores the position as
                // the new age and refreshes the price in place with chained action 0, without
                // restarting the host.
                spinner_age_mob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
                        if (isAgeLoaded == true) {
                            data.setAge(String.valueOf(position));
                            getRefinedPrice(0, false);
                        }
                        isAgeLoaded = true;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else {
                trimList.clear();
                yearList.clear();
                partyList.clear();
                // For "used" results the year list comes from the API and the spinner stays
                // enabled. Otherwise it holds only the current year, and the spinner is disabled
                // with a transparent background.
                if (data.getFeature() != null && data.getFeature().equalsIgnoreCase("used")) {
                    updateYearData();
                } else {
                    yearList.add(data.getYear());
                }
                // The trim list fills asynchronously in updateTrimData. The party list comes
                // straight from the model with this fragment's context.
                updateTrimData();
                partyList.addAll(data.getParty_populate(getContext()));

                selectedTrimPos = -1;
                adapter_trim_result = new CustomSpinnerAdapter(trimList, false, false, R.dimen.text11, R.dimen.spacing5, 3);
                spinner_trim_result.setAdapter(adapter_trim_result);
                spinner_trim_result.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
                        // Only a real change after the first callback counts. It writes the chosen
                        // trim and the city into the host's input map, marks the request as not
                        // from recent history and runs the full evaluation, which restarts the
                        // host with the new result.
                        if (selectedTrimPos != position && selectedTrimPos > -1) {
                            HashMap<String, String> inputMap = mActivity.inputMap;
                            inputMap.put("trim", trimList.get(position));
                            inputMap.put("city", data.getCity());
                            GlobalMethods.isFromRecent = false;
                            callGetOBVForAll(inputMap);
                        }
                        selectedTrimPos = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                selectedYearPos = -1;
                adapter_year = new CustomSpinnerAdapter(yearList, false, false, R.dimen.text11, R.dimen.spacing5, 3);
                spinner_year.setAdapter(adapter_year);
                if (data.getFeature() != null && data.getFeature().equalsIgnoreCase("used")) {
                    spinner_year.setEnabled(true);
                } else {
                    spinner_year.setBackgroundColor(Color.TRANSPARENT);
                    spinner_year.setEnabled(false);
                }

                spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
                        // A year change does not evaluate at once. It stores the year, empties the
                        // trims and records the index in Position, then reloads the trims. When
                        // they arrive, updateTrimData adds that year and the first trim to the
                        // input map and evaluates. Example: picking index 2 sets Position to 2,
                        // and the reload then sends yearList.get(2).
                        if (selectedYearPos != position && selectedYearPos > -1) {
                            data.setYear(yearList.get(position));
                            trimList.clear();
                            Position = position;
                            updateTrimData();
                        }
                        selectedYearPos = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                selectedPartyPos = -1;
                adapter_party = new CustomSpinnerAdapter(partyList, false, false, R.dimen.text11, R.dimen.spacing5, 3);
                spinner_party.setAdapter(adapter_party);
                // The model's party is matched case-insensitively against the list, and the first
                // match is selected before the listener is attached.
                if (data.getParty(getContext()) != null) {
                    for (int i = 0; i < partyList.size(); i++) {
                        if (partyList.get(i) != null &&
                                TextUtils.equals(partyList.get(i).toLowerCase(), data.getParty(getContext()).toLowerCase())) {
                            spinner_party.setSelection(i);
                            break;
                        }
                    }
                }

                spinner_party.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
                        // The chosen label maps to a transaction and customer type: buying sends
                        // "b", selling "s"; dealer sends "dealer", individual "individual". A
                        // label matching none of the four strings leaves both at 0, which sends
                        // "s" and "individual".
                        if (selectedPartyPos != position && selectedPartyPos > -1) {
                            String party = partyList.get(position);
                            int transType = 0;
                            int custType = 0;

                            if (TextUtils.equals(party, getActivity().getString(R.string.buying_from_individual))) {
                                transType = 2;
                                custType = 2;
                            }
                            if (TextUtils.equals(party, getActivity().getString(R.string.buying_from_dealer))) {
                                transType = 2;
                                custType = 1;
                            }
                            if (TextUtils.equals(party, getActivity().getString(R.string.selling_to_individual))) {
                                transType = 1;
                                custType = 2;
                            }
                            if (TextUtils.equals(party, getActivity().getString(R.string.selling_to_dealer))) {
                                transType = 1;
                                custType = 1;
                            }

                            HashMap<String, String> inputMap = mActivity.inputMap;
                            inputMap.put("transaction_type", transType == 2 ? "b" : "s");
                            inputMap.put("customer_type", custType == 1 ? "dealer" : "individual");
                            inputMap.put("city", data.getCity());
                            GlobalMethods.isFromRecent = false;
                            callGetOBVForAll(inputMap);
                        }
                        selectedPartyPos = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            }

            // Each calculator gets the current model and this fragment as its listener once per
            // screen, inside the one-time block.
            for (BaseResultCalculatorView calc : resultCalcList) {
                calc.init(data, this, true);
            }
        }
        // Condition 0 to 3 maps to fair, good, very good and excellent. Any other value leaves the
        // text unchanged, and the activity checks skip the update while the fragment is detached.
        switch (condition) {
            case 0: {
                if (getActivity() != null && isAdded()) {
                    tv_condition.setText(getActivity().getString(R.string.fair));
                }
                break;
            }
            case 1: {
                if (getActivity() != null && isAdded()) {
                    tv_condition.setText(getActivity().getString(R.string.good));
                }
                break;
            }
            case 2: {
                if (getActivity() != null && isAdded()) {
                    tv_condition.setText(getActivity().getString(R.string.very_good));
                }
                break;
            }
            case 3: {
                if (getActivity() != null && isAdded()) {
                    tv_condition.setText(getActivity().getString(R.string.excellent));
                }
                break;
            }
        }
        // Kms parse as an int and are formatted by convertValueToNumString. The unit is "Hr" for
        // category "4", otherwise "Km", and takes an "s" unless the formatted text is exactly "1",
        // so "1" shows "1 Km". An empty or non-numeric value hides the field; a null formatted
        // string leaves the old text but still shows it.
        if (data.isNewCondition() == false) {
            try {
                if (!TextUtils.isEmpty(data.getKms_driven())) {
                    int kms = Integer.parseInt(data.getKms_driven());
                    String kms_str = GlobalMethods.convertValueToNumString(kms);
                    if (kms_str != null) {
                        String kms_txt = "Km";
                        if (data.getCategory_id().equalsIgnoreCase("4")) {
                            kms_txt = "Hr";
                        }
                        if (kms_str.equalsIgnoreCase("1"))
                            tv_kms.setText(String.format("%s %s", kms_str, kms_txt));
                        else
                            tv_kms.setText(String.format("%s %s", kms_str, kms_txt + "s"));
                    }
                    tv_kms.setVisibility(View.VISIBLE);
                } else
                    tv_kms.setVisibility(View.GONE);
            } catch (NumberFormatException e) {
                tv_kms.setVisibility(View.GONE);
            }
        }
        // The city comes from the host's model, which loadComponents also assigned to data.
        setLocationAdapter(mActivity.data.getCity());
    }

    /**
     * Fetches the trims for the current category, make, model and year while the host shows a
     * spinner dialog. The dialog is hidden first in both callbacks, so an error further down
     * cannot leave it open.
     */
    private void updateTrimData() {
        mActivity.showSpinnerDialog(APIRequestHandler.getInstance().getTrimData(data.getCategory_id(), data.getMake(), data.getModel(), data.getYear(),
                new Callback<StringListResponseModel>() {
                    @Override
                    public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                        mActivity.hideSpinnerDialog();
                        try {
                            trimList.clear();
                            trimList.addAll(response.body().getData());

                            // A pending year change (Position not -1) triggers a full evaluation
                            // with that year and the first trim; the trim is left out when the
                            // list came back empty. Position returns to -1 afterwards, so a later
                            // trim reload only refreshes the spinner.
                            if (Position != -1) {
                                HashMap<String, String> inputMap = mActivity.inputMap;
                                inputMap.put("year", yearList.get(Position));
                                if (trimList.isEmpty() == false) {
                                    inputMap.put("trim", trimList.get(0));
                                }
                                inputMap.put("city", data.getCity());
                                GlobalMethods.isFromRecent = false;

                                callGetOBVForAll(inputMap);
                                Position = -1;
                            } else {
                                adapter_trim_result.notifyDataSetChanged();
                                // The model's trim is matched case-insensitively. If the server
                                // returned no trims, the model's own trim is added so the spinner
                                // is never empty. A null or malformed body lands in the catch and
                                // shows a server-error snackbar.
                                if (data.getTrim() != null) {
                                    for (int i = 0; i < trimList.size(); i++) {
                                        if (trimList.get(i) != null &&
                                                TextUtils.equals(trimList.get(i).toLowerCase(), data.getTrim().toLowerCase())) {
                                            spinner_trim_result.setSelection(i);
                                            break;
                                        }
                                    }
                                    if (trimList.isEmpty()) {
                                        trimList.add(data.getTrim());
                                        adapter_trim_result.notifyDataSetChanged();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<StringListResponseModel> call, Throwable e) {
                        e.printStackTrace();
                        mActivity.hideSpinnerDialog();
                        // On network failure the spinner falls back to the model's trim alone,
                        // appended to whatever the list already held.
                        trimList.add(data.getTrim());
                        adapter_trim_result.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Same pattern as updateTrimData for the model years. The matching year is selected, and an
     * empty server list or a network failure falls back to the model's own year.
     */
    private void updateYearData() {
        mActivity.showSpinnerDialog(APIRequestHandler.getInstance().getYearData(data.getCategory_id(), data.getMake(), data.getModel(),
                new Callback<StringListResponseModel>() {
                    @Override
                    public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                        mActivity.hideSpinnerDialog();
                        try {
                            yearList.clear();
                            yearList.addAll(response.body().getData());
                            adapter_year.notifyDataSetChanged();
                            if (data.getYear() != null) {
                                for (int i = 0; i < yearList.size(); i++) {
                                    if (yearList.get(i) != null &&
                                            TextUtils.equals(yearList.get(i).toLowerCase(), data.getYear().toLowerCase())) {
                                        spinner_year.setSelection(i);
                                        break;
                                    }
                                }
                                if (yearList.isEmpty()) {
                                    yearList.add(data.getYear());
                                    adapter_year.notifyDataSetChanged();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mActivity.showSnackbar(mActivity.getString(R.string.err_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<StringListResponseModel> call, Throwable e) {
                        e.printStackTrace();
                        mActivity.hideSpinnerDialog();
                        yearList.add(data.getYear());
                        adapter_year.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * The endpoint action comes from the presenter type: residual sends "lease", exchange, future
     * and new send their own names, and every other type sends "used".
     */
    protected void callGetOBVForAll(final HashMap<String, String> inputMap) {
        String evaluate_action = inputPresenterType == OBVContract.PRESENTER_RESIDUAL ? "lease" : inputPresenterType == OBVContract.PRESENTER_EXCHANGE ? "exchange"
                : inputPresenterType == OBVContract.PRESENTER_FUTURE ? "future" : inputPresenterType == OBVContract.PRESENTER_NEW ? "new" : "used";
        mActivity.showSpinnerDialog(APIRequestHandler.getInstance().getOBVForAll(inputMap, evaluate_action, new Callback<OBVResponse>() {
            @Override
            public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                mActivity.hideSpinnerDialog();
                try {
                    // A success needs the "success" code and non-null data. A null body throws
                    // inside the try and is shown through the host's showError, not the snackbar.
                    if (response.body().getCode().equalsIgnoreCase("success") && response.body().getData() != null) {
                        OBVDataModel model = response.body().getData();
                        //save
                        if (GlobalMethods.isFromRecent == false && inputPresenterType != OBVContract.PRESENTER_NEW) {
                            model.date = GlobalMethods.getCurrentDate();
                            DBUtil.saveDataToDB(model);
                        }

                        // The host restarts with the edited input map and new model, and the
                        // current host finishes only after that start call, so this screen is
                        // replaced rather than updated in place.
                        OBVResultActivity.start(mActivity, inputMap, model, inputPresenterType, false);
                        mActivity.finish();
                    } else {
                        mActivity.showSnackbar(response.body().getErrors());
                    }
                } catch (Exception e) {
                    mActivity.showError(e, false, false);
                }
            }

            @Override
            public void onFailure(Call<OBVResponse> call, Throwable e) {
                mActivity.hideSpinnerDialog();
                mActivity.showError(e, false, call.isCanceled());
            }

        }));
    }

    /**
     * The city is shown with its first letter upper case and the rest lower case: "MUMBAI" and
     * "mumbai" both become "Mumbai", and "new delhi" becomes "New delhi". An empty or null name
     * hides the label, but the click listener is attached either way.
     */
    private void setLocationAdapter(String cityName) {
        String city = cityName;
        if (!TextUtils.isEmpty(city)) {
            city = city.substring(0, 1).toUpperCase() + city.substring(1).toLowerCase();
        }

        if (!TextUtils.isEmpty(city)) {
            tv_location.setText(city);
            tv_location.setVisibility(View.VISIBLE);
        } else {
            tv_location.setVisibility(View.GONE);
        }

        //set clicklistener
        tv_location.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One dispatcher handles every button registered with this as listener. Both premium
        // buttons share chained action 4, which opens or fetches the premium report.
        switch (v.getId()) {
            case R.id.tv_location: {
                LocationPickerActivity.start(mActivity, tv_location.getText().toString(), false, 0, BaseActivity.REQUEST_CODE_LOCATION);
                break;
            }
            case R.id.btn_refine: {
                FragmentManager supportFragmentManager = mActivity.getSupportFragmentManager();

                // Refine opens only when the host's back stack holds exactly one entry; otherwise
                // a back press is sent instead. Refine parameters cached on the model are reused
                // by passing null, skipping the network call.
                if (supportFragmentManager.getBackStackEntryCount() == 1) {
                    if (data.getFactorConditionTemp() == null) {
                        getRefineParams();
                    } else {
                        setRefineParams(null);
                    }
                } else {
                    mActivity.onBackPressed();
                }
                break;
            }
            case R.id.btn_similar: {
                mActivity.checkSimilarOnDroom(data);
                break;
            }
            case R.id.btn_pricing_report:
            case R.id.btn_buy_premium: {
                getDownloadUrl(4);
                break;
            }
            case R.id.tv_sample_report: {
                // A non-empty sample link opens through a view intent after checkContentUrl.
                // Otherwise the tutorial opens in premium-report mode with its menu and submenu
                // extras.
                if (data.getSample_pdf() != null && !data.getSample_pdf().isEmpty()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalMethods.checkContentUrl(data.getSample_pdf())));
                    mActivity.startActivityWithAnim(browserIntent, true);
                } else {
                    Intent tutorialIntent = new Intent(mActivity, TutorialActivity.class);
                    tutorialIntent.putExtra("mode", TutorialActivity.PREMIUM_REPORT);
                    tutorialIntent.putExtra("menu", 3);
                    tutorialIntent.putExtra("submenu", 2);
                    mActivity.startActivityWithAnim(tutorialIntent, true);
                }
                break;
            }
            case R.id.btn_da_phone: {
                // Calling needs the phone permission; without it the request uses code 15 and no
                // call is placed in this click.
                MarshmallowPermission permission = new MarshmallowPermission(mActivity);
                if (permission.checkPermissionForPhoneCall()) {
                    mActivity.callPhone();
                } else {
                    permission.requestPermissionForPhone(15);
                }
                break;
            }
            // Both cross-sell buttons open a fixed web address through the shared helper.
            case R.id.btn_quicksell: {
                GlobalMethods.openWebUrl(mActivity, "https://app.example/quicksell");
                break;
            }
            case R.id.btn_credit: {
                GlobalMethods.openWebUrl(mActivity, "https://credit.example");
                break;
            }
        }
    }

    /**
     * Fetches refine parameters for the category. A non-empty list is stored on the model before
     * the refine screen opens; an empty one opens it at once with no shared elements. Malformed
     * bodies show a server-error snackbar, and network failures go to showError.
     */
    public void getRefineParams() {
        mActivity.showSpinnerDialog();
        APIRequestHandler.getInstance().getRefineParams(data.getCategory_id(),

                new Callback<RefineConditionsParamsTempResponse>() {
                    @Override
                    public void onResponse(Call<RefineConditionsParamsTempResponse> call, Response<RefineConditionsParamsTempResponse> response) {
                        mActivity.hideSpinnerDialog();
                        try {
                            ArrayList<RefineConditionsParamTempModel> paramsList = response.body().getData();
                            if (paramsList != null && paramsList.size() > 0) {

                                setRefineParams(paramsList);
                            } else {
                                HashMap<View, String> transitionMap = new HashMap<>();
                                mActivity.pushFragment(new RefineOBVResultFragment(), transitionMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                        }

                    }

                    @Override
                    public void onFailure(Call<RefineConditionsParamsTempResponse> call, Throwable e) {
                        mActivity.hideSpinnerDialog();
                        mActivity.showError(e, false, call.isCanceled());
                    }
                });
    }

    /**
     * With a list, each parameter's value is set to the current condition string, and the items
     * are copied into the model's temporary list, which is cleared or created first. With null,
     * the cached list is used unchanged. The photo and trust badge are then passed as shared
     * elements to the refine screen.
     */
    public void setRefineParams(ArrayList<RefineConditionsParamTempModel> paramsList) {
        if (paramsList != null) {

            if (data.getFactorConditionTemp() != null) {
                data.getFactorConditionTemp().clear();
            } else {
                data.setFactorConditionTemp(new ArrayList<RefineConditionsParamTempModel>());
            }
            for (RefineConditionsParamTempModel item : paramsList) {
                item.setValue(data.getCondition());
                data.getFactorConditionTemp().add(item);
            }
        }

        HashMap<View, String> transitionMap = new HashMap<>();
        transitionMap.put(img_car, "trans_img_car");
        transitionMap.put(img_trust, "trans_img_trust");
        mActivity.pushFragment(new RefineOBVResultFragment(), transitionMap);
    }

    /**
     * Chained actions seen here: 4 opens the premium report, 5 shares it, 2 opens the condition
     * report and 3 shares it; the code is passed on as the permission request code. Each path
     * checks the static caches in order (local file, then URL) and fetches from the server only
     * when neither holds a usable entry.
     */
    public void getDownloadUrl(final int chainedAction) {
        MarshmallowPermission permission = new MarshmallowPermission(mActivity);
        // check if permission is granted ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission.requestPermissionForFile(chainedAction);
        } else {
            if (!permission.checkPermissionForExternalStorage()) {
                permission.requestPermissionForExternalStorage(chainedAction);
                return;
            }
        }

        if (chainedAction == 4 || chainedAction == 5) {//premium

            //found downloads, execute action...
            if (chainedAction == 4 && AppConstants.temp_downloaded_reports.containsKey("premium") && AppConstants.temp_downloaded_reports.get("premium") != null) {
                GlobalMethods.openPdfFile(mActivity, AppConstants.temp_downloaded_reports.get("premium"));

            } else if (chainedAction == 4 && AppConstants.temp_downloaded_urls.containsKey("premium") && AppConstants.temp_downloaded_urls.get("premium") != null) {
                data.setObv_report(AppConstants.temp_downloaded_urls.get("premium"));
                GlobalMethods.getDownloadPremiumReport(mActivity, GlobalMethods.getProductName(data), 2);

            } else if (chainedAction == 5 && AppConstants.temp_downloaded_urls.containsKey("premium") && AppConstants.temp_downloaded_urls.get("premium") != null) {
                DialogManager.showShareDialog(mActivity, GlobalMethods.getProductName(data), data.getCondition(), 1);

            } else {
                //fetch from server...
                getRefinedPrice(chainedAction, false);
            }
        } else {
            //get user status from prefs
            String userStatus = (String) GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);
            //no user status, show input dialog...
            if (userStatus == null) {
                UserInfoDialogFragment.show(mActivity, chainedAction, data);
            } else {

                //found downloads, execute action...
                if (chainedAction == 2 && AppConstants.temp_downloaded_reports.containsKey(data.getCondition()) && AppConstants.temp_downloaded_reports.get(data.getCondition()) != null) {
                    GlobalMethods.openPdfFile(mActivity, AppConstants.temp_downloaded_reports.get(data.getCondition()));

                } else if (chainedAction == 2 && AppConstants.temp_downloaded_urls.containsKey(data.getCondition()) && AppConstants.temp_downloaded_urls.get(data.getCondition()) != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalMethods.checkReportUrl(AppConstants.temp_downloaded_urls.get(data.getCondition()))));
                    startActivity(browserIntent);

                } else if (chainedAction == 3 && AppConstants.temp_downloaded_urls.containsKey(data.getCondition()) && AppConstants.temp_downloaded_urls.get(data.getCondition()) != null) {
                    DialogManager.showShareDialog(mActivity, GlobalMethods.getProductName(data), data.getCondition(), 0);

                } else {
                    //fetch from server...
                    getRefinedPrice(chainedAction, false);
                }
            }
        }
    }

    @Override
    public void getRefinedPrice(final int chainedAction, final boolean partialReset) {
        if (chainedAction == 5 || chainedAction == 4) {//premium
            mActivity.showSpinnerDialog(APIRequestHandler.getInstance().getReportInfo(data,
                    new Callback<ReportInfoResponse>() {
                        @Override
                        public void onResponse(Call<ReportInfoResponse> call, Response<ReportInfoResponse> response) {
                            mActivity.hideSpinnerDialog();
                            try {
                                if (response.body().getCode().equalsIgnoreCase("success")) {
                                    //proceed
                                    mActivity.proceedToPremiumReg(response.body().getData(), chainedAction);
                                } else {
                                    GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onFailure(Call<ReportInfoResponse> call, Throwable e) {
                            mActivity.hideSpinnerDialog();
                            mActivity.showError(e, false, call.isCanceled());
                        }
                    }));
        } else {

            LinkedHashMap<String, String> inputMap = data.convertOBVDataToMap();

            if (data.isMobile() == false) {
                // For non-mobile action 0 the no-report endpoint returns a bare model. A used view
                // merges it in place with the partial-reset flag; any other view is re-initialised
                // and its header refreshed. A parse failure on an HTTP 200 shows the unavailable
                // message, and other codes show a server error.
                if (chainedAction == 0) {
                    mActivity.showSpinnerDialog(APIRequestHandler.getInstance().getOBVRefinedNoReport(inputMap,
                            new Callback<OBVDataModel>() {
                                @Override
                                public void onResponse(Call<OBVDataModel> call, Response<OBVDataModel> response) {
                                    mActivity.hideSpinnerDialog();
                                    try {
                                        OBVDataModel model = response.body();
                                        if (GlobalMethods.isResultValid(model) == false) {
                                            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                        } else {
                                            if (mainResultView instanceof UsedPriceView) {
                                                ((UsedPriceView) mainResultView).updateRefineConditions(model, partialReset, false);
                                            } else {
                                                mainResultView.init(model, BaseOBVResultFragment.this, false);
                                                updateHeader(OBVDataModel.convertConditionToInt(model.getCondition()));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (response.code() == 200) {
                                            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_obv_unavailable), Snackbar.LENGTH_LONG);
                                        } else {
                                            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                        }
                                    }
                                    //analytics
                                    Map<String, String> analyticsMap = new HashMap<>();
                                    analyticsMap.put("make", data.getMake());
                                    analyticsMap.put("model", data.getModel());
                                    analyticsMap.put("year", data.getYear());
                                    analyticsMap.put("trim", data.getTrim());
                                    KochavaEventGenerator.INSTANCE.generateCustomEvent("advance_evaluate", analyticsMap, null);
                                }

                                @Override
                                public void onFailure(Call<OBVDataModel> call, Throwable e) {
                                    mActivity.hideSpinnerDialog();
                                    mActivity.showError(e, false, call.isCanceled());
                                }
                            }));

                } else {
                    //check if factor condition exists
                    String is_conditions_available = data.getFactorConditionTemp() != null ? "1" : "0";
                    String is_report_available = chainedAction > 0 ? "1" : "0";
                    String loaderMessage = chainedAction > 0 ? mActivity.getString(R.string.loading_obv_report) : mActivity.getString(R.string.loading_evaluating);

                    //send data to backend
                    mActivity.showSpinnerDialog(loaderMessage, null, APIRequestHandler.getInstance()
                            .getOBVRefined(inputMap, is_conditions_available, is_report_available, new Callback<OBVResponse>() {
                                        @Override
                                        public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                                            mActivity.hideSpinnerDialog();
                                            try {
                                                if (response.body().getCode().equalsIgnoreCase("success")) {
                                                    OBVDataModel resultObject = response.body().getData();

                                                    if (GlobalMethods.isResultValid(resultObject)) {

                                                        // When a report was requested, the PDF link is
                                                        // preferred and the image link used as a fallback;
                                                        // with neither, a server error is shown. The link
                                                        // and report id are cached under the condition, and
                                                        // the host's getDownloadUrl then runs the lookup
                                                        // again, this time finding the cache.
                                                        if (chainedAction > 0) {
                                                            if (resultObject.getObv_report() == null || resultObject.getObv_report().isEmpty()) {
                                                                if (resultObject.getObv_image() == null || resultObject.getObv_image().isEmpty()) {
                                                                    GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                                                } else {//download image fetched

                                                                    AppConstants.temp_downloaded_urls.put(data.getCondition(), resultObject.getObv_image());
                                                                    AppConstants.temp_downloaded_ids.put(data.getCondition(), resultObject.getObv_report_id());
                                                                    mActivity.getDownloadUrl(chainedAction);
                                                                }
                                                            } else {//download pdf fetched

                                                                AppConstants.temp_downloaded_urls.put(data.getCondition(), resultObject.getObv_report());
                                                                AppConstants.temp_downloaded_ids.put(data.getCondition(), resultObject.getObv_report_id());
                                                                mActivity.getDownloadUrl(chainedAction);
                                                            }
                                                        } else {
                                                            ((UsedPriceView) mainResultView).updateRefineConditions(resultObject, false, false);
                                                        }
                                                    } else {
                                                        GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                                    }
                                                } else {
                                                    GlobalMethods.showSnackbar(mActivity, response.body().getErrors(), Snackbar.LENGTH_LONG);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<OBVResponse> call, Throwable e) {
                                            mActivity.hideSpinnerDialog();
                                            mActivity.showError(e, false, call.isCanceled());
                                        }
                                    }
                            ));
                }
            } else {
                // Mobile refines always send the conditions flag as "1". Only a PDF link is
                // accepted for reports, with no image fallback.
                String is_report_available = chainedAction > 0 ? "1" : "0";
                String loaderMessage = chainedAction > 0 ? mActivity.getString(R.string.loading_obv_report) : mActivity.getString(R.string.loading_evaluating);

                //send data to backend
                mActivity.showSpinnerDialog(loaderMessage, null, APIRequestHandler.getInstance()
                        .getOBVRefinedForMobile(inputMap, "1", is_report_available, new Callback<OBVResponse>() {
                                    @Override
                                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                                        mActivity.hideSpinnerDialog();
                                        try {
                                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                                OBVDataModel resultObject = response.body().getData();

                                                if (GlobalMethods.isResultValid(resultObject)) {

                                                    if (chainedAction > 0) {
                                                        if (resultObject.getObv_report() == null || resultObject.getObv_report().isEmpty()) {
                                                            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                                        } else {
                                                            //download pdf fetched
                                                            AppConstants.temp_downloaded_urls.put(data.getCondition(), resultObject.getObv_report());
                                                            AppConstants.temp_downloaded_ids.put(data.getCondition(), resultObject.getObv_report_id());
                                                            mActivity.getDownloadUrl(chainedAction);
                                                        }
                                                    } else {
                                                        ((UsedPriceView) mainResultView).updateRefineConditions(resultObject, false, false);
                                                    }
                                                } else {
                                                    GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                                }
                                            } else {
                                                ((UsedPriceView) mainResultView).resetAndRecall(true);
                                                DialogManager.showAlertDialog(mActivity, response.body().getErrors());
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), Snackbar.LENGTH_LONG);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<OBVResponse> call, Throwable e) {
                                        mActivity.hideSpinnerDialog();
                                        mActivity.showError(e, false, call.isCanceled());
                                    }
                                }
                        ));
            }
        }
    }

    public void preloadMVNative() {
    }

    /**
     * Maps each header view to its transition name. A null view or name is kept in the map, since
     * HashMap allows both, and the loop in loadComponents skips such entries.
     */
    private HashMap<View, String> createTransitionMap() {
        HashMap<View, String> viewMap = new HashMap<>();
        viewMap.put(img_car, trans_img_car);
        viewMap.put(img_trust, trans_img_trust);
        viewMap.put(tv_name_car, trans_tv_name_car);
        viewMap.put(tv_kms, trans_tv_kms);
        viewMap.put(spinner_year, trans_tv_year);
        return viewMap;
    }

    private void showDidYouKnow() {
        // The nine tips are fixed in code, and len fixes the page and dot counts.
        // isDidYouKnowScrollReverse is a one-element array so the runnable and setCurrentPagerItem
        // can change the direction that the final local refers to.
        final ArrayList<String> ARG_DID_YOU_KNOW = new ArrayList<>();
        final boolean[] isDidYouKnowScrollReverse = {false};
        final int SCROLL_SPEED = 6000;

        ARG_DID_YOU_KNOW.add("OBV gives the exchange price for your current vehicle with your new/used favorite car.");
        ARG_DID_YOU_KNOW.add("OBV is trusted by 245,000+ dealers worldwide for their daily transactions.");
        ARG_DID_YOU_KNOW.add("OBV has been used by 275 Million+ users worldwide.");
        ARG_DID_YOU_KNOW.add("OBV calculates residual value of any vehicle which helps in negotiating the lease terms efficiently.");
        ARG_DID_YOU_KNOW.add("OBV with its data science approach calculates the clunker value and salvage price of the vehicle.");
        ARG_DID_YOU_KNOW.add("OBV apart from India is currently available in Malaysia, Thailand, and Singapore.");
        ARG_DID_YOU_KNOW.add("OBV takes in every detail of the vehicle like - color, number of owners, accident history and city to determine the most accurate price for the vehicle.");
        ARG_DID_YOU_KNOW.add("OBV calculates the price of your vehicle by taking in the condition of every component of your vehicle like - AC, Steering, Brakes, Engine, Frame, Suspension,Transmission.");
        ARG_DID_YOU_KNOW.add("OBV pricing report provides you tons of information about any used car like Total Cost Of Ownership, Next 3 Year Depreciation Of Vehicle, what Others Have Paid, Expert Reviews And Ratings.");
        final int len = ARG_DID_YOU_KNOW.size();
        final ArrayList<ImageView> dotList = new ArrayList<>();

        ViewGroup layout_pager_dots = view.findViewById(R.id.layout_pager_dots);
        // One dot per tip, with the first marked selected to match the pager's starting page; each
        // dot gets a right margin of 10 dp.
        for (int i = 0; i < len; i++) {
            ImageView dot = new ImageView(mActivity);
            dot.setImageResource(i == 0 ? R.drawable.pointer_selected : R.drawable.pointer_unselected);
            layout_pager_dots.addView(dot);
            GlobalMethods.setMargins(dot, 0, 0, GlobalMethods.dpToPx(mActivity, 10), 0);
            dotList.add(dot);
        }

        layout_pager = view.findViewById(R.id.layout_pager);
        final ViewPager viewPager = view.findViewById(R.id.viewPager);

        // The pager uses the child fragment manager, so its tip fragments live and die with this
        // fragment.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return DidYouKnowFragment.getInstance(ARG_DID_YOU_KNOW.get(position));
            }

            @Override
            public int getCount() {
                return len;
            }
        };

        viewPager.setAdapter(adapter);
        //scroller
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset on each page change, so exactly one shows as selected.
                for (int i = 0; i < len; i++) {
                    ImageView dot = dotList.get(i);
                    if (i == position) {
                        dot.setImageResource(R.drawable.pointer_selected);
                    } else {
                        dot.setImageResource(R.drawable.pointer_unselected);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //auto scroll
        pagerHandler = new Handler();
        pagerRunnable = new Runnable() {
            @Override
            public void run() {
                setCurrentPagerItem(viewPager, len, isDidYouKnowScrollReverse);
                pagerHandler.postDelayed(this, SCROLL_SPEED);
            }
        };
        // One step is taken right away, then one every SCROLL_SPEED ms. The runnable reposts
        // itself until the fragment view is destroyed.
        setCurrentPagerItem(viewPager, len, isDidYouKnowScrollReverse);
        pagerHandler.postDelayed(pagerRunnable, SCROLL_SPEED);
    }

    private void setCurrentPagerItem(ViewPager viewPager, int len, boolean[] isReverse) {
        // Moves the pager one page in the current direction and reverses at either end. With 9
        // pages it goes 0,1,...,8, then 7,...,0, then up again. At an end the flag flips and the
        // method calls itself once to take the step. The len check stops endless recursion when
        // both ends are the same page.
        if (len <= 1) return;

        int pos = viewPager.getCurrentItem();
        if (isReverse[0] == false) {
            if (pos < len - 1) {
                viewPager.setCurrentItem(pos + 1);
            } else {
                isReverse[0] = true;
                setCurrentPagerItem(viewPager, len, isReverse);
            }
        } else {
            if (pos > 0) {
                viewPager.setCurrentItem(pos - 1);
            } else {
                isReverse[0] = false;
                setCurrentPagerItem(viewPager, len, isReverse);
            }
        }
    }

    /**
     * Finds the views that the collapse methods resize, then defers listener setup until the
     * scroll view has been measured.
     */
    public void startAnims() {
        behaviorMode = getBehaviorMode();
        topLayout = view.findViewById(R.id.layout_top);
        summaryLayout = view.findViewById(R.id.layout_result_summary);
        priceTextView = view.findViewById(R.id.tv_obv_price);
        refineLayout = view.findViewById(R.id.layout_refine);
        indicatorLayout = view.findViewById(R.id.layout_indicator);
        conditionsLayout = view.findViewById(R.id.layout_conditions);
        headerLayout = view.findViewById(R.id.layout_header_car);
        imgNeedle = view.findViewById(R.id.img_obv_needle);
        mainScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself after the first layout pass, so the scroll listener
                // is installed only once.
                scrollableHt = mainScrollView.getChildAt(0).getMeasuredHeight() - mainScrollView.getMeasuredHeight();

                mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        doScrollBasedAnimations();
                    }
                });
                mainScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void doScrollBasedAnimations() {
        // The scrollable height is measured again on every scroll event, since expanding sections
        // change the content height. scrollPerc is the scroll offset as a fraction of that height,
        // roughly 0 at the top and 1 at the bottom.
        scrollableHt = mainScrollView.getChildAt(0).getMeasuredHeight() - mainScrollView.getMeasuredHeight();
        scrollPerc = ((float) mainScrollView.getScrollY()) / scrollableHt;
        collapseIndicatorLayout(scrollPerc);
        collapseConditionsLayout(scrollPerc);
        collapseHeaderLayout(scrollPerc);
        collapseSummaryLayout(scrollPerc);
        collapseRefineLayout(scrollPerc);
        collapsePriceLayout(scrollPerc);
    }

    /**
     * Records the top layout's original y once, using the -10 sentinel. In flat mode it moves the
     * layout by minus the current scroll offset, and in other modes by zero.
     */
    private void offsetTopLayout() {
        if (topLayout == null) return;
        if (topLayoutPos == -10) {
            topLayoutPos = topLayout.getY();
        }
        float topMode = 0f;
        if (behaviorMode == 0) {
            topMode = -mainScrollView.getScrollY();
        }
        topLayout.offsetTopAndBottom((int) topMode);
    }

    /**
     * -10 marks a size not yet measured. Each collapse method records its view's measured size on
     * its first scroll event and scales that stored size afterwards.
     */
    int indicatorLayoutHeight = -10,
            refineLayoutHeight = -10,
            indicatorLayoutWidth = -10,
            conditionsLayoutHeight = -10,
            headerLayoutHeight = -10,
            priceTextViewHeight = -10,
            imgNeedleHeight = -10,
            imgNeedleWidth = -10,
            summaryLayoutHeight = -10,
            summaryLayoutWidth = -10;
    float topLayoutPos = -10;
    protected int behaviorMode = 0;
    protected ViewGroup indicatorLayout, refineLayout, conditionsLayout, summaryLayout, headerLayout;
    View topLayout, imgNeedle, priceTextView;

    /**
     * Scroll-fraction windows for the collapse methods. Inside a window the scale falls linearly
     * from 1 to the minimum scale, below it the scale is 1, and above it the minimum scale
     * applies. The conditions window has equal bounds, so it never interpolates.
     */
    final float summaryMinCollapsePerc = 0.05f;
    final float summaryMaxCollapsePerc = 0.20f;
    final float summaryMinScaleHeight = 0.0f;
    final float headerMinCollapsePerc = 0.05f;
    final float headerMaxCollapsePerc = 0.25f;
    final float headerMinScaleHeight = 0.0f;
    final float conditionsMinCollapsePerc = 0.0f;
    final float conditionsMaxCollapsePerc = 0.0f;
    final float conditionsMinScaleHeight = 0.0f;
    final float indicatorMinCollapsePerc = 0.20f;
    final float indicatorMaxCollapsePerc = 0.40f;
    final float indicatorMinScaleHeight = 0.6f;
    /**
     * The current scales start at 1, so in flat mode, where every method computes 1, the layout
     * params are never touched.
     */
    float summaryCurScale = 1f;
    float priceCurScale = 1f;
    float refineCurScale = 1f;
    float indicatorCurScale = 1f;
    float conditionsCurScale = 1f;
    float headerCurScale = 1f;
    int scrollableHt;
    float scrollPerc;
    private boolean isLocationFetched = false;
    boolean isLocationPressed = true;
    String localCityName = "";
    private static int adShowCount = -1;
    private Handler pagerHandler;
    private Runnable pagerRunnable;


    /**
     * In mode 1 the indicator shrinks in both dimensions between 20% and 40% scroll, down to 0.6.
     * Example: at 0.30 the fraction is (0.30-0.20)×0.4/0.2 = 0.2, so the scale is 0.8. Modes above
     * 1 set the scale to 0, and mode 0 keeps it at 1.
     */
    private void collapseIndicatorLayout(float scrollPerc) {
        if (indicatorLayout == null) return;
        final float scale;
        if (indicatorLayoutHeight == -10) {
            indicatorLayoutHeight = indicatorLayout.getMeasuredHeight();
            indicatorLayoutWidth = indicatorLayout.getMeasuredWidth();
        }

        // The needle's size is recorded once alongside the indicator, with its width taken from
        // the minimum width rather than the measured one.
        if (imgNeedle != null && imgNeedleHeight == -10) {
            imgNeedleHeight = imgNeedle.getMeasuredHeight();
            imgNeedleWidth = imgNeedle.getMinimumWidth();
        }

        if (behaviorMode > 0) {//0=flat, 1=collapse
            if (behaviorMode == 1) {//dragcollapsetotop
                if (scrollPerc >= indicatorMinCollapsePerc && scrollPerc <= indicatorMaxCollapsePerc) {
                    final float scaleRange = 1 - indicatorMinScaleHeight;
                    final float scalePercLen = indicatorMaxCollapsePerc - indicatorMinCollapsePerc;
                    final float scalePerc = (scrollPerc - indicatorMinCollapsePerc) * scaleRange / scalePercLen;
                    scale = 1 - scalePerc;
                } else if (scrollPerc > indicatorMaxCollapsePerc)
                    scale = indicatorMinScaleHeight;
                else
                    scale = 1;
            } else {//regular
                scale = 0;
            }
        } else {
            scale = 1;
        }
        // Layout params are rewritten only when the scale changes, which saves a layout request on
        // most scroll events.
        if (scale != indicatorCurScale) {
            indicatorCurScale = scale;
            ViewGroup.LayoutParams params = indicatorLayout.getLayoutParams();
            params.height = (int) (indicatorLayoutHeight * scale);
            params.width = (int) (indicatorLayoutWidth * scale);
            indicatorLayout.setLayoutParams(params);
        }
    }

    /**
     * The summary collapses between 5% and 20% scroll, down to zero height. Example: at 0.125 the
     * fraction is 0.075/0.15 = 0.5, so the height and alpha are both 0.5. The width stays at the
     * measured width.
     */
    private void collapseSummaryLayout(float scrollPerc) {
        if (summaryLayout == null) return;
        final float scale;
        if (summaryLayoutHeight == -10) {
            summaryLayoutHeight = summaryLayout.getMeasuredHeight();
            summaryLayoutWidth = summaryLayout.getMeasuredWidth();
        }

        if (behaviorMode > 0) {//0=flat, 1=collapse
            if (behaviorMode == 1) {//dragcollapsetotop
                if (scrollPerc >= summaryMinCollapsePerc && scrollPerc <= summaryMaxCollapsePerc) {
                    final float scaleRange = 1 - summaryMinScaleHeight;
                    final float scalePercLen = summaryMaxCollapsePerc - summaryMinCollapsePerc;
                    final float scalePerc = (scrollPerc - summaryMinCollapsePerc) * scaleRange / scalePercLen;
                    scale = 1 - scalePerc;
                } else if (scrollPerc > summaryMaxCollapsePerc)
                    scale = summaryMinScaleHeight;
                else
                    scale = 1;
            } else {//regular
                scale = 0;
            }
        } else {
            scale = 1;
        }
        if (scale != summaryCurScale) {
            summaryCurScale = scale;
            ViewGroup.LayoutParams params = summaryLayout.getLayoutParams();
            params.height = (int) (summaryLayoutHeight * scale);
            params.width = summaryLayoutWidth;
            summaryLayout.setAlpha(scale);
            summaryLayout.setLayoutParams(params);
        }
    }

    /**
     * In mode 1 the header collapses between 5% and 25% scroll to zero; at 0.15 the scale is
     * 0.10/0.20 reversed, giving 0.5. Every other mode keeps it at full size. Alpha follows the
     * scale, and the width is forced to match the parent.
     */
    private void collapseHeaderLayout(float scrollPerc) {
        if (headerLayout == null) return;
        final float scale;
        if (headerLayoutHeight == -10) {
            headerLayoutHeight = headerLayout.getMeasuredHeight();
        }

        if (behaviorMode == 1) {//0=flat, 1=collapse
            if (scrollPerc >= headerMinCollapsePerc && scrollPerc <= headerMaxCollapsePerc) {
                final float scaleRange = 1 - headerMinScaleHeight;
                final float scalePercLen = headerMaxCollapsePerc - headerMinCollapsePerc;
                final float scalePerc = (scrollPerc - headerMinCollapsePerc) * scaleRange / scalePercLen;
                scale = 1 - scalePerc;
            } else if (scrollPerc > headerMaxCollapsePerc)
                scale = headerMinScaleHeight;
            else
                scale = 1;
        } else {//regular
            scale = 1;
        }
        if (scale != headerCurScale) {
            headerCurScale = scale;
            ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
            params.height = (int) (headerLayoutHeight * scale);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerLayout.setAlpha(scale);
            headerLayout.setLayoutParams(params);
        }
    }

    private void collapseRefineLayout(float scrollPerc) {
        if (refineLayout == null) return;
        final float scale;
        if (refineLayoutHeight == -10) {
            refineLayoutHeight = refineLayout.getMeasuredHeight();
        }

        // Refine and price ignore the scroll fraction: mode 2 hides them by zero height and alpha,
        // and any other mode shows them at full size.
        if (behaviorMode == 2)//quick
            scale = 0;
        else
            scale = 1;

        if (scale != refineCurScale) {
            refineCurScale = scale;
            ViewGroup.LayoutParams params = refineLayout.getLayoutParams();
            params.height = (int) (refineLayoutHeight * scale);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            refineLayout.setAlpha(scale);
            refineLayout.setLayoutParams(params);
        }
    }

    private void collapsePriceLayout(float scrollPerc) {
        if (priceTextView == null) return;
        final float scale;
        if (priceTextViewHeight == -10) {
            priceTextViewHeight = priceTextView.getMeasuredHeight();
        }

        if (behaviorMode == 2)//quick
            scale = 0;
        else
            scale = 1;

        if (scale != priceCurScale) {
            priceCurScale = scale;
            ViewGroup.LayoutParams params = priceTextView.getLayoutParams();
            params.height = (int) (priceTextViewHeight * scale);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            priceTextView.setAlpha(scale);
            priceTextView.setLayoutParams(params);
        }
    }

    private void collapseConditionsLayout(float scrollPerc) {
        if (conditionsLayout == null) return;
        final float scale;
        if (conditionsLayoutHeight == -10) {
            conditionsLayoutHeight = conditionsLayout.getMeasuredHeight();
        }

        // Because the conditions window has zero width, in any mode above 0 the layout shows at
        // full size only at exactly 0 scroll and drops to zero once any scroll happens. The bounds
        // check also keeps scalePercLen from being zero in the division.
        if (behaviorMode > 0) {//0=flat, 1=collapse
            if (conditionsMaxCollapsePerc > conditionsMinCollapsePerc
                    && scrollPerc >= conditionsMinCollapsePerc && scrollPerc <= conditionsMaxCollapsePerc) {
                final float scaleRange = 1 - conditionsMinScaleHeight;
                final float scalePercLen = conditionsMaxCollapsePerc - conditionsMinCollapsePerc;
                final float scalePerc = (scrollPerc - conditionsMinCollapsePerc) * scaleRange / scalePercLen;
                scale = 1 - scalePerc;
            } else if (scrollPerc > conditionsMaxCollapsePerc)
                scale = conditionsMinScaleHeight;
            else
                scale = 1;
        } else {
            scale = 1;
        }
        if (scale != conditionsCurScale) {
            conditionsCurScale = scale;
            ViewGroup.LayoutParams params = conditionsLayout.getLayoutParams();
            params.height = (int) (conditionsLayoutHeight * scale);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            conditionsLayout.setAlpha(scale);
            conditionsLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isPermissionGranted is inherited from the base fragment. Only an exchange view, either
        // the main view or the first one found among the calculators, gets request codes 35 and
        // 36, which pass 0 and 1 as the second argument to openMediaCaptureActivity.
        if (isPermissionGranted) {
            ExchangePriceView exchangePriceView = null;
            if (mainResultView instanceof ExchangePriceView) {
                exchangePriceView = (ExchangePriceView) mainResultView;
            } else if (resultCalcList != null) {
                for (BaseResultCalculatorView calc : resultCalcList) {
                    if (calc instanceof ExchangePriceView) {
                        exchangePriceView = (ExchangePriceView) calc;
                        break;
                    }
                }
            }

            if (exchangePriceView != null) {
                switch (requestCode) {
                    case 35: {
                        exchangePriceView.openMediaCaptureActivity(ExchangePriceView.SELECTED_ACTION_TYPE, 0);
                        break;
                    }
                    case 36: {
                        exchangePriceView.openMediaCaptureActivity(ExchangePriceView.SELECTED_ACTION_TYPE, 1);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A confirmed location pick with a "location" extra refreshes the price in place with
        // chained action 0. Every other request code goes to the exchange view when there is one.
        if (requestCode == BaseActivity.REQUEST_CODE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("location")) {
                    getRefinedPrice(0, false);
                }
            }
        } else {
            ExchangePriceView exchangePriceView = null;
            if (mainResultView instanceof ExchangePriceView) {
                exchangePriceView = (ExchangePriceView) mainResultView;
            } else if (resultCalcList != null) {
                for (BaseResultCalculatorView calc : resultCalcList) {
                    if (calc instanceof ExchangePriceView) {
                        exchangePriceView = (ExchangePriceView) calc;
                        break;
                    }
                }
            }

            if (exchangePriceView != null) {
                if (requestCode == BaseActivity.REQUEST_CODE_VOICE_SEARCH) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Only the first recognition result is passed to the exchange view.
                        List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        exchangePriceView.onVoiceSearchResult(results.get(0));
                    }
                } else if (requestCode == BaseActivity.REQUEST_CODE_CAMERA_SEARCH) {
                    if (resultCode == Activity.RESULT_OK) {
                        // ExchangePriceView.SELECTED_ACTION_TYPE, a static, says whether the
                        // capture was a vehicle photo (0) or a number plate (anything else).
                        // Camera results use the output URI and file held statically in
                        // ImageSelectionUtil; gallery results pass the returned URI with no file.
                        if (ExchangePriceView.SELECTED_ACTION_TYPE == 0) {
                            exchangePriceView.onVehicleImageSelected(ImageSelectionUtil.mCameraOutputUri,
                                    ImageSelectionUtil.mCameraOutputFile, GlobalMethods.getImageStorageFolder());
                        } else {
                            exchangePriceView.onNumberPlateImageSelected(ImageSelectionUtil.mCameraOutputUri,
                                    ImageSelectionUtil.mCameraOutputFile, GlobalMethods.getImageStorageFolder());
                        }
                    }
                } else if (requestCode == BaseActivity.REQUEST_CODE_GALLERY_SEARCH) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (ExchangePriceView.SELECTED_ACTION_TYPE == 0) {
                            exchangePriceView.onVehicleImageSelected(data.getData(), null, GlobalMethods.getImageStorageFolder());
                        } else {
                            exchangePriceView.onNumberPlateImageSelected(data.getData(), null, GlobalMethods.getImageStorageFolder());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Removing the handler's callbacks stops the self-reposting tip runnable before the pager
        // view goes away.
        if (pagerHandler != null) {
            pagerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainResultView != null) {
            // Only a UsedPriceView main view gets onDestroy here.
            if (mainResultView instanceof UsedPriceView) {
                mainResultView.onDestroy();
            }
        }
    }

    private void loadVideoAd() {

    }

    private void loadInterstitialAd() {
        // adShowCount is static, so the interval spans every instance in the process. Starting
        // from -1 the counter becomes 0, 1, 2, ..., and the modulo lets calls 1, 3, 5 and so on
        // through.
        final int AD_SHOW_INTERVAL = 2;

        if (++adShowCount % AD_SHOW_INTERVAL != 0) return;

        // After 10 seconds the finished flag is set and the interstitial hook runs. The per-second
        // ticks do nothing.
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isAdTimerFinished = true;
                showInterstitialAd();
            }
        }.start();
    }


    private void showInterstitialAd() {

    }

    /**
     * Filled only by the similar search callback, then shown through refreshSimilarSearchAdapter.
     */
    protected ArrayList<SimilarSearchModel> similarSearchModelArrayList = new ArrayList<>();

    /**
     * A non-empty list gets a new adapter with the subclass's similarSearchListener and shows the
     * section; an empty list hides it.
     */
    private void refreshSimilarSearchAdapter() {
        if (!similarSearchModelArrayList.isEmpty()) {
            SimilarSearchesAdapter similarSearchesAdapter = new SimilarSearchesAdapter(similarSearchModelArrayList, similarSearchListener);
            RecyclerView recycler_similar_searches = layout_similar_searches.findViewById(R.id.recycler_similar_searches);
            recycler_similar_searches.setAdapter(similarSearchesAdapter);
            layout_similar_searches.setVisibility(View.VISIBLE);
        } else {
            layout_similar_searches.setVisibility(View.GONE);
        }
    }

    /**
     * Sends make, model, year and the device's local IP address to the similar search API. The
     * returned list is always new and empty: results reach the screen only through the callback,
     * which calls refreshSimilarSearchAdapter on success, on a caught exception and on failure
     * alike, so the section always settles visible or hidden.
     */
    private ArrayList<SimilarSearchModel> loadSimilarSearchFromApi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("make", data.getMake());
        params.put("model", data.getModel());
        params.put("ipaddress", UniqueDeviceID.INSTANCE.getLocalIpAddress());
        params.put("ipaddressRes", "REMOTE_ADDR");
        params.put("year", data.getYear());
        APIRequestHandler.getInstance().loadSimilarSearch(new Callback<SimilarSearchResponseModel>() {

            @Override
            public void onResponse(Call<SimilarSearchResponseModel> call, Response<SimilarSearchResponseModel> response) {
                try {
                    final SimilarSearchResponseModel responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.getCode().equalsIgnoreCase("success")) {
                            ArrayList<ArrayList<String>> dataArr = responseModel.getData();
                            if (!dataArr.isEmpty()) {
                                // Each row is read as make, model, year and trim at indices 0 to
                                // 3. A row is kept unless both its year and trim equal the current
                                // ones, ignoring case. Example: with 2018 and VX, a row for 2018
                                // VX is dropped, while 2019 VX or 2018 ZX is kept. Kept rows reuse
                                // the current vehicle's photo.
                                String year = getYearToCheckForSimilarSearch();
                                String trim = getTrimToCheckForSimilarSearch();
                                int dataArrSize = dataArr.size();
                                int i;
                                for (i = 0; i < dataArrSize; i++) {
                                    String make = dataArr.get(i).get(0);
                                    String model = dataArr.get(i).get(1);
                                    String year1 = dataArr.get(i).get(2);
                                    String trim1 = dataArr.get(i).get(3);
                                    if ((!year.equalsIgnoreCase(year1)) || (!trim.equalsIgnoreCase(trim1))) {
                                        SimilarSearchModel similarSearchModel = new SimilarSearchModel();
                                        similarSearchModel.setMake(make);
                                        similarSearchModel.setModel(model);
                                        similarSearchModel.setYear(year1);
                                        similarSearchModel.setTrim(trim1);
                                        similarSearchModel.setPhoto(data.getPhoto());
                                        similarSearchModelArrayList.add(similarSearchModel);
                                    }
                                }
                            }
                        }
                    }
                    refreshSimilarSearchAdapter();
                } catch (Exception e) {
                    refreshSimilarSearchAdapter();
                }
            }

            @Override
            public void onFailure(Call<SimilarSearchResponseModel> call, Throwable t) {
                refreshSimilarSearchAdapter();
            }
        }, params);
        return new ArrayList<>();
    }

    /**
     * Uses the model's trim, else the first loaded trim, else an empty string; the similar search
     * filter calls equalsIgnoreCase on the result, so it must not be null.
     */
    private String getTrimToCheckForSimilarSearch() {
        if (!TextUtils.isEmpty(data.getTrim())) {
            return data.getTrim();
        } else if (!trimList.isEmpty()) {
            return trimList.get(0);
        } else {
            return "";
        }
    }

    /**
     * Same fallback order for the year: the model's year, then the first loaded year, then an
     * empty string.
     */
    private String getYearToCheckForSimilarSearch() {
        if (!TextUtils.isEmpty(data.getYear())) {
            return data.getYear();
        } else if (!yearList.isEmpty()) {
            return yearList.get(0);
        } else {
            return "";
        }
    }

}
