/*
 * Lets the user pick a city from a fixed list of popular cities plus a list fetched from the
 * server, filtered through a search box, and returns the choice to the caller. start puts the
 * optional current location and a global flag into the intent; setupUI reads them, builds the
 * adapter and starts the fetch, whose success callback merges new cities into the list the adapter
 * was built from. A pick arrives through onCallback, which may save it to preferences and finishes
 * with the location as the result.
 */
package in.droom.online_obv_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.LocationsAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.models.PopularCitiesModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class LocationPickerActivity extends BaseActivity {

    private static final String EXTRA_LOCATION = "location";
    private static final String EXTRA_IS_GLOBAL = "isGlobalLoc";
    String location;
    boolean isGlobalLoc;
    BaseActivity activity;

    private RecyclerView rv_locations;
    private ArrayList<PopularCitiesModel> popularCities;
    private ArrayList<String> otherCities;
    private LocationsAdapter adapter;
    private SearchView searchView;
    private TextView tv_retry;

    /**
     * The location extra is added only when non-null and flags only when positive, so setupUI's
     * defaults apply otherwise; the result reaches the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, String location, boolean isGlobalLoc, int flag, int requestCode) {
        Intent intent = new Intent(activity, LocationPickerActivity.class);
        if(location != null) intent.putExtra(EXTRA_LOCATION, location);
        intent.putExtra(EXTRA_IS_GLOBAL, isGlobalLoc);
        if(flag > 0) intent.setFlags(flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int useToolbar() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
    }

    @Override
    public void setupUI() {
        super.setupUI();
        searchView = findViewById(R.id.search_view);
        rv_locations = findViewById(R.id.rv_locations);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_locations.setLayoutManager(mLayoutManager);

        tv_retry = findViewById(R.id.tv_retry);

        // By default the pick is global and starts from the saved user_location; the extras from
        // start override either value only when their key is present.
        isGlobalLoc = true;
        location = (String) GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey(EXTRA_IS_GLOBAL)) isGlobalLoc = bundle.getBoolean(EXTRA_IS_GLOBAL);
            if(bundle.containsKey(EXTRA_LOCATION)) location = bundle.getString(EXTRA_LOCATION);
        }

        // Each popular city carries a normal and an active drawable, and these names are also used
        // to drop matching entries from the fetched list.
        popularCities = new ArrayList<>();
        popularCities.add(new PopularCitiesModel("Delhi(NCR)", R.drawable.delhi, R.drawable.delhi_active));
        popularCities.add(new PopularCitiesModel("Mumbai", R.drawable.mumbai, R.drawable.mumbai_active));
        popularCities.add(new PopularCitiesModel("Chennai", R.drawable.chennai, R.drawable.chennai_active));
        popularCities.add(new PopularCitiesModel("Bangalore", R.drawable.bangalore, R.drawable.bangalore_active));
        popularCities.add(new PopularCitiesModel("Pune", R.drawable.pune, R.drawable.pune_active));
        popularCities.add(new PopularCitiesModel("Kolkata", R.drawable.kolkata, R.drawable.kolkata_active));
        popularCities.add(new PopularCitiesModel("Ahmedabad", R.drawable.ahmedabad, R.drawable.ahmedabad_active));
        popularCities.add(new PopularCitiesModel("Hyderabad", R.drawable.hyderabad, R.drawable.hyderabad_active));

        // otherCities starts empty and is filled in place by updateCityListSuccess, which then
        // calls notifyDataSetChanged on the adapter built from it.
        otherCities = new ArrayList<>();
        adapter = new LocationsAdapter(this, popularCities, otherCities, location, this);
        rv_locations.setAdapter(adapter);

        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Filtering is handed to the adapter on each keystroke; returning true marks the
                // change handled, while submit returns false so the SearchView keeps its default
                // action.
                adapter.onQueryTextChange(newText);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint(getString(R.string.search_location));

        GlobalMethods.underlineText(tv_retry, 0, -1);
        tv_retry.setVisibility(View.GONE);
        // Retry becomes visible only after a failed fetch and simply repeats the request.
        tv_retry.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            fetchCityList();
        } });

        fetchCityList();
    }

    void fetchCityList(){
        APIRequestHandler.getInstance().getCities(LocationPickerActivity.this);
    }

    /**
     * Each fetched name is compared, ignoring case, against the popular names and added through
     * capitalizeWords only if none match; "mumbai" is skipped, while "delhi" is added because it
     * does not equal "Delhi(NCR)". Names are appended to any earlier entries, repeats within the
     * fetched list are kept, and the merged list is also stored on the application object.
     */
    public void updateCityListSuccess(ArrayList<String> cities) {
        tv_retry.setVisibility(View.GONE);
        for(String city : cities){
            boolean isUnique = true;
            for(PopularCitiesModel model : popularCities){
                if(model.getName().equalsIgnoreCase(city)){
                    isUnique = false;
                    break;
                }
            }
            if(isUnique)
                otherCities.add(GlobalMethods.capitalizeWords(city));
        }
        ((OBVApplication) getApplicationContext()).setOtherCities(otherCities);
        adapter.notifyDataSetChanged();
    }

    public void onUpdateCityListFailure() {
        tv_retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.select_location));
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no location.
        finish();
    }

    @Override
    public void onCallback(int action, String result) {
        // Only a non-empty result for REQUEST_CODE_LOCATION is acted on; anything else leaves the
        // screen open. The pick is saved as user_location only in global mode, and in this branch
        // it is always returned under the location extra with RESULT_OK.
        if(action == REQUEST_CODE_LOCATION && result!=null && !result.isEmpty()){
            location = result;
            if(isGlobalLoc) GlobalMethods.saveToPrefs("user_location", result, GlobalMethods.STRING);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LOCATION, location);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
