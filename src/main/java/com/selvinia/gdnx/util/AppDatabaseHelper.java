/*
 * Opens the app's SQLite database through SQLiteOpenHelper; creating it adds no tables, and an
 * upgrade logs both versions before passing the database and its old version to
 * AppUtil.upgradeDatabase, which does the migration work.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class AppDatabaseHelper extends SQLiteOpenHelper {

    AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    
    private void migrateFrom(SQLiteDatabase db, int version) {
    	AppLog.logWarn("====getVersion()555=="+version);
    	AppUtil.upgradeDatabase(db, version);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
    		int newVersion) {
    	AppLog.logWarn("====getVersion()3311=="+newVersion+"====getVersion()4411=="+oldVersion);
    	// Only oldVersion is passed on, so the migration is chosen by the schema version the
    	// database starts from, not by the version it moves to.
    	AppUtil.upgradeDatabase(db, oldVersion);
    }

}
