// Stand-in for LitePal (not served): hands out the app's database, its tables made from the model classes.
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class Connector {

    public static SQLiteDatabase getDatabase() {
        return LitePal.getDatabase();
    }
}
