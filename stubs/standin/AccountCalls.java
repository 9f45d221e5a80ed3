// Stand-in for the app's servers: the account, user, contact, group, common and push calls (the
// shell's and core's share of GdnxHttpApi).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

final class AccountCalls {

    private AccountCalls() {
    }

    static void register(StandIn s) {
        s.on("Account/doLogin", c -> {
            JsonObject user = s.store.byField("users", "mobile", c.str("mobile"));
            if (user == null || Json.str(user, "mobile").isEmpty()) {
                c.reply(Json.obj("status", 3));
            } else if (!md5(Json.str(user, "passwd")).equals(c.str("passwd"))) {
                c.reply(Json.obj("status", 2));
            } else {
                c.reply(loginAnswer(s, user));
            }
        });
        s.on("Org/get_topinfo", c -> {
            JsonObject school = s.store.setting("school").getAsJsonObject();
            c.reply(Json.obj("status", 1, "item", Json.obj("id", Json.num(school, "topoid"),
                    "name", Json.str(school, "topname"), "type", 1, "level", 1,
                    "propetity", Json.obj("schooltype", Json.num(school, "schooltype")))));
        });
    }

    /** The user as a login answers it (Clientuser): a uuid that later calls carry, the identities. */
    static JsonObject loginAnswer(StandIn s, JsonObject user) {
        synchronized (s.store) {
            if (Json.str(user, "uuid").isEmpty()) {
                user.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
                s.store.save();
            }
        }
        JsonArray usertype = new JsonArray();
        usertype.add(Json.obj("id", Json.num(user, "topoid"), "type", Json.num(user, "type")));
        return Json.obj("status", 1, "uuid", Json.str(user, "uuid"), "ccid", Json.str(user, "ccid"),
                "mobile", Json.str(user, "mobile"), "usertype", usertype, "multiuser", 0);
    }

    /** The password as the app sends it: MD5, 32 lower-case hex digits. */
    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
