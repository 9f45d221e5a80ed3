// Stand-in for the app's servers: small helpers to read and build the JSON that the app's beans read.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

public final class Json {

    private Json() {
    }

    /** An object from name, value pairs: obj("status", 1, "msg", "ok"). */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add(String.valueOf(pairs[i]), of(pairs[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(of(item));
        }
        return a;
    }

    public static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A field as text ("" when missing or null). */
    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String name) {
        try {
            return Long.parseLong(str(o, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonArray list(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Whether a list field holds the value (compared as text). */
    public static boolean has(JsonObject o, String listName, String value) {
        for (JsonElement e : list(o, listName)) {
            if (!e.isJsonNull() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the record, so that an answer can add fields without changing the store. */
    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
