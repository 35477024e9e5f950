/*
 * Shows the OBV pricing-report screen, whose sample-report button opens TutorialActivity in
 * premium-report mode. The screen writes menu 3 and submenu 2 into its own intent on each resume
 * and forwards the same pair to the tutorial screen.
 */
package in.droom.online_obv_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.customviews.RubikMediumButton;

public class ValuationReportActivity extends BaseActivity implements View.OnClickListener{
    View root;
    RubikMediumButton btn_view_sample_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuation_report);
        root = findViewById(R.id.parent_layout);
        btn_view_sample_report = (RubikMediumButton) findViewById(R.id.btn_view_sample_report);
        btn_view_sample_report.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.obv_pricing_report));
        // These extras are written into this activity's own intent before super.onResume() runs,
        // so they are already present when the base class resumes.
        getIntent().putExtra("menu", 3);
        getIntent().putExtra("submenu", 2);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_view_sample_report:
                Intent intent = new Intent(this, TutorialActivity.class);
                // The menu 3 / submenu 2 pair matches the values this screen stores on resume, so
                // the opened screen carries the same menu position.
                intent.putExtra("mode", TutorialActivity.PREMIUM_REPORT);
                intent.putExtra("menu", 3);
                intent.putExtra("submenu", 2);
                startActivityWithAnim(intent, true);
                break;
        }
    }

    @Override
    protected int useToolbar() {
        return 2;
    }
}
