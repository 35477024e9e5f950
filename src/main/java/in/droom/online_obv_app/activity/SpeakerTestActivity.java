/*
 * Collects a three-digit code from six digit buttons on a dialog-styled screen and returns it to
 * the caller. Each tap appends its digit to inputStr and tints that button green; at three digits
 * the code goes back in the "input_num" extra with RESULT_OK and the activity finishes. Pressing
 * back returns whatever was entered with RESULT_CANCELED. A TextToSpeech engine is created on
 * start, stopped on pause and shut down on destroy, while onInit does nothing. The replay button
 * disables itself, and only onCallback with request code 27 enables it again.
 */
package in.droom.online_obv_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

public class SpeakerTestActivity extends Activity implements TextToSpeech.OnInitListener,DialogManager.DialogManagerCallback, View.OnClickListener {

    private TextToSpeech tts;
    private View btn_replay, btn1, btn2, btn3, btn4, btn5, btn6;
    /**
     * Starts empty and grows by one digit per tap; it is never cleared, so it reaches three only
     * by taps.
     */
    private String inputStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must come before setContentView; with the transparent background the
        // screen looks like a dialog over the previous one.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.activity_test_speaker);

        btn_replay = findViewById(R.id.btn_retry);
        btn_replay.setOnClickListener(this);
        btn1 = findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn3 = findViewById(R.id.btn3);
        btn3.setOnClickListener(this);
        btn4 = findViewById(R.id.btn4);
        btn4.setOnClickListener(this);
        btn5 = findViewById(R.id.btn5);
        btn5.setOnClickListener(this);
        btn6 = findViewById(R.id.btn6);
        btn6.setOnClickListener(this);

        // The activity is both the context and the OnInitListener, so engine setup reports to
        // onInit.
        tts = new TextToSpeech(this, this);

    }

    //callback from dialogs; re-enables the replay button
    @Override
    public void onCallback(int requestCode, String response) {

        // Any other request code is ignored.
        if(requestCode == 27){
            btn_replay.setEnabled(true);
        }

    }

    @Override
    public void onInit(int status) {
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()){
            case R.id.btn_retry:
                // Replay only disables the button here; onCallback with code 27 is what enables it
                // again.
                btn_replay.setEnabled(false);
                break;

            case R.id.btn1:
                // Digits may repeat, since a tinted button still accepts taps: pressing 3, 1, 3
                // gives "313".
                inputStr = inputStr+"1";
                validateInputNum();
                ViewCompat.setBackgroundTintList(btn1, GlobalMethods.getColorStateList(this,R.color.green));
                break;

            case R.id.btn2:
                inputStr = inputStr+"2";
                validateInputNum();
                ViewCompat.setBackgroundTintList(btn2,GlobalMethods.getColorStateList(this,R.color.green));
                break;

            case R.id.btn3:
                inputStr = inputStr+"3";
                validateInputNum();
                ViewCompat.setBackgroundTintList(btn3, GlobalMethods.getColorStateList(this,R.color.green));
                break;

            case R.id.btn4:
                inputStr = inputStr+"4";
                validateInputNum();
                ViewCompat.setBackgroundTintList(btn4, GlobalMethods.getColorStateList(this,R.color.green));
                break;

            case R.id.btn5:
                inputStr = inputStr+"5";
                validateInputNum();
                ViewCompat.setBackgroundTintList(btn5, GlobalMethods.getColorStateList(this,R.color.green));
                break;

            case R.id.btn6:
                inputStr = inputStr+"6";
                validateInputNum();
                ViewCompat.setBackgroundTintList(btn6, GlobalMethods.getColorStateList(this,R.color.green));
                break;
        }

    }

    private void validateInputNum() {
        // Finishes on exactly the third digit; a 4, 2, 6 sequence returns "426" with RESULT_OK.
        if(inputStr.length() == 3) {
            Intent i = new Intent();
            i.putExtra("input_num", inputStr);

            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop failures are caught and printed so pausing cannot crash the screen.
        if(this.tts!=null){
            try{
                this.tts.stop();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown!
        try {
            // The field is set to null after shutdown; if tts is already null, the exception is
            // caught and printed before super.onDestroy runs.
            tts.stop();
            tts.shutdown();
            tts = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {

        // The result is set before super.onBackPressed finishes the activity; a partial entry such
        // as "15" comes back with RESULT_CANCELED.
        Intent i = new Intent();
        i.putExtra("input_num", inputStr);
        setResult(RESULT_CANCELED, i);
        super.onBackPressed();
    }
}
