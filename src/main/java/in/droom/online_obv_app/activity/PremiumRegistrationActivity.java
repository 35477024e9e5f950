/*
 * Runs a premium-report purchase flow inside one activity, taking the user from a vehicle report
 * intro through login or registration, OTP entry and profile completion to payment. Only one page
 * is shown at a time. CUR_PAGE records the current page, and every transition sets it and then
 * calls setupPage, which re-reads the saved user prefs and switches which page container is
 * visible. onNextPressed and onBackPressed branch on CUR_PAGE to validate input, send
 * APIRequestHandler requests, or move between pages, and the public proceedTo* methods are the
 * entry points for jumping to a page. A single CountDownTimer, otpTimer, is shared across pages,
 * and whether it is null records whether an OTP countdown exists for the current email. setupUI
 * must run before any of this, because it binds every view the other methods touch.
 */
package in.droom.online_obv_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.ReportInfoAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.ReportInfoModel;
import in.droom.online_obv_app.models.SocialLoginDetails;
import in.droom.online_obv_app.models.StateCityDataModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

/**
 * Implements the pincode listener through setPincodeListener and updateStateCity, and the social
 * login listener through updateSocialCredentials and onSocialLoginError, so DialogManager and
 * GlobalMethods can call back into this page flow.
 */
public class PremiumRegistrationActivity extends BaseActivity implements DialogManager.PincodeListener, DialogManager.SocialLoginListener {

    /**
     * Page ids used by every switch on CUR_PAGE; the values only need to be distinct, and any
     * value not listed here turns setupPage, onNextPressed and onBackPressed into no-ops.
     */
    static final int PAGE_INFO = 0;
    static final int PAGE_REG = 1;
    static final int PAGE_UPDATE = 2;
    static final int PAGE_OTP = 3;
    static final int PAGE_LOGIN = 5;

    /**
     * Timer modes passed to sendOTP and proceedToVerifyOTP: with an existing timer, TIMER_RESET
     * restarts the countdown and shows the resent message, while TIMER_NONE leaves it untouched.
     */
    public static int TIMER_NONE = 0;
    public static int TIMER_RESET = 1;
    /**
     * Countdown length in milliseconds; with the 1000 ms tick in proceedToVerifyOTP this gives
     * about ten one-second updates before the resend link appears.
     */
    final int OTP_DURATION = 10000;

    /**
     * Re-read from prefs on every setupPage; null or "0" sends the user to the email-only login
     * step, while other values decide between the token check and the password step.
     */
    String userStatus;
    /**
     * Email of the latest registration submit; the PAGE_REG branch compares it with the email
     * field to decide whether a new OTP is needed, and the login page prefers it over saved_email.
     */
    String entered_email;

    /**
     * Snapshots of the saved user prefs, refreshed on every setupPage; they are copied into the
     * registration fields only while isPrefilled is false.
     */
    String saved_name, saved_email, saved_phone, saved_pwd, saved_first_name, saved_last_name, saved_state, saved_city, saved_pincode, saved_address, saved_gst;

    /**
     * When true, no report data is required, the flow starts on the registration page, and success
     * shows a dialog that finishes the activity instead of opening payment.
     */
    boolean fromUserInfo;

    OBVDataModel data;
    ArrayList<ReportInfoModel> reportInfoList;
    /**
     * Read from the intent extras and only forwarded: to login, to social sign-in, and to
     * PaymentActivity.
     */
    int chainedAction;
    /**
     * Current page; change it only together with a setupPage call so the visible containers match.
     */
    int CUR_PAGE;

    EditText et_email, et_phone, et_first_name, et_last_name, et_pwd, et_pwd_confirm, et_address, et_city, et_state, et_pincode, et_gst, et_otp;
    TextView tv_reg_msg;
    TextView tv_forgot_pwd;
    Button btn_next, btn_done_otp, btn_back;
    TextInputLayout tl_address, tl_pincode, tl_state, tl_gst, tl_first_name, tl_last_name, tl_email, tl_phone, tl_pwd, tl_otp;
    TextView btn_resend_otp;
    TextView tv_otp_timer, tv_msg_otp;

    // Premium Login page
    TextView tv_title_login, tv_msg_login;
    EditText et_email_login, et_pwd_login;
    TextInputLayout tl_email_login, tl_pwd_login;

    // Premium Intro page
    RecyclerView rv_intro;
    ReportInfoAdapter adapter;
    TextView tv_veh_name, tv_city, tv_kms;

    View ll_intro, ll_reg, ll_otp, ll_login, ll_reg_basic, ll_reg_pwd, ll_reg_gst, ll_payable_amt;
    CustomScrollView sv_content;

    /**
     * Guards the one-time copy of saved prefs into the registration fields so user edits survive
     * going back and forth; the login step clears it when the email differs from saved_email.
     */
    boolean isPrefilled;
    /**
     * Chooses where Back from the login page goes: to registration when true, to the intro when
     * false.
     */
    boolean isRedirectedLogin;

    /**
     * Null means no OTP countdown for the current email. PAGE_REG sets it to null when the email
     * changes, so the next submit requests a fresh OTP. Back on the intro page asks for
     * confirmation whenever it is non-null.
     */
    CountDownTimer otpTimer;

    View ll_social, rl_gmail, rl_fb;
    LoginButton btn_login_fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; the views are looked up and wired in setupUI.
        setContentView(R.layout.activity_premium_registration);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles a deep link carrying an OTP, for example a data string ending
        // "/otp_send?otp=123456" splits on "otp=" into two parts, giving "123456".
        String intentData = intent.getDataString();
        if (intentData != null && intentData.contains("/otp_send?otp=")) {
            String[] parts = intentData.split("otp=");
            if (parts.length > 1) {
                String otpStr = parts[1];
                // The OTP is applied only while the OTP page is showing; on any other page the
                // link is ignored.
                if (CUR_PAGE == PAGE_OTP) {
                    // Page is open
                    et_otp.setText(otpStr);
                    // Runs the same onNextPressed path as the Done button, so the code is
                    // validated and registration is submitted right away. The click listener still
                    // fires even though setupPage hides btn_next on the OTP page.
                    btn_next.performClick();
                }
            }
        }
    }

    @Override
    public void setupUI() {
        super.setupUI();

        // Check Intent Data
        try {
            // A missing extras bundle makes the next line throw NullPointerException, which the
            // catch turns into a return to the main activity.
            Bundle bundle = getIntent().getExtras();
            fromUserInfo = bundle.getBoolean("from_user_info", false);
            if (!fromUserInfo) {
                data = (OBVDataModel) getIntent().getExtras().getSerializable("data");
                reportInfoList = (ArrayList<ReportInfoModel>) getIntent().getExtras().getSerializable("report_info");
                chainedAction = getIntent().getExtras().getInt("chainedAction");
                // Both the report data and the info list are required when not coming from user
                // info; setup still continues after startMainActivity returns.
                if (data == null || reportInfoList == null) {
                    startMainActivity(false);
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            startMainActivity(false);
        }

        // Pages
        ll_intro = findViewById(R.id.ll_intro);
        ll_reg = findViewById(R.id.ll_reg);
        ll_otp = findViewById(R.id.ll_otp);
        ll_login = findViewById(R.id.ll_login);

        ll_payable_amt = findViewById(R.id.ll_payable_amt);

        sv_content = findViewById(R.id.sv_content);
        // Posted so the scroll runs after layout, leaving the content scrolled to the top when the
        // activity opens.
        sv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv_content.scrollTo(0,0);
            }
        }, 1);

        // Intro page
        rv_intro = findViewById(R.id.lv_intro);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_intro.setLayoutManager(mLayoutManager);
        rv_intro.setItemAnimator(new DefaultItemAnimator());
        // The intro list gets an adapter only when report info was supplied, which is never the
        // case when fromUserInfo is true.
        if (reportInfoList != null) {
            adapter = new ReportInfoAdapter(this, reportInfoList);
            rv_intro.setAdapter(adapter);
        }

        tv_veh_name = findViewById(R.id.tv_name_car);
        tv_city = findViewById(R.id.tv_city);
        tv_kms = findViewById(R.id.tv_kms);

        if (data != null) {
            tv_veh_name.setText(data.getMake() + " " + data.getModel() + " " + data.getTrim() + " " + data.getYear());
            try {
                // A kms value that is non-numeric or null makes parseInt throw
                // NumberFormatException, and the kms label is then hidden instead of shown.
                tv_kms.setText(GlobalMethods.convertValueToNumString(Integer.parseInt(data.getKms_driven())) + " Kms");
            } catch (NumberFormatException e) {
                tv_kms.setVisibility(View.GONE);
            }
            // Falls back to a fixed city name when the report has none.
            if (data.getCity() != null) {
                tv_city.setText(data.getCity());
            } else {
                tv_city.setText("New Delhi");
            }
        }

        // Page buttons
        btn_next = findViewById(R.id.btn_next);
        btn_back = findViewById(R.id.btn_back);

        // Social
        ll_social = findViewById(R.id.ll_social);
        // The same callbackManager instance goes to the social listeners here and to
        // onSocialLoginResult in onActivityResult, so Facebook results reach the manager that
        // started the login.
        callbackManager = CallbackManager.Factory.create();
        btn_login_fb = findViewById(R.id.btn_login_fb);
        rl_gmail = findViewById(R.id.rl_gmail);
        rl_fb = findViewById(R.id.rl_fb);

        // Social Profile Picker
        GlobalMethods.setSocialLoginListeners(this, rl_gmail, rl_fb, btn_login_fb, callbackManager, this);

        // Login page
        tv_title_login = findViewById(R.id.tv_title_login);
        tv_msg_login = findViewById(R.id.tv_msg_login);

        tl_email_login = findViewById(R.id.tl_email_login);
        et_email_login = findViewById(R.id.et_email_login);
        // Caps login email and password at 50 characters, matching the registration fields.
        et_email_login.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_email_login.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The keyboard action submits only in the email-only step (password hidden); returning
        // false lets the default IME handling continue.
        et_email_login.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (tl_pwd_login.getVisibility() == View.GONE) {
                    onNextPressed();
                }
                return false;
            }
        });

        tl_pwd_login = findViewById(R.id.tl_pwd_login);
        et_pwd_login = findViewById(R.id.et_pwd_login);
        et_pwd_login.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Combining the password variation with TYPE_CLASS_TEXT makes the field mask its input.
        et_pwd_login.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        et_pwd_login.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onNextPressed();
                return false;
            }
        });

        tv_forgot_pwd = findViewById(R.id.tv_forgot_pwd);
        GlobalMethods.underlineText(tv_forgot_pwd, 0, -1);
        tv_forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a password reset for whatever is currently in the login email field;
                // the field is not validated first.
                APIRequestHandler.getInstance().resetPassword(et_email_login.getText().toString(), PremiumRegistrationActivity.this);
            }
        });

        // Registration page
        ll_reg_basic = findViewById(R.id.ll_reg_basic);
        tv_reg_msg = findViewById(R.id.tv_reg_msg);

        et_first_name = findViewById(R.id.et_first_name);
        et_first_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_first_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        tl_first_name = findViewById(R.id.tl_first_name);

        et_last_name = findViewById(R.id.et_last_name);
        et_last_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_last_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        tl_last_name = findViewById(R.id.tl_last_name);

        et_email = findViewById(R.id.et_email);
        et_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tl_email = findViewById(R.id.tl_email);

        et_phone = findViewById(R.id.et_phone);
        // Phone input is limited to 10 characters before isValidPhone checks it in
        // validateRegInfo.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits from the phone field only when the password section is hidden, as on the
                // update page; otherwise the user still has password fields to fill.
                if (ll_reg_pwd.getVisibility() == View.GONE) {
                    onNextPressed();
                }
                return false;
            }
        });

        tl_phone = findViewById(R.id.tl_phone);

        ll_reg_pwd = findViewById(R.id.ll_pwd);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        et_pwd_confirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_pwd_confirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        tl_pwd = findViewById(R.id.tl_pwd);

        ll_reg_gst = findViewById(R.id.ll_gst);
        tl_address = findViewById(R.id.tl_address);
        et_address = findViewById(R.id.et_address);

        tl_pincode = findViewById(R.id.tl_pincode);
        et_pincode = findViewById(R.id.et_pincode);

        tl_state = findViewById(R.id.tl_state);
        et_state = findViewById(R.id.et_state);
        et_city = findViewById(R.id.et_city);

        tl_gst = findViewById(R.id.tl_gst);
        et_gst = findViewById(R.id.et_gst);
        et_gst.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onNextPressed();
                return false;
            }
        });

        // Attaches the pincode watcher, which looks up state and city from a six-character
        // pincode.
        setPincodeListener(et_pincode, et_state, et_city);

        btn_done_otp = findViewById(R.id.btn_done_otp);
        btn_done_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPressed();
            }
        });
        // The Done button starts grey; the OTP watcher below turns it blue once six characters are
        // entered.
        GlobalMethods.setBackgroundTint(this, btn_done_otp, android.R.color.darker_gray);

        tl_otp = findViewById(R.id.tl_otp);
        et_otp = findViewById(R.id.et_otp);
        // OTP capped at 6 characters, so the length check in onNextPressed passes only at exactly
        // six.
        et_otp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onNextPressed();
                return false;
            }
        });
        et_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the tint changes here; the button stays clickable, and short codes are
                // rejected in onNextPressed.
                if (et_otp.getText().toString().length() < 6) {
                    GlobalMethods.setBackgroundTint(PremiumRegistrationActivity.this, btn_done_otp, android.R.color.darker_gray);
                } else {
                    GlobalMethods.setBackgroundTint(PremiumRegistrationActivity.this, btn_done_otp, R.color.blue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_otp_timer = findViewById(R.id.tv_otp_timer);
        tv_msg_otp = findViewById(R.id.tv_msg_otp);
        btn_resend_otp = findViewById(R.id.btn_resend_otp);
        GlobalMethods.underlineText(btn_resend_otp, 0, -1);
        btn_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is only cancelled, not cleared, so a later proceedToVerifyOTP with
                // TIMER_RESET restarts this same timer instead of creating one.
                if (otpTimer != null) {
                    otpTimer.cancel();
                }
                String email = et_email.getText().toString().trim();
                // Resends to the email field's current trimmed text with TIMER_RESET.
                APIRequestHandler.getInstance().sendOTP(email, PremiumRegistrationActivity.this, TIMER_RESET);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPressed();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starting page depends on the entry point: the report intro normally, registration when
        // opened from user info.
        if (!fromUserInfo) {
            CUR_PAGE = PAGE_INFO;
            setTitle(getString(R.string.obv_pricing_report));

        } else {
            CUR_PAGE = PAGE_REG;
            setTitle(getString(R.string.reg_premium_title));
        }

        setupPage();
    }

    /**
     * Re-reads the user prefs and shows only the container for CUR_PAGE, also adjusting btn_next
     * and the page-specific fields; every page change goes through here.
     */
    void setupPage() {
        GlobalMethods.hideKeyboard(this);

        // Reading prefs on each call picks up anything saved since the last page change, such as a
        // new status after a login or user check.
        userStatus = (String) GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);

        saved_name = (String) GlobalMethods.getFromPrefs("user_name", GlobalMethods.STRING);
        saved_email = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        saved_phone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);

        saved_first_name = (String) GlobalMethods.getFromPrefs("user_first_name", GlobalMethods.STRING);
        saved_last_name = (String) GlobalMethods.getFromPrefs("user_last_name", GlobalMethods.STRING);
        saved_pwd = (String) GlobalMethods.getFromPrefs("user_pwd", GlobalMethods.STRING);

        saved_state = (String) GlobalMethods.getFromPrefs("user_state", GlobalMethods.STRING);
        saved_city = (String) GlobalMethods.getFromPrefs("user_city", GlobalMethods.STRING);
        saved_pincode = (String) GlobalMethods.getFromPrefs("user_pincode", GlobalMethods.STRING);
        saved_address = (String) GlobalMethods.getFromPrefs("user_address", GlobalMethods.STRING);

        saved_gst = (String) GlobalMethods.getFromPrefs("user_gst", GlobalMethods.STRING);

        // Hidden by default; only the intro page shows the payable amount.
        ll_payable_amt.setVisibility(View.GONE);

        switch (CUR_PAGE) {
            case PAGE_INFO: {
                btn_next.setVisibility(View.VISIBLE);
                btn_next.setText(R.string.next);

                ll_intro.setVisibility(View.VISIBLE);
                ll_reg.setVisibility(View.GONE);
                ll_otp.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);

                ll_payable_amt.setVisibility(View.VISIBLE);
            }
            break;

            case PAGE_UPDATE:
            case PAGE_REG: {
                // The email is never editable on registration or update; it comes from the
                // prefilled saved_email.
                et_email.setEnabled(false);

                // The update page hides the password section, and because validateRegInfo checks
                // that section's visibility, password rules are skipped there.
                if (CUR_PAGE == PAGE_UPDATE) {
                    ll_reg_pwd.setVisibility(View.GONE);
                } else {
                    btn_next.setText(R.string.next);
                    ll_reg_pwd.setVisibility(View.VISIBLE);
                }

                btn_next.setVisibility(View.VISIBLE);
                btn_next.setText(R.string.next);

                ll_intro.setVisibility(View.GONE);
                ll_reg.setVisibility(View.VISIBLE);
                ll_otp.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);

                ll_reg_basic.setVisibility(View.VISIBLE);

                // Fills the fields from saved prefs only once; the splitName result is indexed at
                // 0 and 1, so it must return at least two elements.
                if (!isPrefilled) {
                    isPrefilled = true;
                    String[] name = GlobalMethods.splitName(saved_name);
                    et_first_name.setText(name[0]);
                    et_last_name.setText(name[1]);
                    et_email.setText(saved_email);
                    et_phone.setText(saved_phone);

                    et_state.setText(saved_state);
                    et_city.setText(saved_city);
                    et_pincode.setText(saved_pincode);
                    et_address.setText(saved_address);
                    et_gst.setText(saved_gst);
                }
            }
            break;

            case PAGE_OTP: {
                // The shared Next button is hidden on the OTP page, where btn_done_otp submits
                // instead.
                btn_next.setVisibility(View.GONE);
                btn_next.setText(R.string.next);

                ll_intro.setVisibility(View.GONE);
                ll_reg.setVisibility(View.GONE);
                ll_otp.setVisibility(View.VISIBLE);
                ll_login.setVisibility(View.GONE);
            }
            break;

            case PAGE_LOGIN: {
                btn_next.setVisibility(View.VISIBLE);
                btn_next.setText(R.string.next);

                ll_intro.setVisibility(View.GONE);
                ll_reg.setVisibility(View.GONE);
                ll_otp.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);

                // The email from the current session wins over the saved one; a saved password is
                // also prefilled.
                if (entered_email != null) {
                    et_email_login.setText(entered_email);
                } else if (saved_email != null) {
                    et_email_login.setText(saved_email);
                }

                if (saved_pwd != null) {
                    et_pwd_login.setText(saved_pwd);
                }

                // A known, non-"0" status means the account exists: the email is locked and the
                // password step is shown. Otherwise only the email is asked for, and Next checks
                // the user.
                if (userStatus != null && !userStatus.equalsIgnoreCase("0")) {
                    et_email_login.setEnabled(false);
                    tl_pwd_login.setVisibility(View.VISIBLE);
                    tv_forgot_pwd.setVisibility(View.VISIBLE);
                    GlobalMethods.showSnackbar(this, getString(R.string.enter_pwd));
                } else {
                    et_email_login.setEnabled(true);
                    tl_pwd_login.setVisibility(View.GONE);
                    tv_forgot_pwd.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    /**
     * Acts on the current page: validates its input, then either sends the matching request or
     * moves to another page. The page that follows a request is not chosen here.
     */
    void onNextPressed() {
        switch (CUR_PAGE) {
            case PAGE_INFO: // Next
                // Status "2" checks the premium token and "1" goes to the login page; any other
                // non-zero value does nothing, while null or "0" also goes to login.
                if (userStatus != null && !userStatus.equalsIgnoreCase("0")) {
                    if (userStatus.equalsIgnoreCase("2")) {
                        // SEND REQUEST TO CHECK TOKEN
                        APIRequestHandler.getInstance().checkPremiumToken(this, null);
                    } else if (userStatus.equalsIgnoreCase("1")) {
                        // Email, Password: Go to Sign In & Password Page
                        proceedToLogin(false);
                    }
                } else {
                    proceedToLogin(false);
                }
                break;

            case PAGE_REG:
                // On the first submit entered_email is null, so the comparison below fails and
                // otpTimer is cleared, which forces an OTP request.
                if (validateRegInfo()) {
                    // Send OTP & Go To OTP page -> SIGN UP

                    if (!et_email.getText().toString().equalsIgnoreCase(entered_email)) {
                        // Email Changed
                        otpTimer = null;
                        // With the password section hidden, the password fields are no longer
                        // shown or validated on this page.
                        ll_reg_pwd.setVisibility(View.GONE);
                    }

                    // Recorded before the OTP request so the OTP page message shows the email the
                    // code was sent to.
                    entered_email = et_email.getText().toString();
                    // The same email with a live timer reuses the earlier OTP: proceedToVerifyOTP
                    // with TIMER_NONE just shows the page and leaves the countdown running.
                    if (otpTimer == null) {
                        // No timer yet or email changed -> NEW TIMER & SEND OTP
                        APIRequestHandler.getInstance().sendOTP(entered_email, this, TIMER_RESET);
                    } else {
                        // Same email -> same old OTP
                        proceedToVerifyOTP(TIMER_NONE);
                    }
                }
                break;

            case PAGE_UPDATE:
                // Sends the edited profile without a password or OTP; all fields go as typed, with
                // no trimming.
                if (validateRegInfo()) {
                    // SEND REQUEST TO UPDATE DATA
                    APIRequestHandler.getInstance().updatePremiumUser(
                            et_first_name.getText().toString(),
                            et_last_name.getText().toString(),
                            et_email.getText().toString(),
                            et_phone.getText().toString(),
                            et_address.getText().toString(),
                            et_pincode.getText().toString(),
                            et_state.getText().toString(),
                            et_city.getText().toString(),
                            et_gst.getText().toString(),
                            this, null);
                }
                break;

            case PAGE_OTP: {// Done
                // Fewer than six characters shows an error; six passes and clears any earlier
                // error.
                if (et_otp.getText().length() < 6) {
                    tl_otp.setError(getText(R.string.invalid_otp));
                } else {
                    tl_otp.setError("");
                    // CALLING REGISTER FUNCTION
                    String first_name = et_first_name.getText().toString();
                    String last_name = et_last_name.getText().toString();
                    // Re-read and trimmed here so registration uses the email currently in the
                    // field.
                    entered_email = et_email.getText().toString().trim();
                    String phone = et_phone.getText().toString();
                    String pwd = et_pwd.getText().toString();
                    String address = et_address.getText().toString();
                    String pincode = et_pincode.getText().toString();
                    String city = et_city.getText().toString();
                    String state = et_state.getText().toString();
                    String gst = et_gst.getText().toString();

                    // Registers with every form field plus the OTP. The password comes from et_pwd
                    // even if its section is hidden.
                    APIRequestHandler.getInstance().registerPremiumUser(
                            first_name,
                            last_name,
                            entered_email,
                            phone,
                            pwd,
                            address,
                            pincode,
                            state,
                            city,
                            gst,
                            et_otp.getText().toString(),
                            this);
                }
            }
            break;

            case PAGE_LOGIN: {
                // The email is validated first; then the visible password field decides between a
                // full login and an email-only existence check.
                if (!GlobalMethods.isValidEmail(et_email_login.getText().toString().trim())) {
                    tl_email_login.setError(getText(R.string.invalid_email));
                } else {
                    tl_email_login.setError("");
                    if (tl_pwd_login.getVisibility() == View.VISIBLE) {
                        // Passwords shorter than six characters are rejected before any login
                        // request is made.
                        if (et_pwd_login.getText().length() < 6) {
                            tl_pwd_login.setError(getString(R.string.invalid_pwd));
                        } else {
                            // LOGGING IN
                            tl_pwd_login.setError("");
                            APIRequestHandler.getInstance().loginPremiumUser(et_email_login.getText().toString().trim(), et_pwd_login.getText().toString(),
                                    this, null, chainedAction, null);
                        }
                    } else {
                        // Regenerate User Info if email has changed
                        if (!et_email_login.getText().toString().equalsIgnoreCase(saved_email)) {
                            // A different email means the saved prefs may belong to someone else,
                            // so the registration fields are refilled the next time that page is
                            // set up.
                            isPrefilled = false;
                        }

                        // Only the email is sent here; which page follows depends on how the
                        // response is handled.
                        APIRequestHandler.getInstance().checkPremiumUser(et_email_login.getText().toString().trim(), null, this);
                    }
                }
            }
            break;
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once; a
     * passing field has its previous error cleared, and the result is false if any check failed.
     */
    private boolean validateRegInfo() {
        boolean valid = true;

        if (et_first_name.getText().toString().trim().isEmpty()) {
            tl_first_name.setError(getString(R.string.invalid_first_name));
            valid = false;
        } else {
            tl_first_name.setError("");
        }

        if (et_last_name.getText().toString().trim().isEmpty()) {
            tl_last_name.setError(getString(R.string.invalid_last_name));
            valid = false;
        } else {
            tl_last_name.setError("");
        }

        if (!GlobalMethods.isValidEmail(et_email.getText().toString().trim())) {
            tl_email.setError(getText(R.string.invalid_email));
            valid = false;
        } else {
            tl_email.setError("");
        }

        if (!GlobalMethods.isValidPhone(et_phone.getText().toString())) {
            tl_phone.setError(getText(R.string.invalid_phone));
            valid = false;
        } else {
            tl_phone.setError("");
        }

        // Password rules apply only while the password section is visible: at least six
        // characters, and the confirmation must match, with a mismatch reported on the password
        // field.
        if (ll_reg_pwd.getVisibility() == View.VISIBLE) {
            if (et_pwd.getText().length() < 6) {
                tl_pwd.setError(getText(R.string.invalid_pwd));
                valid = false;
            } else {
                if (et_pwd_confirm.getText().toString().equalsIgnoreCase(et_pwd.getText().toString())) {
                    tl_pwd.setError("");
                } else {
                    tl_pwd.setError(getText(R.string.invalid_pwd_confirm));
                    valid = false;
                }
            }
        }

        // Address, pincode and GST are checked only when the GST section is visible.
        if (ll_reg_gst.getVisibility() == View.VISIBLE) {
            if (et_address.getText().toString().isEmpty()) {
                tl_address.setError(getString(R.string.invalid_address));
                valid = false;
            } else {
                tl_address.setError("");
            }

            // State and city are filled by the pincode lookup, so if either is empty the error
            // goes on the pincode field rather than on them.
            if (et_state.getText().toString().isEmpty() || et_city.getText().toString().isEmpty()) {
                tl_pincode.setError(getString(R.string.invalid_pincode));
                valid = false;
            } else {
                tl_pincode.setError("");
            }

            if (!GlobalMethods.validateGSTNumber(et_gst.getText().toString())) {
                tl_gst.setError(getString(R.string.invalid_gst));
                valid = false;
            } else {
                tl_gst.setError("");
            }
        }

        return valid;
    }

    @Override
    public void updateStateCity(StateCityDataModel resp) {
        if (resp != null) {
            et_state.setText(GlobalMethods.capitalizeWords(resp.getState().getState_name()));
            et_city.setText(GlobalMethods.capitalizeWords(resp.getCity().getCity_name()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every activity result to the social login handler together with the same
        // callbackManager.
        GlobalMethods.onSocialLoginResult(requestCode, resultCode, data, this, callbackManager);
    }

    @Override
    public void setPincodeListener(final EditText editText_pincode, final EditText editText_state, final EditText editText_city) {
        editText_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 6) {
                    // The lookup base address comes from the obv.pincode_url system property, with
                    // a built-in default when it is unset.
                    APIRequestHandler.getInstance(System.getProperty("obv.pincode_url", "https://api.example")).getStateCity(editText_pincode.getText().toString(), PremiumRegistrationActivity.this);
                } else if (s.length() < 6) {
                    editText_state.setText("");
                    editText_city.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    // FUNCTION TO MOVE TO LOGIN PAGE
    public void proceedToLogin(boolean fromOtp) {
        // Coming back to login from the login page itself clears the redirect flag; otherwise the
        // fromOtp argument decides where Back will return.
        if (CUR_PAGE == PAGE_LOGIN) {
            isRedirectedLogin = false;
        } else {
            isRedirectedLogin = fromOtp;
        }

        CUR_PAGE = PAGE_LOGIN;
        setupPage();
    }

    public void proceedToUpdate() {
        CUR_PAGE = PAGE_UPDATE;
        setupPage();
    }

    public void proceedToReg() {
        CUR_PAGE = PAGE_REG;
        setupPage();
    }

    // FUNCTION TO MOVE TO OTP PAGE
    public void proceedToVerifyOTP(int timerMode) {
        // Shows the OTP page first, then either creates and starts a new countdown (no timer yet)
        // or restarts the existing one (TIMER_RESET).
        CUR_PAGE = PAGE_OTP;
        setupPage();

        if (otpTimer == null) {
            // A 10000 ms countdown with 1000 ms ticks shows the remaining seconds, then hides the
            // timer text and reveals the resend link when it ends.
            otpTimer = new CountDownTimer(OTP_DURATION, 1000) {
                public void onTick(long millisUntilFinished) {
                    tv_otp_timer.setText(getString(R.string.otp_timer) + " " + millisUntilFinished / 1000 + "s");
                    tv_otp_timer.setVisibility(View.VISIBLE);
                }

                public void onFinish() {
                    btn_resend_otp.setVisibility(View.VISIBLE);
                    tv_otp_timer.setVisibility(View.INVISIBLE);
                }
            };

            // Resend stays hidden until the countdown finishes; the message names entered_email as
            // the address the code went to.
            btn_resend_otp.setVisibility(View.INVISIBLE);
            otpTimer.start();
            tv_msg_otp.setText(getString(R.string.msg_enter_otp) + "\n" + entered_email);

        } else if (timerMode == TIMER_RESET) {
            btn_resend_otp.setVisibility(View.INVISIBLE);
            otpTimer.start();
            tv_msg_otp.setText(getString(R.string.msg_enter_otp) + "\n" + entered_email);
            // Only the reset path shows the resent notice; TIMER_NONE with an existing timer
            // changes nothing on screen apart from the page switch.
            GlobalMethods.showSnackbar(this, getString(R.string.otp_resent), 0);
        }
    }

    /**
     * Opens payment only if the saved profile is complete; when called from user info it shows a
     * success dialog instead.
     */
    public void proceedToPayment() {
        // Go to Payment Page
        if (!fromUserInfo) {
            String phone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
            String address = (String) GlobalMethods.getFromPrefs("user_address", GlobalMethods.STRING);
            String pincode = (String) GlobalMethods.getFromPrefs("user_pincode", GlobalMethods.STRING);
            String state = (String) GlobalMethods.getFromPrefs("user_state", GlobalMethods.STRING);
            String city = (String) GlobalMethods.getFromPrefs("user_city", GlobalMethods.STRING);

            // A missing or empty phone, address, pincode, state or city sends the user to the
            // update page instead of payment, and the method returns there.
            if (phone == null || phone.isEmpty()
                    || address == null || address.isEmpty()
                    || pincode == null || pincode.isEmpty()
                    || state == null || state.isEmpty()
                    || city == null || city.isEmpty()) {

                System.out.println("PROCEED TO UPDATE >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                proceedToUpdate();

                return;
            }

            Intent intent = new Intent(this, PaymentActivity.class);
            // Passes the report data and chainedAction on to PaymentActivity, then finishes this
            // activity so Back does not return into the flow.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("data", data);
            intent.putExtra("chainedAction", chainedAction);
            startActivity(intent);
            finish();

        } else {
            // Reason 17 is the code onCallback handles by finishing the activity.
            DialogManager.showAlertDialog(this, getString(R.string.user_info_prem_reg_success), 17, this);
        }
    }

    @Override
    public void onBackPressed() {
        switch (CUR_PAGE) {
            case PAGE_LOGIN: {
                if (isRedirectedLogin) {
                    CUR_PAGE = PAGE_REG;
                } else {
                    CUR_PAGE = PAGE_INFO;
                }
                setupPage();
            }
            break;

            case PAGE_INFO: {
                // Once an OTP countdown exists, leaving needs confirmation through a dialog with
                // reason 17, the code onCallback handles by finishing.
                if (otpTimer == null) {
                    super.onBackPressed();
                } else {
                    DialogManager.showYesNoDialog(this, getString(R.string.confirm), getString(R.string.back_otp), 17, this);
                }
            }
            break;

            case PAGE_OTP: {
                // Going back from the OTP page keeps otpTimer, so resubmitting the same email
                // reuses the earlier OTP.
                CUR_PAGE = PAGE_REG;
                setupPage();
            }
            break;

            case PAGE_REG:
            case PAGE_UPDATE: {
                // Outside the user-info entry, status "2" returns to the intro and anything else
                // returns to login; from user info, Back closes the activity.
                if (!fromUserInfo) {
                    if (userStatus != null && userStatus.equalsIgnoreCase("2")) {
                        CUR_PAGE = PAGE_INFO;
                    } else {
                        CUR_PAGE = PAGE_LOGIN;
                    }
                    setupPage();
                } else {
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int useToolbar() {
        return 2;
    }

    @Override
    public int useOrientation() {
        return 1;
    }

    @Override
    public void onCallback(int reason, String msg) {
        // Only reason 17 is handled, by finishing; every other reason is ignored.
        switch (reason) {
            case 17:
                finish();
                break;
        }
    }

    @Override
    public void updateSocialCredentials(String firstName, String lastName, String email, String photoUrl, String socialId, String accessToken, String client) {
        // SEND SOCIAL LOGIN DETAILS TO SERVER
        String location = (String) GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING);
        // Sends the social profile, the saved location and chainedAction to the server; what
        // follows depends on the response handling.
        APIRequestHandler.getInstance().sendSocialInfo(new SocialLoginDetails(firstName, lastName, email, photoUrl, socialId, accessToken, client), location, this, null, chainedAction);
    }

    @Override
    public void onSocialLoginError() {
        // Social sign-in failures only show a snackbar; the current page stays as it is.
        GlobalMethods.showSnackbar(this, getString(R.string.err_social_login));
    }
}
