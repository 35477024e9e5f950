/*
 * Shows recent OBV records read from the local database, or an empty-state view when there are
 * none, and re-runs a check for a chosen record through checkOBV. checkOBV calls the phone or the
 * used-vehicle endpoint depending on the record's is_mobile flag, showing a spinner dialog while
 * the call runs. A successful response goes to onOBVResult, which opens OBVResultActivity with a
 * presenter chosen from the result. When there is no network or the call fails, getDataFromDB
 * looks for a stored match and opens it; an error appears only when no match is found.
 */
package in.droom.online_obv_app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.RecentsListAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentsActivity extends BaseActivity implements OBVContract.UsedVehicleView {

    View root;

    ListView listView;
    View ll_list;
    View tv_empty;

    RecentsListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recents);
    }

    @Override
    public void setupUI() {
        super.setupUI();

        root = findViewById(R.id.parent_layout);
        listView = findViewById(R.id.lv_recents);
        tv_empty = findViewById(R.id.tv_empty);
        ll_list = findViewById(R.id.ll_list);

        // Called with null here, whereas getDataFromDB passes a record to look up matching
        // entries.
        ArrayList<OBVDataModel> list_obv = DBUtil.getRecentsFromDB(null);
        listAdapter = new RecentsListAdapter(this, list_obv);
        listView.setAdapter(listAdapter);

        // An empty list hides the list container and shows the empty view instead.
        if(list_obv.size()==0){
            ll_list.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
        else{
            ll_list.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        }

    }

    public void checkOBV(OBVDataModel data){

        final RecentsActivity activity = this;
        final HashMap<String,String> inputMap = data.convertOBVDataToMap();

        // Only an is_mobile of "1" (any case) selects the phone endpoint; null or any other value
        // uses the used-vehicle endpoint.
        boolean isMobile = data.getIs_mobile()!=null && data.getIs_mobile().equalsIgnoreCase("1");

        if(GlobalMethods.isNetworkAvailable(this)) {

            if(!isMobile) {

                // The value returned by getOBVForAll is handed to showSpinnerDialog, and the
                // dialog stays up until one of the callbacks hides it.
                showSpinnerDialog(APIRequestHandler.getInstance().getOBVForAll(inputMap, "used", new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        hideSpinnerDialog();

                        // A null body or code throws inside the try, and the catch turns it into
                        // the generic server error dialog.
                        try {
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                activity.onOBVResult(inputMap, response.body().getData(), false);
                            }
                            else {
                                activity.showDialog(response.body().getErrors());
                            }
                        }
                        catch (Exception ex) {
                            activity.showDialog(getString(R.string.err_server_error));
                        }

                    }

                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {
                        activity.hideSpinnerDialog();
                        // A failed call first falls back to a stored copy of the same record;
                        // showError runs only when none is found.
                        boolean success = getDataFromDB(inputMap,data);

                        if(!success)
                            activity.showError(t, false, call.isCanceled());
                    }
                }));
            }
            else{
                // Builds a fresh map from the record for the request, while inputMap is still what
                // goes to onOBVResult.
                showSpinnerDialog(APIRequestHandler.getInstance().getOBVForPhone(data.convertOBVDataToMap(), new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        hideSpinnerDialog();
                        try {
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                // Sets is_mobile to "1" on the result before onOBVResult, which
                                // picks the presenter from response.isMobile().
                                response.body().getData().setIs_mobile("1");
                                onOBVResult(inputMap, response.body().getData(), false);
                            }
                            else {
                                activity.showDialog(response.body().getErrors());
                            }
                        }
                        catch (Exception ex) {
                            // In the phone branch a malformed response only hides the dialog, with
                            // no message shown.
                            activity.hideSpinnerDialog();
                        }

                    }

                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {
                        activity.hideSpinnerDialog();
                        boolean success = getDataFromDB(inputMap,data);

                        if(!success)
                            activity.showError(t, false, call.isCanceled());
                    }
                }));
            }
        }
        else{
            // Offline: only the stored copy can be shown, otherwise the connection failure dialog
            // appears.
            boolean success = getDataFromDB(inputMap,data);

            if(!success) {
                showDialog(getString(R.string.err_conn_failure));
            }
        }
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.recents));
        getIntent().putExtra("menu", 1);
        super.onResume();
    }

    @Override
    public void onOBVResult(HashMap<String, String> inputMap, OBVDataModel response, boolean fromDB) {
        // fromDB is not used here; results from the API and from the database open the same way.
        OBVResultActivity.start(this, inputMap, response, !response.isMobile() ? OBVContract.PRESENTER_USED : OBVContract.PRESENTER_MOBILE, true);
    }

    @Override
    public void onOBVResultUnavailable(OBVDataModel inputOBV) {
        showSnackbar(getString(R.string.err_conn_failure));
    }

    /**
     * Returns true after opening the first stored match, or false so the caller can report the
     * error.
     */
    public boolean getDataFromDB(HashMap<String,String> inputMap, OBVDataModel inputData){
        ArrayList<OBVDataModel> list_db = DBUtil.getRecentsFromDB(inputData);

        if(list_db.size()>0){
            onOBVResult(inputMap, list_db.get(0),true);
            return true;
        }

        return false;
    }

    /**
     * Returns 1 as this screen's bottom-bar setting.
     */
    @Override
    protected int useBottomBar() {
        return 1;
    }
}
