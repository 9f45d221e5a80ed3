// Stand-in for LitePal (not served): maps model classes to SQLite tables by reflection (fields become columns).
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Tables {

    private static final Map<Class<?>, Tables> MAPPED = new HashMap<Class<?>, Tables>();

    final Class<?> type;
    public final String table;
    /** The field kept in the id column, or null. */
    Field idField;
    final List<Field> columns = new ArrayList<Field>();

    private Tables(Class<?> type) {
        this.type = type;
        this.table = type.getSimpleName();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                if (sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                String name = f.getName();
                if (name.equalsIgnoreCase("id") || name.equalsIgnoreCase("_id")) {
                    if (idField == null && (f.getType() == int.class || f.getType() == long.class
                            || f.getType() == Integer.class || f.getType() == Long.class)) {
                        idField = f;
                    }
                    continue;
                }
                if (hasColumn(name)) {
                    continue;
                }
                columns.add(f);
            }
        }
    }

    private boolean hasColumn(String name) {
        for (Field f : columns) {
            if (f.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized Tables of(Class<?> type) {
        Tables t = MAPPED.get(type);
        if (t == null) {
            t = new Tables(type);
            // A table is made the first time its class is used here; LitePal itself makes the
            // tables of the classes listed in litepal.xml when the database is opened.
            t.create(LitePal.getDatabase());
            MAPPED.put(type, t);
        }
        return t;
    }

    /** Forgets which tables were made, for a database opened anew. */
    static synchronized void reset() {
        MAPPED.clear();
    }

    static String sqlType(Class<?> c) {
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class
                || c == short.class || c == Short.class || c == boolean.class || c == Boolean.class
                || c == byte.class || c == Byte.class || c == Date.class) {
            return "integer";
        }
        if (c == float.class || c == Float.class || c == double.class || c == Double.class) {
            return "real";
        }
        if (c == String.class || c == char.class || c == Character.class) {
            return "text";
        }
        if (c == byte[].class) {
            return "blob";
        }
        return null;
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(quote(table))
                .append(" (id integer primary key autoincrement");
        for (Field f : columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> present = new HashSet<String>();
        Cursor cursor = db.rawQuery("pragma table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Field f : columns) {
            // Columns that are missing are added whenever a class is first mapped. LitePal changes
            // a table only when the version in litepal.xml goes up, and its upgrade can also drop
            // columns.
            if (!present.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("alter table " + quote(table) + " add column " + quote(f.getName()) + ' '
                        + sqlType(f.getType()));
            }
        }
    }

    public static String quote(String name) {
        return '"' + name + '"';
    }

    /** Every column's value, or only those not at the Java default when changedOnly. */
    public ContentValues values(Object bean, boolean changedOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns) {
                Object v = f.get(bean);
                if (changedOnly && isDefault(v)) {
                    continue;
                }
                put(values, f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Character) {
            return ((Character) v) == 0;
        }
        return false;
    }

    static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Integer) {
            values.put(key, (Integer) v);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Short) {
            values.put(key, (Short) v);
        } else if (v instanceof Byte) {
            values.put(key, (Byte) v);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float) {
            values.put(key, (Float) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, String.valueOf(v));
        }
    }

    <T> T read(Cursor cursor) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            @SuppressWarnings("unchecked")
            T bean = (T) constructor.newInstance();
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            assignId(bean, id);
            for (Field f : columns) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                f.set(bean, fromCursor(cursor, i, f.getType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }

    /** Gives a model its row id: LitePalSupport's own and the id field where the class has one. */
    public void assignId(Object bean, long id) {
        try {
            if (idField != null) {
                setNumber(idField, bean, id);
            }
            if (bean instanceof LitePalSupport) {
                BASE_ID.setLong(bean, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Field BASE_ID;

    static {
        try {
            BASE_ID = LitePalSupport.class.getDeclaredField("baseObjId");
            BASE_ID.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static void setNumber(Field f, Object bean, long v) throws IllegalAccessException {
        Class<?> c = f.getType();
        if (c == int.class || c == Integer.class) {
            f.set(bean, (int) v);
        } else {
            f.set(bean, v);
        }
    }

    static Object fromCursor(Cursor cursor, int i, Class<?> c) {
        boolean isNull = cursor.isNull(i);
        if (c == String.class) {
            return isNull ? null : cursor.getString(i);
        }
        if (c == int.class || c == Integer.class) {
            return isNull && c == Integer.class ? null : cursor.getInt(i);
        }
        if (c == long.class || c == Long.class) {
            return isNull && c == Long.class ? null : cursor.getLong(i);
        }
        if (c == short.class || c == Short.class) {
            return isNull && c == Short.class ? null : cursor.getShort(i);
        }
        if (c == byte.class || c == Byte.class) {
            return isNull && c == Byte.class ? null : (byte) cursor.getInt(i);
        }
        if (c == boolean.class || c == Boolean.class) {
            return isNull && c == Boolean.class ? null : cursor.getInt(i) != 0;
        }
        if (c == float.class || c == Float.class) {
            return isNull && c == Float.class ? null : cursor.getFloat(i);
        }
        if (c == double.class || c == Double.class) {
            return isNull && c == Double.class ? null : cursor.getDouble(i);
        }
        if (c == char.class || c == Character.class) {
            String s = cursor.getString(i);
            return s == null || s.isEmpty() ? (c == char.class ? (Object) '\0' : null) : s.charAt(0);
        }
        if (c == Date.class) {
            return isNull ? null : new Date(cursor.getLong(i));
        }
        if (c == byte[].class) {
            return isNull ? null : cursor.getBlob(i);
        }
        return null;
    }
}
