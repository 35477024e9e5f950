/*
 * Loads static data in the background, choosing between a JSON copy kept in preferences and the
 * bundled static_data.json asset. It publishes the choice to AppConstants.staticDataEntity and
 * writes it back to preferences. It can wrap the work in a spinner and then calls setupUI on the
 * activity if it is still running. The activity is held through a weak reference, so the task does
 * not keep it alive.
 */
package in.droom.online_obv_app.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.models.StaticDataEntity;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class StaticDataLoader extends AsyncTask<Void, Void, Void> {

    private WeakReference<BaseActivity> activity;
    private boolean showSpinner;

    public StaticDataLoader(BaseActivity activity, boolean showSpinner) {
        this.activity = new WeakReference<>(activity);
        this.showSpinner = showSpinner;
    }

    @Override
    protected void onPreExecute() {
        // The weak reference can clear at any time, hence the null check before each use.
        if (showSpinner && null != activity.get())
            activity.get().showSpinnerDialog(activity.get().getString(R.string.loading_static_data), null, false);
    }

    @Override
    protected Void doInBackground(Void... params) {
        Gson gson = new Gson();
        StaticDataEntity entity = null;
        StaticDataEntity assetsEntity = null;
        int version = 0;
        try {
            String existingEntity = (String) GlobalMethods.getFromPrefs("static_data", GlobalMethods.STRING);
            if (null != existingEntity) {
                entity = gson.fromJson(existingEntity, StaticDataEntity.class);
                // Any failure here, such as missing or malformed JSON or a non-numeric version,
                // leaves version at 0 or entity null.
                version = Integer.parseInt(entity.getApp_version());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != entity) {
            try {
                assetsEntity = parseStaticDataFromAssets();
                // The stored copy wins only when its version is strictly greater than the asset's,
                // which parseStaticDataFromAssets sets to 123; example: stored 124 wins, stored
                // 123 loses to the asset.
                if (version > Integer.parseInt(assetsEntity.getApp_version()))
                    AppConstants.staticDataEntity = entity;
                else
                    AppConstants.staticDataEntity = assetsEntity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This covers a missing stored copy or a failed comparison; a value already set in
        // AppConstants is kept.
        if (AppConstants.staticDataEntity == null)
            AppConstants.staticDataEntity = null == assetsEntity ? parseStaticDataFromAssets() : assetsEntity;
        // The chosen data is written back so the next run compares against it.
        GlobalMethods.saveToPrefs("static_data", gson.toJson(AppConstants.staticDataEntity, StaticDataEntity.class), GlobalMethods.STRING);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // UI work is skipped if the activity is gone or finishing.
        if (null != activity.get() && !activity.get().isFinishing()) {
            if (showSpinner)
                activity.get().hideSpinnerDialog();
            activity.get().setupUI();
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and parses it with Gson. The
     * version is overwritten with 123 for the comparison in doInBackground. Any exception is
     * printed and null is returned.
     */
    private static StaticDataEntity parseStaticDataFromAssets() {
        Context context = OBVApplication.getContext();
        StaticDataEntity respBean = null;
        try {
            InputStream is = context.getAssets().open("static_data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            Gson gson = new Gson();
            respBean = gson.fromJson(json, StaticDataEntity.class);
            respBean.setApp_version(String.valueOf(123));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return respBean;
    }

}
