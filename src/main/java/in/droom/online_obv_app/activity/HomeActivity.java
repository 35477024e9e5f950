/*
 * Runs the home screen: a five-tab pager of valuation fragments, each with a custom tab view, plus
 * a set of home "blocks" that the fragments display. Every time the screen resumes, the blocks are
 * rebuilt in a fixed chain: local recent searches first, then the location search call, then the
 * search call, then a push of the result to every attached fragment. The adapter keeps a map of
 * live fragments by position, and the activity uses it to pass on permission results, activity
 * results, resets, tutorials and app-info broadcasts. onCreate sets up Google sign-in, the FCM
 * token, the advertising-ID lookup and push deep links. onCallback drives the drawer tutorial
 * overlays and the quit confirmation by action number.
 */
package in.droom.online_obv_app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.CustomViewPager;
import in.droom.online_obv_app.fragments.obv.BaseOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.ExchangeOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.FuturePriceOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.NewOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.ResidualOBVHomeFragment;
import in.droom.online_obv_app.fragments.obv.UsedOBVHomeFragment;
import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.models.BlockResponseModel;
import in.droom.online_obv_app.models.FormEntity;
import in.droom.online_obv_app.models.HomeBlockModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OverlayModel;
import in.droom.online_obv_app.push.NotificationActionCaptureService;
import in.droom.online_obv_app.push.UpdateNotificationTokenService;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.tasks.TaskManager;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.OverlayManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in setupUI and null before then, which is why onReset and the block refresh check it
     * before use.
     */
    private ViewPagerAdapter adapter;
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The parent_layout group. It serves as the inflation parent for tab views and is re-enabled
     * when the tutorial chain ends in onCallback case 12.
     */
    public ViewGroup root;
    /**
     * Static, so one list is shared by all instances and handed by reference to every fragment. It
     * is cleared on each resume and refilled in chain order: recents, near you, recommendation,
     * trending, recently added.
     */
    public static ArrayList<HomeBlockModel> homeBlockArrayList = new ArrayList<>();

    /**
     * Gates checkAppUpdate, so the update dialog appears only once this is true. setupUI sets it
     * directly except when the launch intent carries "data" or "search_query"; in those cases only
     * onCallback case 12 sets it.
     */
    private boolean isScreenReady = false;
    /**
     * Indexed by tab position in initTabs, so it needs at least as many entries as setupUI adds
     * fragments, five here; a sixth fragment would overrun the array.
     */
    private SpannedString[] titles = new SpannedString[]{
            new SpannedString("Used"),
            new SpannedString("New"),
            new SpannedString("Exchange"),
            new SpannedString("Future Price"),
            new SpannedString("Residual Value")
    };

    /**
     * Item-type codes stored on each HomeBlockModel through setItemType so fragments can tell
     * blocks apart; the six values are distinct, from 1 to 6.
     */
    public static int RECENT_SEARCH = 1;
    public static int TOP_SEARCHED_VEHICLE_NEAR = 2;
    public static int RECOMMENDATION = 3;
    public static int TRENDING = 4;
    public static int CARS_BY_TOP_BRAND = 5;
    public static int RECENTLY_ADDED = 6;

    @Override
    protected int useBottomBar() {
        return 1;
    }

    /**
     * Sets up the layout, sign-in client, FCM token, advertising-ID thread and broadcast receiver,
     * then handles a push or deep-link intent that started the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(">>>>>>>>> 11111111 " + System.currentTimeMillis());
        setContentView(R.layout.activity_home);

        System.out.println(">>>>>>>>> 33333333 " + System.currentTimeMillis());

        GlobalMethods.updateBOCredentials(this, null, null, null);

        // Initialize Google Sign in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestProfile()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and takes the
        // activity itself as the connection-failure listener. The client is kept in a static
        // field, so each new onCreate replaces it.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        googleApiClient.connect();

        // getting GAID off the main thread
        advertisingIdThread.start();

        // Both actions lead to the same handling in appInfoReceiver; its onReceive does not check
        // which action arrived.
        IntentFilter filter = new IntentFilter();
        filter.addAction("APP_INFO_RECEIVED");
        filter.addAction("APP_INFO_RECEIVED_FORCED");
        // From Android 13 a runtime receiver can be marked not exported, so other apps' broadcasts
        // do not reach it, and apps targeting Android 14 must give that flag; older versions use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(appInfoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(appInfoReceiver, filter);
        }

        // Until this preference reads true, every create opens the drawer 1.5 seconds later;
        // nothing in this class sets the preference.
        boolean acked = (boolean) GlobalMethods.getFromPrefs("jobs_whats_new_acknowledge", GlobalMethods.BOOLEAN);
        if (!acked) {
            // The no-argument Handler binds to the calling thread's looper, which is the main
            // thread here, so the drawer is opened on the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }, 1500);
        }

        // Push service token
        if (checkPlayServices(this)) {

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            FirebaseCrashlytics.getInstance().log("Fetching FCM registration token failed ${tokenTask.exception}");
                            return;
                        }
                        if (task.isComplete()) {
                            String refreshedToken = task.getResult();

                            GlobalMethods.saveToPrefs("gcmID", refreshedToken, GlobalMethods.STRING);

                            //Save token on server
                            UpdateNotificationTokenService.Companion.enqueWork(getApplicationContext());
                        }
                    });
        } else {
            Toast.makeText(this, "Google Play Services is not available on your Device", Toast.LENGTH_SHORT).show();
        }

        // The deep link is looked at only when the intent has extras, so an intent that carries a
        // data URI but no extras is not forwarded to WebViewActivity.
        if (getIntent() != null) {
            Bundle pushExtras = getIntent().getExtras();
            if (pushExtras != null) {
                Uri data = getIntent().getData();
                if (data != null && !TextUtils.isEmpty(data.toString())) {
                    Intent webViewIntent = new Intent(this, WebViewActivity.class);
                    // CLEAR_TOP means that if a WebViewActivity is already in the task, the
                    // activities above it are cleared instead of a second copy being stacked.
                    webViewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    webViewIntent.putExtra("url", data.toString());
                    webViewIntent.putExtra("is_from_home_block", true);
                    webViewIntent.putExtra("title", pushExtras.getString("TITLE", ""));
                    startActivityWithAnim(webViewIntent, true);
                }

                //Push notification captured
                if (pushExtras.containsKey("NOTIFICATION_ROW_ID")) {
                    String notificationId = pushExtras.getString("NOTIFICATION_ROW_ID", "");
                    String notificationUrl = pushExtras.getString("NOTIFICATION_REPORT_URL", "");
                    NotificationActionCaptureService.Companion.enqueWork(this, "click", notificationId, notificationUrl);
                }
            }
        }
    }

    // Checks whether Google Play Services is available, offering a resolution dialog when possible
    private boolean checkPlayServices(Activity activity) {
        int resultCode;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(activity);
        // Any code other than SUCCESS returns false, even when a resolution dialog is shown, so
        // callers treat Play Services as missing for the rest of this call.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(activity, resultCode, 9000).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Dispatches numbered actions. 17 is the number the quit dialog in onBackPressed is built
     * with; 11 and 12 are the numbers the overlays in cases 10 and 11 are built with, so those
     * cases run as a chain.
     */
    @Override
    public void onCallback(int action, String param) {
        switch (action) {
            case 17:
                // Ends the whole process, not just this activity, once the quit dialog returns
                // action 17.
                System.exit(0);
                break;
            case 10:
                // The listener removes itself on the first open, so the overlay appears once per
                // case-10 call; if it stayed registered, every later drawer open would show the
                // overlay again.
                mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        mDrawerLayout.removeDrawerListener(this);
                        ArrayList<OverlayModel> targetViews = new ArrayList<>();
                        // Tab position 0 is the Used fragment, which gets its own recents text;
                        // every other tab gets the alternate string.
                        if (viewPager.getCurrentItem() == 0) {
                            targetViews.add(new OverlayModel(getMenuItemPosFromId(R.string.recent_searches), getString(R.string.tutorial_recents), OverlayManager.types.CURLY_RIGHT, OverlayManager.positions.CENTER_LEFT));
                        } else {
                            targetViews.add(new OverlayModel(getMenuItemPosFromId(R.string.recent_searches), getString(R.string.tutorial_recents_mob), OverlayManager.types.CURLY_RIGHT, OverlayManager.positions.CENTER_LEFT));
                        }

                        targetViews.add(new OverlayModel(getMenuItemPosFromId(R.string.downloaded_reports), getString(R.string.tutorial_reports), OverlayManager.types.CURLY_RIGHT, OverlayManager.positions.CENTER_LEFT));
                        targetViews.add(new OverlayModel(getMenuItemPosFromId(R.string.about_obv), getString(R.string.tutorial_about), OverlayManager.types.STRAIGHT_RIGHT, OverlayManager.positions.CENTER_LEFT));
                        targetViews.add(new OverlayModel(getMenuItemPosFromId(R.string.help_support), getString(R.string.tutorial_help), OverlayManager.types.CURLY_RIGHT_DOWN, OverlayManager.positions.CENTER_LEFT));
                        // Built with 11, the same number that onCallback's next case handles, and
                        // anchored on the drawer's menu list.
                        OverlayManager overlayManager = new OverlayManager(HomeActivity.this, 11, menuListView, targetViews);
                        overlayManager.showOverlay();
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
                mDrawerLayout.openDrawer(GravityCompat.START);

                break;
            case 11:
                // Waits for the drawer to close before pointing at the tab bar, which the open
                // drawer would cover; the listener removes itself so later closes do not show the
                // overlay.
                mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        mDrawerLayout.removeDrawerListener(this);
                        ArrayList<OverlayModel> targetViews = new ArrayList<>();
                        if (viewPager.getCurrentItem() == 0) {
                            targetViews.add(new OverlayModel(tabLayout, getString(R.string.tutorial_tabs_mob), OverlayManager.types.STRAIGHT_DOWN, OverlayManager.positions.CENTER_RIGHT));
                        } else {
                            targetViews.add(new OverlayModel(tabLayout, getString(R.string.tutorial_tabs), OverlayManager.types.STRAIGHT_DOWN, OverlayManager.positions.CENTER_LEFT));
                        }
                        // parent_layout is cast to CustomScrollView here but only to ViewGroup in
                        // setupUI, so the layout must keep that view type or this cast fails.
                        new OverlayManager(HomeActivity.this, 12, (CustomScrollView) findViewById(R.id.parent_layout), targetViews).showOverlay();
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
                mDrawerLayout.closeDrawers();
                break;
            case 12:
                // Ends the tutorial chain: the root group's views are enabled, the screen is
                // marked ready, and the update check that was held back until now can run.
                GlobalMethods.setViewGroupEnabled(root, this, true);
                isScreenReady = true;
                checkAppUpdate();
                break;
        }
    }

    @Override
    public void setupUI() {
        super.setupUI();
        root = (ViewGroup) findViewById(R.id.parent_layout);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);

        // Insertion order fixes each fragment's tab position and its entry in titles; position 0,
        // Used, is also the tab that onCallback tests for.
        ArrayList<BaseOBVHomeFragment> arrayList = new ArrayList<>();

        arrayList.add(new UsedOBVHomeFragment());
        arrayList.add(new NewOBVHomeFragment());

        arrayList.add(new ExchangeOBVHomeFragment());
        arrayList.add(new FuturePriceOBVHomeFragment());
        arrayList.add(new ResidualOBVHomeFragment());

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), arrayList);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so it has to run before initTabs,
        // which reads them with getTabAt.
        tabLayout.setupWithViewPager(viewPager);

        initTabs(arrayList);

        // Zero means no update is pending. When an update is pending, the screen is marked ready
        // at once and the tutorial is skipped, so the checkAppUpdate in onResume shows the dialog.
        if (AppConstants.APP_UPDATE_REQUIRED == 0) {
            boolean isTutorialDisabled = (boolean) GlobalMethods.getFromPrefs("tutorial_disabled", GlobalMethods.BOOLEAN);
            // In this branch and the search-query branch isScreenReady stays false, so
            // checkAppUpdate does nothing until onCallback case 12 sets it.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("data") && getIntent().getExtras().getSerializable("data") != null) {
                getOBV((OBVDataModel) getIntent().getExtras().getSerializable("data"));
            } else if (getIntent() != null && getIntent().getStringExtra("search_query") != null) {
                DialogManager.showAlertDialog(this, "You searched for: " + getIntent().getStringExtra("search_query"));
            } else {
                isScreenReady = true;
                // TutorialActivity starts only on a plain launch with neither a "data" nor a
                // "search_query" extra, and only while the preference is unset.
                if (!isTutorialDisabled) startActivity(new Intent(this, TutorialActivity.class));
            }
        } else {
            isScreenReady = true;
        }

        new TaskManager(this).execute(null);
        // The user's city is looked up once per run
        if (!AppConstants.IS_GPS_CALLED) new GlobalMethods.GeocoderTask(this).execute();

        System.out.println(">>>>>>>>> 22222222 " + System.currentTimeMillis());
    }

    /**
     * Gives each tab an inflated title view, colours tab 0 as selected, and adds listeners that
     * recolour tabs as the selection changes.
     */
    private void initTabs(List<BaseOBVHomeFragment> fragments) {
        viewPager.setCurrentItem(0);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // root is passed with attachToRoot false so the inflated view gets layout params
                // from that parent without being added to it; the tab takes ownership through
                // setCustomView.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_obv, root, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.title);
                tvTitle.setText(titles[i]);
                tab.setCustomView(view);
                // Only index 0 starts in the selected colour, which matches setCurrentItem(0)
                // above.
                setSelectedTabColor(tab, i == 0);
            }
        }

        // Keeps the title colour in step with the selection; reselecting a tab changes nothing, so
        // that callback is empty.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectedTabColor(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setSelectedTabColor(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //set default
        initSelectedTab(0);
    }

    /**
     * Colours the tab at the given position as selected; a position with no tab is ignored because
     * setSelectedTabColor returns on null.
     */
    private void initSelectedTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        setSelectedTabColor(tab, true);
    }

    /**
     * Null tabs and tabs without a custom view are skipped; navy_blue_2 marks the selected tab and
     * grey all others.
     */
    private void setSelectedTabColor(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null) return;
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tvTitle = (TextView) customView.findViewById(R.id.title);
            if (isSelected) {
                tvTitle.setTextColor(GlobalMethods.getColor(HomeActivity.this, R.color.navy_blue_2));
            } else {
                tvTitle.setTextColor(GlobalMethods.getColor(HomeActivity.this, R.color.grey));
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    public void getOBV(OBVDataModel dataModel) {
        BaseOBVHomeFragment baseOBVHomeFragment = adapter.getCurrentRegisteredFragment();
    }

    /**
     * Static so any BaseActivity can start a scan. If parseScanMetadata returns null, an error
     * dialog is shown instead of opening CompScanActivity.
     */
    public static void startScan(BaseActivity activity, boolean isObv) {
        ArrayList<FormEntity> scanMetaData = GlobalMethods.parseScanMetadata();

        if (scanMetaData != null) {
            Intent scanIntent = new Intent(activity, CompScanActivity.class);
            scanIntent.putExtra("scan_metadata", scanMetaData);
            scanIntent.putExtra("is_comp", isObv);
            activity.startActivity(scanIntent);
        } else {
            DialogManager.showAlertDialog(activity, activity.getString(R.string.err_bad_result));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only after super has run, and only when the base class's isPermissionGranted
        // flag is set and the code is 35 or 36. It goes only to the fragment on the current page.
        if (isPermissionGranted && (requestCode == 35 || requestCode == 36)) {
            adapter.getCurrentRegisteredFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current page's fragment receives the result, and only while it is added; other
        // instantiated fragments never see it.
        BaseOBVHomeFragment baseOBVHomeFragment = adapter.getCurrentRegisteredFragment();
        if (baseOBVHomeFragment != null && baseOBVHomeFragment.isAdded()) {
            baseOBVHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // The reset, tutorial and data flags are checked independently, so one intent can
            // trigger several of them in this order.
            if (bundle.getBoolean("reset")) {
                onReset();
            }
            if (bundle.getBoolean("tutorial")) {
                showTutorial(1000);
            }
            if (bundle.containsKey("data")) {
                getOBV((OBVDataModel) bundle.getSerializable("data"));
            }

            // Unlike onCreate, no separate check on extras is needed here because the outer
            // condition already requires them; the "TITLE" extra falls back to an empty title.
            Uri data = intent.getData();
            if (data != null && !TextUtils.isEmpty(data.toString())) {
                Intent webViewIntent = new Intent(this, WebViewActivity.class);
                webViewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                webViewIntent.putExtra("url", data.toString());
                webViewIntent.putExtra("is_from_home_block", true);
                webViewIntent.putExtra("title", bundle.getString("TITLE", ""));
                startActivityWithAnim(webViewIntent, true);
            }

            //Push notification captured
            if (bundle.containsKey("NOTIFICATION_ROW_ID")) {
                String notificationId = bundle.getString("NOTIFICATION_ROW_ID", "");
                String notificationUrl = bundle.getString("NOTIFICATION_REPORT_URL", "");
                NotificationActionCaptureService.Companion.enqueWork(this, "click", notificationId, notificationUrl);
            }
        }
    }

    /**
     * Resets only the current page's fragment, through its presenter's resetAll(0); nothing
     * happens before the adapter exists or while that fragment is detached.
     */
    public void onReset() {
        if (adapter != null) {
            BaseOBVHomeFragment baseOBVHomeFragment = adapter.getCurrentRegisteredFragment();
            if (baseOBVHomeFragment != null && baseOBVHomeFragment.isAdded()) {
                baseOBVHomeFragment.getPresenter().resetAll(0);
            }
        }
    }

    public void onUpdateCityListFailure() {
    }

    /**
     * Each city is passed through capitalizeWords before the list is stored on the application
     * object; an empty input stores an empty list.
     */
    public void updateCityListSuccess(ArrayList<String> cities) {
        ArrayList<String> formatCityList = new ArrayList<>();
        for (String city : cities) {
            formatCityList.add(GlobalMethods.capitalizeWords(city));
        }
        ((OBVApplication) getApplicationContext()).setOtherCities(formatCityList);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When the base class's backPressDisabled flag is set, back presses are ignored entirely.
        // Otherwise an open drawer is closed first, and the quit dialog appears only when it is
        // already closed.
        if (backPressDisabled) return;
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            DialogManager.showYesNoDialog(this, getString(R.string.quit), getString(R.string.quit_msg), 17, this);
        }
    }

    //Fragment adapter
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each page position to the fragment instance that is actually live. After a state
         * restore, FragmentStatePagerAdapter hands back restored fragments instead of the ones in
         * the fragments list, so this map, not the list, is what the activity uses.
         */
        private SparseArray<BaseOBVHomeFragment> registeredFragments;

        /**
         * Starts at -1 so the first setPrimaryItem call always measures its page.
         */
        private int mCurrentPosition = -1;
        private ArrayList<BaseOBVHomeFragment> fragments;

        private ViewPagerAdapter(FragmentManager fm, ArrayList<BaseOBVHomeFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.registeredFragments = new SparseArray<>();
        }

        @Override
        public BaseOBVHomeFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public BaseOBVHomeFragment instantiateItem(ViewGroup container, int position) {
            // super returns either a fragment restored from saved state or a new one from getItem;
            // either way it is recorded so later lookups by position find it.
            BaseOBVHomeFragment fragment = (BaseOBVHomeFragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before super destroys the page, so the map never holds a fragment that is
            // being torn down.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public SparseArray<BaseOBVHomeFragment> getRegisteredFragments() {
            return registeredFragments;
        }

        /**
         * Returns null when the current page has not been instantiated yet, for example before the
         * first layout pass.
         */
        public BaseOBVHomeFragment getCurrentRegisteredFragment() {
            return registeredFragments.get(viewPager.getCurrentItem());
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Measures only when the primary page changes and its fragment already has a view. If
            // the view is still null, mCurrentPosition is left unchanged so the next call tries
            // again.
            if (position != mCurrentPosition) {
                BaseOBVHomeFragment fragment = (BaseOBVHomeFragment) object;
                if (fragment != null && fragment.getView() != null) {
                    mCurrentPosition = position;
                    viewPager.measureCurrentView(fragment.getView());
                }
            }
        }
    }

    /**
     * Called from onResume and from onCallback case 12. The dialog needs both a ready screen and a
     * positive APP_UPDATE_REQUIRED value.
     */
    void checkAppUpdate() {
        if (isScreenReady) {
            if (AppConstants.APP_UPDATE_REQUIRED > 0) {
                DialogManager.showAppUpdateDialog(this);
            }
        }
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.obv_calc_title));
        // Resets both extras to 0 on the creation intent on every resume.
        getIntent().putExtra("menu", 0);
        getIntent().putExtra("submenu", 0);
        checkAppUpdate();
        // Rebuilds the blocks on every resume, before super.onResume runs; the network part
        // finishes later in callbacks.
        loadHomeBlockData();
        super.onResume();
    }

    private void loadHomeBlockData() {
        // Starts with the shared list empty; each later step appends, so block order follows the
        // chain order.
        homeBlockArrayList.clear();

        ArrayList<OBVDataModel> recentArrayList = DBUtil.getRecentsFromDB(null);
        if (!recentArrayList.isEmpty()) {
            HomeBlockModel recentBlock = new HomeBlockModel();
            recentBlock.setTitle(getString(R.string.recent_searches));
            recentBlock.setItemType(RECENT_SEARCH);
            // Caps recents at four. With 6 rows, items 0 through 3 are copied into the block's
            // existing list; with 3 rows, the DB list itself is set on the block.
            if (recentArrayList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    recentBlock.getList().add(recentArrayList.get(i));
                }
            } else {
                recentBlock.setList(recentArrayList);
            }
            homeBlockArrayList.add(recentBlock);
        }

        // The chain runs location search, then search, then the refresh. Each step goes on after a
        // failure or a non-success code, so every resume ends in exactly one
        // refreshHomePageBlockData.
        loadBlockByLocationSearchApi();
    }

    private void loadBlockByLocationSearchApi() {
        APIRequestHandler.getInstance().loadBlockByLocationSearch(new Callback<BlockResponseModel>() {
            @Override
            public void onResponse(Call<BlockResponseModel> call, Response<BlockResponseModel> response) {
                BlockResponseModel blockResponseModel = response.body();
                // A body counts only when its code equals "success", ignoring case; anything else
                // leaves the list without a near-you block.
                if (blockResponseModel != null && blockResponseModel.getCode() != null && blockResponseModel.getCode().equalsIgnoreCase("success")) {
                    ArrayList<OBVDataModel> locationSearchList = blockResponseModel.getData().getSearchByLocation();
                    if (locationSearchList != null && !locationSearchList.isEmpty()) {
                        HomeBlockModel nearYouBlock = new HomeBlockModel();
                        nearYouBlock.setTitle(getString(R.string.top_searched_vehicle_near_you));
                        nearYouBlock.setItemType(TOP_SEARCHED_VEHICLE_NEAR);

                        for (OBVDataModel obvDataModel : locationSearchList) {
                            // Each photo is turned into an absolute URL, preloaded, and written
                            // back into the same model object, so the block holds the rewritten
                            // URLs.
                            String url = GlobalMethods.getAbsoluteImageUrl(obvDataModel.getPhoto());
                            GlobalMethods.preloadImage(getApplicationContext(), url);
                            obvDataModel.setPhoto(url);
                        }
                        nearYouBlock.getList().addAll(locationSearchList);
                        homeBlockArrayList.add(nearYouBlock);
                    }
                }
                // Runs after both success and a rejected body, so a missing near-you block never
                // stops the later blocks from loading.
                loadBlockBySearchApi();
            }

            @Override
            public void onFailure(Call<BlockResponseModel> call, Throwable t) {
                loadBlockBySearchApi();
            }
        });
    }

    private void loadBlockBySearchApi() {
        APIRequestHandler.getInstance().loadBlockBySearch(new Callback<BlockResponseModel>() {
            @Override
            public void onResponse(Call<BlockResponseModel> call, Response<BlockResponseModel> response) {
                BlockResponseModel blockResponseModel = response.body();
                if (blockResponseModel != null && blockResponseModel.getCode() != null && blockResponseModel.getCode().equalsIgnoreCase("success")) {
                    ArrayList<OBVDataModel> recommendationList = blockResponseModel.getData().getTopSearchData();
                    // The three lists become up to three blocks, added in the order
                    // recommendation, trending, recently added; a null or empty list adds no
                    // block.
                    ArrayList<OBVDataModel> trendingList = blockResponseModel.getData().getModelSearchData();
                    ArrayList<OBVDataModel> recentlyAddedList = blockResponseModel.getData().getRecentAdd();

                    if (recommendationList != null && !recommendationList.isEmpty()) {
                        ArrayList<OBVDataModel> localRecommendationList = new ArrayList<>();
                        for (OBVDataModel obvDataModel : recommendationList) {
                            String url = GlobalMethods.getAbsoluteImageUrl(obvDataModel.getPhoto());
                            GlobalMethods.preloadImage(getApplicationContext(), url);
                            obvDataModel.setPhoto(url);
                            localRecommendationList.add(obvDataModel);
                        }

                        HomeBlockModel recommendationBlock = new HomeBlockModel();
                        recommendationBlock.setTitle(getString(R.string.recommendation_by_obv));
                        recommendationBlock.setItemType(RECOMMENDATION);
                        recommendationBlock.setList(localRecommendationList);
                        homeBlockArrayList.add(recommendationBlock);
                    }

                    // Trending items are copied into a new list and their photo values are
                    // preloaded as given, with no absolute-URL step.
                    if (trendingList != null && !trendingList.isEmpty()) {
                        ArrayList<OBVDataModel> localTrendingList = new ArrayList<>();
                        localTrendingList.addAll(trendingList);
                        for (OBVDataModel obvDataModel : localTrendingList) {
                            GlobalMethods.preloadImage(getApplicationContext(), obvDataModel.getPhoto());
                        }

                        HomeBlockModel trendingBlock = new HomeBlockModel();
                        trendingBlock.setTitle(getString(R.string.trending_on_obv));
                        trendingBlock.setItemType(TRENDING);
                        trendingBlock.setList(localTrendingList);
                        homeBlockArrayList.add(trendingBlock);
                    }

                    // Recently added photos are made absolute but not preloaded.
                    if (recentlyAddedList != null && !recentlyAddedList.isEmpty()) {
                        ArrayList<OBVDataModel> localRecentlyAddedList = new ArrayList<>();
                        for (OBVDataModel obvDataModel : recentlyAddedList) {
                            String url = GlobalMethods.getAbsoluteImageUrl(obvDataModel.getPhoto());
                            obvDataModel.setPhoto(url);
                            localRecentlyAddedList.add(obvDataModel);

                        }

                        HomeBlockModel recentlyAddedBlock = new HomeBlockModel();
                        recentlyAddedBlock.setTitle(getString(R.string.recently_added_on_obv));
                        recentlyAddedBlock.setItemType(RECENTLY_ADDED);
                        recentlyAddedBlock.setList(localRecentlyAddedList);
                        homeBlockArrayList.add(recentlyAddedBlock);
                    }
                }

                // Called on success and on failure, so fragments always get whatever blocks were
                // collected, even when only recents exist.
                refreshHomePageBlockData();
            }

            @Override
            public void onFailure(Call<BlockResponseModel> call, Throwable t) {
                refreshHomePageBlockData();
            }
        });
    }

    /**
     * Pushes the shared list to every attached fragment, not just the visible one, so switching
     * tabs shows the same blocks without reloading.
     */
    private void refreshHomePageBlockData() {
        if (adapter != null && adapter.getRegisteredFragments() != null) {
            for (int i = 0; i < adapter.getRegisteredFragments().size(); i++) {
                BaseOBVHomeFragment baseOBVHomeFragment = adapter.getRegisteredFragments().valueAt(i);
                if (baseOBVHomeFragment != null && baseOBVHomeFragment.isAdded()) {
                    baseOBVHomeFragment.updateHomeBlockData(homeBlockArrayList);
                }
            }
        }
    }


    /**
     * Static and replaced on each onCreate; onStart and onStop connect and disconnect whichever
     * client is current.
     */
    public static GoogleApiClient googleApiClient;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so the client stays connected only while the
        // activity is visible.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    /**
     * For either filtered action, onAppInfoReceived(true) is called on every attached fragment;
     * any exception is printed and swallowed so a failing fragment cannot crash the receiver.
     */
    private BroadcastReceiver appInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (adapter != null && adapter.getRegisteredFragments() != null) {
                    for (int i = 0; i < adapter.getRegisteredFragments().size(); i++) {
                        BaseOBVHomeFragment baseOBVHomeFragment = adapter.getRegisteredFragments().valueAt(i);
                        if (baseOBVHomeFragment != null && baseOBVHomeFragment.isAdded()) {
                            baseOBVHomeFragment.onAppInfoReceived(true);
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Only the current page's fragment shows its tutorial; the delay is passed through unchanged,
     * and onNewIntent passes 1000.
     */
    public void showTutorial(int delay) {
        BaseOBVHomeFragment baseOBVHomeFragment = adapter.getCurrentRegisteredFragment();
        if (baseOBVHomeFragment != null && baseOBVHomeFragment.isAdded()) {
            baseOBVHomeFragment.showTutorial(delay);
        }
    }

    /**
     * getAdvertisingIdInfo blocks and cannot be called on the main thread, so it runs here; the
     * Thread object belongs to this instance and is started once from onCreate.
     */
    Thread advertisingIdThread = new Thread() {
        @Override
        public void run() {
            try {
                // Errors such as Play Services being unavailable are caught and printed, so a
                // failed lookup only loses the logged ID.
                String advertId = AdvertisingIdClient.getAdvertisingIdInfo(HomeActivity.this).getId();
                System.out.println("GAID == " + advertId);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so the call is wrapped to keep onDestroy from crashing.
            unregisterReceiver(appInfoReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
