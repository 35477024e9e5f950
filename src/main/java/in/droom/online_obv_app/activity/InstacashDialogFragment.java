/*
 * Shows a full-screen dialog that collects a name, email, phone, address and pincode, prefilled
 * from stored preferences, and submits them through sendInstacashLead with the quotation id of the
 * vehicle data passed in. The static show method packs the vehicle data and a chained action into
 * the arguments, and onViewCreated unpacks them, wires the fields and installs the handlers.
 * Typing a six-character pincode starts a state and city lookup whose result comes back through
 * updateStateCity. The done handler then checks the phone-state permission, validates every field,
 * requires the terms box and sends the lead with this fragment as the response listener.
 */
package in.droom.online_obv_app.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.StateCityDataModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.MarshmallowPermission;

public class InstacashDialogFragment extends DialogFragment implements DialogManager.PincodeListener{
    private OBVDataModel data;
    private String saved_loc;
    private View view;
    /**
     * Guards onResume so the window is stretched to full screen only on the first resume, not on
     * every return to the foreground.
     */
    private boolean isLoaded;
    private EditText et_pincode, et_state, et_city, et_email, et_first_name, et_phone;
    private TextView btn_cancel, btn_done, tv_terms;
    private BaseActivity activity;
    private int chainedAction;
    private CheckBox cb_terms;
    private TextInputLayout tl_first_name;

    /**
     * Builds the argument bundle under the keys "data" and "chainedAction" that onViewCreated
     * reads back, then shows the dialog tagged with the class's simple name. Any exception from
     * show, such as an IllegalStateException when the activity has already saved its state, is
     * printed and swallowed, so the dialog simply does not appear.
     */
    public static void show(BaseActivity activity, int chainedAction, OBVDataModel data){
        FragmentManager fm = activity.getSupportFragmentManager();
        InstacashDialogFragment fragment = new InstacashDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("chainedAction", chainedAction);
        fragment.setArguments(bundle);
        try {
            fragment.show(fm, InstacashDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_instacash, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it happens here and not in onViewCreated; the transparent background lets the layout
        // draw its own frame.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside the dialog do not dismiss it, so the form closes only through the cancel
        // button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isLoaded) {
            isLoaded = true;
            // MATCH_PARENT in both directions makes the dialog window cover the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (BaseActivity)getActivity();

        // Raised here and lowered in onPause, so the flag is true only from view creation to the
        // first pause; a later resume does not raise it again.
        AppConstants.IS_IN_PAYMENT = true;

        TextInputLayout tl_email, tl_phone, tl_address, tl_pincode;

        Bundle bundle = getArguments();
        // If the fragment was created without arguments, getInt throws NullPointerException, which
        // is caught and printed, leaving chainedAction at 0 and data null.
        try {
            chainedAction = bundle.getInt("chainedAction");
            data = (OBVDataModel)bundle.getSerializable("data");
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        tl_first_name = view.findViewById(R.id.tl_first_name);
        et_first_name = view.findViewById(R.id.et_name);
        // Length filters cap name and email at 50 characters and phone at 10, rejecting further
        // typing rather than trimming afterwards.
        et_first_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_first_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        tl_email = view.findViewById(R.id.tl_email);
        et_email = view.findViewById(R.id.et_email);
        et_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        tl_phone = view.findViewById(R.id.tl_phone);
        et_phone = view.findViewById(R.id.et_phone);
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);

        tl_address = view.findViewById(R.id.tl_address);
        EditText et_address = view.findViewById(R.id.et_address);

        tl_pincode = view.findViewById(R.id.tl_pincode);
        et_pincode = view.findViewById(R.id.et_pincode);
        et_state = view.findViewById(R.id.et_state);
        et_city = view.findViewById(R.id.et_city);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_done = view.findViewById(R.id.btn_done);
        cb_terms = view.findViewById(R.id.cb_terms);
        tv_terms = view.findViewById(R.id.tv_terms);
        // The terms text is underlined and opens the terms dialog on tap; acceptance itself is the
        // separate checkbox read at submit.
        GlobalMethods.underlineText(tv_terms, 0, -1);
        tv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showInstacashTermsDialog(activity);
            }
        });

        String user_name = (String)GlobalMethods.getFromPrefs("user_name", GlobalMethods.STRING);
        String user_first_name = (String)GlobalMethods.getFromPrefs("user_first_name", GlobalMethods.STRING);
        String user_last_name = (String)GlobalMethods.getFromPrefs("user_last_name", GlobalMethods.STRING);
        String user_email = (String)GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String user_phone = (String)GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        saved_loc = (String)GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING);
        String user_address = (String)GlobalMethods.getFromPrefs("user_address", GlobalMethods.STRING);
        String user_pincode = (String)GlobalMethods.getFromPrefs("user_pincode", GlobalMethods.STRING);
        String user_state = (String)GlobalMethods.getFromPrefs("user_state", GlobalMethods.STRING);
        String user_city = (String)GlobalMethods.getFromPrefs("user_city", GlobalMethods.STRING);
        String user_gst = (String)GlobalMethods.getFromPrefs("user_gst", GlobalMethods.STRING);

        et_first_name.setText(user_name);
        et_email.setText(user_email);
        et_phone.setText(user_phone);
        et_address.setText(user_address);
        // The saved pincode is set before the pincode watcher is attached below, so prefilling
        // starts no lookup and the saved state and city stay as loaded.
        et_pincode.setText(user_pincode);
        et_state.setText(user_state);
        et_city.setText(user_city);

        String user_status = (String)GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);
        // When the stored status equals "2", ignoring case, the email field is locked against
        // editing and focus; a null status leaves it editable.
        if(user_status != null && user_status.equalsIgnoreCase("2")){
            et_email.setEnabled(false);
            et_email.setFocusable(false);
            et_email.setFocusableInTouchMode(false);
        }

        setPincodeListener(et_pincode, et_state, et_city);
        // Pressing the keyboard action on the pincode field submits the form; returning false
        // leaves the editor's default handling of the action in place.
        et_pincode.setOnEditorActionListener((v, actionId, event) -> {
            // Identifier of the action. This will be either the identifier you supplied,
            // or EditorInfo.IME_NULL if being called due to the event.
            // KeyEvent arrives with an ACTION_DOWN or an ACTION_UP.
            btn_done.performClick();
            return false;
        });

        btn_done.setOnClickListener(v -> {
            GlobalMethods.hideKeyboard(activity);
            // Submission needs the phone-state permission because getNumericImeiId is read and
            // sent with the lead; without it nothing is validated or sent.
            MarshmallowPermission permission = new MarshmallowPermission(activity);
            if(permission.checkPermissionForPhoneState()) {
                String imei_no = GlobalMethods.getNumericImeiId();
                Boolean no_errors;
                // no_errors starts from the name check and every later check can only turn it
                // false, so all checks run and each invalid field shows its error at once; for
                // example, an empty name and a bad email both show errors in one tap.
                if(et_first_name.getText().toString().trim().isEmpty()) {
                    tl_first_name.setError(getText(R.string.invalid_name));
                    no_errors = false;
                } else {
                    no_errors = true;
                }

                if (!GlobalMethods.isValidEmail(et_email.getText().toString().trim())) {
                    tl_email.setError(getText(R.string.invalid_email));
                    no_errors = false;
                }else tl_email.setError("");

                // Phone is optional: an empty field clears the error, and only a non-empty value
                // is checked with isValidPhone.
                if (!(et_phone.getText().toString().isEmpty())) {
                    if (!(GlobalMethods.isValidPhone(et_phone.getText().toString()))) {
                        tl_phone.setError(getText(R.string.invalid_phone));
                        no_errors = false;
                    }else tl_phone.setError("");
                }else tl_phone.setError("");

                if (et_address.getText().toString().isEmpty()) {
                    tl_address.setError(getString(R.string.invalid_address));
                    no_errors = false;
                } else tl_address.setError("");

                // The pincode is judged by whether state and city are filled, since they are
                // filled by a successful lookup or by prefill and cleared while fewer than six
                // characters are typed; a pincode with no lookup result fails here.
                if (et_state.getText().toString().isEmpty() || et_city.getText().toString().isEmpty()){
                    tl_pincode.setError(getString(R.string.invalid_pincode));
                    no_errors = false;
                } else
                    tl_pincode.setError("");

                if(no_errors) {
                    // The terms box is checked only after every field passes, and an unchecked box
                    // shows an alert and stops before tracking or sending.
                    if(!cb_terms.isChecked()){
                        DialogManager.showAlertDialog(activity, getString(R.string.err_terms_conditions_accept));
                        return;
                    }
                    // Name, email and address are sent trimmed, while phone, pincode, state and
                    // city are sent as typed.
                    activity.trackEvent("instacash_submit_android", data.getMake()+" "+data.getModel());
                    APIRequestHandler.getInstance(40000).sendInstacashLead(data.getInstacash_info().getQuotationId(),
                            et_first_name.getText().toString().trim(),
                            et_email.getText().toString().trim(),
                            et_phone.getText().toString(),
                            et_address.getText().toString().trim(),
                            et_pincode.getText().toString(),
                            et_state.getText().toString(),
                            et_city.getText().toString(),
                            imei_no, activity, this);
                }

            }else{
                // The tap does nothing else here; a later tap, or submitButton, repeats the whole
                // check once the permission is held.
                permission.requestPermissionForPhone(32);
            }
        });


        btn_cancel.setOnClickListener( v -> dismiss());
    }

    /**
     * Runs the same path as tapping done, including the permission check and all validation.
     */
    public void submitButton(){
        btn_done.performClick();
    }

    @Override
    public void setPincodeListener(final EditText et_pincode, final EditText et_state, final EditText et_city){
        et_pincode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {}
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Runs on every edit: at exactly six characters it hides the keyboard and asks for
                // the state and city of the typed pincode, with this fragment receiving
                // updateStateCity; below six it clears both fields. For example, deleting one
                // digit of "123456" empties state and city, and retyping it starts a new lookup.
                // Lengths above six change nothing, as the pincode field has no length filter.
                if(sequence.length() == 6){
                    GlobalMethods.hideKeyboard(activity);
                    APIRequestHandler.getInstance(System.getProperty("obv.pincode_url", "https://api.example")).getStateCity(et_pincode.getText().toString(), InstacashDialogFragment.this);
                }else if(sequence.length()<6){
                    et_state.setText("");
                    et_city.setText("");
                }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        AppConstants.IS_IN_PAYMENT = false;
    }
    @Override
    public void updateStateCity(StateCityDataModel data){
        // Called with the lookup result; both names pass through capitalizeWords, and filling them
        // is what lets the pincode check at submit pass.
        et_city.setText(GlobalMethods.capitalizeWords(data.getCity().getCity_name()));
        et_state.setText(GlobalMethods.capitalizeWords(data.getState().getState_name()));
    }
}
