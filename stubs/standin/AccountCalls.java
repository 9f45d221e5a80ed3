// Stand-in for the app's servers: the account, user, contact, group, common and push calls (the
// shell's and core's share of GdnxHttpApi).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AccountCalls {

    private AccountCalls() {
    }

    static void register(StandIn s) {
        s.on("Account/doLogin", c -> {
            // a mobile number may hold several accounts: ccid picks one, else the first
            List<JsonObject> accounts = accounts(s, c.str("mobile"));
            JsonObject user = accounts.isEmpty() ? null : accounts.get(0);
            for (JsonObject a : accounts) {
                user = Json.str(a, "ccid").equals(c.str("ccid")) ? a : user;
            }
            if (user == null) {
                c.reply(Json.obj("status", 3));
            } else if (!password(user).equals(c.str("passwd"))) {
                c.reply(Json.obj("status", 2));
            } else {
                c.reply(loginAnswer(s, user));
            }
        });
        s.on("Account/getMultiUser", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", -100));
                return;
            }
            JsonArray users = new JsonArray();
            for (JsonObject a : accounts(s, Json.str(user, "mobile"))) {
                users.add(contact(s, a));
            }
            c.reply(Json.obj("status", 1, "users", users));
        });
        s.on("Account/doLogout", c -> {
            JsonObject user = c.user();
            if (user != null) {
                user.remove("devicetoken");
                s.store.save();
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Account/getAuthcode", c -> {
            // finding the password again: the code goes to the account's own number
            c.reply(Json.obj("status", !c.str("mobile").matches("1\\d{10}") ? -200
                    : accounts(s, c.str("mobile")).isEmpty() ? -1 : sendCode(s, c.str("mobile"))));
        });
        s.on("Account/checkAuthcode", c -> {
            c.reply(Json.obj("status", accounts(s, c.str("mobile")).isEmpty() ? -100
                    : code(s, c.str("mobile"), c.str("authcode")) == null ? -1 : 1));
        });
        s.on("Account/editPasswordByAuthcode", c -> {
            JsonObject code = code(s, c.str("mobile"), c.str("authcode"));
            if (code == null || c.str("password").isEmpty()) {
                c.reply(Json.obj("status", -1));
                return;
            }
            synchronized (s.store) {
                for (JsonObject a : accounts(s, c.str("mobile"))) {
                    a.addProperty("passwd_md5", c.str("password"));
                }
                s.store.remove("authcodes", r -> r == code);
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Account/getModifyMobileAuthCode", c -> {
            // a new number for the account: the code goes to the new number
            JsonObject user = c.user();
            String mobile = c.str("mobile");
            c.reply(Json.obj("status", user == null ? -1 : !mobile.matches("1\\d{10}") ? -200
                    : mobile.equals(Json.str(user, "mobile")) ? -3 : !accounts(s, mobile).isEmpty() ? -4
                    : sendCode(s, mobile)));
        });
        s.on("User/editUserMobile", c -> {
            JsonObject user = c.user();
            JsonObject code = code(s, c.str("mobile"), c.str("authcode"));
            if (user == null || code == null) {
                c.reply(Json.obj("status", user == null ? -100 : -2));
                return;
            }
            synchronized (s.store) {
                for (JsonObject a : accounts(s, Json.str(user, "mobile"))) {
                    a.addProperty("mobile", c.str("mobile"));
                }
                s.store.remove("authcodes", r -> r == code);
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("User/editUserDetail", c -> {
            // type: 1 name, 8 birthday, 9 gender, 10 password (MD5, of each account of the number); others
            // are kept as sent
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", -100));
                return;
            }
            String content = c.str("content");
            int type = c.num("type", 0);
            if (content.isEmpty()) {
                c.reply(Json.obj("status", -200));
                return;
            }
            synchronized (s.store) {
                if (type == 1) {
                    user.addProperty("realname", content);
                } else if (type == 8) {
                    user.addProperty("birthday", content);
                } else if (type == 9) {
                    user.addProperty("gender", c.num("content", 0));
                } else if (type == 10) {
                    for (JsonObject a : accounts(s, Json.str(user, "mobile"))) {
                        a.addProperty("passwd_md5", content);
                    }
                } else {
                    user.addProperty("detail" + type, content);
                }
                s.store.save();
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Client/sendFeedback", c -> {
            JsonObject user = c.user();
            if (user == null || c.str("content").trim().isEmpty()) {
                c.reply(Json.obj("status", user == null ? -100 : -200));
                return;
            }
            s.store.insert("feedback", Json.obj("ccid", Json.str(user, "ccid"), "content", c.str("content"),
                    "version", c.str("version"), "time", System.currentTimeMillis() / 1000));
            c.reply(Json.obj("status", 1));
        });
        s.on("Geo/setGPSLoation", c -> {
            JsonObject user = c.user();
            if (user != null) {
                user.add("location", Json.obj("x", c.str("x"), "y", c.str("y")));
                s.store.save();
            }
            c.reply(Json.obj("status", user == null ? -100 : 1));
        });
        s.on("User/createGroup", c -> {
            JsonObject user = c.user();
            List<String> members = ids(c.str("ccid"));
            if (user == null || members.size() < 2) {
                c.reply(Json.obj("status", user == null ? -100 : -200));
                return;
            }
            List<String> names = new ArrayList<>();
            for (String m : members) {
                JsonObject u = s.userByCcid(m);
                if (u != null && names.size() < 3) {
                    names.add(Json.str(u, "realname"));
                }
            }
            JsonObject g;
            synchronized (s.store) {
                g = s.store.insert("groups", Json.obj("gid", "g" + s.store.nextId("groups"),
                        "name", String.join("、", names), "owner", Json.str(user, "ccid"), "members", members));
            }
            c.reply(groupAnswer(s, g, user));
        });
        s.on("User/editGroupDetail", c -> {
            // type: 1 rename, 3 add members, 4 remove members (oneself: leave), 5 the owner dissolves it
            JsonObject user = c.user();
            JsonObject g = s.store.byField("groups", "gid", c.str("gid"));
            if (user == null || g == null) {
                c.reply(Json.obj("status", user == null ? -100 : -1));
                return;
            }
            String me = Json.str(user, "ccid");
            boolean owner = Json.str(g, "owner").equals(me);
            int type = c.num("type", 0);
            synchronized (s.store) {
                JsonArray members = Json.list(g, "members");
                if (type == 1 && owner && !c.str("content").trim().isEmpty()) {
                    g.addProperty("name", c.str("content").trim());
                } else if (type == 3) {
                    for (String m : ids(c.str("content"))) {
                        if (!Json.has(g, "members", m) && s.userByCcid(m) != null) {
                            members.add(m);
                        }
                    }
                } else if (type == 4 && (owner || ids(c.str("content")).equals(List.of(me)))) {
                    for (String m : ids(c.str("content"))) {
                        members.remove(new JsonPrimitive(m));
                    }
                } else if (type == 5 && owner) {
                    s.store.remove("groups", r -> r == g);
                } else {
                    c.reply(Json.obj("status", 0));
                    return;
                }
                s.store.save();
            }
            c.reply(groupAnswer(s, g, user));
        });
        for (String kind : new String[] {"announce", "homework", "sms", "exam", "honor"}) {
            // collecting a notice (collect_type 1) or no more (0): its list gives them for list_type 2
            // (the media's set_collect calls are MediaCalls')
            s.on("B" + kind + "/set_collect", c -> {
                JsonObject user = c.user();
                if (user == null) {
                    c.reply(Json.obj("status", -100));
                    return;
                }
                String ccid = Json.str(user, "ccid");
                synchronized (s.store) {
                    s.store.remove("collects", r -> Json.str(r, "ccid").equals(ccid)
                            && Json.str(r, "kind").equals(kind) && Json.str(r, "rid").equals(c.str("id")));
                    if (c.num("collect_type", 0) == 1) {
                        s.store.insert("collects", Json.obj("ccid", ccid, "kind", kind, "oid", c.str("oid"),
                                "rid", c.str("id"), "time", System.currentTimeMillis() / 1000));
                    }
                }
                c.reply(Json.obj("status", 1));
            });
        }
        s.on("Org/get_topinfo", c -> {
            JsonObject school = school(s, c.str("topoid"));
            c.reply(Json.obj("status", 1, "item", Json.obj("id", Json.num(school, "topoid"),
                    "name", Json.str(school, "topname"), "type", 1, "level", 1,
                    "propetity", Json.obj("schooltype", Json.num(school, "schooltype")))));
        });
        s.on("Account/set_devicetoken", c -> {
            JsonObject user = c.user();
            if (user != null) {
                user.addProperty("devicetoken", c.str("devicetoken"));
                s.store.save();
            }
            c.reply(Json.obj("status", user == null ? 0 : 1));
        });
        s.on("Client/checkVersion", c -> {
            // "no newer version" (status 1) unless the data file names a newer one than the app's:
            // settings.latestVersion {"version": "104", "url": the apk, "status": -1, or -2/-3 urgent}
            JsonElement latest = s.store.setting("latestVersion");
            JsonObject v = latest != null && latest.isJsonObject() ? latest.getAsJsonObject() : null;
            if (v != null && Json.num(v, "version") > c.num("version", 0)) {
                c.reply(Json.obj("status", v.has("status") ? Json.num(v, "status") : -1,
                        "version", Json.str(v, "version"), "url", Json.str(v, "url")));
            } else {
                c.reply(Json.obj("status", 1));
            }
        });
        s.on("Client/lastApp", c -> c.reply(Json.obj("status", 1)));
        s.on("Common/getAdvertise", c -> {
            JsonObject ad = ad(s, "splash");
            c.reply(ad == null ? Json.obj("status", 0) : Json.obj("status", 1, "advid", Json.str(ad, "id"),
                    "advimg", Json.str(ad, "advimg"), "advurl", Json.str(ad, "advclickurl"),
                    "advclickurl", Json.str(ad, "advclickurl")));
        });
        JsonElement ads = s.store.setting("ads");
        for (JsonElement e : ads == null || !ads.isJsonArray() ? new JsonArray() : ads.getAsJsonArray()) {
            // the ad server's files: the ad's picture (a plain colour) and the page it opens
            JsonObject ad = e.getAsJsonObject();
            servePicture(s, Json.str(ad, "advimg"));
            s.on(Json.str(ad, "advclickurl").replaceFirst("^\\w+://", ""), c -> c.reply(200, "text/html; charset=utf-8",
                    ("<html><head><title>" + Json.str(ad, "title") + "</title></head><body><h1>" + Json.str(ad, "title")
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        }
        s.on("Common/get_webadlist", c -> {
            JsonObject ad = ad(s, "index");
            c.reply(ad == null ? Json.obj("status", 1) : Json.obj("status", 1,
                    "appbanner", Json.obj("img", Json.str(ad, "advimg"), "url", Json.str(ad, "advclickurl"))));
        });
        s.on("User/getContactList", c -> {
            JsonObject user = c.user();
            List<String> ccids = user == null ? new ArrayList<>() : contacts(s, user);
            c.reply(Json.obj("status", user == null ? 0 : 1, "num", ccids.size(), "ccid", ccids));
        });
        s.on("User/getContactDetail", c -> {
            JsonArray users = new JsonArray();
            for (String ccid : ids(c.str("ccid"))) {
                JsonObject u = s.userByCcid(ccid);
                if (u != null) {
                    users.add(contact(s, u));
                }
            }
            c.reply(Json.obj("status", 1, "num", users.size(), "user", users));
        });
        s.on("User/getGroupList", c -> {
            JsonObject user = c.user();
            List<String> gids = new ArrayList<>();
            if (user != null) {
                for (JsonObject g : groupsOf(s, user)) {
                    gids.add(Json.str(g, "gid"));
                }
            }
            c.reply(Json.obj("status", user == null ? 0 : 1, "num", gids.size(), "gid", gids));
        });
        s.on("User/getGroupDetail", c -> {
            JsonObject user = c.user();
            JsonArray found = new JsonArray();
            for (String gid : ids(c.str("gid"))) {
                JsonObject g = group(s, gid);
                if (g != null) {
                    found.add(groupAnswer(s, g, user));
                }
            }
            c.reply(Json.obj("status", 1, "num", found.size(), "group", found));
        });
        s.on("User/get_rolelist_byschool", c -> {
            JsonArray roles = roles(s, c.user());
            c.reply(Json.obj("status", 1, "total", roles.size(), "list", roles));
        });
        s.on("User/get_info_inschool", c -> {
            JsonObject u = s.userByCcid(c.str("ccid"));
            if (u == null) {
                c.reply(Json.obj("status", 0));
                return;
            }
            JsonObject school = s.store.setting("school").getAsJsonObject();
            JsonObject first = null;
            for (JsonElement oid : Json.list(u, "classes")) {
                first = first != null ? first : s.store.byField("classes", "oid", oid.getAsString());
            }
            c.reply(Json.obj("status", 1, "role", Json.num(u, "type"), "topoid", Json.str(school, "topoid"),
                    "topname", Json.str(school, "topname"), "faceimg", "", "realname", Json.str(u, "realname"),
                    "ccid", Json.str(u, "ccid"), "mobile", Json.str(u, "mobile"),
                    "first_classoid", Json.str(first, "oid"), "first_classname", Json.str(first, "orgname"),
                    "ismpadmin", 0));
        });
        s.on("Bactivity/get_list_byccid", c -> {
            // the notices feed of the index page: what was published to one of the user's classes
            // (or sent to the user, where the notice names its receivers) or by the user, newest first
            JsonObject user = c.user();
            List<JsonObject> rows = user == null ? new ArrayList<>() : s.store.find("activities",
                    a -> Json.str(a, "ccid").equals(Json.str(user, "ccid")) || (Json.list(a, "receivers").size() > 0
                            ? Json.has(a, "receivers", Json.str(user, "ccid")) : Json.has(user, "classes", Json.str(a, "oid"))));
            rows.sort((a, b) -> Long.compare(Json.num(b, "pubtime"), Json.num(a, "pubtime")));
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", page(c, rows)));
        });
    }

    /** The ad of the data file for a place ("splash" when it names none). */
    static JsonObject ad(StandIn s, String place) {
        JsonElement ads = s.store.setting("ads");
        if (ads != null && ads.isJsonArray()) {
            for (JsonElement e : ads.getAsJsonArray()) {
                String at = Json.str(e.getAsJsonObject(), "place");
                if ((at.isEmpty() ? "splash" : at).equals(place)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Serves a picture (the one below) at a file server's address. */
    static void servePicture(StandIn s, String address) {
        s.on(address.replaceFirst("^\\w+://", ""), c -> c.reply(200, "image/png", picture()));
    }

    /** A picture for an ad or a vote's work: a 320x160 PNG of one colour. */
    static byte[] picture() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0x4762A2);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The ids of a list parameter as the app sends it: ["1","2"], [1,2] or 1,2. */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("[^\\[\\]\",\\s]+").matcher(list);
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    /** One page of rows: p counts from 1, pagesize rows a page (all when none is given). */
    static JsonArray page(Call c, List<JsonObject> rows) {
        int size = c.num("pagesize", rows.size());
        int from = (Math.max(1, c.num("p", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i >= 0 && i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Whom a user sees in the address book: everyone who shares a class with them, themselves left out. */
    static List<String> contacts(StandIn s, JsonObject user) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject u : s.store.find("users", u -> true)) {
            for (JsonElement oid : Json.list(u, "classes")) {
                if (Json.has(user, "classes", oid.getAsString())) {
                    out.add(Json.str(u, "ccid"));
                }
            }
        }
        out.remove(Json.str(user, "ccid"));
        return new ArrayList<>(out);
    }

    /** A user as the address book shows them (Contactinfo): the school and their classes as intro. */
    static JsonObject contact(StandIn s, JsonObject u) {
        JsonArray classNames = new JsonArray();
        for (JsonElement oid : Json.list(u, "classes")) {
            JsonObject cls = s.store.byField("classes", "oid", oid.getAsString());
            if (cls != null) {
                classNames.add(Json.str(cls, "orgname"));
            }
        }
        JsonObject school = s.store.setting("school").getAsJsonObject();
        JsonArray intro = new JsonArray();
        intro.add(Json.obj("name", Json.str(school, "topname"), "child", classNames));
        return Json.obj("ccid", Json.str(u, "ccid"), "name", Json.str(u, "realname"),
                "mobile", Json.str(u, "mobile"), "gender", Json.num(u, "gender"), "type", Json.num(u, "type"),
                "followtype", 0, "background", Json.str(u, "background"), "birthday", Json.str(u, "birthday"),
                "intro", intro);
    }

    /**
     * A group by gid: a class ("gid" is its oid; type 1, its members everyone in the class) or a
     * record of the groups table (type 2, a chat group). Other parts find members here.
     */
    static JsonObject group(StandIn s, String gid) {
        JsonObject g = s.store.byField("groups", "gid", gid);
        if (g != null) {
            return g;
        }
        JsonObject cls = s.store.byField("classes", "oid", gid);
        if (cls == null) {
            return null;
        }
        List<String> members = new ArrayList<>();
        for (JsonObject u : s.store.find("users", u -> Json.has(u, "classes", gid))) {
            members.add(Json.str(u, "ccid"));
        }
        return Json.obj("gid", gid, "type", "1", "name", Json.str(cls, "orgname"), "owner", Json.str(cls, "headteacher"),
                "pid", Json.str(cls, "topoid"), "members", members);
    }

    /** The groups a user belongs to: their classes first, then the chat groups that hold them. */
    static List<JsonObject> groupsOf(StandIn s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement oid : Json.list(user, "classes")) {
            JsonObject g = group(s, oid.getAsString());
            if (g != null) {
                out.add(g);
            }
        }
        out.addAll(s.store.find("groups", g -> Json.has(g, "members", Json.str(user, "ccid"))));
        return out;
    }

    /** A group as the app reads it (Mygroup): its members' ccids under "ccid". */
    static JsonObject groupAnswer(StandIn s, JsonObject g, JsonObject user) {
        String type = Json.str(g, "type").isEmpty() ? "2" : Json.str(g, "type");
        JsonObject owner = s.userByCcid(Json.str(g, "owner"));
        JsonObject school = s.store.setting("school").getAsJsonObject();
        // pid is the group's school, as every reader takes it: a class's, a class's parents' group's
        // (its class's), another group's owner's; pname is that school's name
        JsonObject cls = s.store.byField("classes", "oid", Json.str(g, "classoid"));
        String pid = type.equals("1") ? Json.str(g, "pid") : Json.str(cls != null ? cls : owner, "topoid");
        return Json.obj("gid", Json.str(g, "gid"), "type", type, "name", Json.str(g, "name"),
                "gname", Json.str(g, "name"), "pid", pid,
                "pname", Json.str(school(s, pid), "topname"), "isowner",
                user != null && Json.str(g, "owner").equals(Json.str(user, "ccid")) ? 1 : 0,
                "schooltype", Json.str(school, "schooltype"), "background", Json.str(g, "background"),
                "ccid", Json.list(g, "members"), "status", 1);
    }

    /**
     * A user's roles in the school (RoleInfo), one a class: a teacher's (role 2; roledetail 3 in a
     * class they head), a parent's for each child (role 1, the child's name and ccid).
     */
    static JsonArray roles(StandIn s, JsonObject user) {
        JsonArray out = new JsonArray();
        if (user == null) {
            return out;
        }
        JsonObject school = school(s, Json.str(user, "topoid"));
        List<JsonObject> whom = new ArrayList<>();
        if (Json.list(user, "children").size() > 0) {
            for (JsonElement child : Json.list(user, "children")) {
                JsonObject u = s.userByCcid(child.getAsString());
                if (u != null) {
                    whom.add(u);
                }
            }
        } else {
            whom.add(user);
        }
        for (JsonObject u : whom) {
            for (JsonElement oid : Json.list(u, "classes")) {
                JsonObject cls = s.store.byField("classes", "oid", oid.getAsString());
                boolean heads = cls != null && Json.str(cls, "headteacher").equals(Json.str(user, "ccid"));
                out.add(Json.obj("role", Json.num(user, "type"), "roledetail", heads ? 3 : Json.num(user, "type") == 2 ? 2 : 0,
                        "realname", Json.str(u, "realname"), "ccid", Json.str(u, "ccid"), "faceimg", "",
                        "oid", Json.num(cls, "oid"), "orgname", Json.str(cls, "orgname"),
                        "topoid", Json.num(school, "topoid"), "topname", Json.str(school, "topname")));
            }
        }
        return out;
    }

    /** The school of that id: one of the data file's other `schools`, else its own (the setting). */
    static JsonObject school(StandIn s, String topoid) {
        JsonObject other = s.store.byField("schools", "topoid", topoid);
        return other != null ? other : s.store.setting("school").getAsJsonObject();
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
                "mobile", Json.str(user, "mobile"), "usertype", usertype, "special_type", Json.list(user, "special_type"),
                "multiuser", accounts(s, Json.str(user, "mobile")).size() > 1 ? 1 : 0);
    }

    /** The accounts of a mobile number. */
    static List<JsonObject> accounts(StandIn s, String mobile) {
        return mobile.isEmpty() ? new ArrayList<>() : s.store.find("users", u -> mobile.equals(Json.str(u, "mobile")));
    }

    /** The password that a login must send: the MD5 of the data file's, or the one set since. */
    static String password(JsonObject user) {
        String set = Json.str(user, "passwd_md5");
        return set.isEmpty() ? md5(Json.str(user, "passwd")) : set;
    }

    /**
     * Sends a new SMS code to a number (no more than 5 a day): kept in the authcodes table, and
     * the text goes to the phoneSms table and the log, where a test or the user reads it.
     */
    static int sendCode(StandIn s, String mobile) {
        long now = System.currentTimeMillis() / 1000;
        synchronized (s.store) {
            if (s.store.find("authcodes", r -> mobile.equals(Json.str(r, "mobile"))
                    && Json.num(r, "time") > now - 86400).size() >= 5) {
                return -2;
            }
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            s.store.insert("authcodes", Json.obj("mobile", mobile, "code", code, "time", now));
            String text = "您的验证码是" + code + "，30分钟内有效。";
            s.store.insert("phoneSms", Json.obj("mobile", mobile, "content", text, "time", now));
            System.out.println("SMS to " + mobile + ": " + text);
        }
        return 1;
    }

    /** The SMS code sent to a number, when it matches and is no older than 30 minutes. */
    static JsonObject code(StandIn s, String mobile, String code) {
        long now = System.currentTimeMillis() / 1000;
        return code.isEmpty() ? null : s.store.first("authcodes", r -> mobile.equals(Json.str(r, "mobile"))
                && code.equals(Json.str(r, "code")) && Json.num(r, "time") > now - 1800);
    }

    /** What a user has collected of a kind (announce, homework, exam, honor, photo...): the items' ids. */
    static Set<String> collected(StandIn s, JsonObject user, String kind) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject r : s.store.find("collects", r -> Json.str(r, "ccid").equals(Json.str(user, "ccid"))
                && Json.str(r, "kind").equals(kind))) {
            ids.add(Json.str(r, "rid"));
        }
        return ids;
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
