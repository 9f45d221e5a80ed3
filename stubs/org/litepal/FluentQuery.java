// Stand-in for LitePal (not served): the chained query (where/order/limit/offset) and its find/count.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    String[] conditions;
    String order;
    String limit;
    String offset;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private String limitClause() {
        if (limit == null) {
            return offset == null ? null : "-1 offset " + offset;
        }
        return offset == null ? limit : limit + " offset " + offset;
    }

    public <T> List<T> find(Class<T> modelClass) {
        synchronized (LitePal.class) {
            Tables t = Tables.of(modelClass);
            List<T> list = new ArrayList<T>();
            Cursor cursor = LitePal.getDatabase().query(Tables.quote(t.table), null, clause(conditions),
                    args(conditions), null, null, order, limitClause());
            try {
                while (cursor.moveToNext()) {
                    list.add(t.<T>read(cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    public <T> T findFirst(Class<T> modelClass) {
        if (order == null) {
            order = "id asc";
        }
        // The limit of 1, and the id order set above, stay on this query after the call, unlike
        // LitePal's findFirst, which restores its limit and adds no order.
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        Object v = aggregate(modelClass, "count(*)", Integer.class);
        return v == null ? 0 : (Integer) v;
    }

    @SuppressWarnings("unchecked")
    private <T> T aggregate(Class<?> modelClass, String expression, Class<T> type) {
        synchronized (LitePal.class) {
            Tables t = Tables.of(modelClass);
            Cursor cursor = LitePal.getDatabase().query(Tables.quote(t.table), new String[] {expression},
                    clause(conditions), args(conditions), null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    Object v = Tables.fromCursor(cursor, 0, type);
                    if (v == null && type.isPrimitive()) {
                        return null;
                    }
                    return (T) v;
                }
                return null;
            } finally {
                cursor.close();
            }
        }
    }
}
