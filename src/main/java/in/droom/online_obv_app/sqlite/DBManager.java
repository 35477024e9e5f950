/*
 * Counts openDatabase calls against closeDatabase calls around one helper connection. Every method
 * is synchronized, so the count and the connection always change together.
 */
package in.droom.online_obv_app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Shares one database connection: each openDatabase needs a matching closeDatabase, and the
 * connection closes when the last user closes it.
 */
public class DBManager {
    private static DBManager instance;
    private final DBHelper dbHelper;
    private int openCounter;
    private SQLiteDatabase database;

    private DBManager(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static synchronized void initialize(Context context, DBHelper helper) {
        // Replaces any earlier instance and its count.
        instance = new DBManager(helper);
    }

    public static synchronized DBManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("DBManager is not initialized; call initialize(...) first");
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: open, open, close, close gets the connection once and closes it at the second
        // close. A connection found null or closed is fetched again.
        if (++openCounter == 1 || database == null || !database.isOpen())
            database = dbHelper.getWritableDatabase();
        return database;
    }

    public synchronized void closeDatabase() {
        // A close with the count already at 0 does nothing, so the count never goes below 0.
        if (openCounter > 0 && --openCounter == 0 && database != null)
            database.close();
    }
}
