/*
 * Shows a full-screen transparent dialog of labelled arrows that point at views inside a scroll
 * view or a list view, one page at a time. showOverlay builds the dialog and calls sortViews,
 * which gives each model a vertical position, sorts the models by it and splits them into pages
 * sized to the visible area. showViewsAfterScroll then scrolls the container in a 50 ms polling
 * loop until the current page is in view, and cycleOverlayViews inflates and places one arrow per
 * model. The dialog button either draws the next page or dismisses the dialog, which restores
 * orientation and fires the callback. The page fields, direction and scrollIncrement are shared
 * between these methods, the polling runnable and the button handler.
 */
package in.droom.online_obv_app.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.models.OverlayModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OverlayManager {
    BaseActivity context;
    RelativeLayout root;
    CustomScrollView scrollView;
    ListView listView;
    /**
     * views is the caller's list; sortViews moves every model into viewsToShow and then removes
     * them from views, so the caller's list is empty once the overlay has been built.
     */
    ArrayList<OverlayModel> views, viewsToShow;
    /**
     * One inner list per page, indexed by page number; rebuilt from scratch in each showOverlay
     * call.
     */
    ArrayList<ArrayList<OverlayModel>> paginatedViews;
    /**
     * Tick counter for the polling runnable: it starts at -50 and grows by 50 per tick, so the
     * first tick sees 0 and the second sees 50.
     */
    int scrollIncrement;
    View anchorView;
    Button button;
    /**
     * currentPage is the page being drawn, page is the write cursor used while paginating, and
     * maxPage is the last page index; a callbackCode of 0 means no callback on dismiss.
     */
    int currentPage, page, maxPage, callbackCode;
    /**
     * Copy of the showViewsAfterScroll argument, read later by the delayed runnable.
     */
    int direction;
    /**
     * NEXT_VIEW matches neither UP nor DOWN, so it falls into the default branch of the scroll
     * switch, which scrolls to the current page.
     */
    public static final int NEXT_VIEW = -1, UP = 0, DOWN = 1;
    Point displaySize;

    /**
     * Scroll-view variant; listView stays null, and that null is how every other method picks the
     * scroll-view path.
     */
    public OverlayManager(BaseActivity context, int callbackCode, CustomScrollView scrollView, ArrayList<OverlayModel> views) {
        this.context = context;
        this.callbackCode = callbackCode;
        this.scrollView = scrollView;
        this.views = views;
        displaySize = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(displaySize);
        if (AppConstants.IS_CRASHLYTICS_ENABLED)
            FirebaseCrashlytics.getInstance().log("E/Crashlytics: Overlay type: " + "scrollView");
    }

    /**
     * List-view variant; scrollView stays null, which selects the list-view path everywhere else.
     */
    public OverlayManager(BaseActivity context, int callbackCode, ListView listView, ArrayList<OverlayModel> views) {
        this.context = context;
        this.callbackCode = callbackCode;
        this.listView = listView;
        this.views = views;
        displaySize = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(displaySize);
        if (AppConstants.IS_CRASHLYTICS_ENABLED)
            FirebaseCrashlytics.getInstance().log("E/Crashlytics: Overlay type: " + "listView");
    }

    public void showOverlay() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_overlay);
        // A transparent window background leaves only the inflated arrows and the button visible
        // over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Orientation is locked to portrait while the overlay is up, because positions are
        // measured once; onDismiss hands orientation back through context.setOrientation.
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                context.setOrientation();
                if (scrollView != null)
                    scrollView.setScrolling(true);
                if (callbackCode != 0)
                    context.onCallback(callbackCode, "");
            }
        });
        root = dialog.findViewById(R.id.root);
        button = dialog.findViewById(R.id.btn);
        // Hidden until cycleOverlayViews has placed the labels of the first page.
        button.setVisibility(View.INVISIBLE);

        // These resets must run before sortViews, because page only ever increments while
        // paginating.
        paginatedViews = new ArrayList<>();
        currentPage = 0;
        page = 0;
        maxPage = 0;

        anchorView = scrollView != null ? scrollView : listView;
        sortViews();
        // The first page always starts from the top of the content.
        showViewsAfterScroll(UP);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is compared case-insensitively with the "next" string; any other
                // text, such as the ok text set on the final page, ends the overlay by scrolling
                // back to the top and dismissing.
                if (button.getText().toString().equalsIgnoreCase(context.getString(R.string.next))) {
                    // Labels of the previous page are removed before the next page is drawn.
                    root.removeAllViews();
                    button.setVisibility(View.INVISIBLE);
                    showViewsAfterScroll(NEXT_VIEW);
                } else {
                    viewsToShow.clear();
                    if (scrollView != null)
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    else
                        listView.smoothScrollToPosition(0);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Gives each model a Y position and paginates. For a list view X is the list's left edge and Y
     * is estimated from row height; for a scroll view both come from summing offsets up the parent
     * chain.
     */
    private void sortViews() {
        viewsToShow = new ArrayList<>();

        int[] coords;

        if (listView != null)
            listView.invalidate();

        for (OverlayModel model : views) {
            if (listView != null) {
                coords = new int[2];
                coords[0] = getRelX(listView);
                coords[1] = getListViewY(model.viewPos);

                model.coords = coords;
            } else {
                coords = new int[]{getRelX(model.view), getRelY(model.view)};
                model.coords = coords;
            }
            viewsToShow.add(model);
        }
        // Every model was added to viewsToShow, so this empties the caller's list.
        views.removeAll(viewsToShow);
        // Ascending by Y; Collections.sort is stable, so models with equal Y keep their input
        // order.
        Collections.sort(viewsToShow, new OverlayModelComparator());

        // Split the sorted views into pages; a new page starts once a view lies below the current visible area
        paginatedViews.add(new ArrayList<OverlayModel>());
        int scrollPos = anchorView.getBottom();
        for (int i = 0; i < viewsToShow.size(); i++) {
            OverlayModel model = viewsToShow.get(i);
            if (model.coords[1] > scrollPos) {
                // The page index lives in a field and is reset in showOverlay before each build.
                page++;
                paginatedViews.add(new ArrayList<OverlayModel>());
                // Example: anchor bottom 1000, height 800, Y values 200, 900, 1100, 1500. 200 and
                // 900 go to page 0; 1100 exceeds 1000 and opens page 1 with scrollPos = 800 + 1100
                // - 320 = 1580, so 1500 also goes to page 1.
                scrollPos = anchorView.getHeight() + model.coords[1] - (int) (anchorView.getHeight() * 0.4f);
            }
            paginatedViews.get(page).add(model);
        }
        // maxPage is the index of the last page, so a single page gives 0.
        maxPage = page;
    }

    private void showViewsAfterScroll(int pos) {
        direction = pos;
        // currentPage has already been advanced by cycleOverlayViews, so this refreshes the first
        // model of the upcoming page, whose Y is the scroll target in the default branch.
        if (pos == NEXT_VIEW) {
            int[] coords = new int[2];
            OverlayModel model = paginatedViews.get(currentPage).get(0);
            coords[0] = getRelX(model.view);
            coords[1] = getRelY(model.view);

            model.coords = coords;
        }
        // Set to -50 so the first tick of the runnable sees 0.
        scrollIncrement = -50;
        // The runnable reposts itself every 50 ms until the stop condition holds, then draws the
        // page.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollIncrement = scrollIncrement + 50;
                View view = scrollView != null ? scrollView.getChildAt(0) : listView;
                long diff = 0;

                switch (direction) {
                    case UP:
                        if (scrollView == null) {
                            listView.setSelection(0);
                            // A large diff keeps the scroll-view condition from applying; the list
                            // path stops on scrollIncrement alone.
                            diff = 99999;
                        } else {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                            // scrollY reaches 0 at the top, which ends the loop.
                            diff = anchorView.getScrollY();
                        }
                        break;
                    case DOWN:
                        if (scrollView != null) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            // Content bottom minus visible bottom; it reaches 0 once the view is
                            // scrolled to the end.
                            diff = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                        } else {
                            listView.setSelection(listView.getAdapter().getCount() - 1);
                            diff = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                        }
                        break;
                    default:
                        if (scrollView != null) {
                            // Puts the page's first view 40% of the viewport down. Example: Y
                            // 1100, height 800, scrollY 0 scrolls to 1100 - 320 = 780.
                            scrollView.scrollTo(0, paginatedViews.get(currentPage).get(0).coords[1] - (int) (scrollView.getHeight() * 0.4f) + scrollView.getScrollY());
                        } else {
                            listView.scrollTo(0, paginatedViews.get(currentPage).get(0).coords[1] - (int) (listView.getHeight() * 0.4f) + listView.getScrollY());
                        }
                        // Product of the distance left to the target and the content left below
                        // the viewport; it reaches 0 or less when the target is reached, when the
                        // content cannot scroll further, or when the two have opposite signs.
                        diff = (paginatedViews.get(currentPage).get(0).coords[1] - ((int) (anchorView.getHeight() * 0.4f) + anchorView.getScrollY())) * (view.getBottom() - (anchorView.getHeight() + anchorView.getScrollY()));
                        break;
                }

                // A scroll view stops once diff is at most 0; a list view stops on the second
                // tick, when scrollIncrement reaches 50, whatever diff is.
                if ((listView == null && diff <= 0) || (listView != null && scrollIncrement >= 50)) {
                    anchorView.removeCallbacks(this);
                    cycleOverlayViews(context);
                } else
                    anchorView.postDelayed(this, 50);
            }
        }, 50);
    }

    /**
     * Draws every label of currentPage, then sets up the button for the next press.
     */
    public void cycleOverlayViews(BaseActivity context) {
        for (int i = 0; i < paginatedViews.get(currentPage).size(); i++) {
            OverlayModel overlayView = paginatedViews.get(currentPage).get(i);

            if (listView != null)
                overlayView.view = listView.getChildAt(overlayView.viewPos);

            try {
                // Replaces the sort-time coordinates with on-screen ones, so the placement below
                // is relative to the screen; a failure is logged and that label is skipped.
                overlayView.view.getLocationOnScreen(overlayView.coords);
            } catch (Exception e) {
                GlobalMethods.logCrashlyticsException(e);
                continue;
            }

            View childView = null;
            // The arrow layout is chosen only by type; each layout must contain a TextView with id
            // text.
            switch (overlayView.type) {
                case STRAIGHT:
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_overlay_item_straight_up, null);
                    break;
                case CURLY_RIGHT:
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_overlay_item_right, null);
                    break;
                case CURLY_LEFT:
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_overlay_item_left, null);
                    break;
                case CURLY_LEFT_DOWN:
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_overlay_item_left_down, null);
                    break;
                case CURLY_RIGHT_DOWN:
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_overlay_item_right_down, null);
                    break;
                case STRAIGHT_DOWN:
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_overlay_item_straight_down, null);
                    break;
                case STRAIGHT_RIGHT:
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_overlay_item_straight_right, null);
                    break;
            }

            TextView label = childView.findViewById(R.id.text);

            label.setText(overlayView.text);

            final View finalChildView = childView;
            // Measured sizes exist only after layout, so placement waits for a global layout pass;
            // the listener removes itself afterwards so it runs once.
            childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = finalChildView.getMeasuredWidth();
                    int height = finalChildView.getMeasuredHeight();

                    // The anchor is the target's left edge plus 0, 0.25, 0.5, 0.75 or the full
                    // target width for LEFT, CENTER_LEFT, CENTER, CENTER_RIGHT and RIGHT.
                    // Right-pointing types start at the anchor, left-pointing types end at it, and
                    // others are centred on it. Example: x 100, target width 200, CENTER, label
                    // width 80, STRAIGHT gives 100 - 40 + 100 = 160.
                    switch (overlayView.position) {
                        case LEFT:
                            // In LEFT only CURLY_RIGHT and CURLY_LEFT are offset; the down
                            // variants and STRAIGHT_RIGHT are centred.
                            if (overlayView.type == types.CURLY_RIGHT)
                                finalChildView.setTranslationX(overlayView.coords[0]);
                            else if (overlayView.type == types.CURLY_LEFT)
                                finalChildView.setTranslationX(overlayView.coords[0] - width);
                            else
                                finalChildView.setTranslationX(overlayView.coords[0] - width * 0.5f);
                            break;
                        case RIGHT:
                            if (overlayView.type == types.CURLY_RIGHT || overlayView.type == types.CURLY_RIGHT_DOWN || overlayView.type == types.STRAIGHT_RIGHT)
                                finalChildView.setTranslationX(overlayView.coords[0] + overlayView.view.getMeasuredWidth());
                            else if (overlayView.type == types.CURLY_LEFT || overlayView.type == types.CURLY_LEFT_DOWN)
                                finalChildView.setTranslationX(overlayView.coords[0] + overlayView.view.getMeasuredWidth() - width);
                            else
                                finalChildView.setTranslationX(overlayView.coords[0] + overlayView.view.getMeasuredWidth() - width * 0.5f);
                            break;
                        case CENTER:
                            if (overlayView.type == types.CURLY_RIGHT || overlayView.type == types.CURLY_RIGHT_DOWN || overlayView.type == types.STRAIGHT_RIGHT)
                                finalChildView.setTranslationX(overlayView.coords[0] + overlayView.view.getMeasuredWidth() * 0.5f);
                            else if (overlayView.type == types.CURLY_LEFT || overlayView.type == types.CURLY_LEFT_DOWN)
                                finalChildView.setTranslationX(overlayView.coords[0] - width + overlayView.view.getMeasuredWidth() * 0.5f);
                            else
                                finalChildView.setTranslationX(overlayView.coords[0] - width * 0.5f + overlayView.view.getMeasuredWidth() * 0.5f);
                            break;
                        case CENTER_RIGHT:
                            if (overlayView.type == types.CURLY_RIGHT || overlayView.type == types.CURLY_RIGHT_DOWN || overlayView.type == types.STRAIGHT_RIGHT)
                                finalChildView.setTranslationX(overlayView.coords[0] + overlayView.view.getMeasuredWidth() * 0.75f);
                            else if (overlayView.type == types.CURLY_LEFT || overlayView.type == types.CURLY_LEFT_DOWN)
                                finalChildView.setTranslationX(overlayView.coords[0] - width + overlayView.view.getMeasuredWidth() * 0.75f);
                            else
                                finalChildView.setTranslationX(overlayView.coords[0] - width * 0.5f + overlayView.view.getMeasuredWidth() * 0.75f);
                            break;
                        case CENTER_LEFT:
                            if (overlayView.type == types.CURLY_RIGHT || overlayView.type == types.CURLY_RIGHT_DOWN || overlayView.type == types.STRAIGHT_RIGHT)
                                finalChildView.setTranslationX(overlayView.coords[0] + overlayView.view.getMeasuredWidth() * 0.25f);
                            else if (overlayView.type == types.CURLY_LEFT || overlayView.type == types.CURLY_LEFT_DOWN)
                                finalChildView.setTranslationX(overlayView.coords[0] - width + overlayView.view.getMeasuredWidth() * 0.25f);
                            else
                                finalChildView.setTranslationX(overlayView.coords[0] - width * 0.5f + overlayView.view.getMeasuredWidth() * 0.25f);
                            break;
                    }

                    // STRAIGHT_DOWN and the curly down types hang from the target's top edge,
                    // STRAIGHT_RIGHT is centred on it, and every other type sits above it.
                    // Example: Y 500, height 60 gives 440.
                    if (overlayView.type == types.STRAIGHT_DOWN)
                        finalChildView.setTranslationY(overlayView.coords[1]);
                    else if (overlayView.type == types.STRAIGHT_RIGHT)
                        finalChildView.setTranslationY(overlayView.coords[1] - height * 0.5f);
                    else if (overlayView.type == types.CURLY_LEFT_DOWN || overlayView.type == types.CURLY_RIGHT_DOWN)
                        finalChildView.setTranslationY(overlayView.coords[1] + height * 0f);
                    else
                        finalChildView.setTranslationY(overlayView.coords[1] - height * 1f);

                    finalChildView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            root.addView(childView);
        }

        // For a scroll view the last page switches the button to ok; otherwise currentPage
        // advances so the next press draws the following page. A list view draws one page and then
        // offers ok.
        if (listView == null) {
            if (currentPage == maxPage) {
                button.setText(context.getString(R.string.ok));
            } else {
                currentPage++;
            }
        } else
            button.setText(context.getString(R.string.ok));

        button.setVisibility(View.VISIBLE);
    }

    /**
     * Orders models by ascending Y coordinate, top of the screen first.
     */
    class OverlayModelComparator implements Comparator<OverlayModel> {
        @Override
        public int compare(OverlayModel left, OverlayModel right) {
            if (left.coords[1] > right.coords[1])
                return 1;
            else if (left.coords[1] < right.coords[1])
                return -1;
            else
                return 0;
        }
    }

    /**
     * Arrow shapes, each mapped to its own item layout in cycleOverlayViews.
     */
    public enum types {
        STRAIGHT,
        CURLY_RIGHT,
        CURLY_LEFT,
        CURLY_LEFT_DOWN,
        CURLY_RIGHT_DOWN,
        STRAIGHT_DOWN,
        STRAIGHT_RIGHT
    }

    /**
     * Where along the target's width the arrow's anchor point falls.
     */
    public enum positions {
        CENTER, CENTER_LEFT, RIGHT, CENTER_RIGHT, LEFT
    }

    /**
     * Recurses up the parent chain adding each getLeft until the parent is the root view or null;
     * scroll offsets are not subtracted, so the result is a layout position rather than a screen
     * position.
     */
    private int getRelX(View myView) {
        if (myView.getParent() == myView.getRootView() || myView.getParent() == null)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelX((View) myView.getParent());
    }

    /**
     * Same walk as getRelX but with getTop, so views inside a scroll view get their content
     * position.
     */
    private int getRelY(View myView) {
        if (myView.getParent() == myView.getRootView() || myView.getParent() == null)
            return myView.getTop();
        else
            return myView.getTop() + getRelY((View) myView.getParent());
    }

    private int getListViewY(int pos) {
        // This assumes every row is as tall as the first visible child. Example: rows of 120 with
        // first visible 2 and pos 5 give 360; a pos above the first visible row gives a negative
        // value.
        return (listView.getChildAt(0).getHeight()) * (pos - listView.getFirstVisiblePosition());
    }
}
