/*
 * Lets the user raise a concern about a report by picking a reference ID and a concern reason,
 * with an email, an optional phone number and comments; the submit button sends these through
 * APIRequestHandler.sendConcern once validateFields passes. setupUI fills in email and phone from
 * stored prefs and runs a UserMigrationTask through a TaskManager. onTasksCompleted then reads the
 * stored user_status and either shows the premium dialog or asks the API for premium reports.
 * addPremiumReportsFromAPI refills list_orders, the list shared with adapter_orders, and keeps a
 * placeholder at index 0, which validateFields treats as no selection. onCallback clears the form
 * and returns to HomeActivity.
 */
package in.droom.online_obv_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.tasks.TaskManager;
import in.droom.online_obv_app.tasks.UserMigrationTask;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RaiseConcernActivity extends BaseActivity implements DialogManager.DialogManagerCallback{

    View root;

    CustomSpinnerAdapter adapter_orders;
    /**
     * Backing list for adapter_orders; both setupUI and addPremiumReportsFromAPI put the
     * select_ref_id placeholder at index 0, so spinner position 0 means no reference chosen.
     */
    ArrayList<String> list_orders;

    LabelledSpinner spinner_reason,spinner_ref;
    TextInputLayout tl_email, tl_phone;
    EditText et_email,et_phone,et_comments;
    boolean spinnerLoaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_raise_concern);
    }

    @Override
    public void setupUI() {
        super.setupUI();

        root = findViewById(R.id.parent_layout);

        spinner_ref = findViewById(R.id.spinner_ref);
        tl_email = findViewById(R.id.tl_email);
        et_email = findViewById(R.id.et_email);
        tl_phone = findViewById(R.id.tl_phone);
        et_phone = findViewById(R.id.et_phone);
        et_comments = findViewById(R.id.et_comments);

        spinner_reason = findViewById(R.id.spinner_reason);

        // Length caps are 50 characters for email, 10 for phone and 200 for comments; the filter
        // list is replaced, not appended to.
        et_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_CLASS_PHONE);

        et_comments.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        GlobalMethods.setFocusableOnlyOnTouch(new View[]{et_email,et_phone,et_comments});

        // Keeps the soft keyboard hidden when the screen opens, even though the email and phone
        // fields may already hold text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String email = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String phone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);

        // Prefill only when a value is stored; a null pref leaves the field empty for the user to
        // type.
        if(email !=null){
            et_email.setText(email);
        }

        if(phone!=null){
            et_phone.setText(phone);
        }

        // Until reports are loaded the reference spinner offers only the placeholder, so
        // validation cannot pass without them.
        list_orders  = new ArrayList<>();
        list_orders.add(getString(R.string.select_ref_id));

        adapter_orders = new CustomSpinnerAdapter(list_orders,false,true);
        spinner_ref.getSpinner().setAdapter(adapter_orders);

        spinner_ref.setDefaultErrorEnabled(false);

        // Returning false leaves the touch event unconsumed, so the spinner still handles taps
        // itself.
        spinner_ref.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        spinner_ref.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // The floating label shows only for a real entry (position above 0); selecting the
                // placeholder clears it.
                if(position>0){
                    spinner_ref.setLabelText("Select Reference ID");
                }
                else{
                    spinner_ref.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_ref.setLabelText("Select Reference ID");

        // Position 0 is the placeholder that validateFields rejects, and position 4 ("Other") is
        // the one that also requires comments.
        String[] reasons = {
                "Select Your Concern",
                "Report Not Received",
                "Received Blank Report",
                "Incorrect Vehicle In Report",
                "Other"
        };
        CustomSpinnerAdapter spinAdapter = new CustomSpinnerAdapter(reasons,false,true);
        spinner_reason.getSpinner().setAdapter(spinAdapter);
        spinner_reason.setDefaultErrorEnabled(false);

        spinner_reason.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if(position>0){
                    spinner_reason.setLabelText("Select Your Concern");
                }
                else{
                    spinner_reason.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_reason.setLabelText("Select Your Reason");

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The selected item text, not its position, is sent as both the reference ID and
                // the reason.
                if(validateFields()) {
                    APIRequestHandler.getInstance().sendConcern(RaiseConcernActivity.this, spinner_ref.getSpinner().getSelectedItem().toString(), et_email.getText().toString(), et_phone.getText().toString(), spinner_reason.getSpinner().getSelectedItem().toString(), et_comments.getText().toString());
                }
            }
        });

        TaskManager taskManager = new TaskManager(this);

        taskManager.execute(
                new TaskManager.BaseMigrationTask[]{new UserMigrationTask(this,taskManager)}
        );

    }

    public void fetchPremiumReportsFromAPI(){
        // Requests the user's premium reports with this activity and a null second argument.
        APIRequestHandler.getInstance().getPremiumUserReports(this,null);
    }

    @Override
    public void onTasksCompleted() {

        // A null status or any value other than "1" or "2" does nothing, so the reference list
        // keeps only the placeholder.
        String status = (String) GlobalMethods.getFromPrefs("user_status",GlobalMethods.STRING);

        if(status!=null){
            if(status.equalsIgnoreCase("1")){
                //premium not active, show the premium dialog
                DialogManager.showPremiumLoginDialog(this, 6,null, null);
            }
            else if(status.equalsIgnoreCase("2")){
                //premium active, fetch list of reference ids from api
                fetchPremiumReportsFromAPI();
            }
        }

    }

    public void addPremiumReportsFromAPI(ArrayList<OBVDataModel> reports){

        // Clearing first means repeat calls do not duplicate IDs; an empty reports list leaves
        // only the placeholder after the re-insert below.
        list_orders.clear();

        for(int i=0;i<reports.size();i++){
            list_orders.add(reports.get(i).getReport_id());
        }

        // Sorting happens before the placeholder goes back in, so the comparator never moves it;
        // IDs "12", "105", "7" end as placeholder, "105", "12", "7".
        Collections.sort(list_orders, new ReportComparator());

        list_orders.add(0,getString(R.string.select_ref_id));

        adapter_orders.notifyDataSetChanged();
    }

    // sorts report ids numerically, highest first
    class ReportComparator implements Comparator<String>{

        /**
         * Orders descending by returning num2 - num1. A parse failure is caught and printed, and
         * any number not yet parsed stays 0: "12" against "abc" gives num1 = 12, num2 = 0 and
         * returns -12, so "12" sorts first; if str1 fails, both are 0 and the pair compares equal.
         */
        @Override
        public int compare(String str1, String str2) {

            int num1 =0;
            int num2 =0;

            try{
                num1 = Integer.parseInt(str1);
                num2 = Integer.parseInt(str2);

            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            return (num2 - num1);
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported as a long snackbar with
     * a false return.
     */
    boolean validateFields(){
        if(spinner_ref.getSpinner().getSelectedItemPosition()==0){
            GlobalMethods.showSnackbar(this,getString(R.string.raise_concern_select_ref),Snackbar.LENGTH_LONG);
            return false;
        }

        if(!GlobalMethods.isValidEmail(et_email.getText().toString())){
            GlobalMethods.showSnackbar(this,getString(R.string.invalid_email),Snackbar.LENGTH_LONG);
            return false;
        }

        // Phone is optional: an empty field skips the format check.
        if(et_phone.getText().length()>0) {
            if (!GlobalMethods.isValidPhone(et_phone.getText().toString())) {
                GlobalMethods.showSnackbar(this, getString(R.string.invalid_phone), Snackbar.LENGTH_LONG);
                return false;
            }
        }
        if(spinner_reason.getSpinner().getSelectedItemPosition()==0){
            GlobalMethods.showSnackbar(this,getString(R.string.raise_concern_select_reason),Snackbar.LENGTH_LONG);
            return false;
        }

        // "Other" (position 4) needs at least 3 characters of comments; other reasons accept empty
        // comments.
        if(spinner_reason.getSpinner().getSelectedItemPosition()==4 && et_comments.getText().length()<3){
            GlobalMethods.showSnackbar(this,getString(R.string.raise_concern_enter_comments),Snackbar.LENGTH_LONG);
            return false;
        }

        return true;
    }


    @Override
    public void onResume() {
        setTitle(getString(R.string.raise_concern));
        // Sets the menu and submenu extras before super.onResume, so the base class sees them
        // when it runs.
        getIntent().putExtra("menu", 4);
        getIntent().putExtra("submenu", 2);

        super.onResume();
    }

    @Override
    public void onCallback(int requestCode, String response) {
        // Ignores requestCode and response; clears comments and both spinners but keeps email and
        // phone.
        resetFields();

        Intent intent = new Intent(this,HomeActivity.class);

        // With CLEAR_TOP plus SINGLE_TOP, an existing HomeActivity in the task has the activities
        // above it removed and receives this intent in onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reset",false);

        startActivity(intent);

    }

    public void resetFields(){
        et_comments.setText("");
        spinner_reason.setSelection(0);
        spinner_ref.setSelection(0);
    }
}
