/*
 * Shared frame for the app's screens. A subclass overrides useToolbar, useBottomBar and
 * useOrientation, then calls setContentView. That call wraps its layout in the base frame, wires
 * the toolbar, the quick bar and the drawer, and then calls setupUI. onResume reads the intent's
 * menu extras to highlight the current drawer entry and quick button. Drawer and quick-bar clicks
 * both go to openMenu, which maps a menu/submenu pair to a screen and starts it. The class also
 * supplies the shared progress dialog, error display and permission and activity-result handling.
 */
package in.droom.online_obv_app.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonSyntaxException;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.FeedbackActivity;
import in.droom.online_obv_app.activity.FileViewActivity;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.OBVMobileActivity;
import in.droom.online_obv_app.activity.RaiseConcernActivity;
import in.droom.online_obv_app.activity.RecentsActivity;
import in.droom.online_obv_app.activity.TestimonialsActivity;
import in.droom.online_obv_app.activity.UserInfoDialogFragment;
import in.droom.online_obv_app.activity.ValuationReportActivity;
import in.droom.online_obv_app.activity.WebViewActivity;
import in.droom.online_obv_app.jobs.view.OBVJobsActivity;
import in.droom.online_obv_app.models.CustomMenuItem;
import in.droom.online_obv_app.real_estate.view.OBVRealEstateActivity;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.KochavaEventGenerator;
import in.droom.online_obv_app.util.StaticDataLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

/**
 * Base of every screen. setContentView puts the screen's layout into base_activity: a toolbar
 * (useToolbar: 1 opens the drawer, 2 goes back), the bottom quick bar (useBottomBar 1..5, clicks
 * reach onMenuItemClicked) and the navigation drawer. The drawer marks the entry named by the
 * "menu"/"submenu" extras that each screen puts on its intent before super.onResume().
 */
public class BaseActivity extends AppCompatActivity implements DialogManager.DialogManagerCallback,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Distinct request codes for subclasses, so that their results and permission answers can be
     * told apart.
     */
    public static final int REQUEST_CODE_LOCATION = 101;
    public static final int REQUEST_CODE_VOICE_SEARCH = 102;
    public static final int REQUEST_CODE_CAMERA_SEARCH = 103;
    public static final int REQUEST_CODE_GALLERY_SEARCH = 104;
    public static final int REQUEST_CODE_GMAIL_SIGNIN = 105;

    private static final int QUICK_COLOR = Color.parseColor("#616161");
    private static final int QUICK_COLOR_ACTIVE = Color.parseColor("#F57C00");

    /**
     * Quick buttons by useBottomBar(). Bar 1 holds the screens of drawer menus 0..3 in that order.
     */
    private static final int[][] BOTTOM_BARS = {
            {},
            {R.id.quick_home, R.id.quick_recents, R.id.quick_reports, R.id.quick_about},
            {R.id.quick_recalc, R.id.quick_recents, R.id.quick_share, R.id.quick_refer_friend},
            {R.id.quick_check_obv_rer, R.id.quick_check_another_property, R.id.quick_share_real_estate_result, R.id.quick_download_real_estate_result},
            {R.id.quick_check_obv_re},
            {R.id.quick_check_obv_jobs, R.id.quick_check_another_jobs, R.id.quick_share_jobs_result, R.id.quick_download_jobs_result}
    };

    public DrawerLayout mDrawerLayout;
    public ListView menuListView;
    /**
     * Reflects only the most recent permission answer, whatever its request code.
     */
    public boolean isPermissionGranted;
    public boolean backPressDisabled;
    /** Facebook sign-in callbacks of the screen's social login buttons. */
    protected CallbackManager callbackManager;

    private Toolbar toolbar;
    private Dialog spinnerDialog;
    private String curLang;
    /**
     * menuItems holds only the top-level entries; menuRows is what the list shows, each entry
     * followed by its children when that menu is expanded.
     */
    private final ArrayList<MenuEntry> menuItems = new ArrayList<>();
    private final ArrayList<MenuEntry> menuRows = new ArrayList<>();
    private MenuAdapter menuAdapter;
    /**
     * Menu number whose children are shown, -1 for none.
     */
    private int expandedMenu = -1;

    /**
     * A drawer entry: the screen of menu/submenu. Entries without a string resource carry a label.
     */
    private static class MenuEntry extends CustomMenuItem {
        /**
         * Children carry their parent's menu number; top-level entries always have submenu 0.
         */
        final int menu, submenu;
        final String label;
        final boolean isChild;

        MenuEntry(int title, String label, int menu, int submenu, boolean isChild) {
            super(title);
            this.label = label;
            this.menu = menu;
            this.submenu = submenu;
            this.isChild = isChild;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's super.onCreate, so useOrientation must not rely on fields
        // that the subclass sets later in its own onCreate.
        setOrientation();
        updateLanguage();
    }

    // ---------------------------------------------------------------- screen frame

    /** 0 no bottom bar, 1..5 the quick buttons of BOTTOM_BARS. */
    protected int useBottomBar() {
        return 0;
    }

    /** 0 no toolbar, 1 toolbar whose icon opens the drawer, 2 toolbar whose icon goes back. */
    protected int useToolbar() {
        return 1;
    }

    /** 0 any orientation, 1 portrait. */
    protected int useOrientation() {
        return 0;
    }

    public void setOrientation() {
        setRequestedOrientation(useOrientation() == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    /**
     * Wraps the layout into the base frame, then calls setupUI(). With needsStaticData the static
     * content is loaded first if missing (StaticDataLoader calls setupUI when done).
     */
    public void setContentView(int layoutResID, boolean needsStaticData) {
        View frame = getLayoutInflater().inflate(R.layout.base_activity, null);
        // The screen's layout is attached inside base_content, so its views are found through this
        // activity's findViewById.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) frame.findViewById(R.id.base_content), true);
        super.setContentView(frame);
        // The frame is wired before setupUI, so screens can use the toolbar and drawer fields
        // there.
        setupFrame();
        if (needsStaticData && AppConstants.staticDataEntity == null)
            new StaticDataLoader(this, true).execute();
        else
            setupUI();
    }

    /**
     * Screens set up their views here, after setContentView.
     */
    public void setupUI() {
    }

    private void setupFrame() {
        mDrawerLayout = findViewById(R.id.base_drawer_layout);
        menuListView = findViewById(R.id.base_menu_list);
        toolbar = findViewById(R.id.base_toolbar);

        // Final so the click listener can test it.
        final int toolbarType = useToolbar();
        if (toolbarType == 0) {
            toolbar.setVisibility(View.GONE);
        } else {
            DrawerArrowDrawable icon = new DrawerArrowDrawable(this);
            icon.setColor(Color.WHITE);
            // Progress 0 draws the menu icon and 1 the back arrow.
            icon.setProgress(toolbarType == 2 ? 1f : 0f);
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toolbarType == 2) onBackPressed();
                    else mDrawerLayout.openDrawer(GravityCompat.START);
                }
            });
            // Later titles reach the toolbar through onTitleChanged.
            toolbar.setTitle(getTitle());
        }
        // Only type 1 can open the drawer; for types 0 and 2 it cannot be swiped open either.
        if (toolbarType != 1)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        int bar = useBottomBar();
        // An out-of-range value shows no bar; only the chosen bar's buttons are made visible.
        if (bar > 0 && bar < BOTTOM_BARS.length) {
            findViewById(R.id.base_bottom_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.base_bottom_divider).setVisibility(View.VISIBLE);
            for (int id : BOTTOM_BARS[bar]) {
                View quick = findViewById(id);
                quick.setVisibility(View.VISIBLE);
                quick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClicked(v.getId());
                    }
                });
            }
        }

        buildMenu();
        menuAdapter = new MenuAdapter();
        menuListView.setAdapter(menuAdapter);
        // The click position indexes menuRows, the visible rows, not menuItems.
        menuListView.setOnItemClickListener((parent, view, position, id) -> onDrawerEntryClicked(menuRows.get(position)));
        findViewById(R.id.base_nav_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                UserInfoDialogFragment.show(BaseActivity.this, 0, null);
            }
        });
        updateNavHeaderUserInfo();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // toolbar is null until setContentView, so a title set earlier stays only on the activity;
        // setTitle after it, as CompScanActivity does, updates the toolbar.
        super.onTitleChanged(title, color);
        if (toolbar != null)
            toolbar.setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that never called setContentView with the base frame has no drawer to update.
        if (mDrawerLayout == null) return;
        Intent intent = getIntent();
        // Without extras nothing is selected.
        int menu = intent.getIntExtra("menu", -1);
        int submenu = intent.getIntExtra("submenu", 0);
        for (MenuEntry item : menuItems) {
            item.setSelected(item.menu == menu);
            if (item.getChildren() != null)
                for (CustomMenuItem child : item.getChildren())
                    child.setSelected(item.menu == menu && ((MenuEntry) child).submenu == submenu);
        }
        // Each resume expands the current screen's menu and collapses any other.
        expandedMenu = menu;
        refreshMenuRows();
        // The count comes from buildMenu, which set it when the frame was built.
        updateHeaderCountText(2, AppConstants.DOWNLOADED_REPORT_COUNT);
        updateNavHeaderUserInfo();
        resetBottomBarColor();
        // Only bar 1 maps to menu numbers: menu 2, for example, highlights quick_reports.
        if (useBottomBar() == 1 && menu >= 0 && menu < BOTTOM_BARS[1].length)
            ((TextView) findViewById(BOTTOM_BARS[1][menu])).setTextColor(QUICK_COLOR_ACTIVE);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first and the screen stays.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawers();
        else
            super.onBackPressed();
    }

    // ---------------------------------------------------------------- bottom bar

    /**
     * A quick button was clicked. Screens handle their own bar after calling super; bar 1 is
     * handled here.
     */
    protected void onMenuItemClicked(int id) {
        // Other bars do nothing here and are left to the subclass that uses them.
        if (useBottomBar() != 1) return;
        for (int menu = 0; menu < BOTTOM_BARS[1].length; menu++)
            if (BOTTOM_BARS[1][menu] == id)
                openMenu(menu, 0, null, getIntent().getIntExtra("menu", -1) == menu);
    }

    public void resetBottomBarColor() {
        // Every id of every bar is visited; ids missing from the layout give null, which fails
        // instanceof and is skipped.
        for (int[] bar : BOTTOM_BARS)
            for (int id : bar) {
                View quick = findViewById(id);
                if (quick instanceof TextView) ((TextView) quick).setTextColor(QUICK_COLOR);
            }
    }

    /**
     * Hides the report buttons of the quick bar (results that offer no report).
     */
    public void hideQuickDownloadButton() {
        // Missing ids are skipped, so this is harmless on a bar without these buttons.
        for (int id : new int[]{R.id.quick_share, R.id.quick_download_real_estate_result, R.id.quick_download_jobs_result}) {
            View quick = findViewById(id);
            if (quick != null) quick.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- drawer

    private MenuEntry entry(int title, String label, int menu, MenuEntry... children) {
        // Only the parent goes into menuItems; children are reached through getChildren.
        MenuEntry item = new MenuEntry(title, label, menu, 0, false);
        if (children.length > 0) {
            ArrayList<CustomMenuItem> list = new ArrayList<>();
            for (MenuEntry child : children) list.add(child);
            item.setChildren(list);
        }
        menuItems.add(item);
        return item;
    }

    private MenuEntry child(int title, String label, int menu, int submenu) {
        return new MenuEntry(title, label, menu, submenu, true);
    }

    private void buildMenu() {
        // Cleared because the frame, and so this menu, is built again on each setContentView.
        menuItems.clear();
        entry(R.string.calc_obv, null, 0,
                child(R.string.obv_calc_title, null, 0, 0),
                child(R.string.obv_for_real_estate, null, 0, 1),
                child(R.string.obv_for_mobile, null, 0, 2),
                child(R.string.obv_for_jobs, null, 0, 3));
        entry(R.string.recent_searches, null, 1);
        entry(R.string.downloaded_reports, null, 2);
        // Submenu numbers are not consecutive: How it works carries 3 and the pricing report 2,
        // which openMenu remaps.
        entry(R.string.about_obv, null, 3,
                child(0, "What is OBV", 3, 0),
                child(0, "Why OBV", 3, 1),
                child(0, "How it works", 3, 3),
                child(R.string.obv_pricing_report, null, 3, 2),
                child(0, "Glossary", 3, 4),
                child(R.string.determine_condition, null, 3, 5),
                child(0, "Methodology", 3, 7),
                child(0, "FAQs", 3, 8),
                child(0, "Privacy policy", 3, 10),
                child(0, "Terms of use", 3, 12));
        entry(R.string.help_support, null, 4,
                child(0, "App tutorial", 4, 0),
                child(R.string.raise_concern, null, 4, 2));
        entry(R.string.feedback, null, 5);
        entry(0, "Share the app", 6);
        entry(R.string.testimonials, null, 7);
        // Example: 3 files in Reports and 2 in Premium give "5"; the Premium folder itself is a
        // directory and is not counted.
        AppConstants.DOWNLOADED_REPORT_COUNT = String.valueOf(countFiles("files/Reports/") + countFiles("files/Reports/Premium/"));
        refreshMenuRows();
    }

    private static int countFiles(String folder) {
        // listFiles gives null for a missing folder, which counts as 0.
        File[] files = new File(AppConstants.DOWNLOAD_BASE_PATH + folder).listFiles();
        int count = 0;
        if (files != null)
            for (File file : files) if (file.isFile()) count++;
        return count;
    }

    private void refreshMenuRows() {
        menuRows.clear();
        for (MenuEntry item : menuItems) {
            menuRows.add(item);
            if (item.getChildren() != null && item.menu == expandedMenu)
                for (CustomMenuItem child : item.getChildren()) menuRows.add((MenuEntry) child);
        }
        if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
    }

    private String labelOf(MenuEntry item) {
        // An explicit label wins; otherwise the string resource is used.
        return item.label != null ? item.label : getString(item.getTitle());
    }

    /**
     * Position in menuListView of the entry titled with the given string resource, -1 if none.
     */
    public int getMenuItemPosFromId(int titleResId) {
        // Only visible rows are searched, so the children of a collapsed menu and entries that
        // carry a label (title 0) are never found.
        for (int i = 0; i < menuRows.size(); i++)
            if (menuRows.get(i).getTitle() == titleResId) return i;
        return -1;
    }

    private void onDrawerEntryClicked(MenuEntry item) {
        if (item.getChildren() != null) {
            // Tapping the expanded parent collapses it; tapping another parent switches the
            // expansion; neither navigates.
            expandedMenu = expandedMenu == item.menu ? -1 : item.menu;
            refreshMenuRows();
            return;
        }
        mDrawerLayout.closeDrawers();
        // Tapping the entry marked for the current screen does not restart it when that screen is
        // this class.
        openMenu(item.menu, item.submenu, labelOf(item), item.isSelected());
    }

    /**
     * Starts the screen of a drawer entry; skipIfCurrent keeps this screen when it is that screen.
     */
    private void openMenu(int menu, int submenu, String title, boolean skipIfCurrent) {
        // Share the app opens no screen of its own.
        if (menu == 6) {
            GlobalMethods.shareApp(this);
            return;
        }
        Class<?> screen;
        Intent intent = new Intent();
        switch (menu) {
            case 0:
                // Submenu 3, or any value above 2, opens the jobs calculator.
                screen = submenu == 0 ? HomeActivity.class : submenu == 1 ? OBVRealEstateActivity.class
                        : submenu == 2 ? OBVMobileActivity.class : OBVJobsActivity.class;
                break;
            case 1:
                screen = RecentsActivity.class;
                break;
            case 2:
                screen = FileViewActivity.class;
                break;
            case 3:
                // Example: pricing report (3,2) opens ValuationReportActivity and How it works
                // (3,3) opens WebViewActivity, both with submenu 2 after the remap below; a call
                // from the quick bar has no title, so "What is OBV" is used.
                screen = submenu == 2 ? ValuationReportActivity.class : WebViewActivity.class;
                intent.putExtra("title", title != null ? title : "What is OBV");
                intent.putExtra("menu", 3);
                // How it works is the pages' submenu 2; the drawer's 3/2 is the pricing report
                intent.putExtra("submenu", submenu == 3 ? 2 : submenu);
                break;
            case 4:
                // Submenu 0 is the tutorial, shown by the calculator screen; any other submenu
                // opens raise concern.
                screen = submenu == 0 ? HomeActivity.class : RaiseConcernActivity.class;
                if (submenu == 0) intent.putExtra("tutorial", true);
                break;
            case 5:
                screen = FeedbackActivity.class;
                break;
            default:
                // Menu 7, and any number not listed above, opens testimonials.
                screen = TestimonialsActivity.class;
                break;
        }
        // Compares the exact class, so a subclass of the target does not count as current.
        if (skipIfCurrent && screen == getClass()) return;
        intent.setClass(this, screen);
        // the calculator is reused (it handles the new intent); any other screen already open is
        // brought back with the screens above it closed
        intent.setFlags(screen == HomeActivity.class ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                : Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithAnim(intent, true);
    }

    /**
     * Sets the count badge of drawer menu position (2 = downloaded reports).
     */
    public void updateHeaderCountText(int menu, String countText) {
        for (MenuEntry item : menuItems)
            if (item.menu == menu) item.setCountText(countText);
        if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
    }

    public void updateNavHeaderUserInfo() {
        TextView name = findViewById(R.id.base_nav_name);
        TextView info = findViewById(R.id.base_nav_info);
        // A layout without the header views leaves the drawer header unchanged.
        if (name == null) return;
        String userName = (String) GlobalMethods.getFromPrefs("user_name", GlobalMethods.STRING);
        String email = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String phone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        name.setText(TextUtils.isEmpty(userName) ? "Guest" : userName);
        // The email is shown first, then the phone, then a prompt when neither is stored.
        info.setText(!TextUtils.isEmpty(email) ? email : !TextUtils.isEmpty(phone) ? phone : "Tap to enter your details");
    }

    public void updateLanguage() {
        // Read once in onCreate; a later locale change is not noticed until this is called again.
        curLang = Locale.getDefault().getLanguage();
    }

    public String getCurLang() {
        return curLang;
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuRows.size();
        }

        @Override
        public Object getItem(int position) {
            return menuRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.base_nav_row, parent, false);
            MenuEntry item = menuRows.get(position);
            TextView title = view.findViewById(R.id.base_nav_title);
            TextView count = view.findViewById(R.id.base_nav_count);
            String text = labelOf(item);
            // The up triangle marks an expanded parent and the down triangle a collapsed one.
            if (item.getChildren() != null) text += item.menu == expandedMenu ? "  \u25B4" : "  \u25BE";
            title.setText(text);
            title.setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
            title.setTextColor(item.isSelected() ? QUICK_COLOR_ACTIVE : Color.parseColor("#212121"));
            // 16dp for entries and 32dp for children, converted to pixels: at density 2 that is
            // 32px and 64px; top and bottom padding are forced to 0.
            int pad = Math.round(getResources().getDisplayMetrics().density * (item.isChild ? 32 : 16));
            view.setPadding(pad, 0, view.getPaddingRight(), 0);
            // The badge is hidden for an empty count and for "0".
            boolean hasCount = !TextUtils.isEmpty(item.getCountText()) && !"0".equals(item.getCountText());
            count.setVisibility(hasCount ? View.VISIBLE : View.GONE);
            count.setText(item.getCountText());
            return view;
        }
    }

    // ---------------------------------------------------------------- navigation

    public void startActivityWithAnim(Intent intent, boolean forward) {
        startActivity(intent);
        // forward picks the slide pair, otherwise the fade pair; the same choice is used in both
        // start methods.
        overridePendingTransition(forward ? android.R.anim.slide_in_left : android.R.anim.fade_in,
                forward ? android.R.anim.slide_out_right : android.R.anim.fade_out);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode, boolean forward) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(forward ? android.R.anim.slide_in_left : android.R.anim.fade_in,
                forward ? android.R.anim.slide_out_right : android.R.anim.fade_out);
    }

    /**
     * Back to the vehicle calculator (HomeActivity), optionally resetting its form.
     */
    public void startMainActivity(boolean reset) {
        Intent intent = new Intent(this, HomeActivity.class);
        // An existing HomeActivity is reused and closes the screens above it, receiving the reset
        // flag as a new intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("reset", reset);
        startActivityWithAnim(intent, true);
    }

    public void startFileViewActivity() {
        Intent intent = new Intent(this, FileViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithAnim(intent, true);
    }

    // ---------------------------------------------------------------- dialogs and messages

    public void showSpinnerDialog() {
        showSpinnerDialog(null, null, false, null);
    }

    public void showSpinnerDialog(Call call) {
        showSpinnerDialog(null, null, true, call);
    }

    public void showSpinnerDialog(String message, String title, boolean cancelable) {
        showSpinnerDialog(message, title, cancelable, null);
    }

    public void showSpinnerDialog(String message, String title, Call call) {
        showSpinnerDialog(message, title, true, call);
    }

    /**
     * Shows (or updates) the blocking progress dialog. Cancelling it cancels the given request.
     */
    public void showSpinnerDialog(String message, String title, boolean cancelable, final Call call) {
        // Does nothing while the activity is finishing.
        if (isFinishing()) return;
        // One dialog per activity is created lazily; later calls only change its text and cancel
        // behaviour and show it again if hidden.
        if (spinnerDialog == null) {
            spinnerDialog = new Dialog(this);
            spinnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            spinnerDialog.setContentView(R.layout.base_spinner_dialog);
            spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            spinnerDialog.setCanceledOnTouchOutside(false);
        }
        String text = message != null ? message : "Please wait\u2026";
        ((TextView) spinnerDialog.findViewById(R.id.base_spinner_text)).setText(title != null ? title + "\n" + text : text);
        spinnerDialog.setCancelable(cancelable);
        // The listener is replaced on each call, so only the latest request is cancelled and a
        // call without a request clears it.
        spinnerDialog.setOnCancelListener(call == null ? null : dialog -> call.cancel());
        if (!spinnerDialog.isShowing())
            spinnerDialog.show();
    }

    public void hideSpinnerDialog() {
        // A failure to dismiss is logged and not rethrown.
        try {
            if (spinnerDialog != null && spinnerDialog.isShowing())
                spinnerDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request: as an alert when showDialog, else as a snackbar.
     */
    public void showError(Throwable t, boolean showDialog, boolean isCancelled) {
        t.printStackTrace();
        // A cancellation wins; a JsonSyntaxException, an unparsable response, gives the server
        // error; anything else the connection error.
        String message = getString(isCancelled ? R.string.err_request_cancelled
                : t instanceof JsonSyntaxException ? R.string.err_server_error : R.string.err_conn_failure);
        if (showDialog) DialogManager.showAlertDialog(this, message);
        else GlobalMethods.showSnackbar(this, message, 0);
    }

    public void showSnackbar(String message) {
        GlobalMethods.showSnackbar(this, message);
    }

    public void showDialog(String message) {
        DialogManager.showAlertDialog(this, message);
    }

    public void trackEvent(String eventName, String label) {
        KochavaEventGenerator.INSTANCE.generateCustomEvent(eventName, null, label);
    }

    // ---------------------------------------------------------------- callbacks

    @Override
    public void onCallback(int callbackCode, String data) {
    }

    /**
     * The start-up or user tasks of a TaskManager are done (app info is in AppConstants).
     */
    public void onTasksCompleted() {
        // Shows the update dialog only when a required update is flagged and the screen is not
        // closing.
        if (AppConstants.APP_UPDATE_REQUIRED > 0 && !isFinishing())
            DialogManager.showAppUpdateDialog(this);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("Google API client connection failed: " + connectionResult.getErrorCode());
    }

    /**
     * An empty result array counts as not granted, and a single refusal fails the whole request.
     */
    static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults)
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Overwritten on every permission answer; subclasses such as CompScanActivity call super,
        // so it is always set.
        isPermissionGranted = allGranted(grantResults);
    }

    /**
     * Results of activities that a dialog fragment started through this activity (social sign-in
     * from the user info dialog) are passed on to the open dialog fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Subclasses that override this and call super, as CompScanActivity does, keep the
        // forwarding to dialog fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof DialogFragment && fragment.isAdded())
                fragment.onActivityResult(requestCode, resultCode, data);
    }
}
