/*
 * Drives the used-vehicle price tab: it inflates its layout, creates the used-vehicle presenter
 * and sets defaults for purpose, customer type and search mode on top of the base setup. When the
 * presenter returns a price it sends an analytics event, except for repeat requests, and opens the
 * result screen. When no price is available it sends a separate analytics event. It can also show
 * a tutorial overlay after a delay, disabling the home screen's views while the overlay is shown.
 */
package in.droom.online_obv_app.fragments.obv;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kochava.tracker.events.EventType;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.fragments.obv.presenters.OBVUsedPresenter;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OverlayModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.KochavaEventGenerator;
import in.droom.online_obv_app.util.OverlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * OBV Home fragment to calculate the price of a used vehicle.
 */
public class UsedOBVHomeFragment extends BaseOBVHomeFragment implements OBVContract.UsedVehicleView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_used_tab, container, false);
        return view;
    }

    @Override
    public void setPresenter() {
        presenter       		= new OBVUsedPresenter(this, OBVContract.PRESENTER_USED, 1);
    }

    @Override
    public String getSubTitle() {
        return getActivity().getString(R.string.obv_calc_header_used_veh);
    }

    @Override
    public void setupUI(){
        super.setupUI();
    }

    @Override
    public void prePopulateData(){
        super.prePopulateData();

        // Unlike the residual tab, no condition type is set here.
        presenter.setPurpose(OBVContract.PURPOSE_SELL);
        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
        presenter.onToggleSearchMode(0);
    }

    @Override
    public void showTutorial(int delay) {
        // The flag is set as soon as the timer is scheduled, before the delay has passed.
        AppConstants.TUTORIAL_STARTED = true;
        // Ticks every 100 ms do nothing; only onFinish acts, once delay milliseconds have elapsed.
        CountDownTimer countDownTimer = new CountDownTimer(delay, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The timer can outlive the fragment, so the overlay is skipped if the fragment
                // has been detached.
                if (!isAdded())
                    return;

                // Requires the host to be a HomeActivity; its root view group is disabled and the
                // drawer closed before the overlay appears.
                GlobalMethods.setViewGroupEnabled(((HomeActivity) mActivity).root, mActivity, false);
                mActivity.mDrawerLayout.closeDrawers();
                ArrayList<OverlayModel> models = new ArrayList<>();
                new OverlayManager(mActivity, 10, ((CustomScrollView) mActivity.findViewById(R.id.parent_layout)), models).showOverlay();
            }
        };

        countDownTimer.start();
    }

    @Override
    public void onOBVResult(HashMap<String, String> params, OBVDataModel dataModel,boolean isRepeat) {

        // Events are sent only for new requests. A mat_count of exactly "0" gives the
        // registration-complete event, while any other value, including null, gives
        // "obv_price_repeat".
        if(!isRepeat) {
            if (TextUtils.equals(dataModel.getMat_count(),"0")){
                Map<String, String> kochavaParams = new HashMap<>();
                kochavaParams.put("make", dataModel.getMake());
                kochavaParams.put("model",dataModel.getModel());
                kochavaParams.put("year",dataModel.getYear());
                kochavaParams.put("trim", dataModel.getTrim());

                KochavaEventGenerator.INSTANCE.generateCustomEvent(EventType.REGISTRATION_COMPLETE.getEventName(),kochavaParams,null);
            }else{
                Map<String, String> kochavaParams = new HashMap<>();
                kochavaParams.put("make", dataModel.getMake());
                kochavaParams.put("model",dataModel.getModel());
                kochavaParams.put("year",dataModel.getYear());
                kochavaParams.put("trim", dataModel.getTrim());

                KochavaEventGenerator.INSTANCE.generateCustomEvent("obv_price_repeat",kochavaParams,null);
            }
        }
        // Runs for repeat and new requests alike.
        OBVResultActivity.start(mActivity, params, dataModel, OBVContract.PRESENTER_USED, isRepeat);
    }

    @Override
    public void onOBVResultUnavailable(OBVDataModel dataModel) {

        // A null model returns without sending any event.
        if (dataModel==null)
            return;

        Map<String, String> kochavaParams = new HashMap<>();
        kochavaParams.put("make", dataModel.getMake());
        kochavaParams.put("model",dataModel.getModel());
        kochavaParams.put("year",dataModel.getYear());
        kochavaParams.put("trim", dataModel.getTrim());

        KochavaEventGenerator.INSTANCE.generateCustomEvent("obv_price_unavailable",kochavaParams,null);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void resetErrors() {
        // Only the kms field's error is cleared on this tab.
        tl_kms.setError(null);
        tl_kms.setErrorEnabled(false);
    }

    @Override
    public void resetTextFields() {
        searchView.setText("");
        GlobalMethods.hideKeyboard(mActivity);
    }
    @Override
    public void onToggleSearchVisibility(int mode, boolean visibility) {
        super.onToggleSearchVisibility(mode, visibility);

        // Visible search hides the year spinner; otherwise it is shown again.
        if (visibility) {
            spinner_year.setVisibility(View.GONE);
        } else {
            spinner_year.setVisibility(View.VISIBLE);
        }
    }
}
