/*
 * Collects user feedback on one form: a star rating, a reason from a fixed dropdown, a comment,
 * and contact details prefilled from saved preferences. setupUI looks up and configures the views,
 * then wires the submit button. Submit runs validateFields and, only when it passes, hands the
 * values to APIRequestHandler.sendFeedback with this activity as the first argument. As a
 * DialogManagerCallback, onCallback clears the rating, reason and comment and returns to
 * HomeActivity.
 */
package in.droom.online_obv_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.LabelledDropdown;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

public class FeedbackActivity extends BaseActivity implements
		DialogManager.DialogManagerCallback {

	View root;
	TextView tv_rating, tv_comments;
	TextInputLayout tl_name, tl_email, tl_phone;
	EditText et_name, et_email, et_phone, et_comments;
	RatingBar ratingBar;
	LabelledDropdown spinner_reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void setupUI() {
		super.setupUI();
		root = findViewById(R.id.parent_layout);
		tv_rating = (TextView) findViewById(R.id.tv_rating);
		tv_comments = (TextView) findViewById(R.id.tv_comments);
		tl_name = (TextInputLayout) findViewById(R.id.tl_name);
		tl_email = (TextInputLayout) findViewById(R.id.tl_email);
		tl_phone = (TextInputLayout) findViewById(R.id.tl_phone);
		et_name = (EditText) findViewById(R.id.et_name);
		et_email = (EditText) findViewById(R.id.et_email);
		et_phone = (EditText) findViewById(R.id.et_phone);
		ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		et_comments = (EditText) findViewById(R.id.et_comments);
		spinner_reason = (LabelledDropdown) findViewById(R.id.spinner_feedback_for);


		// Whole-star steps keep getRating() at integer values, so the submitted string reads like
		// "4.0" (Float.toString of 4f); zero stars means nothing was chosen and fails validation.
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		// Length caps are 50 characters for name and email, 10 for phone and 200 for comments;
		// LengthFilter truncates anything typed or pasted beyond them.
		et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		et_name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		et_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		et_email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		et_comments.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

		// Rating, comments, name and email are marked required and phone is not, matching
		// validateFields, where an empty phone passes.
		GlobalMethods.setAsteriskField(new TextView[]{tv_rating, tv_comments}, Color.RED);
		GlobalMethods.setAsteriskField(new TextInputLayout[]{ tl_name, tl_email}, Color.RED);
		GlobalMethods.setFocusableOnlyOnTouch(new View[]{et_name, et_email, et_phone, et_comments});
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Saved contact details prefill the form; a null from preferences leaves that field as
		// laid out.
		String name =  (String)GlobalMethods.getFromPrefs("user_name", GlobalMethods.STRING);
		String email =  (String)GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
		String phone =  (String)GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);

		if (name != null) {
			et_name.setText(name);
		}
		if (email != null) {
			et_email.setText(email);
		}
		if (phone != null) {
			et_phone.setText(phone);
		}

		// These are the reason options in the popup; the selected string is joined to the comment
		// on submit.
		String[] testArray = {"Vehicle Not Available", "Price Not Accurate", "Problem In App", "Other"};
		ArrayAdapter<String> reasonsAdapter = new ArrayAdapter<>(this,
				R.layout.support_simple_spinner_dropdown_item, testArray);
		spinner_reason.setPopup("Reason For Feedback", reasonsAdapter);
		spinner_reason.setDefaultErrorEnabled(false);
		spinner_reason.setLabelText(getString(R.string.feedback_reason));

		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The comment sent is the reason and the comment joined by " / ", e.g. "Other /
				// App crashes on login".
				if (validateFields()) {
					APIRequestHandler.getInstance().sendFeedback(FeedbackActivity.this,
							et_name.getText().toString(),
							et_email.getText().toString(),
							et_phone.getText().toString(),
							Float.toString(ratingBar.getRating()),
							spinner_reason.getSelectedItem()
									+ " / "
									+ et_comments.getText().toString());
				}
			}
		});

	}

	/**
	 * Checks fields top to bottom and stops at the first failure, showing one snackbar and
	 * returning false, so with name and email both empty only the name message appears. Phone is
	 * checked only when something was typed, and the reason only for a null selection.
	 */
	boolean validateFields() {
		if (et_name.getText().toString().isEmpty()) {
			GlobalMethods.showSnackbar(this, getString(R.string.invalid_name), 0);
			return false;
		} else if (!GlobalMethods.isValidEmail(et_email.getText().toString())) {
			GlobalMethods.showSnackbar(this, getString(R.string.invalid_email), 0);
			return false;
		} else if (et_phone.getText().length() > 0  &&
				 !GlobalMethods.isValidPhone(et_phone.getText().toString())) {
			GlobalMethods.showSnackbar(this, getString(R.string.invalid_phone), 0);
			return false;
		} else if (ratingBar.getRating() == 0) {
			GlobalMethods.showSnackbar(this, getString(R.string.feedback_select_rating), 0);
			return false;
		} else if (spinner_reason.getSelectedItem() == null) {
			GlobalMethods.showSnackbar(this, getString(R.string.feedback_select_reason), 0);
			return false;
		} else if (et_comments.getText().toString().isEmpty()) {
			GlobalMethods.showSnackbar(this, getString(R.string.feedback_select_comments), 0);
			return false;
		}

		return true;
	}

	@Override
	public void onResume() {
		// Title and menu extra are set before calling super.onResume(), so base-class code run
		// there already sees them.
		setTitle(getString(R.string.feedback));
		getIntent().putExtra("menu", 5);
		super.onResume();
	}

	@Override
	public void onCallback(int requestCode, String result) {
		// Only rating, reason and comment are cleared; contact fields stay filled. CLEAR_TOP with
		// SINGLE_TOP finishes activities above an existing HomeActivity and hands it this intent
		// instead of creating a new one.
		resetFields();
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void resetFields() {
		et_comments.setText("");
		spinner_reason.setSelection(0);
        ratingBar.setRating(0);
	}

}
