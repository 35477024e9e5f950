/*
 * Runs the paid premium-report flow. setupUI loads a payment page in a WebView by POSTing the
 * vehicle details from the intent together with the user details from saved preferences. When the
 * page navigates to a thank-you URL, the order id and invoice path are taken from that URL and
 * getDownloadUrl starts. getDownloadUrl asks the API for the report's PDF link only when none is
 * cached in the shared AppConstants maps, stores it, then calls itself so the cached branch hands
 * the download to GlobalMethods. A download-complete receiver, registered in onCreate and
 * unregistered in onDestroy, starts a background thread that polls DownloadManager for progress
 * and reveals the view and share buttons on success.
 */
package in.droom.online_obv_app.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.PremiumReportResponse;
import in.droom.online_obv_app.models.RefineConditionsParamTempModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.KochavaEventGenerator;
import in.droom.online_obv_app.util.MarshmallowPermission;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity implements View.OnClickListener, DialogManager.DialogManagerCallback {

    /**
     * Both values are parsed from the thank-you URL in onPageStarted. order_id is sent to the
     * report API and cached as the premium id, and invoice_url is appended to a fixed host when
     * the invoice link is tapped.
     */
    private String order_id, invoice_url;

    private DownloadManager downloadManager;
    /**
     * Set only by the receiver on STATUS_SUCCESSFUL. onBackPressed reads it to choose between
     * asking for confirmation and finishing straight away.
     */
    private boolean isDownloadComplete = false;
    /**
     * Assigned only inside downloadReceiver, so the polling runnable depends on the receiver
     * having run first. This class only reads the DOWNLOAD_ID key from it.
     */
    private SharedPreferences preferenceManager;

    private TextView tv_msg, tv_status, tv_progressBar;
    private ImageView img_status;
    private ProgressBar downloadProgressBar, webProgressBar;
    private WebView webView;
    private View root, view_confirm, btn_retry, btn_view, btn_share, btn_test;
    private Button tv_back_to_result, tv_view_invoice;

    /**
     * Shared by two threads. The receiver sets it on the main thread before starting the polling
     * thread, and the polling loop clears it to stop itself, which lets a later broadcast start a
     * new loop.
     */
    private boolean isDownloading = false;
    /**
     * Read from the "chainedAction" extra and left at 0 when the extra is absent. A value of 5
     * makes a successful download open the share dialog, and the value is also passed on to
     * getDownloadPremiumReport.
     */
    private int chainedAction;
    private OBVDataModel data;
    MarshmallowPermission permission;

    /**
     * Polling body run on downloadThread. Each pass queries the stored download id and pushes a
     * percentage to the progress bar and label. The loop ends when the row reports success or the
     * row cannot be found.
     */
    private final Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            isDownloading = true;

            // Polls the download row in a loop until it reports STATUS_SUCCESSFUL or the row is
            // missing. Views are touched only inside runOnUiThread, because this runs off the
            // main thread.
            while (isDownloading) {
                DownloadManager.Query q = new DownloadManager.Query();
                // When DOWNLOAD_ID is missing the default 0 is used, which matches no row, so the
                // else branch below ends the loop and shows retry.
                q.setFilterById(preferenceManager.getLong("DOWNLOAD_ID", 0));
                Cursor cursor = downloadManager.query(q);
                if (cursor.moveToFirst()) {
                    long bytes_downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int dl_status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (dl_status == DownloadManager.STATUS_SUCCESSFUL) {
                        isDownloading = false;
                    }
                    // Integer percentage of bytes received, clamped to 100. For example, 512000 of
                    // 2048000 bytes gives 25, and 1023 of 1024 truncates to 99, so the success
                    // text appears only once every byte is counted.
                    long dl_progress = (bytes_downloaded * 100) / bytes_total;
                    dl_progress = dl_progress > 100 ? 100 : dl_progress;
                    final int progress = (int) dl_progress;
                    // The lambda captures the final copy of progress, so each UI update shows the
                    // value from its own pass.
                    runOnUiThread(() -> {
                        String msg;
                        downloadProgressBar.setProgress(progress);
                        msg = progress + getString(R.string.perc_completed);
                        tv_progressBar.setText(msg);
                        // Reaching 100 switches the status area to the success message and tick
                        // icon. The view and share buttons are shown separately by the receiver.
                        if (progress == 100){

                            tv_msg.setText(getString(R.string.premium_report_complete));
                            img_status.setImageResource(R.drawable.tick_icon);
                            img_status.setVisibility(View.VISIBLE);
                            tv_status.setText(getString(R.string.thank_you));
                        }
                    });
                } else {
                    // No row for the stored id means there is no download to follow, so polling
                    // stops and the retry state is shown on the UI thread.
                    isDownloading = false;
                    runOnUiThread(() -> toggleRetry(true));
                }
                // The cursor is closed on every pass, and a fresh Query is built at the top of the
                // next one, so each pass reads the row's current values.
                cursor.close();
            }
        }
    };

    Thread downloadThread;

    /**
     * Runs on the main thread for every ACTION_DOWNLOAD_COMPLETE broadcast. It ignores the id
     * carried by the intent and looks up the id saved under DOWNLOAD_ID instead.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Both fields are fetched again here, so they are set before the polling thread that
            // reads them is started.
            preferenceManager = PreferenceManager.getDefaultSharedPreferences(PaymentActivity.this);

            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            long downloadId = preferenceManager.getLong("DOWNLOAD_ID", 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                int status = c.getInt(columnIndex);

                // Polling starts only when no loop is running and external storage permission is
                // granted. The flag is set here, before a fresh thread starts, so a second
                // broadcast does not start another loop.
                if (!isDownloading && permission.checkPermissionForExternalStorage()){
                    isDownloading = true;
                    downloadThread = new Thread(downloadRunnable);
                    downloadThread.start();
                }

                // Only the SUCCESSFUL case changes state. Every other status just shows a matching
                // snackbar.
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        GlobalMethods.showSnackbar(PaymentActivity.this, getString(R.string.download_failure), 0);
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        GlobalMethods.showSnackbar(PaymentActivity.this, getString(R.string.download_paused), 0);
                        break;
                    case DownloadManager.STATUS_PENDING:
                        GlobalMethods.showSnackbar(PaymentActivity.this, getString(R.string.download_pending), 0);
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        GlobalMethods.showSnackbar(PaymentActivity.this, getString(R.string.download_progress), 0);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        isDownloadComplete = true;
                        // Stores the local file URI so the btn_view handler can open it later. The
                        // map is created in getDownloadUrl's success path together with the other
                        // cache maps.
                        AppConstants.temp_downloaded_reports.put("premium", localUri);
                        btn_view.setVisibility(View.VISIBLE);
                        btn_share.setVisibility(View.VISIBLE);
                        GlobalMethods.showSnackbar(PaymentActivity.this, getString(R.string.download_success), 0);

                        //update report count
                        try {
                            // The count is kept as a string. For example, "3" becomes "4" and the
                            // header is refreshed. A non-numeric value throws, which is caught and
                            // logged, leaving the count and header unchanged.
                            AppConstants.DOWNLOADED_REPORT_COUNT = String.valueOf(Integer.parseInt(AppConstants.DOWNLOADED_REPORT_COUNT)+1);
                            updateHeaderCountText(2, AppConstants.DOWNLOADED_REPORT_COUNT);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // With chainedAction 5 the share dialog opens as soon as the download
                        // succeeds, without a tap on btn_share.
                        if (chainedAction == 5)
                            openShareDialog();

                        break;
                }
            }
        }
    };

    /**
     * Builds the screen and asks for external storage permission with request code 0 when it is
     * not yet granted. It then registers the download receiver and sets IS_IN_PAYMENT, which
     * onDestroy clears again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permission = new MarshmallowPermission(PaymentActivity.this);
        setContentView(R.layout.activity_payment);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (!permission.checkPermissionForExternalStorage()){
            permission.requestPermissionForExternalStorage(0);
        }

        // The RECEIVER_EXPORTED flag exists from API 33 (TIRAMISU), so older versions use the
        // overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(downloadReceiver, filter, RECEIVER_EXPORTED);
        else
            registerReceiver(downloadReceiver, filter);
        AppConstants.IS_IN_PAYMENT = true;
    }

    /**
     * Binds the views, builds a URL-encoded form body from the intent's data model and the saved
     * user fields, and POSTs it to the payment page. It then installs the WebView clients that
     * detect the thank-you page, route UPI links to other apps, and drive the progress indicators.
     */
    @Override
    public void setupUI() {
        super.setupUI();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("chainedAction"))
            chainedAction = getIntent().getExtras().getInt("chainedAction");

        root                = findViewById(R.id.parent_layout);
        webView             = findViewById(R.id.webview);
        webProgressBar      = findViewById(R.id.webProgressBar);

        webView.setVisibility(View.VISIBLE);
        webProgressBar.setVisibility(View.VISIBLE);

        // Cookies here and the WebView cache below are cleared before the POST, so the payment
        // page loads without state left from an earlier session.
        CookieManager.getInstance().removeAllCookie();

        view_confirm        = findViewById(R.id.view_confirm);
        view_confirm.setVisibility(View.GONE);

        btn_test            = findViewById(R.id.btn_test);
        btn_test.setVisibility(View.GONE);


        downloadProgressBar = findViewById(R.id.progressBar);
        tv_progressBar      = findViewById(R.id.tv_progressBar);
        img_status          = findViewById(R.id.img_status);
        tv_status           = findViewById(R.id.tv_status);
        tv_msg              = findViewById(R.id.tv_msg);
        btn_retry           = findViewById(R.id.btn_retry);
        btn_retry.setVisibility(View.INVISIBLE);

        btn_view            = findViewById(R.id.btn_view);
        btn_view.setVisibility(View.INVISIBLE);

        btn_share           = findViewById(R.id.btn_share);
        btn_share.setVisibility(View.INVISIBLE);

        btn_view.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        btn_test.setOnClickListener(this);

        tv_back_to_result = findViewById(R.id.tv_back_to_result);
        tv_back_to_result.setOnClickListener(this);
        GlobalMethods.underlineText(tv_back_to_result, 0, -1);

        tv_view_invoice = findViewById(R.id.tv_view_invoice);
        tv_view_invoice.setOnClickListener(this);
        GlobalMethods.underlineText(tv_view_invoice, 0, -1);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webView.clearCache(true);

        // Requires the intent to carry a serializable "data" extra; every later field read
        // dereferences this model.
        data = (OBVDataModel) getIntent().getExtras().getSerializable("data");

        //create params to load payment page in webview
        String params = "category=" + enc(data.getCategory_id());
        params += "&make=" + enc(data.getMake());
        params += "&model=" + enc(data.getModel());
        params += "&trim=" + enc(data.getTrim());
        params += "&year=" + enc(data.getYear());
        params += "&transaction_type=" + enc(data.getTransaction_type());
        params += "&customer_type=" + enc(data.getCustomer_type());
        params += "&kms_driven=" + enc(data.getKms_driven());

        // A null or empty city falls back to a fixed default, and the chosen city is sent under
        // both city and params[city].
        if (data.getCity() != null && !data.getCity().isEmpty()) {
            params += "&city=" + enc(data.getCity());
            params += "&params[city]=" + enc(data.getCity());
        }
        else {
            params += "&city=" + enc("New Delhi");
            params += "&params[city]=" + enc("New Delhi");
        }
        params += "&condition=" + enc(data.getCondition());

        // Optional fields are appended only when non-null. The unguarded fields above go through
        // enc, which turns null into the literal text "null".
        if (data.getColor() != null)
            params += "&params[color]=" + enc(data.getColor());
        if (data.getNoOfOwners() != null)
            params += "&params[noOfOwners]=" + enc(data.getNoOfOwners());
        // Spaces are removed before encoding; for example "No Accident" is sent as "NoAccident".
        if (data.getAccident() != null)
            params += "&params[accident]=" + enc(data.getAccident().replace(" ", ""));
        if (data.getDriver_type() != null)
            params += "&params[driver_type]=" + enc(data.getDriver_type());
        if (data.getPermit_age() != null)
            params += "&params[permit_age]=" + enc(data.getPermit_age());
        if (data.getPermit_type() != null)
            params += "&params[permit_type]=" + enc(data.getPermit_type());
        if (data.getService_records() != null)
            params += "&params[service_records]=" + enc(data.getService_records());
        if (data.getInsurance() != null)
            params += "&params[insurance]=" + enc(data.getInsurance());
        params += "&params[is_taxi]=" + enc(data.getIs_taxi());

        if (data.getFactorConditionTemp() != null) {
            for (RefineConditionsParamTempModel p : data.getFactorConditionTemp()) {
                // Spaces in refine-condition values become underscores, for example "Very Good"
                // becomes "Very_Good". The encoded factor name forms the key inside
                // params[refine_conditions][...].
                String value = p.getValue().replace(" ", "_");
                params += "&params[refine_conditions][" + enc(p.getFactor()) + "]=" + enc(value);
            }
        }

        params += "&" + "obvapp=1&android_app=1";

        String first_name = (String) GlobalMethods.getFromPrefs("user_first_name", GlobalMethods.STRING);
        String last_name = (String) GlobalMethods.getFromPrefs("user_last_name", GlobalMethods.STRING);
        String email = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String mobile_number = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        String pincode = (String) GlobalMethods.getFromPrefs("user_pincode", GlobalMethods.STRING);
        String state = (String) GlobalMethods.getFromPrefs("user_state", GlobalMethods.STRING);
        String address = (String) GlobalMethods.getFromPrefs("user_address", GlobalMethods.STRING);
        String gst_number = (String) GlobalMethods.getFromPrefs("user_gst", GlobalMethods.STRING);
        String obv_token =(String) GlobalMethods.getFromPrefs("obv_token",GlobalMethods.STRING);

        String postData = params + "&first_name=" + enc(first_name);
        postData += "&last_name=" + enc(last_name);
        postData += "&email=" + enc(email);
        postData += "&mobile_number=" + enc(mobile_number);
        // The state, pincode, address and GST fields are sent only when a pincode is saved. Within
        // that block, a missing state, address or GST value is still sent as "null".
        if(pincode!=null){
            postData += "&state=" + enc(state);
            postData += "&pincode=" + enc(pincode);
            postData += "&address=" + enc(address);
            postData += "&gst_number=" + enc(gst_number);
        }
        postData += "&obv_token=" + enc(obv_token);
        postData += "&token=YOUR_API_TOKEN";
        params = postData;
        final String final_params = params;

        final String urlWithGetParam = AppConstants.PAYMENT_URL + "?isWebView=1";
        // postUrl sends the body as a form POST. The bytes are already percent-encoded ASCII, so
        // getBytes' default charset does not change them.
        webView.postUrl(urlWithGetParam, final_params.getBytes());
        // A one-element array lets the anonymous client below change the flag, so the "No UPI
        // apps" toast appears at most once per setupUI call.
        final boolean[] upiFailureShown = {false}; // To track whether the Toast has been shown

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("URL ============== " + url);
                // Completion is detected when a load starts, not when it finishes, so the
                // confirmation view replaces the WebView before the thank-you page renders. For
                // example, "...thank-you?order_id=123&invoice_path=/inv/a.pdf" yields "123" and
                // "/inv/a.pdf".
                if (url != null && url.contains("/thank-you?")) {
                    //Pattern to capture order_id and invoice url using two matching groups
                    final Pattern pattern = Pattern.compile(".*order_id=(\\d+).*invoice_path=(.+)$");

                    final Matcher matcher = pattern.matcher(url);

                    //check to make sure the capture group of the order_id and invoice url are present in the url
                    if (matcher.find() && matcher.groupCount() == 2) {
                        order_id = matcher.group(1);
                        invoice_url = matcher.group(2);

                        // Hiding the WebView also makes onProgressChanged hide the web progress
                        // bar, and makes onBackPressed move on to its download check.
                        webView.setVisibility(View.GONE);

                        btn_test.setVisibility(View.GONE);

                        view_confirm.setVisibility(View.VISIBLE);
                        getDownloadUrl();
                        //Code to push particular data to KOCHAVA using property map
                        Map<String, String> properties = new HashMap<>();
                        properties.put("make", data.getMake());
                        properties.put("model", data.getModel());
                        properties.put("year", data.getYear());
                        properties.put("trim", data.getTrim());

                        // Fires a custom event named "report_downloaded_premium" with make, model,
                        // year and trim, passing null as the last argument.
                        KochavaEventGenerator.INSTANCE.generateCustomEvent("report_downloaded_premium", properties, null);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }

                    // Otherwise allow the OS to handle the URL if recognized
                    if (url.startsWith("upi://pay?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    if(!upiFailureShown[0]) {
                        upiFailureShown[0] = true;
                        Toast.makeText(PaymentActivity.this, "No UPI apps available", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        // Remote debugging of web content is switched on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Page console output is copied to logcat with its line number and source.
                // Returning true marks the message as handled.
                Log.d("MyApplication", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once the page is hidden or reaches 99 percent. Otherwise it
                // tracks progress, and the spinner dialog appears only at exactly 0, since the int
                // range [0, 1) holds only that value.
                if (webView.getVisibility() == View.GONE || newProgress >= 99) {
                    webProgressBar.setVisibility(View.GONE);
                    hideSpinnerDialog();
                } else {
                    webProgressBar.setVisibility(View.VISIBLE);
                    webProgressBar.setProgress(newProgress);

                    if (newProgress >= 0 && newProgress < 1) {
                        showSpinnerDialog(null, null, true);
                    } else {
                        hideSpinnerDialog();
                    }
                }
            }
        });
    }

    /**
     * Converts any value with String.valueOf, so null becomes "null", then percent-encodes it; for
     * example "New Delhi" becomes "New%20Delhi".
     */
    private static String enc(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    /**
     * Moves to the same confirmation state as the thank-you handler without going through the
     * payment page. order_id keeps whatever value it already has.
     */
    void testPayment(){
        webView.setVisibility(View.GONE);
        btn_test.setVisibility(View.GONE);
        view_confirm.setVisibility(View.VISIBLE);
        getDownloadUrl();
    }

    /**
     * Works in two phases. If a premium URL and id are both cached, the download is delegated and
     * retry is shown when that call returns false. Otherwise the API is asked for the PDF link,
     * the result is cached, and this method calls itself again.
     */
    public void getDownloadUrl() {

        //if pdf is already downloaded, don't call API
        if (AppConstants.temp_downloaded_urls != null && AppConstants.temp_downloaded_urls.containsKey("premium") &&
                AppConstants.temp_downloaded_urls.get("premium") != null
                && AppConstants.temp_downloaded_ids != null && AppConstants.temp_downloaded_ids.containsKey("premium") &&
                AppConstants.temp_downloaded_ids.get("premium") != null) {
            // Uses the product name built from the data model together with chainedAction. A false
            // result means no download started, so the retry button is shown.
            boolean downloaded = GlobalMethods.getDownloadPremiumReport(PaymentActivity.this, GlobalMethods.getProductName(data), chainedAction);
            toggleRetry(!downloaded);
        } else {

            tv_progressBar.setText(R.string.initializing_download);
            img_status.setVisibility(View.INVISIBLE);

            // The request is keyed by order_id. The returned call handle is passed to the spinner
            // dialog at the end of this branch.
            Call<PremiumReportResponse> call = APIRequestHandler.getInstance().getPremiumReport(order_id,
                    new Callback<PremiumReportResponse>() {
                        @Override
                        public void onResponse(Call<PremiumReportResponse> call, Response<PremiumReportResponse> response) {
                            hideSpinnerDialog();
                            try {
                                // A null body or code throws here, and the catch below reports the
                                // error and shows retry.
                                if (response.body().getCode().equalsIgnoreCase("success")) {
                                    PremiumReportResponse premiumReportResponse = response.body();

                                    // All three cache maps are created together, and only when the
                                    // URL map is null. After that, the id and report maps are
                                    // expected to exist whenever the URL map does.
                                    if (AppConstants.temp_downloaded_urls == null) {
                                        AppConstants.temp_downloaded_urls = new HashMap<>();
                                        AppConstants.temp_downloaded_ids = new HashMap<>();
                                        AppConstants.temp_downloaded_reports = new HashMap<>();
                                    }

                                    AppConstants.temp_downloaded_urls.put("premium", premiumReportResponse.getData().getPdf());
                                    AppConstants.temp_downloaded_ids.put("premium", order_id);

                                    // The second call finds the stored PDF link and id and takes
                                    // the cached branch to start the download.
                                    getDownloadUrl();
                                } else {

                                    showSnackbar(response.body().getErrors());
                                    toggleRetry(true);
                                }
                            } catch (Exception e) {
                                showError(e, false, call.isCanceled());
                                toggleRetry(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<PremiumReportResponse> call, Throwable t) {
                            hideSpinnerDialog();
                            showError(t, false, call.isCanceled());
                            toggleRetry(true);
                        }
                    }
            );

            // The spinner is shown after the request is queued, and both callbacks hide it again.
            showSpinnerDialog(getString(R.string.loading_obv_report), null, call);
        }
    }

    /**
     * Passing true switches the status area to the failure text and cross icon and shows retry.
     * Passing false only hides the retry button and leaves the texts unchanged.
     */
    public void toggleRetry(boolean visible) {
        if (visible) {
            tv_msg.setText(getString(R.string.premium_report_failure));
            img_status.setImageResource(R.drawable.cross_icon);
            tv_status.setText(getString(R.string.sorry));
            img_status.setVisibility(View.VISIBLE);

            btn_retry.setVisibility(View.VISIBLE);
            tv_progressBar.setText(getString(R.string.download_failure));
        } else {
            btn_retry.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        if (requestCode == 4) {
            getDownloadUrl();
        }
    }

    @Override
    public void onResume() {
        // The toolbar title is set on every resume, before the base class handles onResume.
        setTitle(getString(R.string.obv_pricing_report));
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                getDownloadUrl();
                break;
            case R.id.btn_view:
                // Opens the local file URI that the receiver stored on a successful download.
                GlobalMethods.openPdfFile(PaymentActivity.this, AppConstants.temp_downloaded_reports.get("premium"));
                break;
            case R.id.btn_share:
                openShareDialog();
                break;
            case R.id.tv_back_to_result:
                finish();
                break;
            case R.id.tv_view_invoice:
                try {
                    // The invoice path from the thank-you URL is appended to a fixed host and
                    // opened in an outside viewer. A failure to start the viewer is only logged.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cdn1.reports.example" + invoice_url));
                    startActivity(viewIntent);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The share dialog opens only after a premium PDF URL has been cached; the report's condition
     * and the fixed value 1 are passed along.
     */
    private void openShareDialog() {
        if (AppConstants.temp_downloaded_urls.get("premium") != null)
            DialogManager.showShareDialog(PaymentActivity.this, GlobalMethods.getProductName(data), data.getCondition(), 1);
    }

    @Override
    public void onBackPressed() {
        if (!backPressDisabled) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
            } else if (webView.getVisibility() == View.VISIBLE) {
                DialogManager.showYesNoDialog(PaymentActivity.this, getString(R.string.confirm), getString(R.string.back_premium_payment_incomplete), 17, this);
            } else if (!isDownloadComplete) {
                DialogManager.showYesNoDialog(PaymentActivity.this, getString(R.string.confirm), getString(R.string.back_premium_download_incomplete), 17, this);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCallback(int type, String identifier) {
        switch (type) {
            case 17:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        AppConstants.IS_IN_PAYMENT = false;
    }

    @Override
    protected int useToolbar() {
        return 2;
    }
}
