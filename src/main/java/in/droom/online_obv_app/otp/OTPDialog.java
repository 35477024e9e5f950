/*
 * Shows a dialog that collects a phone number, asks the server to send a one-time code to it, and
 * verifies the code the user types or that arrives by SMS. The submit button has two jobs, chosen
 * by whether the OTP section is visible: while it is hidden, the button calls getOTP; once it is
 * shown, it calls verify_otp_lead. onCreate registers an SMS Retriever receiver that fills the
 * code field through onOTPReceived. The receiver is unregistered either there or in onStop. A
 * Timer keeps the resend link disabled for about half a minute after each request, and success is
 * recorded in preferences and reported through SubmitOTPListener.
 */
package in.droom.online_obv_app.otp;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.DashedEditText;
import in.droom.online_obv_app.customviews.RubikMediumButton;
import in.droom.online_obv_app.customviews.RubikRegularEditTextView;
import in.droom.online_obv_app.customviews.RubikRegularTextView;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPDialog extends Dialog implements View.OnClickListener, SMSReceiver.OTPReceiveListener {

    private TextInputLayout tl_phone;
    private RubikRegularEditTextView et_phone;
    private DashedEditText txtViewForOTP;
    private RubikRegularTextView txtViewForResendOtp, txtViewForChangeNo;
    private RubikMediumButton btnSubmit;
    private Context ctx;
    private SMSReceiver smsReceiver;
    private SubmitOTPListener submitOTPListener;
    /**
     * Ticks counted by MyTimerTask on the Timer thread; stopTimer resets it to 0 for the next
     * cooldown.
     */
    private int counter = 0;
    /**
     * Built without a Looper argument, so it posts to the thread that constructed the dialog;
     * stopTimer goes through it so the view changes do not run on the Timer thread.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null only while a resend cooldown runs; startTimer and stopTimer both test it, so at
     * most one Timer exists at a time.
     */
    private Timer timer;
    private LinearLayout linearLayoutForOTP;


    public interface SubmitOTPListener {
        void onSubmitOTP();
    }

    public OTPDialog(@NonNull Context ctx, SubmitOTPListener submitOTPListener) {
        super(ctx);
        this.ctx = ctx;
        this.submitOTPListener = submitOTPListener;
        // Window features must be requested before setContentView adds content, so these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().getAttributes().windowAnimations = R.style.SlideUpDialogAnimation;
        this.requestWindowFeature(android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(R.layout.otp_dialog);
        getWindow().setGravity(Gravity.CENTER);
        Window window = this.getWindow();
        // Copies the current attributes so that only the size changes: full width, with height
        // fitted to the content.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tl_phone = findViewById(R.id.tl_phone);
        et_phone = findViewById(R.id.et_phone);
        // Caps input at 10 characters; the format itself is checked by validatePhoneNumber.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        txtViewForOTP = findViewById(R.id.txtViewForOTP);
        txtViewForResendOtp = findViewById(R.id.txtViewForResendOtp);
        txtViewForChangeNo = findViewById(R.id.txtViewForChangeNo);
        btnSubmit = findViewById(R.id.btnSubmit);
        linearLayoutForOTP = findViewById(R.id.linearLayoutForOTP);

        btnSubmit.setOnClickListener(this);
        txtViewForResendOtp.setOnClickListener(this);
        txtViewForChangeNo.setOnClickListener(this);
        // Listening starts before any code is requested, so an SMS triggered by the first tap can
        // be caught.
        startSMSListener();
        // Prefills the number that getOTP saved after its last successful request.
        String strPhone = (String)GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        et_phone.setText(strPhone);
    }

    private void startTimer(){
        if(timer == null) {
            timer = new Timer();
            MyTimerTask myTimerTask = new MyTimerTask();

            // The first run is immediate and later runs come every 1000 ms, so counter hits 30 on
            // the run at about 29 seconds and the link then re-enables.
            timer.schedule(myTimerTask, 0, 1000);
            txtViewForResendOtp.setClickable(false);
            txtViewForResendOtp.setTextColor(ContextCompat.getColor(ctx, R.color.light_grey));
        }
    }

    class MyTimerTask extends TimerTask {

        public void run() {
            counter ++;
            // Equality rather than >= means only one stopTimer is posted, even if further runs
            // fire before cancel takes effect.
            if(counter == 30){
                handler.post(new Runnable() {
                    public void run() {
                        stopTimer();
                    }
                });
            }
        }

    }

    private void stopTimer(){
        // The null check makes repeat calls harmless.
        if(timer != null){
            timer.cancel();
            timer = null;
            counter = 0;
            txtViewForResendOtp.setClickable(true);

            txtViewForResendOtp.setTextColor(ContextCompat.getColor(ctx, R.color.orange));
        }
    }

    /**
     * Returns true only for a non-empty number that GlobalMethods.isValidPhone accepts; otherwise
     * it shows the matching error on tl_phone.
     */
    private boolean validatePhoneNumber() {
        String phoneNumber = et_phone.getText().toString();
        boolean isValid = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            tl_phone.setError(ctx.getText(R.string.enter_phone));
        } else if (!GlobalMethods.isValidPhone(phoneNumber)) {
            tl_phone.setError(ctx.getText(R.string.invalid_phone));
        } else {
            isValid = true;
            tl_phone.setError("");
        }
        return isValid;
    }

    private void startSMSListener() {
        try {
            smsReceiver = new SMSReceiver();
            smsReceiver.setOTPListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            // The broadcast comes from Play services, so the receiver is exported on Android 13 and
            // later, and only senders holding the SMS Retriever permission reach it.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                ctx.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            }
            intentFilter.setPriority(1000);
            // The task's outcome is ignored; if retrieval does not start, the user can still type
            // the code.
            Task<Void> task = SmsRetriever.getClient(ctx).startSmsRetriever();
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                }
            });
        } catch (Exception e) {
            // Any failure while registering is only printed, and the dialog stays usable with
            // manual entry.
            e.printStackTrace();
        }
    }

    private String extractOTPCodeFromSMS(String msg) {
        String OTP = null;
        try {
            // Matches word characters ending in a digit; for "Your OTP is 4821", the words without
            // digits fail and the whole "4821" matches.
            Pattern p = Pattern.compile("\\w+([0-9])");
            Matcher m = p.matcher(msg);
            // The pattern has one capturing group, so groupCount is 1 and the body runs once,
            // keeping the first match.
            for (int i = 0; i < m.groupCount(); i++) {
                m.find();
                if (!m.group().equals("")) {
                    OTP = m.group();
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Null if nothing matched or an exception was caught.
        return OTP;
    }


    private void verify_otp_lead(String phone, String otp) {
        APIRequestHandler.getInstance().verify_otp_lead(phone, otp, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonObject responseParams = response.body();
                    // "code" is read only for a non-null body; if it is missing, the resulting
                    // exception lands in the catch below.
                    if(responseParams != null &&
                            TextUtils.equals(responseParams.get("code").getAsString(), "success")) {
                        // Marks the number as verified before notifying the listener, so the
                        // listener sees the saved flag.
                        GlobalMethods.saveToPrefs("user_phone_verified", true, GlobalMethods.BOOLEAN);
                        if(submitOTPListener != null){
                            submitOTPListener.onSubmitOTP();
                        }
                        dismiss();
                    }else{
                        dismiss();
                        // For an unsuccessful HTTP response, Retrofit's body is null, and that
                        // null is what parseErrors receives.
                        DialogManager.showAlertDialog(ctx, APIRequestHandler.parseErrors(responseParams));
                    }
                } catch (Exception e) {
                    ((BaseActivity)ctx).showError(e, false, false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                ((BaseActivity)ctx).showError(e, false, call.isCanceled());
            }
        });
    }

    private void getOTP(String strPhoneNo) {
        APIRequestHandler.getInstance().getOtp(strPhoneNo, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonObject responseParams = response.body();
                    if(responseParams != null &&
                            TextUtils.equals(responseParams.get("code").getAsString(), "success")) {
                        JsonObject dataObject = responseParams.getAsJsonObject("data");
                        // A missing "data" or "otp_verified" throws here and is reported by the
                        // catch below.
                        int otpVerified = dataObject.get("otp_verified").getAsInt();
                        GlobalMethods.saveToPrefs("user_phone", strPhoneNo, GlobalMethods.STRING);
                        // A value of 1 means the server already treats the number as verified, so
                        // code entry is skipped.
                        if (otpVerified == 1) {
                            GlobalMethods.saveToPrefs("user_phone_verified", true, GlobalMethods.BOOLEAN);
                            dismiss();
                            if(submitOTPListener != null){
                                submitOTPListener.onSubmitOTP();
                            }
                        } else {
                            linearLayoutForOTP.setVisibility(View.VISIBLE);
                        }
                        // Locks the number so that verify_otp_lead sends the same number the code
                        // went to; "change number" unlocks it.
                        if(et_phone.isEnabled()){
                            et_phone.setEnabled(false);
                        }
                        btnSubmit.setText(ctx.getString(R.string.submit));
                    }else{
                        dismiss();
                        DialogManager.showAlertDialog(ctx, APIRequestHandler.parseErrors(responseParams));
                    }
                } catch (Exception e) {
                    ((BaseActivity)ctx).showError(e, true, false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                ((BaseActivity)ctx).showError(e, true, call.isCanceled());
            }
        });
    }

    @Override
    public void onOTPReceived(String otp) {
        txtViewForOTP.setFocusable(true);
        txtViewForOTP.requestFocus();
        // The field receives null when the message holds no match.
        txtViewForOTP.setText(extractOTPCodeFromSMS(otp));
        if (smsReceiver != null) {
            // Unregisters after the first message; setting the field to null stops onStop from
            // unregistering again, which would throw.
            ctx.unregisterReceiver(smsReceiver);
            smsReceiver=null;
        }

    }

    @Override
    public void onOTPTimeOut() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtViewForResendOtp:
                // Both request paths validate first, so an invalid number neither sends a request
                // nor starts the cooldown.
                if (validatePhoneNumber()) {
                    String strPhoneNo = et_phone.getText().toString();
                    getOTP(strPhoneNo);
                    startTimer();
                }
                break;

            case R.id.btnSubmit:
                if (validatePhoneNumber()) {
                    String strPhoneNo = et_phone.getText().toString();
                    // The OTP section's visibility is the only state that decides between
                    // requesting and verifying.
                    if(linearLayoutForOTP.getVisibility() == View.VISIBLE){
                        verify_otp_lead(strPhoneNo,txtViewForOTP.getText().toString());
                    }else{
                        getOTP(strPhoneNo);
                        startTimer();
                    }
                }
                break;

            case R.id.txtViewForChangeNo:
                // Returns the dialog to its request state; a running cooldown is left alone.
                linearLayoutForOTP.setVisibility(View.GONE);
                et_phone.setEnabled(true);
                btnSubmit.setText(ctx.getString(R.string.send_otp));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skips this when onOTPReceived has already unregistered the receiver.
        if(smsReceiver != null){
            ctx.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

}
