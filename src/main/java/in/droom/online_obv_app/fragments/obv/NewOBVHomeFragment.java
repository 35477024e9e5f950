/*
 * Builds the new-vehicle price tab on top of BaseOBVHomeFragment and adds no widgets of its own.
 * It attaches an OBVNewPresenter tagged PRESENTER_NEW, presets the form to a dealer buying, and
 * opens OBVResultActivity with the same tag when the presenter reports a price.
 */
package in.droom.online_obv_app.fragments.obv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.fragments.obv.presenters.OBVNewPresenter;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.HashMap;

public class NewOBVHomeFragment extends BaseOBVHomeFragment implements OBVContract.OBVNewView {
    private OBVNewPresenter newPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_new_tab, container, false);
        return view;
    }

    @Override
    public void setPresenter() {
        presenter = new OBVNewPresenter(this,
                OBVContract.PRESENTER_NEW, 1);
        // newPresenter is the same object as presenter, kept with its concrete type.
        newPresenter = (OBVNewPresenter) presenter;
    }

    @Override
    public String getSubTitle() {
        return getString(R.string.obv_calc_header_new_veh);
    }

    @Override
    public void setupUI() {
        super.setupUI();
    }

    @Override
    public void prePopulateData() {
        super.prePopulateData();

        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
        presenter.setPurpose(OBVContract.PURPOSE_BUY);

        // The city for custType 0 is cleared before search mode is toggled, so each prefill starts
        // without a city.
        presenter.resetCity(0);
        presenter.onToggleSearchMode(0);
    }

    @Override
    public void showCityError(int custType, String msg) {
        // City errors go to the inherited city spinner.
        spinner_city.setErrorText(msg);
    }

    @Override
    public void onNewPriceResult(HashMap<String, String> params, OBVDataModel dataModel, boolean dataFromCache) {
        OBVResultActivity.start(mActivity, params, dataModel, OBVContract.PRESENTER_NEW, false);
    }

    @Override
    public void resetErrors() {
    }

    @Override
    public void resetTextFields() {
        // Only the search box needs clearing, since this tab has no text fields of its own; the
        // keyboard is then hidden.
        searchView.setText("");

        GlobalMethods.hideKeyboard(mActivity);
    }

}
