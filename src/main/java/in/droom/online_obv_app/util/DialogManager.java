/*
 * Builds and shows every modal popup of the app as static helper methods, each creating a fresh
 * Dialog with no title bar, inflating one layout into it, making the window background
 * transparent, stretching the window and then wiring the layout's buttons. Nothing is kept between
 * calls, except the static fields read from AppConstants (update flags, the debug log text, the
 * map of downloaded report URLs) and values read from preferences through GlobalMethods. Results
 * go back to callers in two ways: through the small listener interfaces declared at the end of the
 * class, or by calling methods directly on the activity that was passed in. Many popups share one
 * layout, so a view id looked up here must exist in every layout a method inflates. Each popup
 * must be built before show() is called, and its listeners decide which callback code fires and
 * whether the dialog closes.
 */
package in.droom.online_obv_app.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.PremiumRegistrationActivity;
import in.droom.online_obv_app.activity.WebViewActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.RubikRegularTextView;
import in.droom.online_obv_app.fragments.tabs.FileViewTabFragment;
import in.droom.online_obv_app.jobs.view.OBVJobsResultActivity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.StateCityDataModel;
import in.droom.online_obv_app.real_estate.view.OBVRealEstateResultActivity;

/**
 * Has no fields and no instance state; each method owns only the Dialog it creates and the
 * listeners it attaches to it, and those listeners keep the dialog and the passed arguments alive
 * until the popup goes away.
 */
public class DialogManager {
    /**
     * Shows a field prefilled with the current kilometre text and hands the new value to
     * OBVResultListener.updateKilometer only when it passes validation. An invalid value leaves
     * the dialog open with an error on the field.
     */
    public static void editKilometerDialog(final BaseActivity activity, String kms, final OBVResultListener obvResultListener) {
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_edit_kilometer);
        // A ColorDrawable with ARGB 0 is fully transparent, so only the shapes drawn by the
        // inflated layout are visible, not the default dialog frame.
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        // Only the width of the window attributes is changed here, so the popup spans the screen
        // width while its height stays at the window's default.
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        mDialog.setCancelable(true);
        AppCompatButton btnUpdate = mDialog.findViewById(R.id.btnUpdate);
        TextInputEditText et_kms = mDialog.findViewById(R.id.et_kms);
        et_kms.setText(kms);
        btnUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String kms = et_kms.getText().toString().trim();
                // The check runs on the trimmed text: " 0 " becomes "0" and is rejected, but "00"
                // or "0.0" pass, because the comparison is on strings and no numeric parse
                // happens.
                if (TextUtils.isEmpty(kms) || kms.equals("0")) {
                    et_kms.setError(activity.getText(R.string.err_enter_kms));
                } else {
                    // The listener is called before the dismiss, so it receives the trimmed string
                    // exactly as it was typed.
                    obvResultListener.updateKilometer(kms);
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /**
     * Offers an app update with the message from AppConstants.APP_UPDATE_MESSAGE, and the mode
     * comes from AppConstants.APP_UPDATE_REQUIRED. When it is 1, only the update button is shown.
     * When it is 2, declining closes the app. Any other value lets the user dismiss the popup and
     * carry on.
     */
    public static void showAppUpdateDialog(final BaseActivity activity) {
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_app_update);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        final TextView txtAlert = (TextView) mDialog.findViewById(R.id.alert_text);
        final TextView btnYes = (TextView) mDialog.findViewById(R.id.yes);
        final TextView btnNo = (TextView) mDialog.findViewById(R.id.no);
        // Back presses and outside taps cannot close this popup, so the user must choose one of
        // the two buttons.
        mDialog.setCancelable(false);
        txtAlert.setText(AppConstants.APP_UPDATE_MESSAGE);
        // In mode 1 the No button is removed entirely, which leaves the relabelled Yes button as
        // the only way out.
        if (AppConstants.APP_UPDATE_REQUIRED == 1) {
            btnNo.setVisibility(View.GONE);
            btnYes.setText(R.string.update);
        }

        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // In mode 2, declining ends the activity and then terminates the process. In other
                // modes No only closes the popup.
                if (AppConstants.APP_UPDATE_REQUIRED == 2) {
                    activity.finish();
                    System.exit(0);
                }
            }
        });
        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = activity.getPackageName();
                // The store is opened first through its market: scheme using this app's own
                // package name. If no app on the device handles that scheme, the call throws
                // ActivityNotFoundException and control moves to the fallback below.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        // The fallback opens the store's web page inside the app's own
                        // WebViewActivity, passing "url" and "title" extras. Any failure here is
                        // only reported to Crashlytics, and the user sees nothing.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("url",
                                "http://play.google.com/store/apps/details?id="
                                        + appPackageName);
                        intent.putExtra("title", "Orange Book Value App");

                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        GlobalMethods.logCrashlyticsException(ex);
                    }

                }
                // These steps run after either path, whether it succeeded or failed, so tapping
                // Yes always closes the popup, finishes the activity and exits the process.
                mDialog.dismiss();
                activity.finish();
                System.exit(0);
            }
        });
        mDialog.show();
    }

    /**
     * All the short overloads feed into the five-argument version. A String message is wrapped in
     * a SpannableString, and any missing heading, code or callback becomes null or 0.
     */
    public static void showAlertDialog(Context context, String message) {
        showAlertDialog(context, new SpannableString(message), null, 0, null);
    }
    public static void showAlertDialog(Context context, Spanned message) {
        showAlertDialog(context, message, null,0, null);
    }

    public static void showAlertDialog(Context context, String message, int callbackCode, DialogManagerCallback callback) {
        showAlertDialog(context, new SpannableString(message), null, callbackCode, callback);
    }
    public static void showAlertDialog(Context context, String message, String heading, DialogManagerCallback callback) {
        showAlertDialog(context, new SpannableString(message), heading,0, callback);
    }
    public static void showAlertDialog(Context context, Spanned message, int callbackCode, DialogManagerCallback callback) {
        showAlertDialog(context, message, null, callbackCode, callback);
    }

    /**
     * Shows a message with a heading and a single OK button. If callbackCode is non-zero, the
     * callback is told when the dialog closes, no matter how it was closed.
     */
    public static void showAlertDialog(Context context, Spanned message, String heading, final int callbackCode, final DialogManagerCallback callback){
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_alert);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final Button btnOk = mDialog.findViewById(R.id.ok);
        final TextView tv_header = mDialog.findViewById(R.id.tv_header);
        // A null heading falls back to the app's full-name string resource, so an empty string
        // must be passed to show a blank header.
        if(heading != null){
            tv_header.setText(heading);
        } else {
            tv_header.setText(context.getString(R.string.obv_full));
        }
        final TextView txtAlert = mDialog.findViewById(R.id.alert_text);
        txtAlert.setText(message);

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Using the dismiss listener rather than the OK click means the callback also fires when
        // the popup is closed with back or an outside tap, because cancelling a Dialog ends in a
        // dismiss.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Zero works as "no callback". For example, with callbackCode 7 the callback
                // receives (7, "success") once, whether the user taps OK or presses back.
                if(callbackCode != 0) {
                    callback.onCallback(callbackCode, "success");
                }
            }
        });
        mDialog.show();
    }

    /**
     * Shows the scan advert popup. OK only closes it, while Share closes it and then reports
     * callbackActionForShare to the activity's own onCallback with empty data.
     */
    public static void showScanAdDialog(final BaseActivity context, final int callbackActionForShare) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_scan_ad);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final Button btnOk = mDialog.findViewById(R.id.ok);
        final TextView tvShare = mDialog.findViewById(R.id.btn_share);
        final TextView tv_header = mDialog.findViewById(R.id.tv_header);
        tv_header.setText(context.getString(R.string.obv_full));

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the activity is notified, so any new dialog the
                // activity opens in onCallback does not stack under this one.
                mDialog.dismiss();
                context.onCallback(callbackActionForShare, "");
            }
        });

        mDialog.show();

    }

    /**
     * Shows the static terms layout, whose only behaviour is the OK button that closes it.
     */
    public static void showInstacashTermsDialog(final Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_instacash_terms);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final Button btnOk = mDialog.findViewById(R.id.ok);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Shows the in-memory debug log kept in AppConstants.debugLog and lets the user clear it.
     */
    public static void showDebugDialog(final Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_debug_log);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final Button btnOk = mDialog.findViewById(R.id.ok);
        final Button btnClear = mDialog.findViewById(R.id.clear);
        final TextView tv_header = mDialog.findViewById(R.id.tv_header);
        tv_header.setText(context.getString(R.string.obv_full));
        final TextView txtAlert = mDialog.findViewById(R.id.alert_text);
        // The log is parsed as HTML, so tags written into debugLog are shown as formatting rather
        // than as literal text. The scrolling movement method lets a long log scroll inside the
        // TextView.
        txtAlert.setText(Html.fromHtml(AppConstants.debugLog));
        txtAlert.setMovementMethod(new ScrollingMovementMethod());

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the shared static string for later openings, but the text
                // already shown in this dialog stays until the dialog is reopened.
                AppConstants.debugLog = "";
                Toast.makeText(context, "Log cleared!", Toast.LENGTH_LONG).show();
            }
        });

        mDialog.show();
    }

    /**
     * Shows the pre-scan popup and reports exactly one outcome to the callback: actionCode with
     * data when OK is tapped, or actionCodeCancel with the same data for any other way of closing
     * it.
     */
    public static void showPreScanDialog(final Context context, final boolean lifeStyleShown, final boolean isLatestOnly, final int actionCode, final int actionCodeCancel, final String data, final DialogManagerCallback callback) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_prescan);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final Button btnOk = mDialog.findViewById(R.id.ok);

        // Set before show(), so that back presses and outside taps also report the cancel code.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onCallback(actionCodeCancel, data);
            }
        });

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener is removed before dismissing. Without this step, tapping OK
                // would fire actionCodeCancel from the listener and then actionCode, giving the
                // caller two contradictory results.
                mDialog.setOnDismissListener(null);
                mDialog.dismiss();
                callback.onCallback(actionCode, data);
            }
        });
        mDialog.show();

    }

    /**
     * Same as the full version, with an empty string as the data passed back on Yes.
     */
    public static void showYesNoDialog(Context context, String message, String tagLine, int callbackCode, final DialogManagerCallback callback){
        showYesNoDialog(context, message, tagLine, callbackCode, "", callback);
    }

    /**
     * Shows a title and tagline with Yes and No buttons. Only Yes reaches the callback, with the
     * given code and data.
     */
    public static void showYesNoDialog(Context context, String message,
       String tagLine, final int callbackCode, final String callbackData, final DialogManagerCallback callback) {

        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_yesno);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        final Button btnNo = (Button) mDialog.findViewById(R.id.no);
        final Button btnYes = (Button) mDialog.findViewById(R.id.yes);
        final TextView title = (TextView) mDialog.findViewById(R.id.title);
        title.setText(message);
        final TextView msg = (TextView) mDialog.findViewById(R.id.message);
        msg.setText(tagLine);
        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No and back presses close the popup silently, so a caller never hears about a
                // refusal.
                mDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the callback runs before the dismiss. If the callback throws, the popup
                // stays on screen.
                callback.onCallback(callbackCode, callbackData);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
    /**
     * A variant of the yes/no popup with caller-supplied button labels. It reports 1 for Yes and 0
     * for No, each with empty data, and it dismisses before calling back.
     */
    public static void showNewYesNoDialog(Context context, String message,
                                       String tagLine, String btnYesText ,String btnNoText, final DialogManagerCallback callback) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_yesno);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        final Button btnNo = (Button) mDialog.findViewById(R.id.no);
        btnNo.setText(btnNoText);
        final Button btnYes = (Button) mDialog.findViewById(R.id.yes);
        btnYes.setText(btnYesText);
        final TextView title = (TextView) mDialog.findViewById(R.id.title);
        title.setText(message);
        final TextView msg = (TextView) mDialog.findViewById(R.id.message);
        msg.setText(tagLine);
        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Back presses and outside taps close this popup without any callback, so 0 only
                // means that the No button was tapped.
                callback.onCallback(0, "");
            }
        });
        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.onCallback(1, "");
            }
        });
        mDialog.show();
    }

    /**
     * Asks for an email address and reports the trimmed value with code 0. The Dialog is returned
     * because a successful submit does not dismiss it, and the only close buttons inside it are
     * Cancel and back.
     */
    public static Dialog showEmailDialog(final BaseActivity activity, final DialogManagerCallback callback) {
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_email);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View btnSubmit = mDialog.findViewById(R.id.btn_submit);
        final View btnCancel = mDialog.findViewById(R.id.btn_cancel);
        final EditText et_email = (EditText) mDialog.findViewById(R.id.et_email);
        final TextInputLayout tl_email = (TextInputLayout) mDialog.findViewById(R.id.tl_email);

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from an earlier attempt are cleared first, so every submit shows only the
                // result of the current check.
                tl_email.setError("");
                tl_email.setErrorEnabled(false);
                if(!GlobalMethods.isValidEmail(et_email.getText().toString().trim())){
                    tl_email.setError(activity.getString(R.string.invalid_email));
                    tl_email.setErrorEnabled(true);
                    return;
                }
                // Submitting again sends the callback again, since nothing here disables the
                // button or closes the dialog after success.
                callback.onCallback(0, et_email.getText().toString().trim());
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
        return mDialog;
    }

    /**
     * Shows the premium login form prefilled from stored credentials. The form either requests an
     * OTP or performs a login through APIRequestHandler, depending on chainedAction, and the Skip
     * button can start the file-view flow.
     */
    public static void showPremiumLoginDialog(final BaseActivity activity, final int chainedAction, final FileViewTabFragment fragment, final OBVDataModel obvDataModel) {
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_premium_login);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View llPopup = mDialog.findViewById(R.id.ll_popup);
        // The panel is measured before layout so its width is known ahead of time for the slide-in
        // animation.
        llPopup.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int width = llPopup.getMeasuredWidth();

        // The panel starts half its own width to the left and slides to its place over 500 ms. For
        // example, a measured width of 600 gives a start offset of -300. setFillAfter keeps it at
        // the end position afterwards.
        TranslateAnimation rightSwipe = new TranslateAnimation(-width / 2, 0,  0, 0);
        rightSwipe.setFillAfter(true);
        rightSwipe.setDuration(500);
        llPopup.startAnimation(rightSwipe);

        // The stored "user_email" and "user_pwd" values prefill the fields. A null value from
        // preferences leaves the field empty.
        final String email = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        final String password = (String) GlobalMethods.getFromPrefs("user_pwd", GlobalMethods.STRING);

        final TextView btn_login = (TextView) mDialog.findViewById(R.id.btn_done);
        final TextView btn_skip = (TextView) mDialog.findViewById(R.id.btn_skip);
        final TextView tv_msg = (TextView) mDialog.findViewById(R.id.message);

        final TextInputLayout tl_email = (TextInputLayout) mDialog.findViewById(R.id.tl_email);
        final EditText et_email = (EditText) mDialog.findViewById(R.id.et_email);
        et_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final TextInputLayout tl_pwd = (TextInputLayout) mDialog.findViewById(R.id.tl_pwd);
        final EditText et_pwd = (EditText) mDialog.findViewById(R.id.et_pwd);
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        final TextView tv_forgot_pwd = (TextView) mDialog.findViewById(R.id.tv_forgot_pwd);
        GlobalMethods.underlineText(tv_forgot_pwd, 0, -1);
        tv_forgot_pwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset request uses the email read from preferences when the dialog opened,
                // not what is currently typed in the field.
                APIRequestHandler.getInstance().resetPassword(email, activity);
            }
        });
        if (email != null) {
            et_email.setText(email);
        }
        if (password != null) {
            et_pwd.setText(password);
        }

        // The email row is hidden, so the value sent is the prefilled one, and the user cannot
        // edit it here.
        tl_email.setVisibility(View.GONE);
        tv_msg.setText(R.string.msg_premium_login);

        // Any non-zero chained action relabels Skip as Cancel. Code 28 also changes what Skip
        // does, further below.
        if(chainedAction != 0) {
            btn_skip.setText(R.string.cancel);
        }

        // Any IME action on the password field, such as Done or Enter, acts like tapping Login.
        // Returning false leaves the event to the default handling as well.
        et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int id, final KeyEvent keyEvent) {
                btn_login.performClick();
                return false;
            }
        });

        btn_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValid is set by the email check and can then be forced back to false by the
                // password check, so both must pass before anything is sent.
                boolean isValid = false;
                if(et_email.getText().toString().trim().isEmpty()){
                    tl_email.setError(activity.getText(R.string.invalid_email));
                } else{
                    isValid = true;
                    tl_email.setError("");
                }
                // Length is counted after trimming: "  abc12 " trims to "abc12", which has 5
                // characters and is rejected, while "abc123" passes.
                if(et_pwd.getText().toString().trim().isEmpty() || et_pwd.getText().toString().trim().length() < 6){
                    isValid = false;
                    tl_pwd.setError(activity.getText(R.string.invalid_pwd));
                } else {
                    tl_pwd.setError("");
                }
                if(isValid) {
                    GlobalMethods.hideKeyboard(activity);
                    // Chained action 4 from the premium registration screen sends an OTP to the
                    // email instead of logging in. Every other case performs the password login.
                    if(chainedAction == 4 && activity instanceof PremiumRegistrationActivity){
                        APIRequestHandler.getInstance().sendOTP(et_email.getText().toString().trim(), (PremiumRegistrationActivity) activity, chainedAction);
                    } else {
                        // The dialog itself is passed along with the chained action and data
                        // model, and nothing in this listener dismisses it after a successful
                        // validation.
                        APIRequestHandler.getInstance().loginPremiumUser(et_email.getText().toString().trim(), et_pwd.getText().toString(), activity, mDialog, chainedAction, obvDataModel);
                    }
                }
            }
        });

        btn_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With chained action 28, skipping still moves on to the file-view activity before
                // the popup closes. Any other code simply closes it.
                if(chainedAction == 28) {
                    activity.startFileViewActivity();
                }
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Bottom sheet on the vehicle result screen for choosing the basic or premium report. Each
     * choice turns into a getDownloadUrl code on the activity. This overload and the next two
     * differ only in the activity type, because getDownloadUrl is called on each concrete class.
     */
    public static void showReportSelectionDialog(final OBVResultActivity context, final boolean isShare) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_report_selection);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View parent_layout = mDialog.findViewById(R.id.parent_layout);
        final View llPopup = mDialog.findViewById(R.id.ll_popup);
        final RubikRegularTextView download_title = (RubikRegularTextView)mDialog.findViewById(R.id.share_or_download_report);
        // The sheet is measured at full width and wrapped height. It then slides up from a
        // distance equal to its own height, so it enters from just below its final place.
        llPopup.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int height = llPopup.getMeasuredHeight();

        TranslateAnimation bottomSwipe = new TranslateAnimation(0, 0, height, 0);
        bottomSwipe.setFillAfter(true);
        bottomSwipe.setDuration(500);
        llPopup.startAnimation(bottomSwipe);

        final View tvBasic = mDialog.findViewById(R.id.tv_basic);
        final View tvPremium = mDialog.findViewById(R.id.tv_premium);

        // The outer layout fills the window, so a tap outside the sheet closes it without any
        // selection.
        parent_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (!isShare)
            download_title.setText(context.getResources().getString(R.string.download_now));
        else
            download_title.setText(context.getResources().getString(R.string.share_now));
        tvBasic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes follow a fixed pattern: basic is 2 for download and 3 for share, premium
                // is 4 for download and 5 for share. The result activity interprets these numbers.
                if (isShare)
                    context.getDownloadUrl(3);
                else
                    context.getDownloadUrl(2);
                mDialog.dismiss();
            }
        });
        tvPremium.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShare)
                    context.getDownloadUrl(5);
                else
                    context.getDownloadUrl(4);
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Same sheet and same codes (basic 2/3, premium 4/5) for the real-estate result screen.
     */
    public static void showReportSelectionDialog(final OBVRealEstateResultActivity context, final boolean isShare) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_report_selection);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View parent_layout = mDialog.findViewById(R.id.parent_layout);
        final View llPopup = mDialog.findViewById(R.id.ll_popup);
        final RubikRegularTextView download_title = (RubikRegularTextView)mDialog.findViewById(R.id.share_or_download_report);
        llPopup.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int height = llPopup.getMeasuredHeight();

        TranslateAnimation bottomSwipe = new TranslateAnimation(0, 0, height, 0);
        bottomSwipe.setFillAfter(true);
        bottomSwipe.setDuration(500);
        llPopup.startAnimation(bottomSwipe);

        final View tvBasic = mDialog.findViewById(R.id.tv_basic);
        final View tvPremium = mDialog.findViewById(R.id.tv_premium);

        parent_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (!isShare)
            download_title.setText(context.getResources().getString(R.string.download_now));
        else
            download_title.setText(context.getResources().getString(R.string.share_now));
        tvBasic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShare)
                    context.getDownloadUrl(3);
                else
                    context.getDownloadUrl(2);
                mDialog.dismiss();
            }
        });
        tvPremium.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShare)
                    context.getDownloadUrl(5);
                else
                    context.getDownloadUrl(4);
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Same sheet and same codes (basic 2/3, premium 4/5) for the jobs result screen.
     */
    public static void showReportSelectionDialog(final OBVJobsResultActivity context, final boolean isShare) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_report_selection);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View parent_layout = mDialog.findViewById(R.id.parent_layout);
        final View llPopup = mDialog.findViewById(R.id.ll_popup);
        final RubikRegularTextView download_title = (RubikRegularTextView)mDialog.findViewById(R.id.share_or_download_report);
        llPopup.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int height = llPopup.getMeasuredHeight();

        TranslateAnimation bottomSwipe = new TranslateAnimation(0, 0, height, 0);
        bottomSwipe.setFillAfter(true);
        bottomSwipe.setDuration(500);
        llPopup.startAnimation(bottomSwipe);

        final View tvBasic = mDialog.findViewById(R.id.tv_basic);
        final View tvPremium = mDialog.findViewById(R.id.tv_premium);

        parent_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (!isShare)
            download_title.setText(context.getResources().getString(R.string.download_now));
        else
            download_title.setText(context.getResources().getString(R.string.share_now));
        tvBasic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShare)
                    context.getDownloadUrl(3);
                else
                    context.getDownloadUrl(2);
                mDialog.dismiss();
            }
        });
        tvPremium.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShare)
                    context.getDownloadUrl(5);
                else
                    context.getDownloadUrl(4);
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Bottom sheet offering camera or gallery as the media source, with a caller-supplied title,
     * description and icon. The choice comes back as code 0 for camera or 1 for gallery, with
     * empty data.
     */
    public static void showMediaCaptureOptionsDialog(String title, String desc, int icon, final BaseActivity activity, final DialogManagerCallback callback) {
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_media_options);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View parent_layout = mDialog.findViewById(R.id.parent_layout);
        final View llPopup = mDialog.findViewById(R.id.ll_popup);
        llPopup.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int height = llPopup.getMeasuredHeight();

        TranslateAnimation bottomSwipe = new TranslateAnimation(0, 0, height, 0);
        bottomSwipe.setFillAfter(true);
        bottomSwipe.setDuration(500);
        llPopup.startAnimation(bottomSwipe);

        parent_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        final TextView tv_title = (TextView) mDialog.findViewById(R.id.title);
        // The icon is drawn to the left of the title text. The zeros mean no drawable on the top,
        // right or bottom.
        tv_title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tv_title.setText(title);
        final TextView tv_desc = (TextView) mDialog.findViewById(R.id.desc);
        tv_desc.setText(desc);

        final TextView tv_camera = mDialog.findViewById(R.id.tv_camera);
        final TextView tv_gallery = mDialog.findViewById(R.id.tv_gallery);

        // The popup is dismissed before the callback in both buttons. An outside tap closes it
        // with no callback at all.
        tv_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.onCallback(0, "");
            }
        });

        tv_gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.onCallback(1, "");
            }
        });
        mDialog.show();
    }

    /**
     * Bottom sheet for sharing a report link through Facebook, Twitter, WhatsApp or the system
     * chooser. The link is picked from AppConstants.temp_downloaded_urls, so a report URL must
     * already be stored there under the matching key.
     */
    public static void showShareDialog(final BaseActivity context, final String productName, String reportKey, int premiumAvailable) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_share);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View parent_layout = mDialog.findViewById(R.id.parent_layout);
        final View llPopup = mDialog.findViewById(R.id.ll_popup);
        llPopup.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int height = llPopup.getMeasuredHeight();
        TranslateAnimation bottomSwipe = new TranslateAnimation(0, 0, height, 0);
        bottomSwipe.setFillAfter(true);
        bottomSwipe.setDuration(500);
        llPopup.startAnimation(bottomSwipe);

        final View btnFacebook = mDialog.findViewById(R.id.facebook);
        final View btnWhatsapp = mDialog.findViewById(R.id.whatsapp);
        final View btnTwitter = mDialog.findViewById(R.id.twitter);
        final View btnOther = mDialog.findViewById(R.id.other);
        parent_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // With premiumAvailable 0, the URL stored under reportKey is used. Any other value uses
        // the entry stored under "premium". The result goes through checkReportUrl once, and every
        // share button uses that single value.
        final String url;
        if (premiumAvailable == 0)
            url = GlobalMethods.checkReportUrl(AppConstants.temp_downloaded_urls.get(reportKey));
        else
            url = GlobalMethods.checkReportUrl(AppConstants.temp_downloaded_urls.get("premium"));

        btnFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The quote joins three share strings with line breaks, putting the product
                    // name after the second one. The report URL is attached as the link content
                    // together with a fixed hashtag.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setQuote(context.getString(R.string.share_report_facebook1) +
                                    "\n" + context.getString(R.string.share_report_facebook2) + " " + productName
                                    + "\n" + context.getString(R.string.share_report_facebook3))
                            .setContentUrl(Uri.parse(url))
                            .setShareHashtag(new ShareHashtag.Builder()
                                    .setHashtag("#ResaleKaMRP")
                                    .build())
                            .build();
                    ShareDialog.show(context, content);
                    mDialog.dismiss();
                }catch (Exception ex){
                    ex.printStackTrace();
                    GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                }
            }
        });
        // The Twitter and WhatsApp buttons are hidden when their package is not installed. Their
        // click listeners are attached only when the package is present.
        if (!GlobalMethods.isAppInstalled(context, "com.twitter.android"))
            btnTwitter.setVisibility(View.GONE);
        else {
            btnTwitter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // setPackage sends the plain-text ACTION_SEND straight to the named app
                        // and skips the chooser. The text is the share strings, product name and
                        // report URL joined with spaces.
                        Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                        twitterIntent.setType("text/plain");
                        twitterIntent.setPackage("com.twitter.android");
                        twitterIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        twitterIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_report_twitter1) + " " + productName + " " + url + " " + context.getString(R.string.share_report_twitter2));
                        context.startActivity(twitterIntent);
                        mDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                        GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        if (!GlobalMethods.isAppInstalled(context, "com.whatsapp"))
            btnWhatsapp.setVisibility(View.GONE);
        else {
            btnWhatsapp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        waIntent.setPackage("com.whatsapp");
                        waIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        waIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_report_whatsapp1) + " " + productName + " " + url);
                        context.startActivity(waIntent);
                        mDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                        GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        btnOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The generic path fills in the subject, title and text, then wraps the intent
                    // in a chooser so that any app accepting plain text can handle it.
                    Intent otherIntent = new Intent(Intent.ACTION_SEND);
                    otherIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_report_title));
                    otherIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.share_report_title));
                    otherIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_report_subject) + " " + productName + " " + url);
                    otherIntent.setType("text/plain");
                    otherIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(otherIntent, "Share using"));
                    mDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                }
            }
        });
        mDialog.show();
    }
    
    /**
     * Works like the report share sheet, but every channel shares the app's fixed store link and
     * the scan share strings instead of a report URL. The title argument is not read.
     */
    public static void showShareDialogForScan(final BaseActivity context, final String title) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_share);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        final View parent_layout = mDialog.findViewById(R.id.parent_layout);
        final View llPopup = mDialog.findViewById(R.id.ll_popup);
        llPopup.measure(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int height = llPopup.getMeasuredHeight();

        TranslateAnimation bottomSwipe = new TranslateAnimation(0, 0, height, 0);
        bottomSwipe.setFillAfter(true);
        bottomSwipe.setDuration(500);
        llPopup.startAnimation(bottomSwipe);

        final View btnFacebook = mDialog.findViewById(R.id.facebook);
        final View btnWhatsapp = mDialog.findViewById(R.id.whatsapp);
        final View btnTwitter = mDialog.findViewById(R.id.twitter);
        final View btnOther = mDialog.findViewById(R.id.other);
        parent_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Along with the store link, the Facebook content sets a separate title, a
                    // description and a preview image URL, which the report share does not set.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setQuote(context.getString(R.string.share_scan_facebook1))
                            .setContentTitle(context.getString(R.string.share_scan_facebook2))
                            .setContentDescription(context.getString(R.string.share_scan_facebook3))
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=in.droom.online_obv_app"))
                            .setImageUrl(Uri.parse("https://cdn.example/images/valuation_report.jpg"))
                            .setShareHashtag(new ShareHashtag.Builder()
                                    .setHashtag("#ResaleKaMRP")
                                    .build())
                            .build();
                    ShareDialog.show(context, content);
                    mDialog.dismiss();
                }catch (Exception ex){
                    ex.printStackTrace();
                    GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                }
            }
        });
        if (!GlobalMethods.isAppInstalled(context, "com.twitter.android"))
            btnTwitter.setVisibility(View.GONE);
        else {
            btnTwitter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                        twitterIntent.setType("text/plain");
                        twitterIntent.setPackage("com.twitter.android");
                        twitterIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        twitterIntent.putExtra(Intent.EXTRA_TEXT,
                                context.getString(R.string.share_scan_twitter1) + " " +
                                "https://play.google.com/store/apps/details?id=in.droom.online_obv_app"
                                + " " + context.getString(R.string.share_scan_twitter2));
                        context.startActivity(twitterIntent);
                        mDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                        GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        if (!GlobalMethods.isAppInstalled(context, "com.whatsapp"))
            btnWhatsapp.setVisibility(View.GONE);
        else {
            btnWhatsapp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        waIntent.setPackage("com.whatsapp");
                        waIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        waIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_scan_whatsapp1) + " " + "https://play.google.com/store/apps/details?id=in.droom.online_obv_app");
                        context.startActivity(waIntent);
                        mDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                        GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        btnOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent otherIntent = new Intent(Intent.ACTION_SEND);
                    otherIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_scan_title));
                    otherIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.share_scan_title));
                    otherIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_scan_body) + " " + "https://play.google.com/store/apps/details?id=in.droom.online_obv_app");
                    otherIntent.setType("text/plain");
                    otherIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(otherIntent, "Share using"));
                    mDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(context, context.getString(R.string.share_app_unavailable), Toast.LENGTH_SHORT);
                }
            }
        });
        mDialog.show();
    }
    
    /**
     * Shows the report tutorial with only the first image visible, and calls back code 13 with
     * empty data when it closes.
     */
    public static void showReportTutorial(Context context, final DialogManagerCallback callback) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_report_tutorial);
        mDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow()
                .getAttributes();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        mDialog.setCancelable(true);
        // The code fires on every dismissal, whether from the Got it button, back or an outside
        // tap, so the caller gets exactly one notice each time the popup is shown.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onCallback(13, "");

            }
        });

        View image1 = mDialog.findViewById(R.id.img1);
        View image2 = mDialog.findViewById(R.id.img2);
        // The layout holds two images. This popup always shows img1 and hides img2.
        image1.setVisibility(View.VISIBLE);
        image2.setVisibility(View.GONE);
        Button btn_ok = (Button) mDialog.findViewById(R.id.btn_ok);
        btn_ok.setText(context.getString(R.string.got_it));
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Listener for a pincode form: one method hands over the pincode, state and city fields, and
     * the other passes a resolved StateCityDataModel.
     */
    public interface PincodeListener {
        void setPincodeListener(EditText et_pincode, EditText et_state, EditText et_city);

        void updateStateCity(StateCityDataModel stateCity);

    }

    /**
     * The general result channel for these popups. Each method defines what its codes mean, for
     * example 0 and 1 for the yes/no or camera/gallery choices, 13 for the tutorial closing, or
     * codes supplied by the caller.
     */
    public interface DialogManagerCallback {
        void onCallback(int callbackCode, String data);
    }

    /**
     * Receives profile details and tokens from a social sign-in, or an error signal when that
     * sign-in fails.
     */
    public interface SocialLoginListener {
        void updateSocialCredentials(String firstName, String lastName, String email, String photoUrl, String socialId, String accessToken
                , String client);
        void onSocialLoginError();
    }
    /**
     * Receives the new kilometre text from editKilometerDialog, already trimmed and never empty or
     * exactly "0".
     */
    public interface OBVResultListener {
        void updateKilometer(String kilometer);
    }
}
