// Stand-in for LitePal (not served): base of the stored models; save/update/delete of one row.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;
import org.litepal.Tables;

public class LitePalSupport {

    /** The row id once saved or read, 0 before (Tables sets it). */
    private transient long baseObjId;

    /** Inserts the row, or updates it when this object was saved or read before. */
    public boolean save() {
        try {
            synchronized (LitePal.class) {
                Tables t = Tables.of(getClass());
                ContentValues values = t.values(this, false);
                if (baseObjId > 0) {
                    LitePal.update(getClass(), values, baseObjId);
                    return true;
                }
                long id = LitePal.getDatabase().insertOrThrow(Tables.quote(t.table), null, values);
                // A table made by the app's own "create table" holds id as a plain column: give it the row id.
                LitePal.getDatabase().execSQL("update " + Tables.quote(t.table) + " set id = ? where rowid = ?",
                        new Object[] {id, id});
                t.assignId(this, id);
                return true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the fields that hold a value other than Java's default to the row with this id. */
    public int update(long id) {
        return LitePal.update(getClass(), Tables.of(getClass()).values(this, true), id);
    }

    /** Writes the fields that hold a value other than Java's default to every row matching. */
    public int updateAll(String... conditions) {
        return LitePal.updateAll(getClass(), Tables.of(getClass()).values(this, true), conditions);
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
