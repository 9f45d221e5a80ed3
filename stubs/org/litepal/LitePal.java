// Stand-in for LitePal (not served): static entry of the small ORM over android.database.sqlite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

public class LitePal {

    public static final String DEFAULT_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;
    /**
     * Name and version start from these fixed values in this stub, whereas LitePal reads the
     * database name and version from litepal.xml.
     */
    private static String name = DEFAULT_NAME;
    private static int version = 1;

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** Sets the database file's name and version; takes effect at the next open. */
    public static synchronized void use(String dbName, int dbVersion) {
        name = dbName;
        version = dbVersion;
        if (helper != null) {
            helper.close();
            helper = null;
            Tables.reset();
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (helper == null) {
            // Both callbacks are empty in this stub, whereas LitePal's own open helper builds and
            // upgrades the tables from its litepal.xml mapping at this point; here each model's
            // table is made on first use through Tables.of instead.
            helper = new SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = new FluentQuery().where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        FluentQuery query = new FluentQuery();
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            String[] args = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                args[i + 1] = String.valueOf(ids[i]);
            }
            args[0] = in.append(')').toString();
            query.where(args);
        }
        return query.find(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        Tables t = Tables.of(modelClass);
        return getDatabase().delete(Tables.quote(t.table), "id = ?", new String[] {String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        Tables t = Tables.of(modelClass);
        return getDatabase().delete(Tables.quote(t.table), FluentQuery.clause(conditions),
                FluentQuery.args(conditions));
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        Tables t = Tables.of(modelClass);
        return getDatabase().update(Tables.quote(t.table), values, "id = ?", new String[] {String.valueOf(id)});
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Tables t = Tables.of(modelClass);
        return getDatabase().update(Tables.quote(t.table), values, FluentQuery.clause(conditions),
                FluentQuery.args(conditions));
    }

    public static synchronized <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
