/*
 * Saves and reads the recent valuation searches kept in the recents table. saveDataToDB first
 * calls getRecentsFromDB with the same model to find matching rows. It then updates the first
 * match, or inserts a new row, deleting the older scanned rows and removing the oldest row when
 * the table then holds more than 30. getRecentsFromDB matches on all search fields, or on any
 * stored scan for a model carrying scan data, or returns every row newest first for a null model.
 * It rebuilds at most 20 models from the rows. Both methods get their connection from DBManager
 * and close it before returning.
 */
package in.droom.online_obv_app.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.droom.online_obv_app.models.OBVDataFeatureModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.ScannedParametersModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

/**
 * Only static methods and no fields; each method opens and closes its own connection.
 */
public class DBUtil
{

    /**
     * Example: a search without scan data that matches a stored row on every field updates that
     * row. A scanned search whose timestamp differs from the first stored scanned row deletes all
     * stored scanned rows and is inserted as a new row.
     */
    public static void saveDataToDB(OBVDataModel obvDataModel)
    {
        // After an insert this holds the new row id, or -1 on failure; only the insert path checks
        // it.
        long inserted_id = 0;

        // This call must come before the values are built. The lookup replaces null search fields
        // in obvDataModel with empty strings, so those fields are stored as '' and later exact
        // matches on them succeed. It also opens and closes its own connection before this method
        // opens one.
        ArrayList<OBVDataModel> lstOBVData = getRecentsFromDB(obvDataModel);

        SQLiteDatabase mydatabase = DBManager.getInstance().openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("category_id", obvDataModel.getCategory_id());
        contentValues.put("category_name", obvDataModel.getCategory_name());
        contentValues.put("date", obvDataModel.date);
        contentValues.put("make", obvDataModel.getMake());
        contentValues.put("model", obvDataModel.getModel());
        contentValues.put("year", obvDataModel.getYear());
        contentValues.put("trim", obvDataModel.getTrim());
        contentValues.put("kms_driven", obvDataModel.getKms_driven());
        contentValues.put("customer_type", obvDataModel.getCustomer_type());
        contentValues.put("transaction_type", obvDataModel.getTransaction_type());
        contentValues.put("city", obvDataModel.getCity() == null ? "" : obvDataModel.getCity());
        contentValues.put("kms_driven", obvDataModel.getKms_driven());
        contentValues.put("photo", obvDataModel.getPhoto());
        contentValues.put("is_mobile", obvDataModel.getIs_mobile());
        contentValues.put("age", obvDataModel.getAge());
        contentValues.put("age_name", obvDataModel.getAge_name());
        // Gson writes a null list or object as the text null, which is why the scanned lookup
        // excludes 'null' as well as NULL and empty.
        contentValues.put("age_dropdown", new Gson().toJson(obvDataModel.getAge_dropdown()));
        contentValues.put("tech_specs", new Gson().toJson(obvDataModel.getTech_specs()));
        contentValues.put("scan_params", new Gson().toJson(obvDataModel.getScanned_parametersTemp()));
        contentValues.put("is_taxi", obvDataModel.getIs_taxi());
        contentValues.put("driver_type", obvDataModel.getDriver_type());
        contentValues.put("permit_type", obvDataModel.getPermit_type());
        contentValues.put("permit_age", obvDataModel.getPermit_age());
        contentValues.put("service_records", obvDataModel.getService_records());
        contentValues.put("insurance", obvDataModel.getInsurance());
        contentValues.put("is_refine_available", obvDataModel.getIs_refine_available());
        contentValues.put("is_premium_available", obvDataModel.getIs_premium_available());
        // The four condition ranges are read with no null checks, so a missing condition on the
        // model throws before anything is written.
        contentValues.put("fair_min", obvDataModel.getAll_conditions().getFair().getRange_from());
        contentValues.put("fair_max", obvDataModel.getAll_conditions().getFair().getRange_to());
        contentValues.put("good_min", obvDataModel.getAll_conditions().getGood().getRange_from());
        contentValues.put("good_max", obvDataModel.getAll_conditions().getGood().getRange_to());
        contentValues.put("verygood_min", obvDataModel.getAll_conditions().getVeryGood().getRange_from());
        contentValues.put("verygood_max", obvDataModel.getAll_conditions().getVeryGood().getRange_to());
        contentValues.put("excellent_min", obvDataModel.getAll_conditions().getExcellent().getRange_from());
        contentValues.put("excellent_max", obvDataModel.getAll_conditions().getExcellent().getRange_to());

        // For a scanned model the list holds every stored scanned row, so the update targets the
        // first row the cursor returned.
        if (!lstOBVData.isEmpty() && !isScanOverride(obvDataModel, lstOBVData)) //if a matching recent exists and its scan is not replaced by a newer one then update it else insert new data
        {
            if (!lstOBVData.isEmpty())
                inserted_id = mydatabase.update(DBHelper.RECENTS, contentValues, "_id=?", new String[]{lstOBVData.get(0).getRecent_id()});
        }
        else //create new recent data
        {
            if (obvDataModel.getScanned_parametersTemp() != null) //if new recent has scan data then delete all old recents that have scan data
            {
                // For a scanned model the lookup used the scan query, so this list holds only
                // scanned rows; an empty list deletes nothing.
                for (OBVDataModel tempOBVDataModel : lstOBVData)
                {
                    mydatabase.delete(DBHelper.RECENTS, "_id=?", new String[]{tempOBVDataModel.getRecent_id()});
                }
            }
            try
            {
                // SQLiteDatabase.insert reports most SQLite errors by returning -1 rather than
                // throwing, so the check below also covers those.
                inserted_id = mydatabase.insert(DBHelper.RECENTS, null, contentValues);
            }
            catch (Exception e)
            {
                GlobalMethods.logCrashlyticsException(e);
            }
            if (inserted_id > 0)
            {
                try
                { // clear the oldest recent when there are more than 30
                    // Every row is queried only so that they can be counted.
                    Cursor cursor = mydatabase.query(DBHelper.RECENTS, null, null, null, null, null, null);
                    if (cursor != null)
                    {
                        // One row goes per insert: with 31 rows the smallest _id is deleted and 30
                        // remain.
                        if (cursor.getCount() > 30)
                        {
                            cursor.moveToFirst();

                            try
                            {
                                // Under AUTOINCREMENT ids only grow, so MIN(_id) is the row
                                // inserted earliest.
                                mydatabase.execSQL("DELETE FROM " + DBHelper.RECENTS + " WHERE _id in (SELECT MIN(_id) FROM " + DBHelper.RECENTS + ")");//delete the oldest record
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        cursor.close();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Pairs with the openDatabase call near the top of this method.
        DBManager.getInstance().closeDatabase();

    }


    /**
     * True only when the new model and the first stored scanned row both carry scan data and their
     * timestamps differ, ignoring case. Then saveDataToDB replaces the stored scans instead of
     * updating them. Equal timestamps mean the same scan, so the first row is updated in place.
     */
    private static boolean isScanOverride(OBVDataModel obvDataModel, ArrayList<OBVDataModel> lstOBVData)
    {
        return lstOBVData.size() > 0 &&
                obvDataModel.getScanned_parametersTemp() != null &&
                lstOBVData.get(0).getScanned_parametersTemp() != null &&
                !obvDataModel.getScanned_parametersTemp().getTimestamp().equalsIgnoreCase(lstOBVData.get(0).getScanned_parametersTemp().getTimestamp());
    }

    // fetch recent searches from db based on search parameters if a model is passed else all of them; parse up to 20 results to arraylist & return it
    public static ArrayList<OBVDataModel> getRecentsFromDB(OBVDataModel pOBVDataModel)
    {
        // This list is returned even when the query fails, so callers get an empty list rather
        // than null.
        ArrayList<OBVDataModel> arrOBVDataModels = new ArrayList<OBVDataModel>();

        // Every field but the date is matched exactly, so a search differing in any one of them is
        // treated as a new recent.
        final String where = "category_id=? AND make=? AND model=? AND year=? AND trim=? AND " +
                "customer_type=? AND transaction_type=? AND kms_driven=? AND city=? AND age_name=?";

        // Opened before the try and closed after the catch, so a query or parse failure still
        // reaches the close.
        SQLiteDatabase mydatabase = DBManager.getInstance().openDatabase();

        try
        {
            Cursor cursor = null;

            if (pOBVDataModel != null)
            {
                // replace missing search fields with empty strings so they can be used as query arguments

                if (pOBVDataModel.getCategory_id() == null)
                    pOBVDataModel.setCategory_id("");

                if (pOBVDataModel.getMake() == null)
                    pOBVDataModel.setMake("");

                if (pOBVDataModel.getModel() == null)
                    pOBVDataModel.setModel("");

                if (pOBVDataModel.getYear() == null)
                    pOBVDataModel.setYear("");

                if (pOBVDataModel.getTrim() == null)
                    pOBVDataModel.setTrim("");


                if (pOBVDataModel.getCustomer_type() == null)
                    pOBVDataModel.setCustomer_type("");

                if (pOBVDataModel.getTransaction_type() == null)
                    pOBVDataModel.setTransaction_type("");

                if (pOBVDataModel.getKms_driven() == null)
                    pOBVDataModel.setKms_driven("");

                if (pOBVDataModel.getCity() == null)
                    pOBVDataModel.setCity("");

                if (pOBVDataModel.getAge_name() == null)
                    pOBVDataModel.setAge_name("");

                // date is not in the match clause. Blanking it only changes the caller's model,
                // which keeps this change after the call returns.
                if (pOBVDataModel.getDate() == null)
                    pOBVDataModel.setDate("");

                // if the model has scan data then fetch all recents that have scan data
                if (pOBVDataModel.getScanned_parametersTemp() != null)
                {

                    // No search field is used here: every recent holding scan data is a candidate.
                    // No order is given, so SQLite decides which row comes first.
                    cursor = mydatabase.query(DBHelper.RECENTS, null, "scan_params IS NOT NULL AND scan_params<>'' AND scan_params<>'null'", new String[]{}, null, null, null);
                }
                else //if scan data not found in recent model then fetch non scan data
                {

                    // A stored NULL never equals a bound value, so rows saved with NULL in any of
                    // these ten columns are not found.
                    cursor = mydatabase.query(DBHelper.RECENTS, null,
                            where,
                            new String[]{
                                    pOBVDataModel.getCategory_id(), pOBVDataModel.getMake(),
                                    pOBVDataModel.getModel(), pOBVDataModel.getYear(),
                                    pOBVDataModel.getTrim(), pOBVDataModel.getCustomer_type(),
                                    pOBVDataModel.getTransaction_type(), pOBVDataModel.getKms_driven(),
                                    pOBVDataModel.getCity(), pOBVDataModel.getAge_name()
                            }, null, null, null);
                }
            }
            else
            {
                // With no model every row is returned newest first by _id, so the 20 models kept
                // are the 20 latest.
                cursor = mydatabase.query(
                        DBHelper.RECENTS, null, null, null, null, null,
                        "_id DESC"
                );
            }

            if (cursor != null)
            {
                int count = 0;

                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    do
                    {
                        // Example: if 23 rows come back, rows 21 to 23 are not parsed and three
                        // deletes run. Each delete removes the row with the smallest _id in the
                        // whole table, whichever rows the query returned.
                        if (count >= 20)
                        {
                            // every row beyond the first 20 removes the oldest record
                            try
                            {
                                mydatabase.execSQL("DELETE FROM " + DBHelper.RECENTS + " WHERE _id in (SELECT MIN(_id) FROM " + DBHelper.RECENTS + ")");//delete the oldest record
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // In a do-while, continue jumps to the moveToNext test, so the loop
                            // still advances.
                            continue;
                        }

                        OBVDataModel mOBVDataModel = new OBVDataModel();
                        // The id is kept as a string so saveDataToDB can pass it directly as the
                        // bind argument of its update and delete.
                        mOBVDataModel.setRecent_id(cursor.getString(cursor.getColumnIndex("_id")));
                        mOBVDataModel.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                        mOBVDataModel.setCategory_name(cursor.getString(cursor.getColumnIndex("category_name")));
                        mOBVDataModel.setMake(cursor.getString(cursor.getColumnIndex("make")));
                        mOBVDataModel.setModel(cursor.getString(cursor.getColumnIndex("model")));
                        mOBVDataModel.setYear(cursor.getString(cursor.getColumnIndex("year")));
                        mOBVDataModel.setTrim(cursor.getString(cursor.getColumnIndex("trim")));
                        mOBVDataModel.setDate(cursor.getString(cursor.getColumnIndex("date")));
                        mOBVDataModel.setKms_driven(cursor.getString(cursor.getColumnIndex("kms_driven")));
                        mOBVDataModel.setCustomer_type(cursor.getString(cursor.getColumnIndex("customer_type")));
                        mOBVDataModel.setTransaction_type(cursor.getString(cursor.getColumnIndex("transaction_type")));
                        mOBVDataModel.setCity(cursor.getString(cursor.getColumnIndex("city")));
                        mOBVDataModel.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                        mOBVDataModel.setIs_mobile(cursor.getString(cursor.getColumnIndex("is_mobile")));
                        mOBVDataModel.setAge(cursor.getString(cursor.getColumnIndex("age")));
                        mOBVDataModel.setAge_name(cursor.getString(cursor.getColumnIndex("age_name")));

                        // Each JSON column is parsed in its own try. Bad JSON in one column leaves
                        // only that field at the model's default, and the row is still added.
                        try
                        {
                            mOBVDataModel.setAge_dropdown(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("age_dropdown")), new TypeToken<ArrayList<String>>()
                            {
                            }.getType()));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            mOBVDataModel.setTech_specs(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tech_specs")), OBVDataFeatureModel.class));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            mOBVDataModel.setScanned_parametersTemp(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("scan_params")), ScannedParametersModel.class));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        mOBVDataModel.setIs_taxi(cursor.getInt(cursor.getColumnIndex("is_taxi")));
                        mOBVDataModel.setDriver_type(cursor.getString(cursor.getColumnIndex("driver_type")));
                        mOBVDataModel.setPermit_age(cursor.getString(cursor.getColumnIndex("permit_age")));
                        mOBVDataModel.setPermit_type(cursor.getString(cursor.getColumnIndex("permit_type")));
                        mOBVDataModel.setService_records(cursor.getString(cursor.getColumnIndex("service_records")));
                        mOBVDataModel.setInsurance(cursor.getString(cursor.getColumnIndex("insurance")));
                        mOBVDataModel.setIs_refine_available(cursor.getInt(cursor.getColumnIndex("is_refine_available")));
                        mOBVDataModel.setIs_premium_available(cursor.getInt(cursor.getColumnIndex("is_premium_available")));
                        // The range columns are declared integer but are handed to the model as
                        // strings.
                        mOBVDataModel.getAll_conditions().getFair().setRange_from(cursor.getString(cursor.getColumnIndex("fair_min")));
                        mOBVDataModel.getAll_conditions().getFair().setRange_to(cursor.getString(cursor.getColumnIndex("fair_max")));
                        mOBVDataModel.getAll_conditions().getGood().setRange_from(cursor.getString(cursor.getColumnIndex("good_min")));
                        mOBVDataModel.getAll_conditions().getGood().setRange_to(cursor.getString(cursor.getColumnIndex("good_max")));
                        mOBVDataModel.getAll_conditions().getVeryGood().setRange_from(cursor.getString(cursor.getColumnIndex("verygood_min")));
                        mOBVDataModel.getAll_conditions().getVeryGood().setRange_to(cursor.getString(cursor.getColumnIndex("verygood_max")));
                        mOBVDataModel.getAll_conditions().getExcellent().setRange_from(cursor.getString(cursor.getColumnIndex("excellent_min")));
                        mOBVDataModel.getAll_conditions().getExcellent().setRange_to(cursor.getString(cursor.getColumnIndex("excellent_max")));

                        arrOBVDataModels.add(mOBVDataModel);
                        count++;

                    } while (cursor.moveToNext());
                }

                cursor.close();
            }
        }
        catch (Exception e)
        {
            // Any failure while querying or reading ends the loop; models added before it are
            // still returned.
            e.printStackTrace();
        }

        DBManager.getInstance().closeDatabase();

        return arrOBVDataModels;
    }

}
