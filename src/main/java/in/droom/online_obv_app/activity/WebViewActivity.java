/*
 * Shows either a page loaded from a "url" extra, or one static-content section chosen by the
 * "submenu" extra and filled from AppConstants.staticDataEntity. A static section is shown in a
 * WebView when its model has a URL, and otherwise as a native list or fragment. onCreate reads the
 * title, and setupUI builds a submenu-indexed list of section views and picks one of the two
 * paths. showWebView points a WebView at the content and ties load progress to a progress bar and
 * a spinner dialog. When a "back_msg" extra was given, the back key asks for confirmation, and the
 * dialog's callback id 25 completes the back navigation.
 */
package in.droom.online_obv_app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.FAQAdapter;
import in.droom.online_obv_app.adapters.GlossaryAdapter;
import in.droom.online_obv_app.adapters.HIWAdapter;
import in.droom.online_obv_app.adapters.PlainTextAdapter;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.fragments.tabs.ConditionsTableFragment;
import in.droom.online_obv_app.models.ConditionsModel;
import in.droom.online_obv_app.models.FAQEntity;
import in.droom.online_obv_app.models.FAQModel;
import in.droom.online_obv_app.models.GlossaryEntity;
import in.droom.online_obv_app.models.GlossaryModel;
import in.droom.online_obv_app.models.HIWDataEntity;
import in.droom.online_obv_app.models.HIWModel;
import in.droom.online_obv_app.models.TextArrayModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;

import java.util.ArrayList;

public class WebViewActivity extends BaseActivity {

    WebView webView;

    ProgressBar webProgressBar;

    ArrayList<View> contentViews;

    String url, backMsg, title;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android only accepts window feature requests before content is set, so this comes ahead
        // of both super.onCreate and setContentView; the later setFeatureInt call in showWebView
        // depends on it.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview, true);
        // getBoolean returns false for a missing key, so the bottom bar colour is reset only when
        // the caller explicitly passes is_from_home_block = true.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_from_home_block")) {
            resetBottomBarColor();
        }

        // From here on, extras are assumed present. Starting this activity without any extras
        // fails at the containsKey call.
        Bundle bundle = getIntent().getExtras();
        // A missing or empty "title" extra falls back to "OBV". setupUI repeats the same rule, and
        // onResume applies the result.
        if (bundle.containsKey("title") && !TextUtils.isEmpty(bundle.getString("title"))) {
            title = bundle.getString("title");
        } else {
            title = "OBV";
        }
    }

    @Override
    public void setupUI() {
        super.setupUI();
        webView = (WebView) findViewById(R.id.webview);
        webProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);

        // Indexed by submenu; null entries have no content view
        contentViews = new ArrayList<>();
        // add(index, view) on a list filled in order behaves like an append. Each index therefore
        // must be added exactly once and in sequence, or the list throws
        // IndexOutOfBoundsException.
        contentViews.add(0, findViewById(R.id.what_is_obv));
        contentViews.add(1, findViewById(R.id.why_obv));
        contentViews.add(2, findViewById(R.id.how_it_works));
        contentViews.add(3, null);
        contentViews.add(4, findViewById(R.id.glossary));
        contentViews.add(5, findViewById(R.id.determine_condition));
        contentViews.add(6, null);
        contentViews.add(7, findViewById(R.id.methodology));
        contentViews.add(8, findViewById(R.id.faq));
        contentViews.add(9, null);
        contentViews.add(10, null);
        contentViews.add(11, null);
        contentViews.add(12, null);

        // As in onCreate, the extras are dereferenced without a null check.
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("title") && !TextUtils.isEmpty(bundle.getString("title"))) {
            title = bundle.getString("title");
        } else {
            title = "OBV";
        }

        // The URL path takes priority. It needs a non-null, non-empty "url", and it hides every
        // static section so only the main WebView remains visible.
        if (bundle.containsKey("url") && bundle.getString("url", null) != null && !bundle.getString("url").isEmpty()) {

            for (int i = 0; i < contentViews.size(); i++) {
                if (contentViews.get(i) != null) {
                    contentViews.get(i).setVisibility(View.GONE);
                }
            }

            String postData = bundle.getString("post_data", null);
            // backMsg is only ever set on this path. Static sections therefore never trigger the
            // back-confirmation dialog.
            backMsg = bundle.getString("back_msg", null);

            showWebView(R.id.webview, postData, null, postData != null ? true : false);

        } else {
            // Static sections all read from staticDataEntity. Without it nothing can be shown, so
            // the activity closes, and the return stops the rest of setup.
            if (AppConstants.staticDataEntity == null) {
                finish();
                return;
            }
            // The main WebView and its progress bar start hidden. A section that uses id 0 in
            // showWebView makes them visible again.
            webView.setVisibility(View.GONE);
            webProgressBar.setVisibility(View.GONE);

            // Null entries in contentViews are skipped entirely. Of the non-null ones, only the
            // entry whose index equals "submenu" (default 0) is made visible.
            for (int i = 0; i < contentViews.size(); i++) {
                if (contentViews.get(i) != null) {
                    if (i != getIntent().getExtras().getInt("submenu", 0)) {
                        contentViews.get(i).setVisibility(View.GONE);
                    } else {
                        contentViews.get(i).setVisibility(View.VISIBLE);
                    }

                    switch (getIntent().getExtras().getInt("submenu", 0)) {
                        case 0:
                            // With a URL, this section loads into its own dedicated WebView,
                            // because a non-zero id retargets the webView field. Otherwise its
                            // text items are listed through PlainTextAdapter.
                            TextArrayModel what_is_obv = AppConstants.staticDataEntity.getWhat_is_obv();
                            if (what_is_obv.getUrl() != null && !what_is_obv.getUrl().isEmpty()) {
                                showWebView(R.id.webview_what_is_obv, what_is_obv.getUrl(), contentViews.get(i));
                            } else {
                                ListView plainText = (ListView) findViewById(R.id.lv_what_is_obv);
                                plainText.setAdapter(new PlainTextAdapter(this, what_is_obv.getData()));
                            }
                            break;
                        case 1:
                            TextArrayModel why_obv = AppConstants.staticDataEntity.getWhy_obv();
                            if (why_obv.getUrl() != null && !why_obv.getUrl().isEmpty()) {
                                // This section has no list fallback, so with no URL its view is
                                // shown but not filled.
                                showWebView(R.id.webview_why_obv, why_obv.getUrl(), contentViews.get(i));
                            }
                            break;
                        case 2:
                            HIWModel how_it_works = AppConstants.staticDataEntity.getHow_it_works();
                            if (how_it_works.getUrl() != null && !how_it_works.getUrl().isEmpty()) {
                                // Id 0 keeps the main WebView and hides the passed section view in
                                // its place.
                                showWebView(0, how_it_works.getUrl(), contentViews.get(i));
                            } else {
                                ListView lv = (ListView) findViewById(R.id.how_it_works);
                                ArrayList<HIWDataEntity> data = AppConstants.staticDataEntity.getHow_it_works().getData();
                                HIWAdapter hiwAdapter = new HIWAdapter(this, data);
                                lv.setAdapter(hiwAdapter);
                            }
                            break;
                        case 3:
                            break;
                        case 4:
                            GlossaryModel glossary = AppConstants.staticDataEntity.getGlossary();
                            if (glossary.getUrl() != null && !glossary.getUrl().isEmpty()) {
                                showWebView(0, glossary.getUrl(), contentViews.get(i));
                            } else {
                                ListView lv = (ListView) findViewById(R.id.glossary);
                                ArrayList<GlossaryEntity> data = AppConstants.staticDataEntity.getGlossary().getData();
                                GlossaryAdapter hiwAdapter = new GlossaryAdapter(this, data);
                                lv.setAdapter(hiwAdapter);
                            }
                            break;
                        case 5:
                            ConditionsModel determine_condition = AppConstants.staticDataEntity.getDetermine_condition();
                            if (determine_condition.getUrl() != null && !determine_condition.getUrl().isEmpty()) {
                                showWebView(0, determine_condition.getUrl(), contentViews.get(i));
                            } else {
                                // Without a URL, a ConditionsTableFragment built from the
                                // condition data replaces whatever is in the determine_condition
                                // container.
                                getSupportFragmentManager().beginTransaction().replace(R.id.determine_condition,
                                        ConditionsTableFragment.getInstance(AppConstants.staticDataEntity.getDetermine_condition().getData())).commit();
                            }
                            break;
                        case 6:

                            break;
                        case 7:
                            TextArrayModel methodology = AppConstants.staticDataEntity.getMethodology();
                            if (methodology.getUrl() != null && !methodology.getUrl().isEmpty()) {
                                showWebView(0, methodology.getUrl(), contentViews.get(i));
                            } else {
                                ListView plainText = (ListView) findViewById(R.id.methodology);
                                plainText.setAdapter(new PlainTextAdapter(this, methodology.getData()));
                            }
                            break;
                        case 8:
                            FAQModel faq = AppConstants.staticDataEntity.getFaq();
                            if (faq.getUrl() != null && !faq.getUrl().isEmpty()) {
                                showWebView(0, faq.getUrl(), contentViews.get(i));
                            } else {
                                ListView lv = (ListView) findViewById(R.id.faq);
                                ArrayList<FAQEntity> data = AppConstants.staticDataEntity.getFaq().getData();
                                FAQAdapter hiwAdapter = new FAQAdapter(this, data);
                                lv.setAdapter(hiwAdapter);
                            }
                            break;
                        case 9:

                            break;
                        case 10:
                            // Bundled asset pages are passed as data, so they load instead of the
                            // "url" extra.
                            showWebView(0, "file:///android_asset/html/privacy_policy.html", contentViews.get(i));
                            break;
                        case 11:

                            break;
                        case 12:
                            showWebView(0, "file:///android_asset/html/terms_of_use.html", contentViews.get(i));
                            break;
                        default:

                            break;
                    }
                }
            }
        }
    }

    /**
     * Non-POST overload: data, if non-null, is the URL to load.
     */
    void showWebView(int id, String data, View hiddeningView) {
        showWebView(id, data, hiddeningView, false);
    }

    /**
     * A positive id retargets the shared webView field to that WebView, and later code, including
     * the progress callback, then uses it. Id 0 keeps the current WebView and hides hiddeningView,
     * if one is given, in its place.
     */
    void showWebView(int id, String data, View hiddeningView, boolean isPost) {
        if (id > 0) {
            webView = (WebView) findViewById(id);
        } else {
            if (hiddeningView != null)
                hiddeningView.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
        webProgressBar.setVisibility(View.VISIBLE);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an external browser.
        webView.setWebViewClient(new WebViewClient() {

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Progress 0 shows the spinner. Progress 1–98 updates the bar and hides the
                // spinner. Progress 99 or more, or a gone WebView, hides both. For example, 0
                // shows the spinner, 45 shows the bar at 45, and 100 hides the bar.
                if (webView.getVisibility() != View.GONE && progress < 99) {
                    webProgressBar.setVisibility(View.VISIBLE);
                    webProgressBar.setProgress(progress);
                    if (progress >= 0 && progress < 1) {
                        showSpinnerDialog(null, null, true);
                    } else {
                        hideSpinnerDialog();
                    }

                } else {
                    webProgressBar.setVisibility(View.GONE);
                    hideSpinnerDialog();
                }
            }
        });

        // url is always re-read from the extras. On static paths it may be null, which is harmless
        // because data is non-null there. For a POST it must be present.
        url = getIntent().getExtras().getString("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (isPost) {
            System.out.println("URL == " + url + ", DATA === " + data);
            // The body is the post_data string's bytes in the platform default charset.
            webView.postUrl(url, data.getBytes());
        } else {
            System.out.println("URL == " + url);
            if (data == null)
                webView.loadUrl(url);
            else
                webView.loadUrl(data);
        }
    }

    @Override
    protected int useBottomBar() {
        return 1;
    }

    @Override
    public void onResume() {
        // The title is applied on every resume, before the base class's onResume runs.
        setTitle(title);
        super.onResume();
    }

    @Override
    public void onBackPressed() {


        if (backMsg != null) {
            // Id 25 identifies this dialog, and the activity itself is the listener that receives
            // the callback.
            DialogManager.showYesNoDialog(this, getString(R.string.confirm), backMsg, 25, this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCallback(int id, String data) {
        switch (id) {
            case 25:
                super.onBackPressed();
                break;

            default:
                break;
        }
    }
}
