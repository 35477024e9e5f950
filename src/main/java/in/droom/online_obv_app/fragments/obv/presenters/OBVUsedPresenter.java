/*
 * Validates the used-vehicle valuation form and submits it, falling back to locally stored results
 * when the network is missing or the request fails. isDataValid checks the selections held by
 * BaseOBVPresenter in a fixed order and stops at the first gap. onSubmit runs it first, copies the
 * selections into an OBVDataModel and flattens that into a map. It then either calls the API or
 * goes straight to getDataFromDB. A successful API result is dated, stored through DBUtil and
 * handed to the view, while failures try the local store before reporting an error. The view must
 * also implement OBVContract.UsedVehicleView, because results are delivered through that cast.
 */
package in.droom.online_obv_app.fragments.obv.presenters;

import android.text.TextUtils;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for OBV Used Module.
 * <p>
 * This extends from {@link BaseOBVPresenter}.
 */
public class OBVUsedPresenter extends BaseOBVPresenter implements OBVContract.UsedPresenter {


	/**
	 * Constructor.
	 *
	 * @param view              the view that this presenter presents.
	 */
	public OBVUsedPresenter( OBVContract.View view, int presenterType, int numInputSets ) {
		super( view, presenterType, numInputSets );
		// Assigned after super() returns, so this is the value in effect once construction
		// finishes.
		selectedConditionType = 1;
	}


	@Override
	public boolean isDataValid() {

		// The method returns at the first failed check, so the user sees one error at a time; a
		// customer type of 0 means none has been chosen.
		if ( selectedCustomerType == 0 ) {
			view.showSnackbar( appContext.getString( R.string.err_select_party ));
			return false;
		}
		// With the search bar off, category, make and model are checked separately. With it on,
		// only selectedCategory is checked, but it is reported as a missing product:
		// useSearchBar[0] true with an empty category shows err_select_product on input set 0.
		if ( !useSearchBar[0] ) {
			if ( TextUtils.isEmpty( selectedCategory )) {
				view.showSnackbar( appContext.getString( R.string.err_select_category ));
				return false;
			} else if ( TextUtils.isEmpty( selectedMake[0] )) {
				view.showSnackbar( appContext.getString( R.string.err_select_make ));
				view.showMakeError( 0, appContext.getString( R.string.err_select_make ));
				return false;
			} else if ( TextUtils.isEmpty( selectedModel[0] )) {
				view.showSnackbar( appContext.getString( R.string.err_select_model ));
				view.showModelError( 0, appContext.getString( R.string.err_select_model ));
				return false;
			}
		} else if ( TextUtils.isEmpty( selectedCategory )) {
			view.showSnackbar( appContext.getString( R.string.err_select_product ));
			view.showProductError( 0, appContext.getString( R.string.err_select_product ));
			return false;
		}
		if ( TextUtils.isEmpty( selectedYear[0] )) {
			view.showSnackbar( appContext.getString( R.string.err_select_year ));
			view.showYearError( 0, appContext.getString( R.string.err_select_year ));
			return false;
		} else if ( TextUtils.isEmpty( selectedTrim[0] )) {
			view.showSnackbar( appContext.getString( R.string.err_select_trim ));
			view.showTrimError( 0, appContext.getString( R.string.err_select_trim ));
			return false;
		} else if ( !TextUtils.isEmpty( kmsLabel ) && TextUtils.isEmpty( selectedKms[0] )) {
			view.showSnackbar( appContext.getString( R.string.err_select_kms_generic, kmsLabel ));
			view.showKmsError( 0, appContext.getString( R.string.err_select_kms_generic, kmsLabel ));
			return false;
		}
		// The base class checks run only after every local check has passed.
		return super.isDataValid();
	}

	@Override
	public void onSubmit() {
		// If the data is not valid, then no need to proceed further.
		// isDataValid() automatically shows error regarding what is wrong and how to correct it.
		if ( !isDataValid()) {
			return;
		}

		// Save entered data in a local model first.
		final OBVDataModel data = new OBVDataModel();
		data.setCategory_id( selectedCategory );
		// is_taxi is 1 only when the category id is exactly the string "7"; any other id,
		// including null, gives 0.
		data.setIs_taxi( TextUtils.equals( "7", selectedCategory ) ? 1 : 0 );
		data.setMake( selectedMake[0] );
		data.setModel( selectedModel[0] );
		data.setYear( selectedYear[0] );
		data.setTrim( selectedTrim[0] );
		// Customer type 1 maps to "dealer" and every other value to "individual". Transaction type
		// 2 maps to "b" and every other value to "s".
		data.setCustomer_type(( selectedCustomerType == 1 ) ? "dealer" : "individual" );
		data.setTransaction_type(( selectedTransactionType == 2 ) ? "b" : "s" );
		data.setKms_driven( selectedKms[0] );
		// The city comes from stored preferences, not from the form.
		data.setCity(( String ) GlobalMethods.getFromPrefs( "user_location", GlobalMethods.STRING ));

		// Convert the model to HashMap
		final LinkedHashMap<String, String> inputMap = data.convertOBVDataToMap();
		// This same map is sent to the API and later handed to the view with the result, so both
		// see the same values.
		GlobalMethods.replaceNullValues( inputMap );

		// Initiate the call depending on Internet Connectivity.
		// If there is no Internet Connectivity, use local DB.
		Call<OBVResponse> call;
		if ( view.isNetworkAvailable() ) {
			// The request runs asynchronously: control returns at once and the spinner is shown
			// with the call handle, and each callback hides it again.
			call = APIRequestHandler.getInstance().getOBVForAll( inputMap, getPresenterTypeString(), new Callback<OBVResponse>() {
				@Override
				public void onResponse( Call<OBVResponse> call, Response<OBVResponse> response ) {
					view.hideSpinnerDialog();
					try {
						// Any exception here, including a null body or a null code, lands in the
						// catch below and falls back to the local store.
						if ( response.body().getCode().equalsIgnoreCase("success")) {
							OBVDataModel model = response.body().getData();
							// The fresh result gets today's date and is stored through DBUtil
							// before the view is told about it.
							model.date = GlobalMethods.getCurrentDate();
							DBUtil.saveDataToDB( model );
							(( OBVContract.UsedVehicleView ) view ).onOBVResult( inputMap, response.body().getData(), false );
						} else {
							// A non-success code shows the server's errors and passes the form
							// data back to the view instead of a result; the local store is not
							// tried in this case.
							view.showDialog( response.body().getErrors() );
							(( OBVContract.UsedVehicleView ) view ).onOBVResultUnavailable( data );
						}
					} catch ( Exception e ) {
						// The error is shown only when the local store has nothing for this input;
						// otherwise the stored result is shown instead.
						if ( !getDataFromDB( inputMap, data )) {
							view.showError( e,true, false );
						}
					}
				}

				@Override
				public void onFailure( Call<OBVResponse> call, Throwable t ) {
					view.hideSpinnerDialog();
					if ( !getDataFromDB( inputMap, data )) {
						// Reached for network errors and for cancelled calls; call.isCanceled()
						// tells showError which of the two it was.
						view.showError( t, false, call.isCanceled() );
					}
				}
			});
			view.showSpinnerDialog( call );
		} else {
			// Offline submits never reach the API: they show a stored result if one exists, and a
			// connection error otherwise.
			if ( !getDataFromDB( inputMap, data )) {
				view.showSnackbar( appContext.getString( R.string.err_conn_failure ));
			}
		}
	}


	@Override
	public boolean getDataFromDB( HashMap<String, String> inputMap, OBVDataModel data ) {
		// Uses the first record DBUtil returns for this form data and passes true so the view
		// knows it came from the local store. An empty list returns false, and each caller then
		// shows its own error.
		ArrayList<OBVDataModel> recents = DBUtil.getRecentsFromDB( data );
		if ( recents.size() > 0 ) {
			(( OBVContract.UsedVehicleView ) view ).onOBVResult( inputMap, recents.get( 0 ), true );
			return true;
		}
		return false;
	}
}
