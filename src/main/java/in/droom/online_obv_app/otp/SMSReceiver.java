/*
 * Forwards SMS Retriever results to one registered listener: a successful read passes on the
 * message text, a time-out calls a separate method, and any other status is ignored. The listener
 * must be set before a broadcast arrives, or that broadcast is dropped.
 */
package in.droom.online_obv_app.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and hands the message (or the time-out) to the listener.
 */
public class SMSReceiver extends BroadcastReceiver {

    private OTPReceiveListener otpListener;

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Drops the broadcast when no listener is set, when it has no extras, or when its action
        // is not the SMS retrieved one.
        if (otpListener == null || extras == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
            return;
        Status status = extras.getParcelable(SmsRetriever.EXTRA_STATUS);
        if (status == null)
            return;
        // Any status other than these two reaches neither callback.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // Passes the whole SMS text, not just the code, so the listener must pull the
                // digits out itself.
                otpListener.onOTPReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
                break;
            case CommonStatusCodes.TIMEOUT:
                otpListener.onOTPTimeOut();
                break;
        }
    }

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }
}
