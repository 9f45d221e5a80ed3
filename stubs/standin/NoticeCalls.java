// Stand-in for the app's servers: the notice part's calls (announcements, homework, exam scores,
// SMS, honours, polls and receipts on them, the older notification calls, attendance, courses and
// the timetable). A notice goes to a class or group (its "oid"); its receivers are the members
// with an account, the sender left out. Receipts, reads, polls and submissions are kept on the
// notice, so that what a receiver does changes what the sender sees.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

final class NoticeCalls {

    /** The tables of notices that share one id sequence (comments and polls name a notice by id alone). */
    private static final String[] NOTICES = {"announces", "homeworks", "exams", "honors", "sms", "notifications"};

    private NoticeCalls() {
    }

    static void register(StandIn s) {
        // ---------------------------------------------------------------- announcements
        s.on("Bannounce2/create", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", 0, "message", "请重新登录"));
                return;
            }
            for (String oid : AccountCalls.ids(c.str("oids"))) {
                JsonObject a = send(s, "announces", user, oid, Json.obj("title", c.str("title"),
                        "content", c.str("content"), "announce_type", c.num("announce_type", 1),
                        "receipt_type", c.num("receipt_type", 0), "media", c.str("medias"),
                        "poll", c.str("poll"), "sendsms", c.num("sendsms", 0), "top_type", c.num("top_type", 0),
                        "receipts", new JsonArray(), "reads", new JsonArray()));
                activity(s, "announce", a);
                tell(s, user, "announces", a);
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Bannounce2/get_list_byccid", c -> list(s, c, "announces", "creat_at", NoticeCalls::announce));
        s.on("Bannounce2/get_info", c -> {
            JsonObject a = s.store.byField("announces", "id", c.str("id"));
            JsonObject user = c.user();
            if (a == null) {
                c.reply(Json.obj("status", -1));
                return;
            }
            mark(s, a, "reads", user);
            c.reply(Json.obj("status", 1, "item", announce(s, a, user)));
        });
        s.on("Bannounce2/set_receipt", c -> receipt(s, c, "announces"));
        s.on("Bannounce2/remove", c -> remove(s, c, "announces"));
        // the receipt list: who received it and whether they receipted (and what they chose in a poll)
        s.on("Bannounce2/get_receiptlist", c -> receiptList(s, c, "announces"));
        s.on("Bannounce2/sendmsg_unreceipt_urge", c -> {
            JsonObject a = s.store.byField("announces", "id", c.str("id"));
            c.reply(Json.obj("status", a == null ? 0 : 1, "message", a == null ? "公告不存在" : ""));
        });
        s.on("Bpoll/create", c -> {
            JsonObject n = notice(s, c.str("id"));
            JsonObject user = c.user();
            if (n == null || user == null) {
                c.reply(Json.obj("status", 0, "message", "调查不存在"));
                return;
            }
            String ccid = Json.str(user, "ccid");
            s.store.remove("polls", p -> Json.str(p, "sid").equals(c.str("id")) && Json.str(p, "ccid").equals(ccid));
            s.store.insert("polls", Json.obj("sid", c.str("id"), "module_type", c.str("module_type"), "ccid", ccid,
                    "option", c.str("option"), "content", c.str("content"), "pubtime", now()));
            mark(s, n, "receipts", user);
            c.reply(Json.obj("status", 1));
        });
        s.on("Bpoll/get_list", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.store.find("polls", p -> Json.str(p, "sid").equals(c.str("id")))) {
                list.add(poll(s, p));
            }
            c.reply(Json.obj("status", 1, "list", list));
        });
        s.on("Bpoll/get_myinfo", c -> {
            JsonObject user = c.user();
            JsonObject p = user == null ? null : s.store.first("polls", q -> Json.str(q, "sid").equals(c.str("id"))
                    && Json.str(q, "ccid").equals(Json.str(user, "ccid")));
            c.reply(p == null ? Json.obj("status", 0) : Json.obj("status", 1, "item", poll(s, p)));
        });
        // files that receivers hand in to an announcement of receipt type 3
        s.on("Battachfile/create", c -> {
            JsonObject n = notice(s, c.str("id"));
            JsonObject user = c.user();
            if (n == null || user == null) {
                c.reply(Json.obj("status", 0, "message", "公告不存在"));
                return;
            }
            for (JsonElement e : parse(c.str("medias"))) {
                JsonObject m = e.getAsJsonObject();
                s.store.insert("attachfiles", Json.obj("sid", c.str("id"),
                        "oid", c.str("oid"), "module_type", c.str("module_type"), "ccid", Json.str(user, "ccid"),
                        "media", Json.str(m, "media"), "title", Json.str(m, "title"), "ext", Json.str(m, "ext"),
                        "filesize", Json.num(m, "filesize"), "creat_at", now()));
            }
            mark(s, n, "receipts", user);
            c.reply(Json.obj("status", 1));
        });
        s.on("Battachfile/get_mylist", c -> {
            JsonObject user = c.user();
            JsonArray list = new JsonArray();
            for (JsonObject f : s.store.find("attachfiles", f -> Json.str(f, "sid").equals(c.str("id"))
                    && user != null && Json.str(f, "ccid").equals(Json.str(user, "ccid")))) {
                list.add(attachfile(s, f));
            }
            c.reply(Json.obj("status", 1, "total", list.size(), "list", list));
        });
        s.on("Battachfile/get_list", c -> {
            // everyone's files, one entry a sender
            JsonArray list = new JsonArray();
            List<String> senders = new ArrayList<>();
            List<JsonObject> files = s.store.find("attachfiles", f -> Json.str(f, "sid").equals(c.str("id")));
            for (JsonObject f : files) {
                if (!senders.contains(Json.str(f, "ccid"))) {
                    senders.add(Json.str(f, "ccid"));
                }
            }
            for (String ccid : senders) {
                JsonArray own = new JsonArray();
                for (JsonObject f : files) {
                    if (Json.str(f, "ccid").equals(ccid)) {
                        own.add(attachfile(s, f));
                    }
                }
                list.add(Json.obj("_id", ccid, "ccid", ccid, "realname", name(s, ccid), "faceimg", "",
                        "total", own.size(), "list", own));
            }
            c.reply(Json.obj("status", 1, "total", list.size(), "list", list));
        });
        s.on("Battachfile/remove", c -> {
            JsonObject user = c.user();
            int n = s.store.remove("attachfiles", f -> Json.str(f, "id").equals(c.str("id"))
                    && user != null && Json.str(f, "ccid").equals(Json.str(user, "ccid")));
            c.reply(Json.obj("status", n > 0 ? 1 : 0));
        });

        // ---------------------------------------------------------------- homework
        s.on("Bhomework/create", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", 0, "message", "请重新登录"));
                return;
            }
            if (c.str("title").trim().isEmpty()) {
                c.reply(Json.obj("status", -2));
                return;
            }
            List<String> oids = AccountCalls.ids(c.str("oids").isEmpty() ? c.str("oid") : c.str("oids"));
            for (String oid : oids) {
                JsonObject h = send(s, "homeworks", user, oid, Json.obj("title", c.str("title"),
                        "content", c.str("content"), "homework_type", c.num("homework_type", 0),
                        "media", c.str("medias"), "sendsms", c.num("sendsms", 0),
                        "receipt_type", c.num("receipt_type", 0), "receipts", new JsonArray(), "reads", new JsonArray()));
                h.addProperty("modify_at", Json.num(h, "creat_at"));
                activity(s, "homework", h);
                tell(s, user, "homeworks", h);
            }
            c.reply(Json.obj("status", oids.isEmpty() ? 0 : 1));
        });
        s.on("Bhomework/get_list_byccid", c -> list(s, c, "homeworks", "creat_at", NoticeCalls::homework));
        s.on("Bhomework/get_info", c -> {
            JsonObject h = s.store.byField("homeworks", "id", c.str("id"));
            if (h == null) {
                c.reply(Json.obj("status", -1));
                return;
            }
            mark(s, h, "reads", c.user());
            c.reply(Json.obj("status", 1, "item", homework(s, h, c.user())));
        });
        s.on("Bhomework/set_receipt", c -> receipt(s, c, "homeworks"));
        s.on("Bhomework/get_receiptlist", c -> receiptList(s, c, "homeworks"));
        s.on("Bhomework/remove", c -> remove(s, c, "homeworks"));

        // ---------------------------------------------------------------- the older notification calls
        s.on("Notification/addNotification", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", 0));
                return;
            }
            JsonArray sent = new JsonArray();
            for (String gid : AccountCalls.ids(c.str("gid"))) {
                JsonObject n = send(s, "notifications", user, gid, Json.obj("title", c.str("title"),
                        "content", c.str("content"), "kind", c.num("kind", 0), "attachs", c.str("attach"),
                        "type", c.num("type", 0), "timer", c.num("timer", 0), "datealarm", c.str("datealarm"),
                        "sort", c.num("sort", 0), "receipts", new JsonArray(), "submits", new JsonArray()));
                tell(s, user, "notifications", n);
                sent.add(notification(s, n, user));
            }
            c.reply(Json.obj("status", sent.size() > 0 ? 1 : 0, "notification", sent));
        });
        // the notifications that a push named (its "NTO" ids), as the receiver's app fetches them
        s.on("Notification/getNotificationList", c -> {
            JsonObject user = c.user();
            JsonArray list = new JsonArray();
            for (String nid : AccountCalls.ids(c.str("nid"))) {
                JsonObject n = s.store.byField("notifications", "id", nid);
                if (n != null && reaches(s, n, user) && (c.num("sort", 0) == 0 || Json.num(n, "sort") == c.num("sort", 0))) {
                    list.add(notification(s, n, user));
                }
            }
            c.reply(Json.obj("status", user == null ? 0 : 1, "notification", list));
        });
        s.on("Notification/getReceipt", c -> {
            JsonObject n = s.store.byField("notifications", "id", c.str("nid"));
            JsonArray user = new JsonArray();
            if (n != null) {
                for (String ccid : receivers(s, n)) {
                    user.add(Json.obj("ccid", ccid, "realname", name(s, ccid),
                            "receipt", Json.has(n, "receipts", ccid) ? 1 : 0));
                }
            }
            c.reply(Json.obj("status", n == null ? 0 : 1, "total", user.size(), "user", user, "list", user));
        });
        s.on("Notification/submitHomework", c -> {
            JsonObject n = s.store.byField("notifications", "id", c.str("nid"));
            JsonObject user = c.user();
            if (n == null || user == null) {
                c.reply(Json.obj("status", 0, "message", "作业不存在"));
                return;
            }
            String ccid = Json.str(user, "ccid");
            s.store.remove("submits", m -> Json.str(m, "nid").equals(c.str("nid")) && Json.str(m, "ccid").equals(ccid));
            s.store.insert("submits", Json.obj("nid", c.str("nid"), "ccid", ccid, "content", c.str("content"),
                    "photo", c.str("photo"), "voice", c.str("voice"), "subtime", now()));
            mark(s, n, "submits", user);
            c.reply(Json.obj("status", 1));
        });
        s.on("Notification/getHomeworkReceipt", c -> {
            JsonObject n = s.store.byField("notifications", "id", c.str("nid"));
            JsonArray user = new JsonArray();
            if (n != null) {
                for (String ccid : receivers(s, n)) {
                    user.add(Json.obj("ccid", ccid, "name", name(s, ccid), "submit", Json.has(n, "submits", ccid) ? 1 : 0));
                }
            }
            c.reply(Json.obj("status", n == null ? 0 : 1, "user", user));
        });
        s.on("Notification/getHomeworkInfo", c -> {
            JsonObject m = s.store.first("submits", x -> Json.str(x, "nid").equals(c.str("nid"))
                    && Json.str(x, "ccid").equals(c.str("ccid")));
            if (m == null) {
                c.reply(Json.obj("status", 0));
                return;
            }
            c.reply(Json.obj("status", 1, "id", Json.str(m, "id"), "nid", Json.str(m, "nid"), "ccid", Json.str(m, "ccid"),
                    "content", Json.str(m, "content"), "subtime", Json.num(m, "subtime"),
                    "attach", Json.obj("photo", parse(Json.str(m, "photo")), "voice", parse(Json.str(m, "voice")))));
        });

        // ---------------------------------------------------------------- exam scores
        s.on("Bexam/create", c -> {
            JsonObject user = c.user();
            if (user == null || c.str("oid").isEmpty()) {
                c.reply(Json.obj("status", 0, "message", "发布失败"));
                return;
            }
            JsonObject e = send(s, "exams", user, c.str("oid"), Json.obj("title", c.str("title"),
                    "subject", c.str("subject"), "examtime", c.num("examtime", 0), "exam_type", c.num("exam_type", 0),
                    "data", parse(c.str("data")), "sendsms", c.num("sendsms", 0), "reads", new JsonArray()));
            e.addProperty("pubtime", Json.num(e, "creat_at"));
            s.store.remove("examdrafts", d -> Json.str(d, "ccid").equals(Json.str(user, "ccid"))
                    && Json.str(d, "oid").equals(c.str("oid")));
            activity(s, "exam", e);
            tell(s, user, "exams", e);
            c.reply(Json.obj("status", 1, "id", Json.str(e, "id")));
        });
        s.on("Bexam/get_list_byccid", c -> list(s, c, "exams", "creat_at", NoticeCalls::exam));
        s.on("Bexam/remove", c -> remove(s, c, "exams"));
        s.on("Bexam/get_info", c -> {
            JsonObject e = s.store.byField("exams", "id", c.str("id"));
            if (e == null) {
                c.reply(Json.obj("status", -1));
                return;
            }
            mark(s, e, "reads", c.user());
            c.reply(Json.obj("status", 1, "item", exam(s, e, c.user())));
        });
        // a draft of the scores, one a teacher and class
        s.on("Bexam/create_temp", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", 0));
                return;
            }
            s.store.remove("examdrafts", d -> Json.str(d, "ccid").equals(Json.str(user, "ccid"))
                    && Json.str(d, "oid").equals(c.str("oid")));
            s.store.insert("examdrafts", Json.obj("ccid", Json.str(user, "ccid"), "oid", c.str("oid"),
                    "title", c.str("title"), "subject", c.str("subject"), "examtime", c.num("examtime", 0),
                    "exam_type", c.num("exam_type", 0), "data", parse(c.str("data"))));
            c.reply(Json.obj("status", 1));
        });
        s.on("Bexam/get_create_temp", c -> {
            JsonObject user = c.user();
            JsonObject d = user == null ? null : s.store.first("examdrafts", x -> Json.str(x, "ccid")
                    .equals(Json.str(user, "ccid")) && Json.str(x, "oid").equals(c.str("oid")));
            if (d == null) {
                c.reply(Json.obj("status", 0));
                return;
            }
            JsonObject item = Json.copy(d);
            item.add("data", scores(s, Json.list(d, "data")));
            c.reply(Json.obj("status", 1, "item", item));
        });

        // ---------------------------------------------------------------- SMS
        s.on("Bsms/create_byccid", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", -30));
                return;
            }
            if (c.str("content").trim().isEmpty()) {
                c.reply(Json.obj("status", -20));
                return;
            }
            List<String> receivers = new ArrayList<>();
            String oid = "";
            for (JsonElement e : parse(c.str("data"))) {
                JsonObject part = e.getAsJsonObject();
                oid = oid.isEmpty() ? Json.str(part, "oid") : oid;
                for (JsonElement ccid : Json.list(part, "ccids")) {
                    if (!receivers.contains(ccid.getAsString())) {
                        receivers.add(ccid.getAsString());
                    }
                }
            }
            if (receivers.size() == 0) {
                c.reply(Json.obj("status", -11));
                return;
            }
            long id = nextNoticeId(s, "sms");
            JsonObject sms = s.store.insert("sms", Json.obj("id", id, "ccid", Json.str(user, "ccid"), "oid", oid,
                    "content", c.str("content"), "taskid", c.str("taskid"), "sendtime", now(), "receivers", receivers));
            activity(s, "sms", sms);
            push(s, Json.str(user, "ccid"), "sms", sms);
            for (String ccid : receivers) {
                push(s, ccid, "sms", sms);
            }
            c.reply(Json.obj("status", 1, "id", String.valueOf(id)));
        });
        s.on("Bsms/get_list_byccid", c -> {
            JsonObject user = c.user();
            String ccid = Json.str(user, "ccid");
            List<JsonObject> rows = s.store.find("sms", m -> !ccid.isEmpty()
                    && (Json.str(m, "ccid").equals(ccid) || Json.has(m, "receivers", ccid)));
            rows.sort((a, b) -> Long.compare(Json.num(b, "sendtime"), Json.num(a, "sendtime")));
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject m : rows) {
                answers.add(sms(s, m));
            }
            c.reply(Json.obj("status", 1, "total", answers.size(), "list", AccountCalls.page(c, answers)));
        });
        s.on("Bsms/get_info", c -> {
            JsonObject m = s.store.byField("sms", "id", c.str("id"));
            c.reply(m == null ? Json.obj("status", 0) : Json.obj("status", 1, "item", sms(s, m)));
        });

        // ---------------------------------------------------------------- honours
        s.on("Bhonor/create", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", 0, "message", "请重新登录"));
                return;
            }
            JsonObject h = send(s, "honors", user, c.str("oid"), honorFields(c));
            h.addProperty("pubtime", Json.num(h, "creat_at"));
            activity(s, "honor", h);
            tell(s, user, "honors", h);
            c.reply(Json.obj("status", 1, "id", Json.str(h, "id")));
        });
        s.on("Bhonor/modify_info", c -> {
            JsonObject h = s.store.byField("honors", "id", c.str("id"));
            JsonObject user = c.user();
            if (h == null || user == null || !Json.str(h, "ccid").equals(Json.str(user, "ccid"))) {
                c.reply(Json.obj("status", 0, "message", "无权修改"));
                return;
            }
            synchronized (s.store) {
                for (java.util.Map.Entry<String, JsonElement> f : honorFields(c).entrySet()) {
                    h.add(f.getKey(), f.getValue());
                }
                s.store.save();
            }
            c.reply(Json.obj("status", 1));
        });
        s.on("Bhonor/get_list_byccid", c -> list(s, c, "honors", "creat_at", NoticeCalls::honor));
        s.on("Bhonor/remove", c -> remove(s, c, "honors"));
        s.on("Bhonor/get_info", c -> {
            JsonObject h = s.store.byField("honors", "id", c.str("id"));
            c.reply(h == null ? Json.obj("status", -1) : Json.obj("status", 1, "item", honor(s, h, c.user())));
        });

        // ---------------------------------------------------------------- attendance and meals
        // settings a class and type: -1 attendance, -2 meals (the app sends its flag)
        s.on("Battend/get_setting_overall", c -> c.reply(attendSets(s, "attendsets", c.str("oid"), c.str("type"))));
        s.on("Battend/modify_setting_overall", c -> {
            c.reply(Json.obj("status", saveAttend(s, c, "attendsets", true) ? 1 : 0));
        });
        // today's roll call or meals of a class
        s.on("Battend/get_statistic", c -> c.reply(attendSets(s, "attends", c.str("oid"), c.str("type"))));
        s.on("Battend/modify_attend_list", c -> {
            c.reply(Json.obj("status", saveAttend(s, c, "attends", false) ? 1 : 0));
        });
        // a class's pupils of a special type (40: a meal type), kept with its settings under that type
        s.on("User/get_specialuser_inclass", c -> c.reply(attendSets(s, "attendsets", c.str("oid"), c.str("type"))));
        s.on("User/create_specialuser_inclass", c -> c.reply(Json.obj("status", special(s, c, true) ? 1 : 0)));
        s.on("User/remove_specialuser_inclass", c -> c.reply(Json.obj("status", special(s, c, false) ? 1 : 0)));
        s.on("Battend/get_report", c -> c.reply(attendReport(s, c)));

        // ---------------------------------------------------------------- courses
        s.on("Blesson/get_list", c -> {
            JsonObject user = c.user();
            List<JsonObject> rows = s.store.find("lessons", l -> Json.str(l, "topoid").equals(c.str("topoid"))
                    || c.str("topoid").isEmpty());
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject l : rows) {
                answers.add(lesson(s, l, user));
            }
            c.reply(Json.obj("status", 1, "total", answers.size(), "list", AccountCalls.page(c, answers)));
        });
        s.on("Blesson/get_info", c -> {
            JsonObject l = s.store.byField("lessons", "id", c.str("id"));
            c.reply(l == null ? Json.obj("status", -1) : Json.obj("status", 1, "item", lesson(s, l, c.user())));
        });
        s.on("Blesson/create_register_inlesson", c -> register(s, c, true));
        s.on("Blesson/remove_register_inlesson", c -> register(s, c, false));

        // ---------------------------------------------------------------- the timetable (zbpk)
        s.on("Bpk/get_pk_schedule_byts", c -> c.reply(schedule(s, c)));
        s.on("Bpk/get_register_option", c -> {
            JsonObject user = c.user();
            JsonObject o = user == null ? null : s.store.first("pkoptions",
                    x -> Json.str(x, "ccid").equals(Json.str(user, "ccid")) && Json.str(x, "topoid").equals(c.str("topoid")));
            // nothing chosen yet: every flag 0, and the user may choose
            c.reply(Json.obj("status", 1, "item", pkOption(o != null ? o : Json.obj("topoid", c.str("topoid"),
                    "ccid", Json.num(user, "ccid"), "sx", 0, "ls", 0, "dl", 0, "wl", 0, "hx", 0, "sw", 0))));
        });
        s.on("Bpk/create_register_option", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", 0));
                return;
            }
            JsonObject o = Json.obj("ccid", Json.str(user, "ccid"), "topoid", c.str("topoid"), "pubtime", now());
            int chosen = 0;
            for (String k : new String[] {"sx", "ls", "dl", "wl", "hx", "sw"}) {
                o.addProperty(k, c.num(k, 0));
                chosen += c.num(k, 0);
            }
            if (chosen != 3) {
                c.reply(Json.obj("status", 0, "message", "您需选择三门课程"));
                return;
            }
            if (s.store.first("pkoptions", x -> Json.str(x, "ccid").equals(Json.str(user, "ccid"))
                    && Json.str(x, "topoid").equals(c.str("topoid"))) != null) {
                // chosen already: the choice stays as it was
                c.reply(Json.obj("status", -2, "message", "您已经选过课了"));
                return;
            }
            s.store.insert("pkoptions", o);
            c.reply(Json.obj("status", 1, "id", Json.str(o, "id")));
        });
    }

    // -------------------------------------------------------------------- notices

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The tables of the items that take comments (Bcomment), which the app names by id alone. */
    static final String[] ITEMS = {"announces", "homeworks", "exams", "honors", "sms", "notifications", "blogs", "photos", "videos", "tasks"};

    /** The next id of a notice or commented item: one sequence over all of them, so that an id names one item. */
    static long nextNoticeId(StandIn s, String table) {
        synchronized (s.store) {
            long id = s.store.nextId(table);
            for (String t : ITEMS) {
                id = Math.max(id, s.store.nextId(t));
            }
            return id;
        }
    }

    static JsonObject notice(StandIn s, String id) {
        for (String t : NOTICES) {
            JsonObject n = s.store.byField(t, "id", id);
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    /** Stores a notice that a user sends to a class or group (tell lets its members know). */
    static JsonObject send(StandIn s, String table, JsonObject user, String oid, JsonObject fields) {
        fields.addProperty("id", nextNoticeId(s, table));
        fields.addProperty("ccid", Json.str(user, "ccid"));
        fields.addProperty("oid", oid);
        fields.addProperty("creat_at", now());
        return s.store.insert(table, fields);
    }

    /**
     * Once a sent notice is stored whole (its activity row too), every member's app fetches its list
     * again, the sender's too: a push before that could be answered without it.
     */
    static void tell(StandIn s, JsonObject user, String table, JsonObject n) {
        push(s, Json.str(user, "ccid"), table, n);
        for (String ccid : receivers(s, n)) {
            push(s, ccid, table, n);
        }
    }

    /** Tells a receiver's app of a new notice through the push stream (the key its long connection reads). */
    static void push(StandIn s, String ccid, String table, JsonObject n) {
        String[][] keys = {{"announces", "ANN"}, {"homeworks", "HOM"}, {"exams", "EXA"}, {"honors", "HON"}};
        for (String[] k : keys) {
            if (k[0].equals(table)) {
                ChatCalls.push(s, ccid, Json.obj(k[1], 1));
            }
        }
        if (table.equals("notifications") || table.equals("sms")) {
            // the ids of the new notifications or SMS, which the app fetches
            JsonArray nid = new JsonArray();
            nid.add(Json.str(n, "id"));
            ChatCalls.push(s, ccid, Json.obj(table.equals("sms") ? "SMS" : "NTO", nid));
        }
    }

    /** Whom a notice reaches: the members of its class or group that have an account, the sender left out. */
    static List<String> receivers(StandIn s, JsonObject n) {
        List<String> out = new ArrayList<>();
        JsonObject g = AccountCalls.group(s, Json.str(n, "oid"));
        for (JsonElement m : Json.list(g, "members")) {
            JsonObject u = s.userByCcid(m.getAsString());
            if (u != null && !Json.str(u, "mobile").isEmpty() && !Json.str(u, "ccid").equals(Json.str(n, "ccid"))
                    && !out.contains(Json.str(u, "ccid"))) {
                out.add(Json.str(u, "ccid"));
            }
        }
        return out;
    }

    static boolean reaches(StandIn s, JsonObject n, JsonObject user) {
        String ccid = Json.str(user, "ccid");
        return !ccid.isEmpty() && (Json.str(n, "ccid").equals(ccid) || receivers(s, n).contains(ccid));
    }

    static String name(StandIn s, String ccid) {
        return Json.str(s.userByCcid(ccid), "realname");
    }

    static String orgname(StandIn s, String oid) {
        return Json.str(AccountCalls.group(s, oid), "name");
    }

    /** Adds the user to a list field of the notice (reads, receipts, submits) once; true when newly added. */
    static boolean mark(StandIn s, JsonObject n, String field, JsonObject user) {
        String ccid = Json.str(user, "ccid");
        synchronized (s.store) {
            if (ccid.isEmpty() || Json.has(n, field, ccid) || Json.str(n, "ccid").equals(ccid)) {
                return false;
            }
            if (!n.has(field) || !n.get(field).isJsonArray()) {
                n.add(field, new JsonArray());
            }
            n.getAsJsonArray(field).add(ccid);
            s.store.save();
            return true;
        }
    }

    static JsonArray parse(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    interface Answer {
        JsonObject of(StandIn s, JsonObject record, JsonObject user);
    }

    /** The notices that reach the user (sent or received), newest first, one page. */
    static void list(StandIn s, Call c, String table, String time, Answer answer) throws Exception {
        JsonObject user = c.user();
        List<JsonObject> rows = s.store.find(table, n -> reaches(s, n, user));
        if (c.num("list_type", 0) == 2) {
            // the user's collection of this kind (announces: announce, homeworks: homework...)
            Set<String> ids = AccountCalls.collected(s, user, table.substring(0, table.length() - 1));
            rows.removeIf(n -> !ids.contains(Json.str(n, "id")));
        }
        // newest first; of two made in the same second, the later stored
        rows.sort((a, b) -> Json.num(b, time) != Json.num(a, time) ? Long.compare(Json.num(b, time), Json.num(a, time))
                : Long.compare(Json.num(b, "id"), Json.num(a, "id")));
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject n : rows) {
            answers.add(answer.of(s, n, user));
        }
        c.reply(Json.obj("status", 1, "total", answers.size(), "list", AccountCalls.page(c, answers)));
    }

    /** Deletes a notice, as Bblog/remove a blog: its sender or the class's head teacher, its rows on the index feed too. */
    static void remove(StandIn s, Call c, String table) throws Exception {
        JsonObject n = s.store.byField(table, "id", c.str("id"));
        if (n == null || !MediaCalls.mayChange(s, c, n)) {
            c.reply(MediaCalls.refused(n == null ? "内容不存在" : "无权删除"));
            return;
        }
        s.store.remove(table, r -> r == n);
        s.store.remove("activities", r -> Json.str(r, "naId").equals(Json.str(n, "id")));
        c.reply(Json.obj("status", 1));
    }

    /** The fields that every notice answers with: who sent it where and when, what the user did with it. */
    static JsonObject common(StandIn s, JsonObject n, JsonObject user) {
        String ccid = Json.str(user, "ccid");
        return Json.obj("_id", Json.str(n, "id"), "ccid", Json.str(n, "ccid"), "oid", Json.str(n, "oid"),
                "title", Json.str(n, "title"), "content", Json.str(n, "content"),
                "realname", name(s, Json.str(n, "ccid")), "orgname", orgname(s, Json.str(n, "oid")), "faceimg", "",
                "creat_at", Json.num(n, "creat_at"), "collected", collected(s, n, user) ? 1 : 0,
                "receipted", Json.has(n, "receipts", ccid) ? 1 : 0, "isread", Json.has(n, "reads", ccid)
                        || Json.str(n, "ccid").equals(ccid) ? 1 : 0);
    }

    /** Whether the user collected the notice (one id sequence holds every kind of notice). */
    static boolean collected(StandIn s, JsonObject n, JsonObject user) {
        return s.store.first("collects", r -> Json.str(r, "ccid").equals(Json.str(user, "ccid"))
                && Json.str(r, "rid").equals(Json.str(n, "id"))) != null;
    }

    static JsonObject announce(StandIn s, JsonObject a, JsonObject user) {
        JsonObject o = common(s, a, user);
        o.addProperty("bannounce_id", Json.str(a, "id"));
        o.addProperty("announce_type", Json.num(a, "announce_type"));
        o.addProperty("receipt_type", Json.num(a, "receipt_type"));
        o.addProperty("sendsms", Json.num(a, "sendsms"));
        o.addProperty("top_type", Json.num(a, "top_type"));
        o.addProperty("top_time", Json.num(a, "top_type") > 0 ? Json.num(a, "creat_at") : 0);
        o.addProperty("media", Json.str(a, "media"));
        o.add("medias", parse(Json.str(a, "media")));
        o.add("poll", parse(Json.str(a, "poll")));
        o.add("receipt", Json.list(a, "receipts"));
        return o;
    }

    static JsonObject homework(StandIn s, JsonObject h, JsonObject user) {
        JsonObject o = common(s, h, user);
        o.addProperty("homework_type", Json.num(h, "homework_type"));
        o.addProperty("receipt_type", Json.num(h, "receipt_type"));
        o.addProperty("sendsms", Json.num(h, "sendsms"));
        o.addProperty("modify_at", Json.num(h, "modify_at"));
        o.addProperty("creat_at_txt", date(Json.num(h, "creat_at")));
        o.addProperty("modify_at_txt", date(Json.num(h, "modify_at")));
        o.addProperty("media", Json.str(h, "media"));
        o.add("medias", parse(Json.str(h, "media")));
        o.add("receipt", Json.list(h, "receipts"));
        o.add("read", Json.list(h, "reads"));
        return o;
    }

    /** A notification as the asking user gets it: its "info" says whether that user read or receipted it. */
    static JsonObject notification(StandIn s, JsonObject n, JsonObject user) {
        String ccid = Json.str(user, "ccid");
        JsonObject info = Json.obj("isread", Json.has(n, "reads", ccid) || Json.str(n, "ccid").equals(ccid) ? 1 : 0,
                "receipt", Json.has(n, "receipts", ccid) ? 1 : 0, "timer", Json.num(n, "timer"));
        return Json.obj("info", info, "nid", Json.str(n, "id"), "title", Json.str(n, "title"), "content", Json.str(n, "content"),
                "kind", Json.num(n, "kind"), "attachs", Json.str(n, "attachs"), "type", Json.num(n, "type"),
                "timer", Json.num(n, "timer"), "datealarm", Json.str(n, "datealarm"), "sort", Json.num(n, "sort"),
                "ccid", Json.str(n, "ccid"), "sender", name(s, Json.str(n, "ccid")),
                "sendtime", Json.num(n, "creat_at") * 1000, "receipt", Json.has(n, "receipts", Json.str(user, "ccid")) ? 1 : 0);
    }

    /** The receipt of a receiver: -4 when given already. */
    static void receipt(StandIn s, Call c, String table) throws Exception {
        JsonObject n = s.store.byField(table, "id", c.str("id"));
        JsonObject user = c.user();
        if (n == null || user == null || !receivers(s, n).contains(Json.str(user, "ccid"))) {
            c.reply(Json.obj("status", 0, "message", n == null ? "已被删除" : "您不是接收人"));
            return;
        }
        c.reply(Json.obj("status", mark(s, n, "receipts", user) ? 1 : -4));
    }

    /** Every receiver of a notice and whether they receipted (with the option chosen in a poll). */
    static void receiptList(StandIn s, Call c, String table) throws Exception {
        JsonObject n = s.store.byField(table, "id", c.str("id"));
        if (n == null) {
            c.reply(Json.obj("status", 0, "message", "已被删除"));
            return;
        }
        JsonArray list = new JsonArray();
        int done = 0;
        for (String ccid : receivers(s, n)) {
            boolean receipted = Json.has(n, "receipts", ccid);
            done += receipted ? 1 : 0;
            JsonObject p = s.store.first("polls", q -> Json.str(q, "sid").equals(Json.str(n, "id"))
                    && Json.str(q, "ccid").equals(ccid));
            list.add(Json.obj("ccid", ccid, "realname", name(s, ccid), "faceimg", "", "receipt", receipted ? 1 : 0,
                    "poll_option", Json.str(p, "option"), "bannounce_id", Json.str(n, "id")));
        }
        c.reply(Json.obj("status", 1, "total", list.size(), "receipt_num", done, "list", list));
    }

    static JsonObject poll(StandIn s, JsonObject p) {
        return Json.obj("ccid", Json.str(p, "ccid"), "realname", name(s, Json.str(p, "ccid")),
                "option", Json.str(p, "option"), "content", Json.str(p, "content"));
    }

    static JsonObject attachfile(StandIn s, JsonObject f) {
        return Json.obj("_id", Json.str(f, "id"), "cmid", Json.str(f, "id"), "sid", Json.str(f, "sid"),
                "ccid", Json.str(f, "ccid"), "oid", Json.str(f, "oid"), "module_type", Json.str(f, "module_type"),
                "mobile", 1, "media", Json.str(f, "media"), "download_url", Json.str(f, "media"),
                "title", Json.str(f, "title"), "ext", Json.str(f, "ext"), "filesize", Json.num(f, "filesize"),
                "filesize_txt", Json.num(f, "filesize") / 1024 + "KB", "creat_at", Json.num(f, "creat_at"),
                "modify_at", Json.num(f, "creat_at"), "creat_at_txt", date(Json.num(f, "creat_at")),
                "realname", name(s, Json.str(f, "ccid")), "faceimg", "", "access", 1);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** A notice on the notice centre (the activities that the index page and its list show). */
    static void activity(StandIn s, String type, JsonObject n) {
        long oid;
        try {
            oid = Long.parseLong(Json.str(n, "oid"));
        } catch (NumberFormatException e) {
            oid = 0;
        }
        long time = Json.num(n, n.has("creat_at") ? "creat_at" : "sendtime");
        s.store.insert("activities", Json.obj("_id", Json.str(n, "id"), "naId", Json.str(n, "id"),
                "sid", Json.str(n, "id"), "type", type, "ccid", Json.str(n, "ccid"), "oid", oid,
                "title", Json.str(n, "title").isEmpty() ? Json.str(n, "content") : Json.str(n, "title"),
                "content", Json.str(n, "content"), "realname", name(s, Json.str(n, "ccid")),
                "orgname", orgname(s, Json.str(n, "oid")), "faceimg", "", "pubtime", time,
                "pubtime_txt", date(time), "status", 1, "receivers", n.has("receivers") ? Json.list(n, "receivers") : null));
    }

    // -------------------------------------------------------------------- scores

    static JsonObject exam(StandIn s, JsonObject e, JsonObject user) {
        JsonObject o = common(s, e, user);
        o.addProperty("subject", Json.str(e, "subject"));
        o.addProperty("exam_type", Json.num(e, "exam_type"));
        o.addProperty("examtime", Json.num(e, "examtime"));
        o.addProperty("pubtime", Json.num(e, "creat_at"));
        JsonArray data = scores(s, Json.list(e, "data"));
        String ccid = Json.str(user, "ccid");
        if (!Json.str(e, "ccid").equals(ccid)) {
            // a receiver sees only their own score: a parent, the child's, under the family's account
            JsonArray own = new JsonArray();
            boolean parent = Json.list(user, "children").size() > 0;
            for (JsonElement r : data) {
                JsonObject row = r.getAsJsonObject();
                if (parent ? Json.has(user, "children", Json.str(row, "ccid")) : Json.str(row, "ccid").equals(ccid)) {
                    row.addProperty("ccid", ccid);
                    own.add(row);
                    o.addProperty("scoreselfasstudent", score(row, Json.num(e, "exam_type")));
                }
            }
            data = own;
        }
        o.add("data", data);
        return o;
    }

    /** The rows of scores as stored, with the pupils' names. */
    static JsonArray scores(StandIn s, JsonArray data) {
        JsonArray out = new JsonArray();
        for (JsonElement r : data) {
            JsonObject row = Json.copy(r.getAsJsonObject());
            row.addProperty("realname", name(s, Json.str(row, "ccid")));
            row.addProperty("c_score", Json.str(row, "score"));
            row.addProperty("faceimg", "");
            out.add(row);
        }
        return out;
    }

    static String score(JsonObject row, long examType) {
        String v = Json.str(row, "score");
        return examType == 0 && !v.equals("缺考") ? v + "分" : v;
    }

    // -------------------------------------------------------------------- SMS and honours

    static JsonObject sms(StandIn s, JsonObject m) {
        JsonArray receiver = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement e : Json.list(m, "receivers")) {
            JsonObject u = s.userByCcid(e.getAsString());
            names.add(Json.str(u, "realname"));
            receiver.add(Json.obj("ccid", e.getAsString(), "name", Json.str(u, "realname"),
                    "mobile", Json.str(u, "mobile"), "type", Json.str(u, "type"), "status", 1));
        }
        return Json.obj("sqsid", Json.str(m, "id"), "smsid", Json.str(m, "id"), "ccid", Json.str(m, "ccid"),
                "sender", name(s, Json.str(m, "ccid")), "realname", name(s, Json.str(m, "ccid")),
                "content", Json.str(m, "content"), "taskid", Json.str(m, "taskid"), "oid", Json.str(m, "oid"),
                "sendtime", Json.num(m, "sendtime"), "pubtime", Json.num(m, "sendtime"),
                "info", String.join("、", names), "total_num", receiver.size(), "sent_num", receiver.size(),
                "amount", receiver.size(), "status", 1, "receiver", receiver);
    }

    static JsonObject honorFields(Call c) {
        return Json.obj("title", c.str("title"), "content", c.str("content"), "img", c.num("img", 0),
                "data", AccountCalls.ids(c.str("data")), "sendsms", c.num("sendsms", 0));
    }

    static JsonObject honor(StandIn s, JsonObject h, JsonObject user) {
        JsonObject o = common(s, h, user);
        o.addProperty("img", Json.num(h, "img"));
        o.addProperty("pubtime", Json.num(h, "creat_at"));
        JsonArray data = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement e : Json.list(h, "data")) {
            data.add(Json.obj("ccid", e.getAsString(), "realname", name(s, e.getAsString()), "faceimg", ""));
            names.add(name(s, e.getAsString()));
        }
        o.add("data", data);
        o.add("data_app", names);
        return o;
    }

    // -------------------------------------------------------------------- attendance

    static JsonObject attendSets(StandIn s, String table, String oid, String type) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.store.find(table, a -> Json.str(a, "oid").equals(oid) && Json.str(a, "type").equals(type)
                && (table.equals("attendsets") || Json.str(a, "day").equals(date(now()).substring(0, 10))))) {
            JsonObject o = Json.copy(a);
            o.addProperty("_id", Json.str(a, "id"));
            o.addProperty("arealname", name(s, Json.str(a, "accid")));
            o.addProperty("afaceimg", "");
            o.addProperty("realname", name(s, Json.str(a, "ccid")));
            o.addProperty("orgname", orgname(s, oid));
            o.addProperty("current_time", now());
            list.add(o);
        }
        return Json.obj("status", 1, "total", list.size(), "list", list);
    }

    /** Replaces a class's settings (or today's roll call) of one type with what the teacher sent. */
    static boolean saveAttend(StandIn s, Call c, String table, boolean settings) {
        JsonObject user = c.user();
        if (user == null || c.str("oid").isEmpty()) {
            return false;
        }
        String oid = c.str("oid");
        String type = c.str("type");
        String day = date(now()).substring(0, 10);
        s.store.remove(table, a -> Json.str(a, "oid").equals(oid) && Json.str(a, "type").equals(type)
                && (settings || Json.str(a, "day").equals(day)));
        for (JsonElement e : parse(c.str("data"))) {
            JsonObject a = Json.copy(e.getAsJsonObject());
            a.addProperty("oid", Long.parseLong(oid));
            a.addProperty("type", Long.parseLong(type));
            a.addProperty("ccid", Json.num(user, "ccid"));
            a.addProperty("pubtime", now());
            a.addProperty("day", day);
            // a setting runs from the start of its first day to the end of its last (seconds)
            for (String f : new String[] {"start_time", "end_time"}) {
                if (a.has(f) && Json.str(a, f).matches("\\d{4}-\\d{2}-\\d{2}")) {
                    a.addProperty(f + "_txt", Json.str(a, f));
                    long t = java.time.LocalDate.parse(Json.str(a, f)).plusDays(f.equals("end_time") ? 1 : 0)
                            .atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
                    a.addProperty(f, t);
                }
            }
            s.store.insert(table, a);
        }
        return true;
    }

    /** Ticks or unticks a pupil of the class as of a special type: a row of that type with the pupil's ccid. */
    static boolean special(StandIn s, Call c, boolean add) {
        String oid = c.str("oid");
        String type = c.str("type");
        String ccid = c.str("ccid");
        if (c.user() == null || type.isEmpty() || !Json.has(AccountCalls.group(s, oid), "members", ccid)) {
            return false;
        }
        s.store.remove("attendsets", a -> Json.str(a, "oid").equals(oid) && Json.str(a, "type").equals(type)
                && Json.str(a, "ccid").equals(ccid));
        if (add) {
            s.store.insert("attendsets", Json.obj("oid", c.num("oid", 0), "type", c.num("type", 0),
                    "ccid", c.num("ccid", 0), "pubtime", now()));
        }
        return true;
    }

    /** A class's roll calls of a type (-1 attendance, -2 meals) between two days, a row a pupil. */
    static JsonObject attendReport(StandIn s, Call c) {
        String oid = c.str("oid");
        String type = c.str("type");
        String from = c.str("start_time");
        String to = c.str("end_time");
        JsonArray list = new JsonArray();
        List<String> pupils = new ArrayList<>();
        for (JsonElement m : Json.list(AccountCalls.group(s, oid), "members")) {
            JsonObject u = s.userByCcid(m.getAsString());
            if (u != null && u.has("parents")) {
                pupils.add(Json.str(u, "ccid"));
            }
        }
        int absent = 0;
        float days = 0;
        for (String ccid : pupils) {
            JsonArray detail = new JsonArray();
            float own = 0;
            for (JsonObject a : s.store.find("attends", a -> Json.str(a, "oid").equals(oid)
                    && Json.str(a, "type").equals(type) && Json.str(a, "accid").equals(ccid)
                    && Json.str(a, "day").compareTo(from) >= 0 && Json.str(a, "day").compareTo(to) <= 0)) {
                // a morning or an afternoon is half a day
                float count = Json.num(a, "attend_time_type") == 1 || Json.num(a, "attend_time_type") == 2 ? 0.5f : 1f;
                own += count;
                detail.add(Json.obj("datetime", Json.num(a, "pubtime"), "attend_type", Json.num(a, "attend_type"),
                        "attend_time_type", Json.num(a, "attend_time_type"), "content", Json.str(a, "content"),
                        "noam_time_count", count));
            }
            absent += detail.size() > 0 ? 1 : 0;
            days += own;
            list.add(Json.obj("accid", ccid, "arealname", name(s, ccid), "afaceimg", "",
                    "noam_time_count", own, "detail", detail));
        }
        return Json.obj("status", 1, "oid", oid, "orgname", orgname(s, oid), "type", c.num("type", -1),
                "start_time", from, "end_time", to, "total", list.size(), "stu_total", pupils.size(),
                "noam_total", absent, "noam_time_total", days, "list", list);
    }

    // -------------------------------------------------------------------- courses and the timetable

    static JsonObject lesson(StandIn s, JsonObject l, JsonObject user) {
        JsonObject o = Json.copy(l);
        o.addProperty("_id", Json.str(l, "id"));
        o.addProperty("lid", Json.str(l, "id"));
        JsonArray members = Json.list(l, "memberlist");
        o.addProperty("left_num", Math.max(0, Json.num(l, "max_num") - members.size()));
        o.addProperty("is_register", Json.has(l, "memberlist", Json.str(user, "ccid")) ? 1 : 0);
        o.addProperty("realname", name(s, Json.str(l, "ccid")));
        o.addProperty("schedules", Json.list(l, "schedule").toString());
        return o;
    }

    /** Enrols the user in a course (or withdraws): while its application is open and places are left. */
    static void register(StandIn s, Call c, boolean enrol) throws Exception {
        JsonObject l = s.store.byField("lessons", "id", c.str("id"));
        JsonObject user = c.user();
        if (l == null || user == null) {
            c.reply(Json.obj("status", 0, "message", "课程不存在"));
            return;
        }
        String ccid = Json.str(user, "ccid");
        synchronized (s.store) {
            JsonArray members = Json.list(l, "memberlist");
            if (enrol) {
                if (Json.has(l, "memberlist", ccid)) {
                    c.reply(Json.obj("status", 0, "message", "您已报名"));
                    return;
                }
                if (Json.num(l, "apply_status") != 2 || members.size() >= Json.num(l, "max_num")) {
                    c.reply(Json.obj("status", 0, "message", "报名人数已满"));
                    return;
                }
                members.add(ccid);
                l.add("memberlist", members);
            } else {
                JsonArray left = new JsonArray();
                for (JsonElement m : members) {
                    if (!m.getAsString().equals(ccid)) {
                        left.add(m);
                    }
                }
                l.add("memberlist", left);
            }
            s.store.save();
        }
        c.reply(Json.obj("status", 1));
    }

    /** The school's timetable from the data file's "schedule": a cell a lesson, as the timetable reads it. */
    static JsonObject schedule(StandIn s, Call c) {
        JsonObject t = s.store.first("schedule", x -> Json.str(x, "topoid").equals(c.str("topoid")));
        if (t == null) {
            return Json.obj("status", 0, "message", "暂无课表");
        }
        JsonArray cells = new JsonArray();
        for (JsonElement e : Json.list(t, "lessons")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject teacher = s.userByCcid(Json.str(l, "teacher"));
            cells.add(Json.obj("CellKind", "SquadLesson",
                    "Time", Json.obj("Day", Json.num(l, "day"), "Section", Json.num(l, "section"),
                            "SectionsOrder", Json.num(l, "order")),
                    "Subject", Json.obj("Name", Json.str(l, "subject")),
                    "Members_Teacher", Json.obj("BaseData", Json.obj("Code", Json.str(l, "teacher"),
                            "Name", Json.str(teacher, "realname"))),
                    "Members_Squad", Json.obj("BaseData", Json.obj("Code", Json.str(l, "oid"),
                            "Name", orgname(s, Json.str(l, "oid"))))));
        }
        return Json.obj("status", 1, "ScheduleGetResult", Json.obj("Key", Json.obj(
                "Schema", Json.obj("WorkdayArr", Json.obj("boolean", Json.list(t, "workdays")),
                        "SectionSizeArr", Json.obj("int", Json.list(t, "sections"))),
                "LessonCellList", Json.obj("LessonCell", cells))));
    }

    static JsonObject pkOption(JsonObject o) {
        JsonObject item = Json.copy(o);
        item.addProperty("_id", Json.str(o, "id"));
        item.addProperty("pkid", Json.str(o, "id"));
        return item;
    }
}
