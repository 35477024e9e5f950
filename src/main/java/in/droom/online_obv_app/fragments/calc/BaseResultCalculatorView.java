/*
 * Base for collapsible calculator cards on the result screen. A subclass's inflateView must set
 * view and mActivity before init runs, since init looks widgets up in view and the styling reads
 * colors through mActivity. init binds the shared header widgets and makes a header tap switch the
 * content between expanded and collapsed, restyling the divider, title and arrow each time.
 * showEmailDialog asks for an email, sends it to the server, and on a success code stores it and
 * calls the onSubmitClicked hook.
 */
package in.droom.online_obv_app.fragments.calc;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.models.GenericResponse;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseResultCalculatorView {
    protected View view, contentView, headerView;
    private View divider;
    protected TextView tv_title, tv_desc, tv_default;
    private ImageView imgCollapse;
    protected OBVResultActivity mActivity;
    protected OnContentExpandedListener contentExpandedListener;
    private Dialog mDialog;

    public interface OnContentExpandedListener {
        void onContentExpanded(BaseResultCalculatorView calculatorView);
        void scrollToView(View view);
    }

    public abstract View inflateView(Context context, OBVResultActivity mActivity, ViewGroup container);

    /**
     * If the layout has no layout_calc_header, init returns at once, so the other widget fields
     * stay unbound and no click handler or initial state is set.
     */
    public void init(OBVDataModel obvDataModel, OnContentExpandedListener listener, boolean collapsible) {
        this.contentExpandedListener = listener;
        headerView = this.view.findViewById(R.id.layout_calc_header);

        if (headerView == null) {
            return;
        }
        contentView = this.view.findViewById(R.id.layout_content);
        divider = this.view.findViewById(R.id.divider);
        imgCollapse = (ImageView) this.view.findViewById(R.id.img_collapse);
        tv_title = (TextView) this.view.findViewById(R.id.tv_title);
        tv_desc = (TextView) this.view.findViewById(R.id.tv_desc);
        tv_default = (TextView) this.view.findViewById(R.id.tv_default_value);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap expands when the content is GONE or INVISIBLE and collapses when it is
                // VISIBLE, always animated.
                toggleExpand(contentView.getVisibility() != View.VISIBLE, true);
            }
        });
        // Collapsible cards show the header and start collapsed; other cards hide the header and
        // start expanded, so they can never be toggled. Both start without animation.
        if (collapsible) {
            headerView.setVisibility(View.VISIBLE);
            toggleExpand(false, false);
        } else {
            headerView.setVisibility(View.GONE);
            toggleExpand(true, false);
        }
    }

    private void toggleExpand(boolean requestExpand, boolean isAnimated) {
        if (requestExpand) {
            expandContent(isAnimated);
        } else {
            collapseContent(isAnimated);
        }
    }

    /**
     * The animated path runs a 500 ms expand, hides the keyboard, tells the listener so the host
     * can react, then moves focus from the content to the header. The non-animated path only makes
     * the content visible. Both paths apply the blue styling and always return true.
     */
    private boolean expandContent(boolean isAnimated) {
        if (isAnimated) {
            GlobalMethods.expand(contentView, 500);
            contentView.requestFocus();
            GlobalMethods.hideKeyboard(mActivity);
            if (contentExpandedListener != null) {
                contentExpandedListener.onContentExpanded(this);
            }
            if (headerView != null) {
                headerView.requestFocus();
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        divider.setBackgroundColor(GlobalMethods.getColor(mActivity, R.color.blue));
        tv_title.setTextColor(GlobalMethods.getColor(mActivity, R.color.blue));
        imgCollapse.setImageResource(R.drawable.collapse);
        return true;
    }

    public boolean collapseContent(boolean isAnimated) {
        // Collapsing content that is not VISIBLE does nothing and returns false, so the grey
        // styling is not applied. For example, if init starts a collapsible card whose content is
        // already GONE, the divider and title keep their layout colors.
        if (contentView.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (isAnimated) {
            GlobalMethods.collapse(contentView, 500);
        } else {
            contentView.setVisibility(View.GONE);
        }
        divider.setBackgroundColor(GlobalMethods.getColor(mActivity, R.color.very_dark_white_grey));
        tv_title.setTextColor(GlobalMethods.getColor(mActivity, R.color.dark_grey));
        imgCollapse.setImageResource(R.drawable.expand_grey);
        return true;
    }

    public View getHeaderView() {
        return headerView;
    }

    protected void showEmailDialog() {
        DialogManager.DialogManagerCallback callback = new DialogManager.DialogManagerCallback() {
            @Override
            public void onCallback(int i, final String data) {
                // data is the address typed into the dialog; the int argument is not used.
                APIRequestHandler.getInstance().sendEmail(data, new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                        mActivity.hideSpinnerDialog();
                        try {
                            // If the response has no body, the call throws here and the catch
                            // block reports the error through showError.
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                GlobalMethods.saveToPrefs("user_email", data, GlobalMethods.STRING);
                                // mDialog is the dialog stored at the end of showEmailDialog. It
                                // is closed before the subclass hook runs.
                                mDialog.dismiss();
                                onSubmitClicked();
                            } else {
                                DialogManager.showAlertDialog(mActivity, response.body().getErrors());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            mActivity.showError(ex, true, call.isCanceled());
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                        // A network failure only hides the spinner: the email dialog stays open
                        // and no error is shown.
                        mActivity.hideSpinnerDialog();
                    }
                });
            }
        };
        mDialog = DialogManager.showEmailDialog(mActivity, callback);
    }

    /**
     * Called after the email is accepted; this version does nothing, and subclasses override it.
     */
    protected void onSubmitClicked() {

    }

    /**
     * Lifecycle hook for subclasses; this version does nothing.
     */
    public void onDestroy() {

    }
}
