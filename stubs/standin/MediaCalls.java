// Stand-in for the app's servers: the media part's calls, and the file storage that every part's
// uploads use: the upload tokens (Cloud/*), the upload hosts of the Qiniu library (form and
// resumable uploads, zone0) and the CDN hosts that serve each bucket's files
// (http://<bucket>.cdn.xwg.cc/<key>, as util/image/ImageUtils builds the address).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * Registers handlers on a StandIn for the media calls and for file storage. The media calls cover
 * blogs, votes and their works, campaigns, downloadable files, the cloud drive, videos, albums,
 * photos and comments. For storage, each token call returns a signed upload token that names one
 * bucket, the upload hosts check that token and write the bytes under that bucket's folder, and
 * each bucket's CDN host reads them back. Records are JsonObjects kept in s.store, which the
 * handlers read and change in place; the helpers that change records (add, set, toggle, collect)
 * hold the store's lock and then call save(). Answers are shaped by helpers such as withNames,
 * answers and refused into the fields the app's beans read.
 */
final class MediaCalls {

    /** The token calls of the app's server and the bucket that each one's uploads go to. */
    static final String[][] TOKENS = {
        {"Cloud/getToken", "qxt-file"},          // chat files, videos, voices, the cloud drive
        {"Cloud/get_common_token", "qxt-face"},  // avatars (key: the ccid), the service's uploads
        {"Cloud/getFaceToken", "qxt-group"},     // group pictures (key: the gid)
        {"Cloud/get_video_token", "qxt-video"},
        {"Cloud/get_announce_audio_token", "qxt-audio"},
        {"Cloud/get_pan_token", "qxt-pan"},
    };

    /** The upload hosts of the library's zone0 (FixedZone.zone0). */
    static final String[] UPLOAD_HOSTS = {"upload.qiniup.com", "upload-jjh.qiniup.com", "upload-xs.qiniup.com",
        "up.qiniup.com", "up-jjh.qiniup.com", "up-xs.qiniup.com", "upload.qbox.me", "up.qbox.me"};

    static final String CDN = ".cdn.xwg.cc";

    /** The secret that signs the upload tokens that the stand-in gives. */
    private static final String SECRET = "standin";

    /** Blocks of resumable uploads in progress, by their ctx. */
    private static final Map<String, ByteArrayOutputStream> BLOCKS = new ConcurrentHashMap<>();

    private MediaCalls() {
    }

    static void register(StandIn s) {
        for (String[] t : TOKENS) {
            s.on(t[0], c -> c.reply(c.user() == null ? Json.obj("status", -100)
                    : Json.obj("status", 1, "bucket", t[1], "url", "http://" + t[1] + CDN + "/", "token", token(t[1]))));
            s.on(t[1] + CDN + "/*", c -> serve(s, c, t[1]));
        }
        for (String host : UPLOAD_HOSTS) {
            s.on(host + "/*", c -> upload(s, c));
        }
        s.on("uplog.qbox.me/*", c -> c.reply(200, "text/plain", new byte[0]));
        albums(s);
        comments(s);
        videos(s);
        pan(s);
        files(s);
        campaigns(s);
        votes(s);
        blogs(s);
    }

    // ---------------------------------------------------------------- blogs

    static void blogs(StandIn s) {
        s.on("Bblog/get_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>()
                    : s.store.find("blogs", b -> Json.has(me, "classes", Json.str(b, "oid")) && listed(c, me, b));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "list", answers(c, rows, b -> blog(s, b, me))));
        });
        s.on("Bblog/get_info", c -> {
            JsonObject b = s.store.byField("blogs", "_id", c.str("id"));
            c.reply(b == null ? Json.obj("status", -1, "message", "博客不存在") : Json.obj("status", 1, "item", blog(s, b, c.user())));
        });
        s.on("Bblog/create", c -> {
            JsonObject me = c.user();
            List<String> oids = AccountCalls.ids(c.str("oids"));
            if (me == null || oids.isEmpty() || c.str("title").trim().isEmpty() || c.str("content").trim().isEmpty()) {
                c.reply(refused("请填写标题、内容和班级"));
                return;
            }
            for (String oid : oids) {
                if (!Json.has(me, "classes", oid)) {
                    c.reply(refused("无权发布到此班级"));
                    return;
                }
            }
            String id = "";
            for (String oid : oids) {
                id = Json.str(add(s, "blogs", Json.obj("ccid", Json.str(me, "ccid"), "oid", oid, "title", c.str("title"),
                        "content", c.str("content"), "blog_type", c.str("blog_type"))), "_id");
            }
            c.reply(Json.obj("status", 1, "id", id));
        });
        s.on("Bblog/remove", c -> {
            JsonObject b = s.store.byField("blogs", "_id", c.str("id"));
            if (b == null || !mayChange(s, c, b)) {
                c.reply(refused(b == null ? "博客不存在" : "无权删除此博客"));
                return;
            }
            s.store.remove("blogs", r -> r == b);
            c.reply(Json.obj("status", 1));
        });
        collect(s, "Bblog/set_collect", "blogs");
        // sharing a class blog or photo to the personal space
        s.on("Api/Blog/external2Space", c -> share(s, c, c.str("external_uuid"), "blog", c.str("external_blog_id")));
        s.on("Api/Photo/bj2Space", c -> share(s, c, c.str("bj_uuid"), "photo", c.str("bj_photo_id")));
    }

    static void share(StandIn s, Call c, String uuid, String kind, String id) throws IOException {
        JsonObject me = s.store.byField("users", "uuid", uuid);
        if (me == null || id.isEmpty()) {
            c.reply(refused("分享失败"));
            return;
        }
        add(s, "spaceposts", Json.obj("ccid", Json.str(me, "ccid"), "kind", kind, "source_id", id,
                "title", c.str("title"), "content", c.str("content"), "medias", c.str("medias")));
        c.reply(Json.obj("status", 1));
    }

    /** A blog as the app reads it (BlogBean). */
    static JsonObject blog(StandIn s, JsonObject b, JsonObject me) {
        JsonObject out = withNames(s, b);
        String text = Json.str(b, "content").replaceAll("<[^>]*>", "");
        out.addProperty("bid", Json.str(b, "_id"));
        out.addProperty("content_nohtml", text);
        out.addProperty("summary", text.length() > 60 ? text.substring(0, 60) : text);
        out.addProperty("creat_at_txt", timeText(Json.num(b, "creat_at")));
        out.addProperty("modify_at_txt", timeText(Json.num(b, "modify_at")));
        out.addProperty("timeline", timeText(Json.num(b, "creat_at")));
        out.addProperty("top_time", 0);
        out.addProperty("collected", me != null && Json.has(b, "collectors", Json.str(me, "ccid")) ? 1 : 0);
        out.remove("collectors");
        return out;
    }

    // ---------------------------------------------------------------- votes (评选) and their works

    static void votes(StandIn s) {
        for (JsonObject w : s.store.find("pxworks", w -> true)) {
            // the data file's works' pictures (a plain colour), at their addresses on the file host
            for (String picture : new String[] {Json.str(w, "thumb"), Json.str(w, "filetype").equals("image") ? Json.str(w, "media") : ""}) {
                if (!picture.isEmpty()) {
                    AccountCalls.servePicture(s, picture);
                }
            }
        }
        s.on("Bpx/get_px_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>() : s.store.find("pxs", x -> Json.str(x, "topoid").equals(Json.str(me, "topoid")));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", String.valueOf(rows.size()), "list", answers(c, rows, x -> px(s, x, me))));
        });
        s.on("Bpx/get_px_info", c -> {
            JsonObject x = s.store.byField("pxs", "_id", c.str("id"));
            c.reply(x == null ? Json.obj("status", -1, "message", "评选不存在") : Json.obj("status", 1, "item", px(s, x, c.user())));
        });
        s.on("Bpx/get_pxwork_list", c -> {
            List<JsonObject> rows = s.store.find("pxworks", w -> Json.str(w, "pid").equals(c.str("id")));
            rows.sort(Comparator.comparingLong(w -> Json.num(w, "id")));
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", answers(c, rows, w -> pxWork(s, w, c.user()))));
        });
        s.on("Bpx/get_pxwork_rank", c -> {
            String by = c.num("count_type", 1) == 1 ? "voters" : "viewers";
            List<JsonObject> rows = s.store.find("pxworks", w -> Json.str(w, "pid").equals(c.str("id")));
            rows.sort((x, y) -> Integer.compare(Json.list(y, by).size(), Json.list(x, by).size()));
            JsonArray list = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject w = pxWork(s, rows.get(i), c.user());
                w.addProperty("rank", String.valueOf(i + 1));
                list.add(w);
            }
            c.reply(Json.obj("status", 1, "total", list.size(), "list", list));
        });
        s.on("Bpx/get_pxwork_info", c -> {
            JsonObject w = s.store.byField("pxworks", "_id", c.str("id"));
            c.reply(w == null ? Json.obj("status", -1, "message", "作品不存在") : Json.obj("status", 1, "item", pxWork(s, w, c.user())));
        });
        s.on("Bpx/create_pxwork_view", c -> {
            JsonObject w = s.store.byField("pxworks", "_id", c.str("id"));
            if (w != null) {
                synchronized (s.store) {
                    JsonArray viewers = Json.list(w, "viewers");
                    viewers.add(Json.str(c.user(), "ccid"));
                    w.add("viewers", viewers);
                    s.store.save();
                }
            }
            c.reply(w == null ? refused("作品不存在") : Json.obj("status", 1));
        });
        s.on("Bpx/set_pxwork_vote", c -> {
            JsonObject me = c.user();
            JsonObject w = s.store.byField("pxworks", "_id", c.str("id"));
            JsonObject x = w == null ? null : s.store.byField("pxs", "_id", Json.str(w, "pid"));
            String ccid = Json.str(me, "ccid");
            boolean vote = c.num("vote_type", 1) == 1;
            if (me == null || x == null) {
                c.reply(refused("作品不存在"));
            } else if (now() < Json.num(x, "home_vote_start_time") || now() > Json.num(x, "home_vote_end_time")) {
                c.reply(refused("不在投票时间内"));
            } else if (Json.list(x, "home_vote_oids").size() > 0 && !votesIn(me, x)) {
                c.reply(refused("您所在的班级不能参与投票"));
            } else if (vote == Json.has(w, "voters", ccid)) {
                c.reply(Json.obj("status", -10, "message", "您已经处理过相同的投票动作"));
            } else if (vote && myVotes(s, x, ccid) >= Json.num(x, "home_max_vote") && Json.num(x, "home_max_vote") > 0) {
                c.reply(refused("您的投票数已用完"));
            } else {
                toggle(s, w, "voters", ccid, vote);
                c.reply(Json.obj("status", 1));
            }
        });
    }

    static boolean votesIn(JsonObject me, JsonObject x) {
        for (JsonElement oid : Json.list(x, "home_vote_oids")) {
            if (Json.has(me, "classes", oid.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static int myVotes(StandIn s, JsonObject x, String ccid) {
        return s.store.find("pxworks", w -> Json.str(w, "pid").equals(Json.str(x, "_id")) && Json.has(w, "voters", ccid)).size();
    }

    /** A vote as the app reads it (PxListBean, PxListBeanPart): every field as text. */
    static JsonObject px(StandIn s, JsonObject x, JsonObject me) {
        JsonObject out = withNames(s, x);
        List<JsonObject> works = s.store.find("pxworks", w -> Json.str(w, "pid").equals(Json.str(x, "_id")));
        int votes = 0;
        int views = 0;
        for (JsonObject w : works) {
            votes += Json.list(w, "voters").size();
            views += Json.list(w, "viewers").size();
        }
        out.addProperty("pid", Json.str(x, "_id"));
        out.addProperty("access", "1");
        out.addProperty("collected", "0");
        out.addProperty("receipted", "0");
        out.addProperty("home_url_postfix", "https://activity.example/Share/px/" + Json.str(x, "_id"));
        out.addProperty("pxwork_total", String.valueOf(works.size()));
        out.addProperty("pxwork_votetotal", String.valueOf(votes));
        out.addProperty("pxwork_viewtotal", String.valueOf(views));
        out.addProperty("pxwork_recommendtotal", "0");
        out.addProperty("myvote_count", String.valueOf(myVotes(s, x, Json.str(me, "ccid"))));
        for (String k : new String[] {"creat_at", "modify_at", "home_vote_start_time", "home_vote_end_time"}) {
            out.addProperty(k + "_txt", timeText(Json.num(x, k)));
        }
        for (String k : out.keySet().toArray(new String[0])) {
            if (out.get(k).isJsonPrimitive()) {
                out.addProperty(k, out.get(k).getAsString());
            }
        }
        return out;
    }

    /** PxWork's fields: the app reads them as text, and some without a check for null. */
    static final String[] PX_WORK_FIELDS = {"pid", "wid", "ccid", "convert", "creat_at", "ext", "filesize", "filetype",
        "length", "media", "modify_at", "mythumb", "oid", "recommend", "sid", "sortid", "status", "thumb", "title", "title1",
        "title2", "title3", "topoid", "view", "vote", "rank", "filesize_txt", "download_url", "title_sub", "office_type",
        "realname", "orgname", "faceimg", "collected", "receipted", "creat_at_txt", "modify_at_txt", "access", "voted",
        "home_url_postfix"};

    /** A vote's work as the app reads it (PxWork): every field as text. */
    static JsonObject pxWork(StandIn s, JsonObject w, JsonObject me) {
        JsonObject out = withNames(s, w);
        out.addProperty("wid", Json.str(w, "_id"));
        out.addProperty("vote", String.valueOf(Json.list(w, "voters").size()));
        out.addProperty("view", String.valueOf(Json.list(w, "viewers").size()));
        out.addProperty("voted", Json.has(w, "voters", Json.str(me, "ccid")) ? "1" : "0");
        out.addProperty("recommend", "0");
        out.addProperty("download_url", Json.str(w, "media"));
        out.addProperty("mythumb", Json.str(w, "thumb"));
        out.addProperty("filesize_txt", String.format("%.2fK", Json.num(w, "filesize") / 1024.0));
        out.addProperty("creat_at_txt", timeText(Json.num(w, "creat_at")));
        out.addProperty("modify_at_txt", timeText(Json.num(w, "modify_at")));
        out.addProperty("sortid", Json.str(w, "_id"));
        out.addProperty("sid", Json.str(w, "ccid"));
        out.addProperty("status", "1");
        out.addProperty("home_url_postfix", "https://activity.example/Share/px/" + Json.str(w, "pid") + "/" + Json.str(w, "_id"));
        out.remove("voters");
        out.remove("viewers");
        for (String k : PX_WORK_FIELDS) {
            if (!out.has(k)) {
                out.addProperty(k, "");
            }
        }
        for (String k : out.keySet().toArray(new String[0])) {
            if (out.get(k).isJsonPrimitive()) {
                out.addProperty(k, out.get(k).getAsString());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- campaigns and their works

    static void campaigns(StandIn s) {
        s.on("Btask/get_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>() : s.store.find("tasks", t -> sees(s, me, t) && listed(c, me, t));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "list", answers(c, rows, t -> task(s, t, me))));
        });
        s.on("Btask/get_info", c -> {
            JsonObject me = c.user();
            JsonObject t = s.store.byField("tasks", "_id", c.str("id"));
            if (t == null || me == null) {
                c.reply(Json.obj("status", -1, "message", "活动不存在"));
                return;
            }
            synchronized (s.store) {
                if (!Json.has(t, "readers", Json.str(me, "ccid"))) {
                    JsonArray readers = Json.list(t, "readers");
                    readers.add(Json.str(me, "ccid"));
                    t.add("readers", readers);
                    s.store.save();
                }
            }
            c.reply(Json.obj("status", 1, "item", task(s, t, me)));
        });
        collect(s, "Btask/set_collect", "tasks");
        s.on("Btask/get_submitlist", c -> {
            JsonObject t = s.store.byField("tasks", "_id", c.str("id"));
            JsonArray list = new JsonArray();
            int submitted = 0;
            for (JsonObject u : t == null ? new ArrayList<JsonObject>() : members(s, t)) {
                boolean did = !submissions(s, Json.str(t, "_id"), Json.str(u, "ccid")).isEmpty();
                submitted += did ? 1 : 0;
                list.add(Json.obj("ccid", Json.str(u, "ccid"), "cid", Json.str(t, "_id"), "realname", Json.str(u, "realname"),
                        "faceimg", "", "submit", did ? 1 : 0));
            }
            c.reply(Json.obj("status", t == null ? -1 : 1, "total", list.size(), "submit_num", submitted, "list", list));
        });
        // a work: what one user submitted to a campaign (Battachfile, module_type "task")
        taskModule(s, "Battachfile/create", c -> {
            JsonObject me = c.user();
            JsonObject t = s.store.byField("tasks", "_id", c.str("id"));
            JsonArray medias = c.str("medias").startsWith("[") ? JsonParser.parseString(c.str("medias")).getAsJsonArray() : new JsonArray();
            if (me == null || t == null || !sees(s, me, t) || medias.size() == 0) {
                c.reply(refused(t == null ? "活动不存在" : "请添加文件"));
                return;
            }
            if (taskStatus(t) != 2) {
                c.reply(refused("不在作品上传时间内"));
                return;
            }
            for (JsonElement e : medias) {
                JsonObject m = e.getAsJsonObject();
                String title = Json.str(m, "title");
                String ext = title.contains(".") ? title.substring(title.lastIndexOf('.') + 1).toLowerCase() : "";
                add(s, "taskfiles", Json.obj("module_type", c.str("module_type"), "tid", Json.str(t, "_id"),
                        "ccid", Json.str(me, "ccid"), "oid", workClass(s, me, t), "media", Json.str(m, "media"),
                        "title", title, "ext", ext, "filetype", fileType(ext), "filesize", Json.num(m, "filesize")));
            }
            work(s, Json.str(t, "_id"), Json.str(me, "ccid"), workClass(s, me, t));
            c.reply(Json.obj("status", 1));
        });
        taskModule(s, "Battachfile/get_mylist", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = submissions(s, c.str("id"), Json.str(me, "ccid"));
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", answers(c, rows, m -> attach(s, m))));
        });
        taskModule(s, "Battachfile/get_list", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject w : s.store.find("works", w -> Json.str(w, "tid").equals(c.str("id")))) {
                List<JsonObject> rows = submissions(s, c.str("id"), Json.str(w, "ccid"));
                if (rows.isEmpty()) {
                    continue;
                }
                JsonObject g = withNames(s, w);
                JsonArray items = new JsonArray();
                rows.forEach(m -> items.add(attach(s, m)));
                list.add(Json.obj("_id", Json.str(w, "_id"), "orgname", Json.str(g, "orgname"), "realname", Json.str(g, "realname"),
                        "faceimg", "", "ccid", Json.str(w, "ccid"), "total", rows.size(), "access", 1, "collected", 0,
                        "receipted", 0, "list", items));
            }
            c.reply(Json.obj("status", 1, "total", list.size(), "list", list));
        });
        taskModule(s, "Battachfile/remove", c -> {
            JsonObject m = s.store.byField("taskfiles", "_id", c.str("id"));
            if (m == null || !mine(m, c.user())) {
                c.reply(refused(m == null ? "文件不存在" : "无权删除此文件"));
                return;
            }
            s.store.remove("taskfiles", r -> r == m);
            c.reply(Json.obj("status", 1));
        });
        s.on("Battachfiledir/get_info", c -> {
            JsonObject me = c.user();
            JsonObject w = s.store.first("works", x -> Json.str(x, "tid").equals(c.str("id")) && mine(x, me));
            c.reply(w == null ? Json.obj("status", 0, "message", "尚未提交作品") : Json.obj("status", 1, "item",
                    Json.obj("_id", Json.str(w, "_id"), "ccid", Json.str(w, "ccid"), "oid", Json.str(w, "oid"),
                            "sid", Json.str(w, "ccid"), "topoid", Json.str(s.store.setting("school").getAsJsonObject(), "topoid"),
                            "title", Json.str(w, "title"), "creat_at", Json.num(w, "creat_at"), "modify_at", Json.num(w, "modify_at"))));
        });
        s.on("Battachfiledir/modify_info", c -> {
            JsonObject me = c.user();
            JsonObject t = s.store.byField("tasks", "_id", c.str("id"));
            if (me == null || t == null || c.str("title").trim().isEmpty()) {
                c.reply(refused(t == null ? "活动不存在" : "请输入作品名称"));
                return;
            }
            JsonObject w = work(s, Json.str(t, "_id"), Json.str(me, "ccid"), workClass(s, me, t));
            set(s, w, "title", c.str("title").trim(), "modify_at", now());
            c.reply(Json.obj("status", 1, "detail", workAnswer(s, w, me)));
        });
        // the works' pages (events host): lists, rankings, a work, votes, recommendations, comments
        s.on("Qxt2/works", c -> works(s, c, w -> true, NEWEST));
        s.on("Qxt2/classWorks", c -> works(s, c, w -> inClasses(s, c, w, false), NEWEST));
        s.on("Qxt2/gradeWorks", c -> works(s, c, w -> inClasses(s, c, w, true), NEWEST));
        s.on("Qxt2/recommendedWorks", c -> works(s, c, w -> Json.list(w, "recommenders").size() > 0, NEWEST));
        s.on("Qxt2/votedWorks", c -> works(s, c, w -> Json.has(w, "voters", Json.str(c.user(), "ccid")), NEWEST));
        s.on("Qxt2/votes", c -> works(s, c, w -> true, BY_VOTES));
        s.on("Qxt2/votesGrade", c -> works(s, c, w -> inClasses(s, c, w, true), BY_VOTES));
        s.on("Qxt2/views", c -> works(s, c, w -> true,
                (x, y) -> Integer.compare(Json.list(y, "viewers").size(), Json.list(x, "viewers").size())));
        s.on("Qxt2/work", c -> {
            JsonObject me = c.user();
            JsonObject w = s.store.first("works", x -> Json.str(x, "tid").equals(c.str("tid")) && Json.str(x, "ccid").equals(c.str("owner")));
            if (w == null) {
                c.reply(Json.obj("status", 0, "message", "作品不存在"));
                return;
            }
            c.reply(Json.obj("status", 1, "detail", workAnswer(s, w, me)));
        });
        s.on("Qxt2/addView", c -> {
            JsonObject w = s.store.first("works", x -> Json.str(x, "tid").equals(c.str("tid")) && Json.str(x, "ccid").equals(c.str("owner")));
            if (w != null) {
                toggle(s, w, "viewers", Json.str(c.user(), "ccid"), true);
            }
            c.reply(w == null ? refused("作品不存在") : Json.obj("status", 1));
        });
        s.on("Qxt2/toggleVote", c -> {
            JsonObject me = c.user();
            JsonObject w = s.store.first("works", x -> Json.str(x, "tid").equals(c.str("tid")) && Json.str(x, "ccid").equals(c.str("owner")));
            JsonObject t = s.store.byField("tasks", "_id", c.str("tid"));
            if (w == null || me == null || t == null || !voting(t)) {
                c.reply(refused(w == null ? "作品不存在" : "不在投票时间内"));
                return;
            }
            toggle(s, w, "voters", Json.str(me, "ccid"), !Json.has(w, "voters", Json.str(me, "ccid")));
            c.reply(Json.obj("status", 1));
        });
        s.on("Qxt2/toggleRecommend", c -> {
            JsonObject me = c.user();
            JsonObject w = s.store.first("works", x -> Json.str(x, "tid").equals(c.str("tid")) && Json.str(x, "ccid").equals(c.str("owner")));
            if (w == null || me == null || Json.num(me, "type") != 2) {
                c.reply(refused(w == null ? "作品不存在" : "只有老师可以推荐"));
                return;
            }
            toggle(s, w, "recommenders", Json.str(me, "ccid"), c.num("op_type", 1) == 1);
            c.reply(Json.obj("status", 1));
        });
        s.on("Qxt2/comments", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = s.store.find("workcomments",
                    m -> Json.str(m, "tid").equals(c.str("tid")) && Json.str(m, "owner").equals(c.str("owner")));
            rows.sort(NEWEST);
            JsonArray list = new JsonArray();
            for (JsonObject m : rows) {
                JsonObject out = withNames(s, m);
                out.addProperty("can_delete", mine(m, me) ? 1 : 0);
                out.addProperty("can_reply", 1);
                out.addProperty("work_ccid", Json.str(m, "owner"));
                out.addProperty("created_at", timeText(Json.num(m, "creat_at")));
                list.add(out);
            }
            c.reply(Json.obj("status", 1, "total", list.size(), "comments", list));
        });
        s.on("Qxt2/addComment", c -> {
            JsonObject me = c.user();
            if (me == null || c.str("content").trim().isEmpty()) {
                c.reply(refused("请输入内容"));
                return;
            }
            JsonObject m = add(s, "workcomments", Json.obj("tid", c.str("tid"), "owner", c.str("owner"),
                    "owner_oid", c.str("owner_oid"), "ccid", Json.str(me, "ccid"), "content", c.str("content"),
                    "child", new JsonArray()));
            c.reply(Json.obj("status", 1, "id", Json.str(m, "_id")));
        });
        s.on("Qxt2/addReply", c -> {
            JsonObject me = c.user();
            JsonObject m = s.store.byField("workcomments", "_id", c.str("id"));
            if (me == null || m == null || c.str("content").trim().isEmpty()) {
                c.reply(refused(m == null ? "评论不存在" : "请输入内容"));
                return;
            }
            JsonObject at = s.userByCcid(Json.str(m, "ccid"));
            synchronized (s.store) {
                Json.list(m, "child").add(Json.obj("_id", Json.str(m, "_id") + "-" + System.nanoTime(), "ccid", Json.str(me, "ccid"),
                        "realname", Json.str(me, "realname"), "faceimg", "", "content", c.str("content"), "can_delete", 1,
                        "creat_at", now(), "created_at", timeText(now()), "at_ccid", Json.str(at, "ccid"),
                        "at_realname", Json.str(at, "realname")));
                s.store.save();
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Qxt2/deleteComment", c -> {
            String ccid = Json.str(c.user(), "ccid");
            int n = s.store.remove("workcomments", m -> Json.str(m, "_id").equals(c.str("id")) && Json.str(m, "ccid").equals(ccid));
            c.reply(n > 0 ? Json.obj("status", 1) : refused("无权删除此评论"));
        });
        s.on("Qxt2/deleteReply", c -> {
            String ccid = Json.str(c.user(), "ccid");
            int n = 0;
            synchronized (s.store) {
                for (JsonObject m : s.store.find("workcomments", m -> true)) {
                    JsonArray child = Json.list(m, "child");
                    for (int i = child.size() - 1; i >= 0; i--) {
                        JsonObject r = child.get(i).getAsJsonObject();
                        if (Json.str(r, "_id").equals(c.str("id")) && Json.str(r, "ccid").equals(ccid)) {
                            child.remove(i);
                            n++;
                        }
                    }
                }
                s.store.save();
            }
            c.reply(n > 0 ? Json.obj("status", 1) : refused("无权删除此回复"));
        });
    }

    /**
     * A module's attachment call (Battachfile) for campaigns: module_type "task" is answered here,
     * another module's (an announcement's) goes on to the call that its part registered first.
     */
    static void taskModule(StandIn s, String path, StandIn.Handler handler) {
        StandIn.Handler other = s.route(path);
        s.on(path, c -> {
            if (other != null && !c.str("module_type").equals("task")) {
                other.handle(c);
            } else {
                handler.handle(c);
            }
        });
    }

    static final Comparator<JsonObject> BY_VOTES =
        (x, y) -> Integer.compare(Json.list(y, "voters").size(), Json.list(x, "voters").size());

    /** A page of a campaign's works ("tid"), those that pass the filter, in the order given. */
    static void works(StandIn s, Call c, java.util.function.Predicate<JsonObject> which, Comparator<JsonObject> order)
            throws IOException {
        JsonObject me = c.user();
        List<JsonObject> rows = s.store.find("works", w -> Json.str(w, "tid").equals(c.str("tid"))
                && !submissions(s, Json.str(w, "tid"), Json.str(w, "ccid")).isEmpty() && which.test(w));
        rows.sort(order);
        JsonArray list = new JsonArray();
        int size = 20;
        int from = (Math.max(1, c.num("p", 1)) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            JsonObject w = workAnswer(s, rows.get(i), me);
            w.addProperty("rank", i + 1);
            list.add(w);
        }
        c.reply(Json.obj("status", 1, "total", rows.size(), "workList", list));
    }

    /** Whether a work comes from the class that "oid" names, or the user's classes (its grade with grade). */
    static boolean inClasses(StandIn s, Call c, JsonObject w, boolean grade) {
        List<String> classes = new ArrayList<>();
        if (s.store.byField("classes", "oid", c.str("oid")) != null) {
            classes.add(c.str("oid"));
        } else {
            Json.list(c.user(), "classes").forEach(e -> classes.add(e.getAsString()));
        }
        for (String oid : classes) {
            if (oid.equals(Json.str(w, "oid")) || grade && gradeOf(s, oid).equals(gradeOf(s, Json.str(w, "oid")))) {
                return true;
            }
        }
        return false;
    }

    /** The grade of a class: its name up to "年级" (一年级). */
    static String gradeOf(StandIn s, String oid) {
        String name = Json.str(s.store.byField("classes", "oid", oid), "orgname");
        int at = name.indexOf("年级");
        return at < 0 ? name : name.substring(0, at + 2);
    }

    /** A work as the app reads it (CompainWork, CompainWorkVote). */
    static JsonObject workAnswer(StandIn s, JsonObject w, JsonObject me) {
        JsonObject names = withNames(s, w);
        JsonArray attaches = new JsonArray();
        for (JsonObject m : submissions(s, Json.str(w, "tid"), Json.str(w, "ccid"))) {
            attaches.add(Json.obj("filetype", Json.str(m, "filetype"), "media", Json.str(m, "media"),
                    "thumb", Json.str(m, "filetype").equals("image") ? Json.str(m, "media") : "", "ext", Json.str(m, "ext"),
                    "title", Json.str(m, "title")));
        }
        JsonObject t = s.store.byField("tasks", "_id", Json.str(w, "tid"));
        String ccid = Json.str(me, "ccid");
        return Json.obj("id", Json.num(w, "id"), "tid", Json.str(w, "tid"), "ccid", Json.str(w, "ccid"),
                "oid", Json.str(w, "oid"), "realname", Json.str(names, "realname"), "orgName", Json.str(names, "orgname"),
                "faceimg", "", "title", Json.str(w, "title").isEmpty() ? Json.str(names, "realname") + "的作品集" : Json.str(w, "title"),
                "creat_at", Json.num(w, "creat_at"), "created_at", timeText(Json.num(w, "creat_at")),
                "votes", Json.list(w, "voters").size(), "voted", Json.has(w, "voters", ccid) ? 1 : 0,
                "views", Json.list(w, "viewers").size(), "recommends", Json.list(w, "recommenders").size(),
                "recommended", Json.has(w, "recommenders", ccid) ? 1 : 0, "show_vote", t != null && voting(t) ? 1 : 0,
                "can_comment", 1, "comments_total", s.store.find("workcomments", m -> Json.str(m, "tid").equals(Json.str(w, "tid"))
                        && Json.str(m, "owner").equals(Json.str(w, "ccid"))).size(),
                "type", attaches.size() > 0 && Json.str(attaches.get(0).getAsJsonObject(), "filetype").equals("video") ? 2 : 1,
                "shareUrl", "https://activity.example/Share/index/" + Json.str(w, "tid") + "/" + Json.str(w, "ccid"),
                "workLink", "https://activity.example/Share/index/" + Json.str(w, "tid") + "/" + Json.str(w, "ccid"),
                "attaches", attaches);
    }

    /** The work of a user in a campaign, made when they first submit. */
    static JsonObject work(StandIn s, String tid, String ccid, String oid) {
        synchronized (s.store) {
            JsonObject w = s.store.first("works", x -> Json.str(x, "tid").equals(tid) && Json.str(x, "ccid").equals(ccid));
            return w != null ? w : add(s, "works", Json.obj("tid", tid, "ccid", ccid, "oid", oid, "title", "",
                    "voters", new JsonArray(), "viewers", new JsonArray(), "recommenders", new JsonArray()));
        }
    }

    /** The files a user submitted to a campaign. */
    static List<JsonObject> submissions(StandIn s, String tid, String ccid) {
        return s.store.find("taskfiles", m -> Json.str(m, "tid").equals(tid) && Json.str(m, "ccid").equals(ccid));
    }

    /** A submitted file as the app reads it (CompaignMediaBean). */
    static JsonObject attach(StandIn s, JsonObject m) {
        JsonObject out = withNames(s, m);
        out.addProperty("cmid", Json.str(m, "_id"));
        out.addProperty("sid", Json.str(m, "tid"));
        out.addProperty("download_url", Json.str(m, "media"));
        out.addProperty("filesize_txt", String.format("%.2fK", Json.num(m, "filesize") / 1024.0));
        out.addProperty("creat_at_txt", timeText(Json.num(m, "creat_at")));
        out.addProperty("modify_at_txt", timeText(Json.num(m, "modify_at")));
        out.addProperty("access", 0);
        return out;
    }

    /** The class a user's work counts for: the campaign's class, else the user's first class. */
    static String workClass(StandIn s, JsonObject me, JsonObject t) {
        String oid = Json.str(t, "oid");
        if (s.store.byField("classes", "oid", oid) != null) {
            return oid;
        }
        JsonArray classes = Json.list(me, "classes");
        return classes.size() > 0 ? classes.get(0).getAsString() : oid;
    }

    /** The users a campaign is for: those of its class, or of the whole school. */
    static List<JsonObject> members(StandIn s, JsonObject t) {
        return s.store.find("users", u -> Json.num(u, "type") != 2 && sees(s, u, t));
    }

    static boolean sees(StandIn s, JsonObject u, JsonObject t) {
        return Json.has(u, "classes", Json.str(t, "oid")) || Json.str(u, "topoid").equals(Json.str(t, "oid"));
    }

    /** 0 not started, 2 open for works, 1 ended (from the campaign's times and the clock). */
    static int taskStatus(JsonObject t) {
        return now() < Json.num(t, "start_time") ? 0 : now() > Json.num(t, "end_time") ? 1 : 2;
    }

    static boolean voting(JsonObject t) {
        return now() >= Json.num(t, "home_vote_start_time") && now() <= Json.num(t, "home_vote_end_time");
    }

    /** A campaign as the app reads it (CompaignBean). */
    static JsonObject task(StandIn s, JsonObject t, JsonObject me) {
        JsonObject out = withNames(s, t);
        out.addProperty("cid", Json.str(t, "_id"));
        out.addProperty("oid", Json.num(t, "oid"));
        out.addProperty("content_nohtml", Json.str(t, "content").replaceAll("<[^>]*>", ""));
        out.addProperty("task_status", taskStatus(t));
        out.addProperty("access", me != null && mayChange(s, me, t) ? 0 : 1);
        out.addProperty("receipted", 0);
        out.addProperty("collected", me != null && Json.has(t, "collectors", Json.str(me, "ccid")) ? 1 : 0);
        for (String k : new String[] {"creat_at", "modify_at", "start_time", "end_time", "home_vote_start_time", "home_vote_end_time"}) {
            out.addProperty(k + "_txt", timeText(Json.num(t, k)));
        }
        JsonArray submit = new JsonArray();
        s.store.find("works", w -> Json.str(w, "tid").equals(Json.str(t, "_id"))).forEach(w -> submit.add(Json.str(w, "ccid")));
        out.add("read", Json.list(t, "readers"));
        out.add("submit", submit);
        out.add("medias", new JsonArray());
        out.remove("readers");
        out.remove("collectors");
        return out;
    }

    static String fileType(String ext) {
        return ext.matches("png|jpe?g|gif|bmp|webp") ? "image" : ext.matches("mp4|3gp|mov|avi|mkv") ? "video"
                : ext.matches("mp3|amr|aac|wav|m4a") ? "audio" : "file";
    }

    static String timeText(long seconds) {
        return seconds <= 0 ? "0" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000));
    }

    /** Adds (or removes) a user to a list field of a record and saves. */
    static void toggle(StandIn s, JsonObject r, String field, String ccid, boolean on) {
        if (ccid.isEmpty()) {
            return;
        }
        synchronized (s.store) {
            JsonArray list = Json.list(r, field);
            list.remove(new com.google.gson.JsonPrimitive(ccid));
            if (on) {
                list.add(ccid);
            }
            r.add(field, list);
            s.store.save();
        }
    }

    // ---------------------------------------------------------------- files for download

    static void files(StandIn s) {
        s.on("Bfile/get_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>()
                    : s.store.find("files", f -> Json.has(me, "classes", Json.str(f, "oid")) && listed(c, me, f));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "list", answers(c, rows, f -> file(s, f, me))));
        });
        s.on("Bfile/get_info", c -> {
            JsonObject f = s.store.byField("files", "_id", c.str("id"));
            c.reply(f == null ? Json.obj("status", -1, "message", "文件不存在") : Json.obj("status", 1, "item", file(s, f, c.user())));
        });
        s.on("Bfile/create", c -> {
            JsonObject me = c.user();
            List<String> oids = AccountCalls.ids(c.str("oids"));
            if (oids.isEmpty() && !c.str("oid").isEmpty()) {
                oids.add(c.str("oid"));
            }
            JsonArray medias = c.str("medias").startsWith("[") ? JsonParser.parseString(c.str("medias")).getAsJsonArray() : new JsonArray();
            if (me == null || oids.isEmpty() || medias.size() == 0) {
                c.reply(refused("请选择文件和班级"));
                return;
            }
            for (String oid : oids) {
                if (!Json.has(me, "classes", oid)) {
                    c.reply(refused("无权上传到此班级"));
                    return;
                }
            }
            for (String oid : oids) {
                for (JsonElement e : medias) {
                    JsonObject m = e.getAsJsonObject();
                    String title = Json.str(m, "title");
                    add(s, "files", Json.obj("ccid", Json.str(me, "ccid"), "oid", oid, "mobile", c.str("mobile"),
                            "media", Json.str(m, "media"), "title", title, "filesize", Json.num(m, "filesize"),
                            "ext", title.contains(".") ? title.substring(title.lastIndexOf('.') + 1).toLowerCase() : "",
                            "mediatime", c.num("mediatime", 0)));
                }
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Bfile/remove", c -> {
            JsonObject f = s.store.byField("files", "_id", c.str("id"));
            if (f == null || !mayChange(s, c, f)) {
                c.reply(refused(f == null ? "文件不存在" : "无权删除此文件"));
                return;
            }
            s.store.remove("files", r -> r == f);
            c.reply(Json.obj("status", 1));
        });
        collect(s, "Bfile/set_collect", "files");
    }

    /** A file as the app reads it (FileBean). */
    static JsonObject file(StandIn s, JsonObject f, JsonObject me) {
        JsonObject out = photo(s, f, me);
        out.remove("photo_id");
        out.addProperty("file_id", Json.str(f, "_id"));
        out.addProperty("download_url", Json.str(f, "media"));
        return out;
    }

    // ---------------------------------------------------------------- the cloud drive

    /** The drive's capacity for a school, in GB. */
    static final long PAN_CAPACITY = 10;

    static void pan(StandIn s) {
        s.on("Bpanfile/get_tree_list", c -> {
            JsonObject me = c.user();
            String subject = c.str("type");
            String pid = c.str("pid");
            List<JsonObject> rows = new ArrayList<>();
            if (me == null) {
                c.reply(Json.obj("status", -100));
                return;
            }
            if (subject.equals("recycle")) {
                rows = s.store.find("pan", f -> Json.num(f, "status") == -1 && mine(f, me));
            } else if (subject.equals("org") && pid.isEmpty()) {
                // the root of the classes' drive: a folder for each of the user's classes
                for (JsonElement oid : Json.list(me, "classes")) {
                    JsonObject cls = s.store.byField("classes", "oid", oid.getAsString());
                    rows.add(Json.obj("_id", "org" + oid.getAsString(), "ccid", Json.str(cls, "headteacher"),
                            "topoid", c.str("topoid"), "subject", "org", "pid", "", "title", Json.str(cls, "orgname"),
                            "filetype", "dir", "level", 1, "status", 1));
                }
            } else {
                rows = s.store.find("pan", f -> Json.num(f, "status") != -1 && Json.str(f, "subject").equals(subject)
                        && Json.str(f, "pid").equals(pid) && Json.str(f, "topoid").equals(c.str("topoid"))
                        && (!subject.equals("personal") || mine(f, me)));
            }
            rows.sort((x, y) -> Json.str(x, "filetype").equals("dir") != Json.str(y, "filetype").equals("dir")
                    ? (Json.str(x, "filetype").equals("dir") ? -1 : 1) : NEWEST.compare(x, y));
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", answers(c, rows, f -> panItem(s, f))));
        });
        s.on("Bpanfile/get_property", c -> {
            JsonObject f = s.store.byField("pan", "_id", c.str("id"));
            c.reply(f == null ? Json.obj("status", -1, "message", "文件不存在") : Json.obj("status", 1, "item", panItem(s, f)));
        });
        s.on("Bpanfile/create_dir", c -> {
            JsonObject me = c.user();
            if (me == null || c.str("title").trim().isEmpty()) {
                c.reply(refused("请输入文件夹名称"));
                return;
            }
            JsonObject d = add(s, "pan", Json.obj("ccid", Json.str(me, "ccid"), "topoid", c.str("topoid"),
                    "subject", c.str("type"), "pid", c.str("pid"), "title", c.str("title").trim(), "filetype", "dir",
                    "level", level(s, c.str("pid")), "status", 1));
            c.reply(Json.obj("status", 1, "id", Json.str(d, "_id")));
        });
        s.on("Bpanfile/create_file", c -> {
            JsonObject me = c.user();
            JsonArray medias = c.str("medias").startsWith("[") ? JsonParser.parseString(c.str("medias")).getAsJsonArray() : new JsonArray();
            if (me == null || medias.size() == 0) {
                c.reply(refused("请选择文件"));
                return;
            }
            String id = "";
            for (JsonElement e : medias) {
                JsonObject m = e.getAsJsonObject();
                String title = Json.str(m, "title").isEmpty() ? c.str("title") : Json.str(m, "title");
                String ext = title.contains(".") ? title.substring(title.lastIndexOf('.') + 1).toLowerCase() : "";
                id = Json.str(add(s, "pan", Json.obj("ccid", Json.str(me, "ccid"), "topoid", c.str("topoid"),
                        "subject", c.str("type"), "pid", c.str("dir_id"), "title", title, "filetype", ext.isEmpty() ? "file" : ext,
                        "ext", ext, "media", Json.str(m, "media"), "filesize", Json.num(m, "filesize"),
                        "level", level(s, c.str("dir_id")), "status", 1)), "_id");
            }
            c.reply(Json.obj("status", 1, "id", id));
        });
        s.on("Bpanfile/rename", c -> {
            JsonObject f = s.store.byField("pan", "_id", c.str("id"));
            if (f == null || !mine(f, c.user()) || c.str("new_name").trim().isEmpty()) {
                c.reply(refused(f == null ? "文件不存在" : "非本人创建，操作失败"));
                return;
            }
            set(s, f, "title", c.str("new_name").trim(), "modify_at", now());
            c.reply(Json.obj("status", 1));
        });
        // to the recycle bin, back from it, and out of it for good, as the app's screens call them:
        // "确定删除文件放入回收站?" sends restore, "确定恢复文件?" sends delete, "确定从回收站彻底删除文件?"
        // and the file screen's "确定删除吗?" send remove
        panChange(s, "Bpanfile/restore", (f, c) -> set(s, f, "status", -1, "modify_at", now()));
        panChange(s, "Bpanfile/delete", (f, c) -> set(s, f, "status", 1, "modify_at", now()));
        panChange(s, "Bpanfile/remove", (f, c) -> s.store.remove("pan", r -> r == f || under(s, r, f)));
        panChange(s, "Bpanfile/move", (f, c) -> set(s, f, "pid", c.str("to_dir"), "subject", subjectOf(s, c.str("to_dir"), f),
                "level", level(s, c.str("to_dir")), "modify_at", now()));
        s.on("Bpanfile/deepcopy", c -> panCopy(s, c));
        s.on("Bpanfile/collection_copy", c -> panCopy(s, c));
        s.on("Bpanfile/get_something", c -> {
            long used = 0;
            for (JsonObject f : s.store.find("pan", f -> Json.str(f, "topoid").equals(c.str("topoid")))) {
                used += Json.num(f, "filesize");
            }
            c.reply(Json.obj("status", 1, "pan_capacity", PAN_CAPACITY, "analysis_count", Json.obj("all_filesize", used)));
        });
        s.on("Bpanfile/dl", c -> {
            JsonObject f = s.store.byField("pan", "_id", c.str("id"));
            c.reply(f == null ? Json.obj("status", -1) : Json.obj("status", 1, "url", Json.str(f, "media")));
        });
    }

    interface PanAction {
        void apply(JsonObject item, Call c) throws Exception;
    }

    /** A change of the items that "ids" names, each the user's own. */
    static void panChange(StandIn s, String path, PanAction action) {
        s.on(path, c -> {
            List<JsonObject> items = new ArrayList<>();
            for (String id : AccountCalls.ids(c.str("ids"))) {
                JsonObject f = s.store.byField("pan", "_id", id);
                if (f == null || !mine(f, c.user())) {
                    c.reply(refused(f == null ? "文件不存在" : "非本人创建，操作失败"));
                    return;
                }
                items.add(f);
            }
            if (items.isEmpty()) {
                c.reply(refused("请选择文件"));
                return;
            }
            for (JsonObject f : items) {
                action.apply(f, c);
            }
            c.reply(Json.obj("status", 1));
        });
    }

    /** Copies the items that "ids" names into "to_dir", a folder's items with it. */
    static void panCopy(StandIn s, Call c) throws IOException {
        JsonObject me = c.user();
        List<JsonObject> items = new ArrayList<>();
        for (String id : AccountCalls.ids(c.str("ids"))) {
            JsonObject f = s.store.byField("pan", "_id", id);
            if (f != null) {
                items.add(f);
            }
        }
        if (me == null || items.isEmpty()) {
            c.reply(refused("请选择文件"));
            return;
        }
        for (JsonObject f : items) {
            copyInto(s, f, c.str("to_dir"), me);
        }
        c.reply(Json.obj("status", 1));
    }

    static void copyInto(StandIn s, JsonObject f, String dir, JsonObject me) {
        JsonObject copy = Json.copy(f);
        copy.remove("id");
        copy.remove("_id");
        copy.remove("creat_at");
        copy.addProperty("ccid", Json.str(me, "ccid"));
        copy.addProperty("pid", dir);
        copy.addProperty("subject", subjectOf(s, dir, f));
        copy.addProperty("level", level(s, dir));
        JsonObject added = add(s, "pan", copy);
        for (JsonObject child : s.store.find("pan", r -> Json.str(r, "pid").equals(Json.str(f, "_id")))) {
            copyInto(s, child, Json.str(added, "_id"), me);
        }
    }

    /** Whether the item lies somewhere under the folder. */
    static boolean under(StandIn s, JsonObject item, JsonObject dir) {
        for (JsonObject at = item; at != null && !Json.str(at, "pid").isEmpty(); ) {
            if (Json.str(at, "pid").equals(Json.str(dir, "_id"))) {
                return true;
            }
            String pid = Json.str(at, "pid");
            at = s.store.byField("pan", "_id", pid);
        }
        return false;
    }

    static boolean mine(JsonObject f, JsonObject me) {
        return me != null && Json.str(f, "ccid").equals(Json.str(me, "ccid"));
    }

    /** The depth of a new item in the folder (1 at the root). */
    static int level(StandIn s, String dir) {
        JsonObject d = s.store.byField("pan", "_id", dir);
        return d != null ? (int) Json.num(d, "level") + 1 : dir.startsWith("org") ? 2 : 1;
    }

    /** The drive that a folder belongs to. */
    static String subjectOf(StandIn s, String dir, JsonObject otherwise) {
        JsonObject d = s.store.byField("pan", "_id", dir);
        return d != null ? Json.str(d, "subject") : dir.startsWith("org") ? "org" : Json.str(otherwise, "subject");
    }

    /** An item as the app reads it (PanBeanNew): in the recycle bin its subject is "recycle". */
    static JsonObject panItem(StandIn s, JsonObject f) {
        JsonObject u = s.userByCcid(Json.str(f, "ccid"));
        String media = Json.str(f, "media");
        boolean image = media.matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)$")
                || Json.str(f, "ext").matches("(?i)png|jpe?g|gif|bmp|webp");
        return Json.obj("_id", Json.str(f, "_id"), "ccid", Json.str(f, "ccid"), "realname", Json.str(u, "realname"),
                "creat_at", Json.num(f, "creat_at"), "modify_at", Json.num(f, "modify_at"),
                "dir_id", Json.str(f, "pid").isEmpty() ? "0" : Json.str(f, "pid"), "top_pid", Json.str(f, "pid"),
                "desc", "", "filesize", Json.num(f, "filesize"), "length", String.valueOf(Json.num(f, "filesize")),
                "filetype", Json.str(f, "filetype"), "ext", Json.str(f, "ext"), "level", Json.num(f, "level"),
                "mobile", 1, "schoolshare", 0, "status", Json.num(f, "status"), "sort", 0,
                "subject", Json.num(f, "status") == -1 ? "recycle" : Json.str(f, "subject"),
                "title", Json.str(f, "title"), "topoid", Json.str(f, "topoid"), "convert", "",
                "media", media, "thumb", image ? media : "");
    }

    // ---------------------------------------------------------------- videos and their folders

    static void videos(StandIn s) {
        s.on("Bvideo/get_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>()
                    : s.store.find("videos", v -> Json.has(me, "classes", Json.str(v, "oid")) && listed(c, me, v));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "list", answers(c, rows, v -> video(s, v, me))));
        });
        s.on("Bvideo/get_list", c -> {
            List<JsonObject> rows = s.store.find("videos", v -> Json.str(v, "oid").equals(c.str("oid")));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", answers(c, rows, v -> video(s, v, c.user()))));
        });
        s.on("Bvideo/get_info", c -> {
            JsonObject v = s.store.byField("videos", "_id", c.str("id"));
            c.reply(v == null ? refused("视频不存在") : Json.obj("status", 1, "item", video(s, v, c.user())));
        });
        s.on("Bvideo/create", c -> {
            // one video in each class it is sent to (oids, else oid)
            List<String> oids = AccountCalls.ids(c.str("oids"));
            if (oids.isEmpty() && !c.str("oid").isEmpty()) {
                oids.add(c.str("oid"));
            }
            JsonObject me = c.user();
            if (me == null || c.str("medias").isEmpty() || oids.isEmpty()) {
                c.reply(Json.obj("status", -200, "message", "参数不正确"));
                return;
            }
            for (String oid : oids) {
                if (!Json.has(me, "classes", oid)) {
                    c.reply(refused("无权上传到此班级"));
                    return;
                }
            }
            String id = "";
            for (String oid : oids) {
                id = Json.str(add(s, "videos", Json.obj("ccid", Json.str(me, "ccid"), "oid", oid,
                        "title", c.str("title"), "desc", c.str("desc"), "media", c.str("medias"), "mobile", c.num("mobile", 0),
                        "mediatime", c.num("mediatime", 0), "filesize", c.num("filesize", 0),
                        "private", c.num("private", 1))), "_id");
            }
            c.reply(Json.obj("status", 1, "id", id));
        });
        s.on("Bvideo/remove", c -> {
            JsonObject v = s.store.byField("videos", "_id", c.str("id"));
            if (v == null || !mayChange(s, c, v)) {
                c.reply(refused(v == null ? "视频不存在" : "无权删除此视频"));
                return;
            }
            s.store.remove("videos", r -> r == v);
            c.reply(Json.obj("status", 1));
        });
        collect(s, "Bvideo/set_collect", "videos");
        // folders: a class's videos of a year
        s.on("Bvideodir/get_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>()
                    : s.store.find("videodirs", d -> Json.has(me, "classes", Json.str(d, "oid")));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "list", answers(c, rows, d -> {
                JsonObject out = withNames(s, d);
                List<JsonObject> in = videosIn(s, d);
                out.addProperty("photo_num", in.size());
                out.addProperty("thumb", in.isEmpty() ? "" : Json.str(in.get(0), "thumb"));
                out.addProperty("cover", in.isEmpty() ? "" : Json.str(in.get(0), "media"));
                return out;
            })));
        });
        s.on("Bvideodir/create", c -> {
            JsonObject me = member(c, c.str("oid"));
            if (me == null || c.str("title").isEmpty()) {
                c.reply(refused(me == null ? "无权在此班级创建文件夹" : "请输入文件夹名称"));
                return;
            }
            JsonObject d = add(s, "videodirs", Json.obj("ccid", Json.str(me, "ccid"), "oid", c.str("oid"),
                    "title", c.str("title"), "private", c.num("private", 1), "desc", c.str("desc"), "year", c.num("year", 0)));
            c.reply(Json.obj("status", 1, "id", Json.str(d, "_id")));
        });
        s.on("Bvideodir/modify_info", c -> {
            JsonObject d = s.store.byField("videodirs", "_id", c.str("id"));
            if (d == null || !mayChange(s, c, d)) {
                c.reply(refused(d == null ? "文件夹不存在" : "无权修改此文件夹"));
                return;
            }
            set(s, d, "title", c.str("title"), "desc", c.str("desc"), "private", c.num("private", 1),
                    "year", c.num("year", 0), "modify_at", now());
            c.reply(Json.obj("status", 1));
        });
        s.on("Bvideodir/remove", c -> {
            JsonObject d = s.store.byField("videodirs", "_id", c.str("id"));
            if (d == null || !mayChange(s, c, d)) {
                c.reply(refused(d == null ? "文件夹不存在" : "无权删除此文件夹"));
                return;
            }
            s.store.remove("videodirs", r -> r == d);
            c.reply(Json.obj("status", 1));
        });
        s.on("Bvideo2/get_list", c -> {
            JsonObject d = s.store.byField("videodirs", "_id", c.str("id"));
            List<JsonObject> rows = d == null ? new ArrayList<>() : videosIn(s, d);
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", answers(c, rows, v -> video(s, v, c.user()))));
        });
    }

    /** A folder's videos: those of its class uploaded in its year. */
    static List<JsonObject> videosIn(StandIn s, JsonObject dir) {
        List<JsonObject> rows = s.store.find("videos", v -> Json.str(v, "oid").equals(Json.str(dir, "oid"))
                && year(Json.num(v, "creat_at")) == Json.num(dir, "year"));
        rows.sort(NEWEST);
        return rows;
    }

    static long year(long seconds) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        return cal.get(java.util.Calendar.YEAR);
    }

    /** A video as the app reads it (VideoBean). */
    static JsonObject video(StandIn s, JsonObject v, JsonObject me) {
        JsonObject out = photo(s, v, me);
        out.remove("photo_id");
        out.addProperty("video_id", Json.str(v, "_id"));
        out.addProperty("topName", Json.str(out, "topname"));
        out.addProperty("thumb", "");
        return out;
    }

    // ---------------------------------------------------------------- albums and photos

    static void albums(StandIn s) {
        s.on("Balbum/get_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>()
                    : s.store.find("albums", a -> Json.has(me, "classes", Json.str(a, "oid")));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "list", answers(c, rows, a -> album(s, a))));
        });
        s.on("Balbum/get_list", c -> {
            List<JsonObject> rows = s.store.find("albums", a -> Json.str(a, "oid").equals(c.str("oid")));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", answers(c, rows, a -> album(s, a))));
        });
        s.on("Balbum/create", c -> {
            JsonObject me = member(c, c.str("oid"));
            if (me == null || c.str("title").isEmpty()) {
                c.reply(refused(me == null ? "无权在此班级创建相册" : "请输入相册名称"));
                return;
            }
            JsonObject a = add(s, "albums", Json.obj("ccid", Json.str(me, "ccid"), "oid", c.str("oid"),
                    "title", c.str("title"), "private", c.num("private", 1), "desc", c.str("desc"),
                    "year", c.num("year", 0)));
            c.reply(Json.obj("status", 1, "id", Json.str(a, "_id")));
        });
        s.on("Balbum/modify_info", c -> {
            JsonObject a = s.store.byField("albums", "_id", c.str("id"));
            if (a == null || !mayChange(s, c, a)) {
                c.reply(refused(a == null ? "相册不存在" : "无权修改此相册"));
                return;
            }
            set(s, a, "title", c.str("title"), "desc", c.str("desc"), "private", c.num("private", 1),
                    "year", c.num("year", 0), "modify_at", now());
            c.reply(Json.obj("status", 1));
        });
        s.on("Balbum/remove", c -> {
            JsonObject a = s.store.byField("albums", "_id", c.str("id"));
            if (a == null || !mayChange(s, c, a)) {
                c.reply(refused(a == null ? "相册不存在" : "无权删除此相册"));
                return;
            }
            s.store.remove("photos", p -> Json.str(p, "album_id").equals(c.str("id")));
            s.store.remove("albums", r -> r == a);
            c.reply(Json.obj("status", 1));
        });
        s.on("Bphoto/get_list", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = s.store.find("photos", p -> Json.str(p, "album_id").equals(c.str("id")));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "photo", answers(c, rows, p -> photo(s, p, me))));
        });
        s.on("Bphoto/get_list_byccid", c -> {
            JsonObject me = c.user();
            List<JsonObject> rows = me == null ? new ArrayList<>()
                    : s.store.find("photos", p -> Json.has(me, "classes", Json.str(p, "oid")) && listed(c, me, p));
            rows.sort(NEWEST);
            JsonArray page = answers(c, rows, p -> photo(s, p, me));
            c.reply(Json.obj("status", me == null ? -100 : 1, "total", rows.size(), "photo", page, "list", page));
        });
        s.on("bphoto/get_info", c -> {
            JsonObject p = s.store.byField("photos", "_id", c.str("photo_id"));
            c.reply(p == null ? refused("照片不存在") : Json.obj("status", 1, "item", photo(s, p, c.user())));
        });
        s.on("Bphoto/create", c -> {
            JsonObject a = s.store.byField("albums", "_id", c.str("album_id"));
            JsonObject me = member(c, a == null ? "" : Json.str(a, "oid"));
            if (a == null || me == null) {
                c.reply(refused(a == null ? "相册不存在" : "无权上传到此相册"));
                return;
            }
            JsonArray added = new JsonArray();
            for (JsonElement e : JsonParser.parseString(c.str("medias")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject p = add(s, "photos", Json.obj("ccid", Json.str(me, "ccid"), "oid", Json.str(a, "oid"),
                        "album_id", Json.str(a, "_id"), "mobile", c.num("mobile", 0), "media", Json.str(m, "media"),
                        "title", Json.str(m, "title"), "filesize", Json.num(m, "filesize"), "desc", c.str("desc"),
                        "mediatime", c.num("mediatime", 0)));
                added.add(photo(s, p, me));
            }
            set(s, a, "modify_at", now());
            c.reply(Json.obj("status", 1, "album_id", Json.str(a, "_id"), "photo_num", photosOf(s, a).size(),
                    "last_photo_id", added.size() == 0 ? "" : Json.str(added.get(added.size() - 1).getAsJsonObject(), "_id"),
                    "upload_photo_list", added));
        });
        s.on("Bphoto/remove", c -> {
            JsonObject p = s.store.byField("photos", "_id", c.str("photo_id"));
            if (p == null || !mayChange(s, c, p)) {
                c.reply(refused(p == null ? "照片不存在" : "无权删除此照片"));
                return;
            }
            s.store.remove("photos", r -> r == p);
            c.reply(Json.obj("status", 1));
        });
        collect(s, "Bphoto/set_collect", "photos");
    }

    /** An album as the app reads it (AblumBean): its class, its owner, its photos' count and cover. */
    static JsonObject album(StandIn s, JsonObject a) {
        JsonObject out = withNames(s, a);
        List<JsonObject> photos = photosOf(s, a);
        out.addProperty("photo_num", photos.size());
        out.addProperty("thumb", photos.isEmpty() ? "" : Json.str(photos.get(0), "media"));
        return out;
    }

    static List<JsonObject> photosOf(StandIn s, JsonObject a) {
        List<JsonObject> photos = s.store.find("photos", p -> Json.str(p, "album_id").equals(Json.str(a, "_id")));
        photos.sort(NEWEST);
        return photos;
    }

    /** A photo as the app reads it (PhotoBean): access 2 where the user may delete it. */
    static JsonObject photo(StandIn s, JsonObject p, JsonObject me) {
        JsonObject out = withNames(s, p);
        out.addProperty("photo_id", Json.str(p, "_id"));
        out.addProperty("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Json.num(p, "creat_at") * 1000)));
        out.addProperty("comment_num", s.store.find("comments", m -> Json.str(m, "target").equals(Json.str(p, "_id"))).size());
        out.addProperty("access", me != null && mayChange(s, me, p) ? 2 : 1);
        out.addProperty("collected", me != null && Json.has(p, "collectors", Json.str(me, "ccid")) ? 1 : 0);
        out.remove("collectors");
        return out;
    }

    // ---------------------------------------------------------------- comments (photos, videos)

    static void comments(StandIn s) {
        s.on("Bcomment/get_list", c -> {
            List<JsonObject> rows = s.store.find("comments", m -> Json.str(m, "target").equals(c.str("id")));
            rows.sort(NEWEST);
            c.reply(Json.obj("status", 1, "total", rows.size(), "list", answers(c, rows, m -> withNames(s, m))));
        });
        s.on("Bcomment/create", c -> {
            JsonObject me = c.user();
            if (me == null || c.str("content").trim().isEmpty()) {
                c.reply(refused(me == null ? "请重新登录" : "请输入内容"));
                return;
            }
            if (c.num("comment_type", 0) == 0) {
                add(s, "comments", Json.obj("target", c.str("id"), "source_type", c.str("source_type"),
                        "oid", c.str("oid"), "ccid", Json.str(me, "ccid"), "content", c.str("content"),
                        "pubtime", now(), "child", new JsonArray()));
            } else {
                JsonObject m = s.store.byField("comments", "_id", c.str("id"));
                if (m == null) {
                    c.reply(refused("评论不存在"));
                    return;
                }
                JsonObject at = s.userByCcid(Json.str(m, "ccid"));
                synchronized (s.store) {
                    Json.list(m, "child").add(Json.obj("_id", Json.str(m, "_id") + "-" + System.nanoTime(),
                            "child_id", Json.str(m, "_id"), "ccid", Json.str(me, "ccid"), "realname", Json.str(me, "realname"),
                            "faceimg", "", "content", c.str("content"), "pubtime", now(), "at_ccid", Json.str(at, "ccid"),
                            "at_realname", Json.str(at, "realname"), "at_faceimg", ""));
                    s.store.save();
                }
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Bcomment/remove", c -> {
            JsonObject me = c.user();
            String ccid = Json.str(me, "ccid");
            int removed = 0;
            if (c.num("comment_type", 0) == 0) {
                removed = s.store.remove("comments", m -> Json.str(m, "_id").equals(c.str("id")) && Json.str(m, "ccid").equals(ccid));
            } else {
                synchronized (s.store) {
                    for (JsonObject m : s.store.find("comments", m -> true)) {
                        JsonArray child = Json.list(m, "child");
                        for (int i = child.size() - 1; i >= 0; i--) {
                            JsonObject r = child.get(i).getAsJsonObject();
                            if (Json.str(r, "_id").equals(c.str("id")) && Json.str(r, "ccid").equals(ccid)) {
                                child.remove(i);
                                removed++;
                            }
                        }
                    }
                    s.store.save();
                }
            }
            c.reply(removed > 0 ? Json.obj("status", 1) : refused("无权删除此评论"));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Newest first (by creat_at or pubtime, then by id). */
    static final Comparator<JsonObject> NEWEST = (a, b) -> {
        long ta = Math.max(Json.num(a, "creat_at"), Json.num(a, "pubtime"));
        long tb = Math.max(Json.num(b, "creat_at"), Json.num(b, "pubtime"));
        return ta != tb ? Long.compare(tb, ta) : Long.compare(Json.num(b, "id"), Json.num(a, "id"));
    };

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A status that the app shows as a refusal, with its message. */
    static JsonObject refused(String message) {
        return Json.obj("status", 0, "message", message, "msg", message);
    }

    /** Adds a record with "_id" (the text of its id) and its time of creation. */
    static JsonObject add(StandIn s, String table, JsonObject record) {
        synchronized (s.store) {
            long id = java.util.Arrays.asList(NoticeCalls.ITEMS).contains(table) ? NoticeCalls.nextNoticeId(s, table) : s.store.nextId(table);
            record.addProperty("id", id);
            record.addProperty("_id", String.valueOf(id));
            if (!record.has("creat_at")) {
                record.addProperty("creat_at", now());
                record.addProperty("modify_at", now());
            }
            return s.store.insert(table, record);
        }
    }

    /** Changes fields of a stored record (name, value pairs) and saves. */
    static void set(StandIn s, JsonObject record, Object... pairs) {
        synchronized (s.store) {
            JsonObject values = Json.obj(pairs);
            for (String k : values.keySet()) {
                record.add(k, values.get(k));
            }
            s.store.save();
        }
    }

    /** One page of the rows, each as the app reads it. */
    static JsonArray answers(Call c, List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> answer) {
        JsonArray out = new JsonArray();
        for (JsonElement e : AccountCalls.page(c, rows)) {
            out.add(answer.apply(e.getAsJsonObject()));
        }
        return out;
    }

    /** The user of the request if they belong to the class (a teacher or parent of it), else null. */
    static JsonObject member(Call c, String oid) {
        JsonObject me = c.user();
        return me != null && Json.has(me, "classes", oid) ? me : null;
    }

    /** Whether the user of the request may change a record: its owner, or the head teacher of its class. */
    static boolean mayChange(StandIn s, Call c, JsonObject record) {
        JsonObject me = c.user();
        return me != null && mayChange(s, me, record);
    }

    static boolean mayChange(StandIn s, JsonObject me, JsonObject record) {
        JsonObject cls = s.store.byField("classes", "oid", Json.str(record, "oid"));
        String ccid = Json.str(me, "ccid");
        return ccid.equals(Json.str(record, "ccid")) || cls != null && ccid.equals(Json.str(cls, "headteacher"));
    }

    /** A copy of the record with the names the app shows: its author's, its class's and school's. */
    static JsonObject withNames(StandIn s, JsonObject r) {
        JsonObject out = Json.copy(r);
        out.remove("id"); // the app's beans keep their own row ids: the record's is "_id"
        JsonObject u = s.userByCcid(Json.str(r, "ccid"));
        JsonObject cls = s.store.byField("classes", "oid", Json.str(r, "oid"));
        JsonObject school = s.store.setting("school").getAsJsonObject();
        out.addProperty("realname", Json.str(u, "realname"));
        out.addProperty("faceimg", Json.str(u, "faceimg"));
        out.addProperty("orgname", Json.str(cls, "orgname"));
        out.addProperty("topoid", Json.num(school, "topoid"));
        out.addProperty("topname", Json.str(school, "topname"));
        return out;
    }

    /** Whether a list (list_type 2: the user's collection, else all) holds the record. */
    static boolean listed(Call c, JsonObject me, JsonObject r) {
        return c.num("list_type", 0) != 2 || Json.has(r, "collectors", Json.str(me, "ccid"));
    }

    /** A set_collect call: the user collects (collect_type 1) or drops (0) a record of the table. */
    static void collect(StandIn s, String path, String table) {
        s.on(path, c -> {
            JsonObject me = c.user();
            JsonObject r = s.store.byField(table, "_id", c.str("id"));
            if (me == null || r == null) {
                c.reply(refused("收藏失败"));
                return;
            }
            synchronized (s.store) {
                JsonArray who = Json.list(r, "collectors");
                who.remove(new com.google.gson.JsonPrimitive(Json.str(me, "ccid")));
                if (c.num("collect_type", 0) == 1) {
                    who.add(Json.str(me, "ccid"));
                }
                r.add("collectors", who);
                s.store.save();
            }
            c.reply(Json.obj("status", 1));
        });
    }

    // ---------------------------------------------------------------- files

    /** An upload token as the library reads it: access key, signature, the policy (bucket, deadline). */
    static String token(String bucket) {
        // Qiniu's tokens carry the account's access key and an HMAC-SHA1 made with that account's
        // secret key. Here the first field is a fixed name and the signature uses this class's own
        // secret, so only tokens made by this method pass bucketOf. The policy holds only scope
        // and deadline, so no other upload policy field (return body, save key, size limits) takes
        // effect.
        long deadline = System.currentTimeMillis() / 1000 + 24 * 3600;
        String policy = b64(Json.obj("scope", bucket, "deadline", deadline).toString().getBytes(StandardCharsets.UTF_8));
        return "standin:" + sign(policy) + ":" + policy;
    }

    /** The bucket of a token that the stand-in gave and that is still valid, or null. */
    static String bucketOf(String token) {
        String[] f = token == null ? new String[0] : token.trim().split(":");
        if (f.length != 3 || !sign(f[2]).equals(f[1])) {
            return null;
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(f[2]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (Json.num(policy, "deadline") < System.currentTimeMillis() / 1000) {
            return null;
        }
        // Qiniu limits a token whose scope is bucket:key to writing that one key. This stub cuts
        // the scope down to the bucket, so such a token lets any key in the bucket be written. The
        // access key in the token's first field is also never checked here, unlike Qiniu.
        return Json.str(policy, "scope").replaceAll(":.*", "");
    }

    /**
     * The library's upload calls: a form upload (POST / with token, key, file), or a resumable one
     * (mkblk, bput, then mkfile with the blocks' contexts, the token in the Authorization header).
     */
    static void upload(StandIn s, Call c) throws Exception {
        String auth = c.exchange.getRequestHeaders().getFirst("Authorization");
        String bucket = bucketOf(c.path.isEmpty() ? c.str("token") : auth == null ? null : auth.replaceFirst("^UpToken ", ""));
        c.exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        String[] p = c.path.split("/");
        if (bucket == null) {
            c.reply(401, "application/json", Json.obj("error", "bad token").toString().getBytes(StandardCharsets.UTF_8));
        } else if (c.path.isEmpty()) {
            Call.Part file = c.files.get("file");
            if (file == null) {
                c.reply(400, "application/json", Json.obj("error", "file is empty").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            c.reply(store(s, bucket, c.params.get("key"), file.filename, file.data));
        } else if (p[0].equals("mkblk") || p[0].equals("bput")) {
            // Qiniu's mkblk takes the block size as the next path segment, and bput takes the ctx
            // and the next chunk's offset; each of their answers gives a new ctx to send next.
            // This stub ignores the size and the offset and appends chunks in the order they
            // arrive. The ctx made by mkblk stays the same for the block's later bput calls, and
            // the checksum field is empty where Qiniu returns the block's digest.
            String ctx = p[0].equals("mkblk") ? UUID.randomUUID().toString().replace("-", "") : p[1];
            ByteArrayOutputStream block = BLOCKS.computeIfAbsent(ctx, k -> new ByteArrayOutputStream());
            block.write(c.body);
            CRC32 crc = new CRC32();
            crc.update(c.body);
            c.reply(Json.obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size(),
                    "host", "https://" + c.host, "expired_at", System.currentTimeMillis() / 1000 + 24 * 3600));
        } else if (p[0].equals("mkfile")) {
            String key = null;
            String fname = "";
            // Qiniu's mkfile path is the total file size followed by name, value pairs, so the
            // loop starts after the size. That size is never compared with the joined blocks'
            // length, unlike Qiniu. Only key and fname are read, so pairs such as mimeType or user
            // variables are ignored.
            for (int i = 2; i + 1 < p.length; i += 2) {
                String v = new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
                key = p[i].equals("key") ? v : key;
                fname = p[i].equals("fname") ? v : fname;
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (String ctx : new String(c.body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = BLOCKS.remove(ctx.trim());
                if (block == null) {
                    c.reply(701, "application/json", Json.obj("error", "no such block").toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                whole.write(block.toByteArray());
            }
            c.reply(store(s, bucket, key, fname, whole.toByteArray()));
        } else {
            c.reply(404, "application/json", Json.obj("error", "no such call").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Keeps an uploaded file in its bucket; with no key the key is the file's hash (and its extension). */
    static JsonObject store(StandIn s, String bucket, String key, String filename, byte[] data) throws Exception {
        // Qiniu's hash for a file of up to 4 MB is a 0x16 byte followed by the file's SHA-1, in
        // URL-safe Base64; larger files are hashed block by block. This stub returns the bare
        // SHA-1 in URL-safe Base64 whatever the size, so its hash differs from Qiniu's for the
        // same bytes.
        String hash = b64(MessageDigest.getInstance("SHA-1").digest(data));
        // Qiniu names a file sent without a key by its hash alone, unless the token's policy sets
        // a save key. Adding the filename's extension (a dot and one to five letters or digits) to
        // the hash is this stub's own rule.
        if (key == null || key.isEmpty()) {
            String ext = filename == null ? "" : filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
            key = hash + ext;
        }
        Path file = fileOf(s, bucket, key);
        if (file == null) {
            return Json.obj("error", "bad key");
        }
        Files.createDirectories(file.getParent());
        Files.write(file, data);
        return Json.obj("hash", hash, "key", key, "fsize", data.length);
    }

    /** The stored file of a bucket's key (null for a key that leaves the bucket's folder). */
    static Path fileOf(StandIn s, String bucket, String key) {
        Path dir = s.files().resolve(bucket).toAbsolutePath().normalize();
        Path file = dir.resolve(key).normalize();
        return file.startsWith(dir) && !file.equals(dir) ? file : null;
    }

    /** A CDN host: the bucket's file of the path's key (the query, an image view, is left aside). */
    static void serve(StandIn s, Call c, String bucket) throws IOException {
        Path file = c.path.isEmpty() ? null : fileOf(s, bucket, c.path);
        if (file == null || !Files.isRegularFile(file)) {
            c.reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(file);
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        if (type == null) {
            type = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(data));
        }
        c.reply(200, type == null ? "application/octet-stream" : type, data);
    }

    private static String sign(String policy) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}
