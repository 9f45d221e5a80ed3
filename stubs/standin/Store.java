// Stand-in for the app's servers: the store. Tables of JSON records, in memory, saved to a file;
// it starts from the data file (one school) when no saved store exists.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final Path file;
    private JsonObject tables;

    Store(Path dataFile, Path file) throws IOException {
        this.file = file;
        Path from = Files.exists(file) ? file : dataFile;
        tables = JsonParser.parseString(new String(Files.readAllBytes(from), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The records of a table (made empty when the data file has none). */
    public synchronized JsonArray table(String name) {
        if (!tables.has(name) || !tables.get(name).isJsonArray()) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** A value that the data file sets for the whole school (ads, versions, settings). */
    public synchronized JsonElement setting(String name) {
        JsonElement e = tables.has("settings") ? tables.getAsJsonObject("settings").get(name) : null;
        return e == null || e.isJsonNull() ? null : e;
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (where.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> where) {
        List<JsonObject> found = find(table, where);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject byField(String table, String field, String value) {
        return value == null ? null : first(table, r -> r.has(field) && value.equals(Json.str(r, field)));
    }

    /** Adds a record, giving it the table's next "id" when it has none, and saves. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", nextId(table));
        }
        table(table).add(record);
        save();
        return record;
    }

    public synchronized int remove(String table, Predicate<JsonObject> where) {
        JsonArray rows = table(table);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (where.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed++;
            }
        }
        save();
        return removed;
    }

    public synchronized long nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, id.getAsLong());
                } catch (NumberFormatException ignored) {
                    // ids that aren't numbers don't count
                }
            }
        }
        return max + 1;
    }

    /** Writes the store to its file (a whole new copy, then moved in place). */
    public synchronized void save() {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.write(tmp, GSON.toJson(tables).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("can't save the store to " + file, e);
        }
    }
}
