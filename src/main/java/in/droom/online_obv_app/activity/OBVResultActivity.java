/*
 * Shows the valuation result for a vehicle and hosts the result fragments in a back stack, where
 * each entry's name is also the fragment's tag. start() packs the input map, result model, offline
 * flag and input type into the intent, and setupUI() reads them back and pushes the first result
 * fragment. Callbacks, permission results and activity results are routed by code, mostly to the
 * topmost result fragment. A download receiver registered in onCreate and removed in onDestroy
 * reacts to finished report downloads; the shared disableReceiver flag mutes it while the premium
 * flow runs. A feedback prompt is counted across visits through stored preferences.
 */
package in.droom.online_obv_app.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.base.BaseFragment;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.fragments.result.BaseOBVResultFragment;
import in.droom.online_obv_app.fragments.result.OBVResultFragment;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.models.ReportInfoModel;
import in.droom.online_obv_app.models.ScannedParametersModel;
import in.droom.online_obv_app.models.StringListResponseModel;
import in.droom.online_obv_app.nps.view.NetPromoterScoreDialog;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.KochavaEventGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity to show the result of OBV search
 */

public class OBVResultActivity extends BaseActivity {

    /**
     * Extra keys shared by start() and setupUI(); if the two drift apart, setupUI reads null data
     * and finishes the activity at once.
     */
    private static final String EXTRA_OBV_INPUT_MAP = "input_map";
    private static final String EXTRA_OBV_DATA = "data";
    private static final String EXTRA_IS_OFFLINE = "is_offline";
    private static final String EXTRA_INPUT_TYPE = "input_type";
    /**
     * True when the model's is_mobile value equals "1". It selects the mobile path: scanned
     * parameters are kept, the recalc label changes, the report tutorial is skipped and location
     * results are ignored.
     */
    public boolean isMobile;
    public HashMap<String, String> inputMap;
    public OBVDataModel data;
    /**
     * JSON of the model, written by a background thread in setupUI, so it stays null until that
     * thread has run.
     */
    public String originalResponse = null;
    public ScannedParametersModel scanParams;
    public int inputType;
    public boolean isOffline;
    public boolean isActivityPaused;
    /**
     * Results carrying this request code are not forwarded to the result fragment in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PAYMENT = 10;
    private SharedPreferences preferenceManager;
    private DownloadManager downloadManager;
    /**
     * While true, downloadReceiver ignores completion broadcasts. proceedToPremiumReg sets it, and
     * onResume and onActivityResult clear it.
     */
    public boolean disableReceiver;
    private View feedbackButton;
    /**
     * Kept as fields so that onDestroy can cancel a feedback prompt that is still pending.
     */
    private Runnable npsDialogRunnable;
    private Handler npsDialogHandler;

    /**
     * The model goes in as a Serializable extra because setupUI reads it back with
     * getSerializableExtra and casts it.
     */
    public static void start(final Context context, final HashMap<String, String> inputMap, OBVDataModel data, int inputType, final boolean isOffline) {
        Intent intent = new Intent(context, OBVResultActivity.class);
        intent.putExtra(EXTRA_OBV_INPUT_MAP, inputMap);
        intent.putExtra(EXTRA_OBV_DATA, data);
        intent.putExtra(EXTRA_IS_OFFLINE, isOffline);
        intent.putExtra(EXTRA_INPUT_TYPE, inputType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obv_result);

        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the activity.
        IntentFilter filter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 a runtime receiver must declare whether it is exported; the
        // DownloadManager broadcast comes from another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }

        // Looked up before showNPSDialog, because that method sets the button's visibility.
        feedbackButton = findViewById(R.id.npsFeedbackBTN);
        showNPSDialog();
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual tap sets the visit counter back to 1, so the automatic prompt starts
                // counting again. It then reaches 5 after four more visits and shows on the visit
                // after that.
                GlobalMethods.saveToPrefs("nps_counter", 1, GlobalMethods.INTEGER);
                NetPromoterScoreDialog dialog = new NetPromoterScoreDialog();
                // The dialog only opens once result data exists, and any exception from show() is
                // swallowed so a tap never takes the screen down.
                try {
                    if (data != null) {
                        dialog.show(getSupportFragmentManager(), NetPromoterScoreDialog.class.getName());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void setupUI() {
        super.setupUI();

        // Reads back the extras written by start(). Without a model the activity finishes before
        // any fragment is pushed.
        inputMap = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_OBV_INPUT_MAP);
        data = (OBVDataModel) getIntent().getSerializableExtra(EXTRA_OBV_DATA);
        if (data == null) {
            finish();
            return;
        }
        isMobile = TextUtils.equals(data.getIs_mobile(), "1");
        isOffline = getIntent().getBooleanExtra(EXTRA_IS_OFFLINE, false);
        inputType = getIntent().getIntExtra(EXTRA_INPUT_TYPE, 0);
        // The accident data is cleared before the model is serialised or shown, so neither the
        // stored JSON nor the fragment sees it.
        data.setAccident(null);
        if (isMobile) {
            scanParams = data.getScanned_parametersTemp();
        }
        //storing the original response as JSON off the main thread
        (new Thread(new Runnable() {
            @Override
            public void run() {
                originalResponse = new Gson().toJson(data);
            }
        })).start();

        // Only the label changes here; the menu action behind tv_quick_recalc stays the same.
        if (isMobile) {
            ((TextView) findViewById(R.id.tv_quick_recalc)).setText(getString(R.string.check_other_mob));
        }
        // The back stack is empty at this point, so pushFragment adds rather than replaces. It
        // tags the fragment with its simple class name, which is the tag later lookups use.
        pushFragment(new OBVResultFragment(), null);
    }

    /**
     * Counts result-screen visits in preferences and treats a missing counter as 0. For example, a
     * stored 4 is saved as 5; the next visit reads 5, stores 1 and posts the dialog 5 seconds
     * later. When prompts are disabled the button is hidden and the counter is left alone.
     */
    private void showNPSDialog() {
        Boolean npsEnabled = (Boolean) GlobalMethods.getFromPrefs("nps_enabled", GlobalMethods.BOOLEAN);
        if (npsEnabled) {
            feedbackButton.setVisibility(View.VISIBLE);
            Integer npsCounter = (Integer) GlobalMethods.getFromPrefs("nps_counter", GlobalMethods.INTEGER);
            int npsVal = npsCounter != null ? npsCounter : 0;
            if (npsVal >= 5) {
                GlobalMethods.saveToPrefs("nps_counter", 1, GlobalMethods.INTEGER);
                // The Handler is created on the thread running onCreate, so the delayed runnable
                // runs there too. It is kept so that onDestroy can cancel it.
                npsDialogHandler = new Handler();
                npsDialogRunnable = new Runnable() {
                    @Override
                    public void run() {
                        NetPromoterScoreDialog dialog = new NetPromoterScoreDialog();
                        try {
                            // data is checked when the runnable fires, not when it is posted.
                            if (data != null) {
                                dialog.show(getSupportFragmentManager(), NetPromoterScoreDialog.class.getName());
                            }
                        } catch (Exception e) {

                        }
                        // The counter is reset again after the delayed attempt, whether or not the
                        // dialog appeared.
                        GlobalMethods.saveToPrefs("nps_counter", 1, GlobalMethods.INTEGER);
                    }
                };

                npsDialogHandler.postDelayed(npsDialogRunnable, 5000);
            } else {
                GlobalMethods.saveToPrefs("nps_counter", npsVal + 1, GlobalMethods.INTEGER);
            }
        } else {
            feedbackButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallback(int code, String data) {
        switch (code) {
            case 11:
                // Enabling all the views and buttons on the screen
                GlobalMethods.setViewGroupEnabled(getActiveFragment().mainScrollView, this, true);
                if (!isMobile) {
                    DialogManager.showReportTutorial(this, this);
                } else {
                    onCallback(13, "");
                }
                break;
            case 13:
                AppConstants.TUTORIAL_STARTED = false;
                break;
            case 32:
                // Found by its simple class name. If that dialog is not showing, the code does
                // nothing.
                InstacashDialogFragment instacashDialogFragment = (InstacashDialogFragment) getSupportFragmentManager().findFragmentByTag(InstacashDialogFragment.class.getSimpleName());
                if (instacashDialogFragment != null) {
                    instacashDialogFragment.submitButton();
                }
                break;
            case 34:
                DialogManager.showShareDialogForScan(this, GlobalMethods.getProductName(this.data));
                break;
        }
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.obv_results_title));
        getIntent().putExtra("menu", 0);
        // Any flow that muted the download receiver ends when this screen comes back to the
        // foreground, so the receiver is live again.
        disableReceiver = false;
        isActivityPaused = false;
        super.onResume();
    }

    // downloading the selected report
    public void getDownloadUrl(int requestCode) {
        // Delegates to the topmost fragment; getActiveFragment returns null when the back stack is
        // empty.
        getActiveFragment().getDownloadUrl(requestCode);
    }

    /**
     * A transaction type of "b", in any case, opens the search page; any other value, including
     * null, goes to listing creation. The make/model/year/trim event is logged on both paths.
     */
    public void checkSimilarOnDroom(OBVDataModel data) {
        if (data.getTransaction_type() != null && data.getTransaction_type().equalsIgnoreCase("b")) {
            openListingSearchPage(data);
        } else {
            openListingCreationPage(data);
        }
        Map<String, String> map = new HashMap<>();
        map.put("make", data.getMake());
        map.put("model", data.getModel());
        map.put("year", data.getYear());
        map.put("trim", data.getTrim());
        KochavaEventGenerator.INSTANCE.generateCustomEvent("check_droom", map, null);
    }

    public void openListingCreationPage(OBVDataModel obvDataModel) {
        // The spinner wraps the product-id lookup. Only the first id in the returned list is used,
        // and an empty list yields null, which sends the user to the generic wizard page. A null
        // body or null list falls into the catch block and shows the server-error snackbar.
        showSpinnerDialog(null, null, true, APIRequestHandler.getInstance()
                .getProductId(obvDataModel.getCategory_id(), obvDataModel.getMake(), obvDataModel.getModel(), obvDataModel.getYear(), obvDataModel.getTrim(), new Callback<StringListResponseModel>() {
                    @Override
                    public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                        hideSpinnerDialog();
                        try {
                            String productId = response.body().getData().size() > 0 ? response.body().getData().get(0) : null;
                            openListingCreationPage(productId);
                        } catch (Exception e) {
                            showSnackbar(getString(R.string.err_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                        hideSpinnerDialog();
                        // Whether the call was cancelled is passed on to showError.
                        showError(t, false, call.isCanceled());
                    }
                }));
    }


    /**
     * With a product id of 42 the URL ends in product_id=42&condition=used. A null or empty id
     * opens the generic listing wizard instead.
     */
    public void openListingCreationPage(String productID) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(productID)) {
            String url = "https://vehicle-market.example/listing/list-vehicle?";
            StringBuilder builder = new StringBuilder("product_id=").append(productID);
            url += builder.toString() + "&condition=used";
            intent.setData(Uri.parse(url));
        } else {
            intent.setData(Uri.parse("https://vehicle-market.example/listing-wizard/"));
        }
        startActivity(intent);
    }

    public void openListingSearchPage(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // The text is appended as given, so any encoding has to be done by the caller.
        url = "https://vehicle-market.example/search?q=" + url;
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    public void openListingSearchPage(OBVDataModel obvDataModel) {
        if (obvDataModel != null && obvDataModel.getMake() != null && obvDataModel.getModel() != null) {
            // Spaces inside make and model become %20, but the space that joins them stays raw.
            // For example, make "A B" with model "C" gives the query "A%20B C". If the model, its
            // make or its model is null, nothing opens.
            String make = obvDataModel.getMake().replaceAll(" ", "%20");
            String model = obvDataModel.getModel().replaceAll(" ", "%20");
            openListingSearchPage(make + " " + model);
        }
    }

    @Override
    public void onBackPressed() {

        //Finishing the activity when only one fragment is left in the stack
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Nothing happens unless the inherited isPermissionGranted flag is true. Codes 2, 3 and 4
        // repeat getDownloadUrl on the result fragment with the same code, and codes 35 and 36 are
        // handed on to that fragment's own permission handler.
        if (isPermissionGranted) {
            switch (requestCode) {
                case 2:
                case 4:
                case 3:
                    OBVResultFragment frag = (OBVResultFragment) getSupportFragmentManager().findFragmentByTag(OBVResultFragment.class.getSimpleName());
                    if (frag != null && frag.isAdded()) {
                        frag.getDownloadUrl(requestCode);
                    }
                    break;
                case 15:
                    callPhone();
                    break;
                case 32:
                    // the instacash form asked for the phone permission; its lead goes out now
                    onCallback(32, null);
                    break;
                case 35:
                case 36:
                    OBVResultFragment obvResultFragment = (OBVResultFragment) getSupportFragmentManager().findFragmentByTag(OBVResultFragment.class.getSimpleName());
                    if (obvResultFragment != null && obvResultFragment.isAdded()) {
                        obvResultFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    break;
            }
        }
    }


    //Opens Phone app to initiate a call on the customer care number
    public void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is used here.
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setType("text/plain");
        call.setData(
                Uri.parse("tel:5550100100"));
        try {
            startActivity(call);
        } catch (Exception ex) {
            GlobalMethods.showSnackbar(this, getString(R.string.call_app_unavailable), 0);
        }
    }


    @Override
    protected void onMenuItemClicked(int id) {
        super.onMenuItemClicked(id);
        switch (id) {
            case R.id.quick_recalc:
                Intent recalc = new Intent(this, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings back an existing HomeActivity instead
                // of stacking a new one, and the reset extra is delivered to it.
                recalc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                recalc.putExtra("reset", true);
                startActivity(recalc);
                break;
            case R.id.quick_recents:
                Intent recents = new Intent(this, RecentsActivity.class);
                recents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(recents);
                break;
            case R.id.quick_share:
                // When a premium report exists, the user chooses a report type. Otherwise the
                // basic report downloads directly with code 3, the same code the permission path
                // repeats.
                if (data.getIs_premium_available() == 1) {
                    DialogManager.showReportSelectionDialog(this, true);
                    break;
                }
                getActiveFragment().getDownloadUrl(3);
                break;
            case R.id.quick_refer_friend:
                GlobalMethods.shareApp(this);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The download receiver is re-enabled as soon as any result returns, even a cancelled one.
        disableReceiver = false;
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled here. A location result applies only to non-mobile
            // results. inputs is the same object as inputMap, so the stored inputs also gain the
            // new city before the valuation is fetched again and the result is passed to the top
            // fragment.
            if (requestCode == REQUEST_CODE_LOCATION && data != null && data.hasExtra("location")) {
                if (!isMobile) {
                    this.data.setCity(data.getStringExtra("location"));
                    HashMap<String, String> inputs = this.inputMap;
                    inputs.put("city", data.getStringExtra("location"));
                    this.data.setCity(data.getStringExtra("location"));
                    callGetOBVForAll(inputs);
                    getActiveFragment().onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode != REQUEST_CODE_PAYMENT) {
                // All other results except payment go to the fragment tagged with
                // OBVResultFragment's simple name.
                Fragment frag = getSupportFragmentManager().findFragmentByTag(OBVResultFragment.class.getSimpleName());
                if (frag != null && frag.isAdded()) {
                    frag.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the input type to a path word: used, lease for residual, exchange, future or new. An
     * unknown type leaves the word empty. On success, used results get the current date and are
     * saved to the local database. Only new results replace the held model and re-initialise the
     * visible result view.
     */
    private void callGetOBVForAll(HashMap<String, String> hashMap) {
        String str = "";
        if (this.inputType == OBVContract.PRESENTER_USED) {
            str = "used";
        } else if (this.inputType == OBVContract.PRESENTER_RESIDUAL) {
            str = "lease";
        } else if (this.inputType == OBVContract.PRESENTER_EXCHANGE) {
            str = "exchange";
        } else if (this.inputType == OBVContract.PRESENTER_FUTURE) {
            str = "future";
        } else if (this.inputType == OBVContract.PRESENTER_NEW) {
            str = "new";
        }
        showSpinnerDialog(APIRequestHandler.getInstance().getOBVForAll(hashMap, str, new Callback<OBVResponse>() {
            @Override
            public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success") && response.body().getData() != null) {
                        OBVDataModel obvData = response.body().getData();
                        // The fragment is found by container id, not by tag, and is cast to the
                        // base result type.
                        BaseOBVResultFragment mCurrentFragment = (BaseOBVResultFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (inputType == OBVContract.PRESENTER_USED) {
                            obvData.date = GlobalMethods.getCurrentDate();
                            DBUtil.saveDataToDB(obvData);
                        }
                        if (mCurrentFragment != null && inputType == OBVContract.PRESENTER_NEW) {
                            data = obvData;
                            mCurrentFragment.mainResultView.init(data, null, false);
                        }


                    } else {
                        // A code other than success, or null data, shows the server's errors. A
                        // null body throws inside the try block and ends up in showError.
                        showSnackbar(response.body().getErrors());

                    }
                } catch (Exception e) {
                    showError(e, false, false);
                }
            }

            @Override
            public void onFailure(Call<OBVResponse> call, Throwable t) {
                // A failed call only hides the spinner and shows no message.
                hideSpinnerDialog();
            }
        }));
    }


    /**
     * Refreshed from preferences on every call to proceedToPremiumReg.
     */
    String userStatus = "";

    /**
     * The receiver is muted first so that download broadcasts during the flow are ignored. A null
     * user status, "0" or "1" opens the login dialog. Any other status requests a premium-token
     * check, launches PaymentActivity with the model and chainedAction, and closes this screen.
     */
    public void proceedToPremiumReg(ArrayList<ReportInfoModel> freeReportlist
            , int chainedAction) {
        disableReceiver = true;
        userStatus = (String) GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);
        if (userStatus == null || userStatus.equalsIgnoreCase("0")) {
            proceedToLogin();
        } else {
            if (userStatus.equalsIgnoreCase("1")) {
                proceedToLogin();
            } else {
                APIRequestHandler.getInstance().checkPremiumToken(OBVResultActivity.this, null);
                Intent intent = new Intent(OBVResultActivity.this, PaymentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data", data);
                intent.putExtra("chainedAction", chainedAction);
                startActivity(intent);
                finish();
            }
        }
    }

    public void proceedToLogin() {
        UserInfoDialogFragment.show(OBVResultActivity.this, 0, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after the base class has handled the pause.
        isActivityPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);

        if (npsDialogHandler != null) {
            // Cancels a feedback prompt that is still pending so that it does not run after the
            // activity is gone.
            npsDialogHandler.removeCallbacks(npsDialogRunnable);
        }
    }

    public void pushFragment(BaseOBVResultFragment fragment, HashMap<View, String> sharedViewMap) {
        pushFragment(fragment, sharedViewMap, false);
    }

    /**
     * With replaceAll, the current top entry is popped first so the new fragment takes its place
     * instead of stacking above it.
     */
    public void pushFragment(BaseOBVResultFragment fragment, HashMap<View, String> sharedViewMap, boolean replaceAll) {
        try {
            if (replaceAll) {
                getSupportFragmentManager().popBackStack();
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Add when the stack is empty, otherwise replace. Either way the entry name equals the
            // tag, which getActiveFragment depends on.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                fragmentTransaction.add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            } else {
                fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            fragment.setEnterTransition(new Fade());
            // The transaction is not committed yet, so this still returns the outgoing fragment,
            // which fades out.
            BaseFragment currentFrag = getActiveFragment();
            if (currentFrag != null) {
                currentFrag.setExitTransition(new Fade());
            }
            if (sharedViewMap != null) {
                // Existing arguments are kept, and the shared-element names are added to them.
                Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
                for (View view : sharedViewMap.keySet()) {
                    // Each name has the form <current millis>_<view id>, which keeps it unique per
                    // push. It is stored in the new fragment's arguments under the key given as
                    // the map's value, so that fragment can give the same name to its matching
                    // view.
                    String name = System.currentTimeMillis() + "_" + view.getId();
                    ViewCompat.setTransitionName(view, name);
                    fragmentTransaction.addSharedElement(view, name);
                    bundle.putString(sharedViewMap.get(view), name);
                }
                fragment.setArguments(bundle);
                Transition sharedEnterTransition = TransitionInflater.from(this).inflateTransition(android.R.transition.move);
                fragment.setSharedElementEnterTransition(sharedEnterTransition);
                Transition sharedExitTransition = TransitionInflater.from(this).inflateTransition(android.R.transition.move);
                fragment.setSharedElementReturnTransition(sharedExitTransition);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the name of the top back-stack entry and uses it as a tag. It returns null when the
     * stack is empty or no fragment carries that tag.
     */
    public BaseOBVResultFragment getActiveFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        return (BaseOBVResultFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected int useBottomBar() {
        return 2;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //the receiver which listens to download completion event
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (disableReceiver) {
                return;
            }

            preferenceManager = PreferenceManager.getDefaultSharedPreferences(OBVResultActivity.this);
            downloadManager = (DownloadManager)
                    getSystemService(Context.DOWNLOAD_SERVICE);
            final long downloadId = preferenceManager.getLong("DOWNLOAD_ID", 0);
            String cond = preferenceManager.getString("CONDITION", "good");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);

            // An empty cursor, meaning no download with that id, leaves the screen unchanged.
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                String pdfPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:

                        // The local file URI is recorded under the report's condition in the
                        // shared map of downloaded reports.
                        AppConstants.temp_downloaded_reports.put(cond, pdfPath);

                        trackEvent("download_basic_report",
                                data.getMake() + " " + data.getModel() + " " + data.getYear() + " " + data.getTrim());
                        Map<String, String> map = new HashMap<>();
                        map.put("make", data.getMake());
                        map.put("model", data.getModel());
                        map.put("year", data.getYear());
                        map.put("trim", data.getTrim());
                        KochavaEventGenerator.INSTANCE.generateCustomEvent("report_downloaded", map, null);
                        GlobalMethods.showSnackbar(OBVResultActivity.this, getString(R.string.download_success), 0);
                        try {

                            // The count is held as text: "3" becomes "4" and header slot 2 shows
                            // it. Text that is not a number leaves the count unchanged.
                            int count = Integer.parseInt(AppConstants.DOWNLOADED_REPORT_COUNT) + 1;
                            AppConstants.DOWNLOADED_REPORT_COUNT = String.valueOf(count);
                            updateHeaderCountText(2, AppConstants.DOWNLOADED_REPORT_COUNT);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // to open the downloaded file
                        GlobalMethods.openPdfFile(OBVResultActivity.this, pdfPath);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        GlobalMethods.showSnackbar(OBVResultActivity.this, getString(R.string.download_failure), 0);
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        GlobalMethods.showSnackbar(OBVResultActivity.this, getString(R.string.download_paused), 0);
                        break;
                    case DownloadManager.STATUS_PENDING:
                        GlobalMethods.showSnackbar(OBVResultActivity.this, getString(R.string.download_pending), 0);
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        GlobalMethods.showSnackbar(OBVResultActivity.this, getString(R.string.download_progress), 0);
                        break;
                }
            }
        }
    };
}
