/*
 * Shows a full-screen dialog that collects a user's name, email and optional phone, pre-filled
 * from saved preferences, and for premium users also address, a pincode that fills state and city,
 * and a GST number. onViewCreated reads the arguments written by show, picks one of four layouts
 * from the saved "user_status" and the requested chainedAction, then wires the Done button to
 * validate every field and submit. Non-premium submissions go through sendUserInfo, whose callback
 * saves the returned profile, dismisses the dialog and routes on to premium registration or to the
 * host activity's pending action. Premium updates go through updatePremiumUser instead. Social
 * login and pincode lookups call back into this fragment through the two DialogManager listener
 * interfaces it implements.
 */
package in.droom.online_obv_app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.jobs.view.OBVJobsResultActivity;
import in.droom.online_obv_app.models.LoginDataModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.SocialLoginDetails;
import in.droom.online_obv_app.models.StateCityDataModel;
import in.droom.online_obv_app.models.UserInfoResponse;
import in.droom.online_obv_app.real_estate.view.OBVRealEstateResultActivity;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoDialogFragment extends DialogFragment implements DialogManager.PincodeListener, DialogManager.SocialLoginListener {

    /**
     * Layout kinds chosen in onViewCreated. UNREGISTERED_MANDATORY is also compared with
     * chainedAction in the response callback, where it matches a chainedAction of 0.
     */
    public static final int UNREGISTERED_MANDATORY = 0;
    public static final int UNREGISTERED_OPTIONAL = 3;
    public static final int REGISTERED = 4;
    public static final int REGISTERED_PREMIUM = 5;

    private BaseActivity activity;
    private View view;
    private EditText et_first_name, et_last_name, et_email, et_phone, et_pincode, et_state, et_city;
    private TextInputLayout tl_first_name, tl_last_name;
    private TextView btn_done;
    private View rl_gmail, rl_fb, ll_social;
    /**
     * Read from the arguments and passed to both API calls. It also decides where the user is sent
     * after a successful submit. It stays 0 when no arguments were set.
     */
    private int chainedAction;
    private LoginButton btn_login_fb;
    /**
     * One manager is shared by setSocialLoginListeners and onActivityResult, so Facebook results
     * reach the same callbacks that were registered.
     */
    private CallbackManager callbackManager;
    private OBVDataModel data;
    /**
     * Guards onResume so the window is resized only on the first resume.
     */
    private boolean isLoaded;
    /**
     * Kept as a field because both sendUserInfo and sendSocialInfo send it long after
     * onViewCreated has returned.
     */
    private String saved_loc;

    /**
     * Packs data and chainedAction into the fragment arguments, so they survive the fragment being
     * recreated. onViewCreated reads them back from there.
     */
    public static void show(BaseActivity activity, int chainedAction, OBVDataModel data) {
        /* Show dialog to collect user name/ email/ phone number*/

        FragmentManager fm = activity.getSupportFragmentManager();
        UserInfoDialogFragment dialog = new UserInfoDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("chainedAction", chainedAction);
        dialog.setArguments(args);

        // show can throw, for example an IllegalStateException once the activity has saved its
        // state. The exception is printed and the dialog simply does not appear.
        try {
            dialog.show(fm, "user_info");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onViewCreated looks up every field from this inflated layout.
        view = inflater.inflate(R.layout.popup_user_info, container, false);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A window feature can only be requested before content is attached, which is why this is
        // done here before the view is set on the dialog. The transparent background lets the
        // layout draw its own background.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside no longer dismisses the dialog. Cancelling with back is left as it is.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isLoaded) {
            isLoaded = true;

            // Stretches the window to fill the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a BaseActivity, otherwise this cast throws.
        activity = (BaseActivity) getActivity();

        Bundle args = getArguments();
        // If the fragment has no arguments, getInt throws first. Both fields then keep their
        // defaults: chainedAction is 0 and data is null.
        try {
            chainedAction = args.getInt("chainedAction");
            data = (OBVDataModel) args.getSerializable("data");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        callbackManager = CallbackManager.Factory.create();

        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_message = view.findViewById(R.id.message);
        final TextView tv_disclaimer = view.findViewById(R.id.disclaimer);
        final TextView tv_premium_sign_out = view.findViewById(R.id.tv_sign_out);
        // Sign-out starts hidden and is shown only in the premium layout.
        tv_premium_sign_out.setVisibility(View.GONE);

        tl_first_name = view.findViewById(R.id.tl_first_name);
        et_first_name = view.findViewById(R.id.et_name);
        // The names and email are capped at 50 characters and the phone at 10. setFilters replaces
        // any filters that the layout declared.
        et_first_name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        et_first_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        tl_last_name = view.findViewById(R.id.tl_last_name);
        et_last_name = view.findViewById(R.id.et_last_name);
        et_last_name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        et_last_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // The last name stays hidden except in the premium layout. The Done validation checks this
        // visibility to decide whether a last name is required.
        tl_last_name.setVisibility(View.GONE);

        final TextInputLayout tl_email = view.findViewById(R.id.tl_email);
        et_email = view.findViewById(R.id.et_email);
        et_email.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final TextInputLayout tl_phone = view.findViewById(R.id.tl_phone);
        et_phone = view.findViewById(R.id.et_phone);
        et_phone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);

        View ll_prem_info = view.findViewById(R.id.ll_prem_info);
        ll_prem_info.setVisibility(View.GONE);

        final TextInputLayout tl_address = view.findViewById(R.id.tl_address);
        final EditText et_address = view.findViewById(R.id.et_address);
        final TextInputLayout tl_pincode = view.findViewById(R.id.tl_pincode);
        et_pincode = view.findViewById(R.id.et_pincode);
        et_state = view.findViewById(R.id.et_state);
        et_city = view.findViewById(R.id.et_city);
        final TextInputLayout tl_gst = view.findViewById(R.id.tl_gst);
        final EditText et_gst = view.findViewById(R.id.et_gst);
        btn_done = view.findViewById(R.id.btn_done);
        ll_social = view.findViewById(R.id.ll_social);
        rl_gmail = view.findViewById(R.id.rl_gmail);
        rl_fb = view.findViewById(R.id.rl_fb);
        btn_login_fb = view.findViewById(R.id.btn_login_fb);

        // Attaches the Gmail and Facebook handlers. A successful login comes back through
        // updateSocialCredentials and a failure through onSocialLoginError.
        GlobalMethods.setSocialLoginListeners(activity, rl_gmail, rl_fb, btn_login_fb, callbackManager, this);

        // Any of these values may be null when it was never saved. setText then shows an empty
        // field.
        String saved_name = (String) GlobalMethods.getFromPrefs("user_name", GlobalMethods.STRING);
        String saved_fname = (String) GlobalMethods.getFromPrefs("user_first_name", GlobalMethods.STRING);
        String saved_lname = (String) GlobalMethods.getFromPrefs("user_last_name", GlobalMethods.STRING);
        String saved_email = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String saved_phone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        saved_loc = (String) GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING);
        String saved_address = (String) GlobalMethods.getFromPrefs("user_address", GlobalMethods.STRING);
        String saved_pincode = (String) GlobalMethods.getFromPrefs("user_pincode", GlobalMethods.STRING);
        String saved_state = (String) GlobalMethods.getFromPrefs("user_state", GlobalMethods.STRING);
        String saved_city = (String) GlobalMethods.getFromPrefs("user_city", GlobalMethods.STRING);
        String saved_gst = (String) GlobalMethods.getFromPrefs("user_gst", GlobalMethods.STRING);

        // The first-name field starts with the full saved name. Only the premium layout swaps in
        // the separate first name.
        et_first_name.setText(saved_name);
        et_last_name.setText(saved_lname);
        et_email.setText(saved_email);
        et_phone.setText(saved_phone);
        et_address.setText(saved_address);
        et_pincode.setText(saved_pincode);
        et_state.setText(saved_state);
        et_city.setText(saved_city);
        et_gst.setText(saved_gst);

        // Trace: no status and a chainedAction of 2 gives UNREGISTERED_MANDATORY; no status and 0
        // gives UNREGISTERED_OPTIONAL; status "2" gives REGISTERED_PREMIUM; any other status, such
        // as "0" or "1", gives REGISTERED.
        final String user_status = (String) GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);
        final String social_login = (String) GlobalMethods.getFromPrefs("user_social_login", GlobalMethods.STRING);
        final int dialogType;
        if (user_status == null) {
            if (chainedAction != 0)
                dialogType = UNREGISTERED_MANDATORY;
            else
                dialogType = UNREGISTERED_OPTIONAL;
        } else if (user_status.equalsIgnoreCase("2"))
            dialogType = REGISTERED_PREMIUM;
        else
            dialogType = REGISTERED;

        // Compose the dialog
        switch (dialogType) {
            // The mandatory flow replaces the layout's message with the registration text. The
            // optional flow only makes the default message visible.
            case UNREGISTERED_MANDATORY:
                tv_message.setText(getString(R.string.reg_msg_obv));
                tv_message.setVisibility(View.VISIBLE);
                break;

            case UNREGISTERED_OPTIONAL:
                tv_message.setVisibility(View.VISIBLE);
                break;

            case REGISTERED:
                btn_done.setText(getString(R.string.update));
                tv_title.setText(R.string.reg_title_update);
                tv_message.setText(getString(R.string.reg_msg_update));
                tv_disclaimer.setVisibility(View.GONE);

                // The social login row is hidden only when the user already signed in through a
                // social account.
                if (social_login != null)
                    ll_social.setVisibility(View.GONE);

                break;

            // The premium layout splits the name into separate first and last fields, shows the
            // extra address block and turns on the sign-out link.
            case REGISTERED_PREMIUM:
                tl_first_name.setHint(getString(R.string.first_name));
                et_first_name.setText(saved_fname);
                et_last_name.setText(saved_lname);
                tl_last_name.setVisibility(View.VISIBLE);
                // Forward and down focus from the last-name field point back to itself, so the
                // keyboard's next action does not move on from it.
                et_last_name.setNextFocusForwardId(et_last_name.getId());
                et_last_name.setNextFocusDownId(et_last_name.getId());
                btn_done.setText(getString(R.string.update));
                tv_title.setText(R.string.reg_title_update);
                tv_message.setText(getString(R.string.msg_premium_update));
                tv_disclaimer.setVisibility(View.GONE);
                ll_social.setVisibility(View.GONE);
                et_phone.setHint(getString(R.string.phone_no));

                // Email cannot be edited for premium users.
                et_email.setEnabled(false);
                et_email.setFocusable(false);
                et_email.setFocusableInTouchMode(false);

                // For accounts created through social login, the names also come from that login
                // and are locked.
                if (social_login != null) {
                    et_first_name.setEnabled(false);
                    et_first_name.setFocusable(false);
                    et_first_name.setFocusableInTouchMode(false);

                    et_last_name.setEnabled(false);
                    et_last_name.setFocusable(false);
                    et_last_name.setFocusableInTouchMode(false);
                }

                ll_prem_info.setVisibility(View.VISIBLE);
                // The pincode watcher is attached only here, after the saved pincode was set, so
                // neither the prefill nor any other layout starts a lookup.
                setPincodeListener(et_pincode, et_state, et_city);

                tv_premium_sign_out.setVisibility(View.VISIBLE);

                break;
        }

        // Add listeners
        et_phone.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The phone is the last field for non-premium users, so its editor action submits
                // the form. Premium users have more fields below it. Returning false still lets
                // the default keyboard handling run.
                if (dialogType != REGISTERED_PREMIUM)
                    btn_done.performClick();

                return false;
            }
        });

        et_gst.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // GST is the last premium field, so its editor action submits the form.
                btn_done.performClick();

                return false;
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every check runs even after one fails, so all errors show at once. Passing
                // checks clear their earlier error with an empty string.
                boolean isValid = true;

                if (et_first_name.getText().toString().trim().isEmpty()) {
                    isValid = false;
                    // The wording depends on whether the separate last-name field is showing.
                    if (tl_last_name.getVisibility() == View.VISIBLE)
                        tl_first_name.setError(getText(R.string.invalid_first_name));
                    else
                        tl_first_name.setError(getText(R.string.invalid_name));
                } else if (tl_last_name.getVisibility() == View.VISIBLE) {
                    if (et_last_name.getText().toString().trim().isEmpty()) {
                        isValid = false;
                        tl_last_name.setError(getText(R.string.invalid_last_name));
                    } else
                        tl_last_name.setError("");
                } else
                    tl_last_name.setError("");

                if (!GlobalMethods.isValidEmail(et_email.getText().toString().trim())) {
                    isValid = false;
                    tl_email.setError(getText(R.string.invalid_email));
                } else
                    tl_email.setError("");

                // The phone is optional: an empty field passes, and anything typed must pass
                // isValidPhone.
                if (et_phone.getText().toString().isEmpty() || GlobalMethods.isValidPhone(et_phone.getText().toString()))
                    tl_phone.setError("");
                else {
                    isValid = false;
                    tl_phone.setError(getText(R.string.invalid_phone));
                }

                // The address, pincode and GST checks apply only to premium users.
                if (dialogType == REGISTERED_PREMIUM) {

                    if (!et_address.getText().toString().isEmpty())
                        tl_address.setError("");
                    else {
                        isValid = false;
                        tl_address.setError(getString(R.string.invalid_address));
                    }

                    // The pincode counts as valid only when both state and city are filled.
                    // updateStateCity fills them after a six-digit lookup.
                    if (et_state.getText().toString().isEmpty() || et_city.getText().toString().isEmpty()) {
                        isValid = false;
                        tl_pincode.setError(getString(R.string.invalid_pincode));
                    } else
                        tl_pincode.setError("");

                    if (!GlobalMethods.validateGSTNumber(et_gst.getText().toString())) {
                        isValid = false;
                        tl_gst.setError(getString(R.string.invalid_gst));
                    } else
                        tl_gst.setError("");
                }

                if (!isValid)
                    return;

                // The keyboard is hidden only once every check has passed.
                GlobalMethods.hideKeyboard(activity);

                if (dialogType == REGISTERED_PREMIUM) {
                    // Premium updates pass this fragment along instead of a local callback. The
                    // method returns right after the request, so nothing is saved or dismissed in
                    // this method.
                    APIRequestHandler.getInstance().updatePremiumUser(et_first_name.getText().toString().trim(),
                            et_last_name.getText().toString().trim(), et_email.getText().toString().trim(), et_phone.getText().toString(),
                            et_address.getText().toString().trim(), et_pincode.getText().toString(), et_state.getText().toString(), et_city.getText().toString(),
                            et_gst.getText().toString(), activity, UserInfoDialogFragment.this);

                    return;
                }

                // Values are captured once, so the callback saves exactly what was sent. The phone
                // is trimmed here, although it was validated untrimmed.
                final String userName = et_first_name.getText().toString().trim();
                final String userEmail = et_email.getText().toString().trim();
                final String userPhone = et_phone.getText().toString().trim();

                // Call API
                APIRequestHandler.getInstance().sendUserInfo(userName, userEmail, userPhone,
                        saved_loc, activity, chainedAction, data, new Callback<UserInfoResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<UserInfoResponse> call, @NonNull Response<UserInfoResponse> response) {
                                // The spinner is hidden first, before any outcome is handled.
                                activity.hideSpinnerDialog();

                                UserInfoResponse userInfoResponse = response.body();

                                // A null body, code or data anywhere in this block ends in the
                                // generic server-error alert. Preferences saved before that point
                                // stay saved.
                                try {
                                    if (response.body().getCode().equalsIgnoreCase("success")) {

                                        LoginDataModel dataModel = userInfoResponse.getData();
                                        // The saved status becomes "1" only when the server marks
                                        // the user as premium, and "0" otherwise, including when
                                        // there is no data.
                                        if (dataModel != null && "1".equals(dataModel.getIs_premium_user()))
                                            GlobalMethods.saveToPrefs("user_status", "1", GlobalMethods.STRING);
                                        else
                                            GlobalMethods.saveToPrefs("user_status", "0", GlobalMethods.STRING);

                                        GlobalMethods.saveToPrefs("user_name", userName, GlobalMethods.STRING);
                                        GlobalMethods.saveToPrefs("user_email", userEmail, GlobalMethods.STRING);
                                        GlobalMethods.saveToPrefs("user_phone", userPhone, GlobalMethods.STRING);
                                        // The phone counts as verified only when the server
                                        // reports an OTP status of exactly 1.
                                        GlobalMethods.saveToPrefs("user_phone_verified", dataModel != null && dataModel.getOtp_verified() == 1, GlobalMethods.BOOLEAN);
                                        activity.updateNavHeaderUserInfo();
                                        activity.updateLanguage();

                                        GlobalMethods.updateBOCredentials(activity, userEmail, userPhone, null);

                                        // Update Crashlytics info
                                        GlobalMethods.updateCrashlyticsInfo(activity);

                                        // dismiss throws IllegalStateException when the response
                                        // arrives after the host saved its state. The exception is
                                        // caught, so the routing below still runs.
                                        try {
                                            dismiss();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }

                                        // A non-premium user in the mandatory flow goes on to premium registration
                                        if (chainedAction == UNREGISTERED_MANDATORY
                                                && (userInfoResponse.getData().getIs_premium_user() == null
                                                || userInfoResponse.getData().getIs_premium_user().equalsIgnoreCase("0"))) {

                                            // The flag tells PremiumRegistrationActivity that it
                                            // was opened from this dialog.
                                            Intent intent = new Intent(activity, PremiumRegistrationActivity.class);
                                            intent.putExtra("from_user_info", true);
                                            activity.startActivityWithAnim(intent, true);
                                        }

                                        else {
                                            // The server's message is shown before any follow-up
                                            // action starts.
                                            GlobalMethods.showSnackbar(activity, response.body().getData().getMsg(), 0);

                                            System.out.println("CHAINED ACTION === " + chainedAction);

                                            // A premium user is sent to the premium login dialog,
                                            // with the original chainedAction and data, instead of
                                            // the host's pending action.
                                            if (userInfoResponse.getData().getIs_premium_user() != null
                                                    && userInfoResponse.getData().getIs_premium_user().equalsIgnoreCase("1"))
                                                DialogManager.showPremiumLoginDialog(activity, chainedAction, null, data);

                                            else if (activity instanceof HomeActivity && chainedAction == 1)
                                                ((HomeActivity) activity).getOBV(null);

                                            else if (activity instanceof OBVResultActivity && chainedAction != UNREGISTERED_MANDATORY)
                                                ((OBVResultActivity) activity).getDownloadUrl(chainedAction);

                                            else if (activity instanceof OBVRealEstateResultActivity && chainedAction != UNREGISTERED_MANDATORY)
                                                ((OBVRealEstateResultActivity) activity).getDownloadUrl(chainedAction);

                                            // This check stands apart from the else-if chain
                                            // above, so it is evaluated even when an earlier
                                            // branch ran. The chainedAction 28 branch below is its
                                            // else.
                                            if (activity instanceof OBVJobsResultActivity && chainedAction != UNREGISTERED_MANDATORY)
                                                ((OBVJobsResultActivity) activity).getDownloadUrl(chainedAction);


                                            // Premium users open the file view, others go to premium registration
                                            else if (chainedAction == 28)
                                            {
                                               // With chainedAction 28, a premium user opens the
                                               // file view and anyone else is sent to premium
                                               // registration.
                                               if (userInfoResponse.getData().getIs_premium_user() != null
                                                        && userInfoResponse.getData().getIs_premium_user().equalsIgnoreCase("1"))
                                               {
                                                   Intent intent = new Intent(activity, FileViewActivity.class);
                                                   // If FileViewActivity is already in the task, the
                                                   // activities above it are closed and that instance
                                                   // is brought forward.
                                                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                   activity.startActivityWithAnim(intent, true);

                                               }
                                               else
                                               {
                                                   Intent intent = new Intent(activity, PremiumRegistrationActivity.class);
                                                   intent.putExtra("from_user_info", true);
                                                   activity.startActivityWithAnim(intent, true);
                                               }
                                            }
                                        }
                                    } else
                                        DialogManager.showAlertDialog(activity, userInfoResponse.getErrors());
                                } catch (NullPointerException e) {
                                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<UserInfoResponse> call, @NonNull Throwable t) {
                                activity.hideSpinnerDialog();

                                // showError is told whether the call was cancelled, so it can
                                // handle a cancelled request differently from a network error.
                                activity.showError(t, true, call.isCanceled());
                            }
                        });
            }
        });

        tv_premium_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out uses the status read when the view was built, not a fresh read from
                // preferences.
                GlobalMethods.logoutUser(activity, user_status);
                dismiss();
            }
        });
    }

    /* A call-back that is called from GlobalMethods.setSocialLoginListeners after a successful login;
      sends the social login details to the server */
    @Override
    public void updateSocialCredentials(String firstName, String lastName, String email, String photoUrl,
                                        String socialId, String accessToken, String client) {
        // The social profile is sent with the saved location and chainedAction. This fragment is
        // passed as the listener, so the dialog stays open while the request runs.
        APIRequestHandler.getInstance().sendSocialInfo(new SocialLoginDetails(firstName, lastName, email,
                photoUrl, socialId, accessToken, client), saved_loc, activity, this, chainedAction);
    }

    @Override
    public void onSocialLoginError() {
        DialogManager.showAlertDialog(activity, getString(R.string.err_social_login));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to the social login helper, with the same callbackManager.
        // Login flows started from this dialog can only finish through this method.
        GlobalMethods.onSocialLoginResult(requestCode, resultCode, data, this, callbackManager);
    }

    @Override
    public void setPincodeListener(final EditText et_pincode, final EditText et_state, final EditText et_city) {
        // Only onTextChanged does work, so a lookup can start on any edit as the text changes.
        et_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace: typing the fifth digit of a pincode clears state and city. The sixth
                // digit hides the keyboard and starts a lookup. Lengths above six do nothing,
                // because the field has no length filter.
                if (s.length() == 6) {
                    GlobalMethods.hideKeyboard(activity);
                    // The pincode service base is read from the "obv.pincode_url" system property,
                    // with a fallback default when it is unset.
                    APIRequestHandler.getInstance(System.getProperty("obv.pincode_url", "https://api.example")).getStateCity(et_pincode.getText().toString(), UserInfoDialogFragment.this);
                } else if (s.length() < 6) {
                    et_state.setText("");
                    et_city.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void updateStateCity(StateCityDataModel body) {
        // Both names are passed through capitalizeWords before they are shown. Filling these
        // fields is what lets the pincode check in the Done handler pass.
        et_city.setText(GlobalMethods.capitalizeWords(body.getCity().getCity_name()));
        et_state.setText(GlobalMethods.capitalizeWords(body.getState().getState_name()));
    }
}
