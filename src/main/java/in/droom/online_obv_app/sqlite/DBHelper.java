/*
 * Creates and migrates the on-device SQLite file that holds recent valuation searches. A fresh
 * install runs onCreate, which builds the recents table in its current form through createTable.
 * An existing file with a lower stored version runs onUpgrade instead, which walks every schema
 * step from its old version up to the current one. Both paths must end with the same columns, so a
 * schema change means editing the create statement, adding an upgrade case and raising the version
 * together.
 */
package in.droom.online_obv_app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.droom.online_obv_app.util.GlobalMethods;

public class DBHelper extends SQLiteOpenHelper
{

    /**
     * Name of the one table kept after upgrades; the save and lookup code reads, writes and trims
     * it through this constant.
     */
    public static final String RECENTS = "recentsTable";
    /**
     * Table that the version 3 upgrade step adds and the version 4 step drops again; onCreate
     * never builds it.
     */
    public static final String ORDERS__DROPPED = "ordersTable";
    /**
     * Temporary name the version 4 step gives the old recents table while its rows are copied into
     * a rebuilt one; the same step drops it.
     */
    public static final String RECENTS_v1__DROPPED = "recentsTable_v1";


    /**
     * onUpgrade handles stored versions 1 to 9, so raising this needs a new case after 9 carrying
     * the change, with the break moved below it.
     */
    private static final int DB_VERSION = 10;
    private static String DB_NAME = "online_obv_app.db";


    public DBHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // The recents table is created with every column the upgrade chain adds, so a new install
        // never runs onUpgrade's steps.
        createTable(database, RECENTS);
    }

    private void createTable(SQLiteDatabase database, String tableName)
    {
        // A name that matches no case leaves this empty and runs nothing.
        String createQuery = "";

        switch(tableName)
        {
            case RECENTS:
                // IF NOT EXISTS makes a repeat call harmless. The flag columns are NOT NULL with
                // default 0, the same as the upgrade steps that add them.
                createQuery = "CREATE TABLE IF NOT EXISTS " + RECENTS + " (_id integer PRIMARY KEY AUTOINCREMENT, " +
                        "category_id text, category_name text, make text, model text, year text, " +
                        "date text,trim text, kms_driven text, photo text, customer_type text, " +
                        "transaction_type text, fair_min integer, fair_max integer, good_min integer, " +
                        "good_max integer, verygood_min integer, verygood_max integer, excellent_min integer, " +
                        "excellent_max integer, new_car_price text, tco text, city text, age text, age_name text, age_dropdown text, " +
                        "tech_specs text, is_mobile text, scan_params text, is_refine_available int NOT NULL DEFAULT 0," +
                        " is_premium_available int NOT NULL DEFAULT 0, is_taxi int NOT NULL DEFAULT 0, driver_type text, permit_type text, permit_age text, " +
                        "insurance text, service_records text)";
                database.execSQL(createQuery);
                break;

            case ORDERS__DROPPED:
                // UNIQUE on order_id makes a second insert of the same order id fail.
                createQuery = "CREATE TABLE IF NOT EXISTS " + ORDERS__DROPPED + " (_id integer primary key autoincrement, " +
                        "order_id integer, UNIQUE (order_id))";
                database.execSQL(createQuery);
                break;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // each case falls through into the next, so an old file gets every later change

        try
        {
            // The starting version picks the first case; an upgrade from 5 to 10 runs the
            // version 5 change and every one after it.
            switch(oldVersion)
            {
                case 1:
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN fair_min integer");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN fair_max integer");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN good_min integer");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN good_max integer");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN verygood_min integer");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN verygood_max integer");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN excellent_min integer");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN excellent_max integer");

                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN new_car_price text");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN tco text");

                case 2:
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN city text");

                case 3:
                    createTable(database, ORDERS__DROPPED);

                case 4:
                    // rename the existing table to v1, create the new table & move data from v1 to new
                    database.execSQL("ALTER TABLE " + RECENTS + " RENAME TO " + RECENTS_v1__DROPPED);
                    // The rebuilt table has no date column and none of the later columns; the
                    // version 5 to 9 steps that follow add them.
                    database.execSQL("CREATE TABLE IF NOT EXISTS recentsTable (_id integer PRIMARY KEY " +
                            "AUTOINCREMENT, category_id text, category_name text, make text, model text, " +
                            "year text, trim text, kms_driven text, photo text, customer_type text, " +
                            "transaction_type text, fair_min integer, fair_max integer, good_min integer, " +
                            "good_max integer, verygood_min integer, verygood_max integer, excellent_min integer, " +
                            "excellent_max integer, new_car_price text, tco text, city text, age text, age_name text," +
                            " tech_specs text, is_mobile text)");

                    // Only the columns that existed before version 4 are copied. _id is copied as
                    // well, so the existing row ids are kept and new rows get higher ones.
                    database.execSQL("INSERT INTO " + RECENTS + " (_id, category_id, category_name, make, model, " +
                            "year, trim, kms_driven, photo, customer_type, transaction_type, fair_min, fair_max, " +
                            "good_min, good_max, verygood_min, verygood_max, excellent_min, excellent_max, " +
                            "new_car_price, tco, city) SELECT _id, category_id, category_name, make, model, year, " +
                            "trim, kms_driven, photo, customer_type, transaction_type, fair_min, fair_max, good_min," +
                            " good_max, verygood_min, verygood_max, excellent_min, excellent_max, new_car_price, tco," +
                            " city FROM " + RECENTS_v1__DROPPED);

                    // Copied rows get NULL age and age_name. Blanking them lets the exact-match
                    // lookup, which sends a missing age_name as an empty string, find these rows,
                    // since NULL never equals ''.
                    database.execSQL("UPDATE " + RECENTS + " SET age=\"\", age_name=\"\" WHERE age IS NULL");

                    database.execSQL("DROP TABLE " + RECENTS_v1__DROPPED);
                    database.execSQL("DROP TABLE " + ORDERS__DROPPED);

                case 5:
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN scan_params text");

                case 6:
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN is_refine_available int NOT NULL DEFAULT 0");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN is_premium_available int NOT NULL DEFAULT 0");

                case 7:
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN age_dropdown text");

                case 8:
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN is_taxi int NOT NULL DEFAULT 0");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN driver_type text");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN permit_age text");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN permit_type text");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN insurance text");
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN service_records text");

                case 9:
                    database.execSQL("ALTER TABLE " + RECENTS + " ADD COLUMN date text");
                    // Only the last case breaks; a stored version outside 1 to 9 matches no case
                    // and changes nothing.
                    break;
            }
        }
        catch(Exception e)
        {
            // A failing statement skips every later step. Because the exception stops here,
            // onUpgrade still returns normally and the helper records the new version.
            GlobalMethods.logCrashlyticsException(e);
        }
    }
}
