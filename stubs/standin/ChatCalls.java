// Stand-in for the app's servers: the chat part's calls. Messages (Msg/sendMsg, Msg/recvMsg,
// Msg/sync, Sms/send), the long connection (Account/getIcometServer and the push stream that it
// names, an iComet stream of JSON lines; push() for every part's notices), the live rooms (Blive/*)
// and the live chat's web socket (Java-WebSocket).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ChatCalls {

    /** How long a push stream waits for a notice before it writes a keep-alive line. */
    private static final long KEEP_ALIVE_MS = 20000;
    /** Each user's newest push stream: an older one of the same user (a closed app's) ends. */
    private static final Map<String, Object> STREAMS = new ConcurrentHashMap<>();
    /** The live chat's web socket port (the app's ChatConstants: ws://messaging.example:7272). */
    private static final int LIVE_CHAT_PORT = 7272;

    private ChatCalls() {
    }

    static void register(StandIn s) throws IOException {
        s.on("Account/getIcometServer", c -> {
            if (c.user() == null) {
                c.reply(Json.obj("status", -100));
                return;
            }
            c.reply(Json.obj("status", 1, "server", s.store.setting("pushServers")));
        });
        s.on("stream", c -> stream(s, c));
        s.on("Msg/sendMsg", c -> sendMsg(s, c));
        s.on("Msg/recvMsg", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", -100));
                return;
            }
            List<JsonObject> list = new ArrayList<>();
            JsonArray ids = JsonParser.parseString(c.str("msgid").isEmpty() ? "[]" : c.str("msgid")).getAsJsonArray();
            for (JsonElement id : ids) {
                JsonObject m = s.store.byField("messages", "id", id.getAsString());
                if (m != null && Json.has(m, "to", Json.str(user, "ccid"))) {
                    list.add(Json.obj("sender", Json.str(m, "sender"), "sendername", Json.str(m, "sendername"),
                            "receiver", Json.str(m, "receiver"), "gid", Json.str(m, "gid"), "gname", Json.str(m, "gname"),
                            "type", Json.num(m, "msgtype"), "content", Json.str(m, "content"),
                            "sendtime", Json.num(m, "sendtime")));
                }
            }
            c.reply(Json.obj("status", 1, "num", list.size(), "list", list));
        });
        // What the push stream couldn't deliver while the user was away: the app asks when its
        // long connection opens.
        s.on("Msg/sync", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", -100));
                return;
            }
            List<String> content = new ArrayList<>();
            for (JsonObject p : due(s, Json.str(user, "ccid"), 0)) {
                content.add(Json.str(p, "content"));
            }
            JsonObject answer = Json.obj("status", 1, "seq", s.store.nextId("pushes") - 1);
            if (!content.isEmpty()) {
                answer.addProperty("content", Json.arr(content).toString());
            }
            c.reply(answer);
        });
        // The chat's text message as an SMS (the chat's 短信 mode): to a user (num 1, ccid) or to
        // the members of a group (gid); each receiver with a mobile number gets it.
        s.on("Sms/send", c -> {
            JsonObject user = c.user();
            List<String> to = new ArrayList<>();
            if (user == null) {
                c.reply(Json.obj("status", -30));
                return;
            } else if (c.str("content").trim().isEmpty()) {
                c.reply(Json.obj("status", -20));
                return;
            } else if (!c.str("gid").isEmpty()) {
                JsonObject group = AccountCalls.group(s, c.str("gid"));
                if (group == null) {
                    c.reply(Json.obj("status", -33));
                    return;
                }
                for (JsonElement m : Json.list(group, "members")) {
                    to.add(m.getAsString());
                }
            } else {
                for (String ccid : c.str("ccid").replaceAll("[\\[\\]\" ]", "").split(",")) {
                    to.add(ccid);
                }
            }
            List<String> mobiles = new ArrayList<>();
            for (String ccid : to) {
                JsonObject u = s.userByCcid(ccid);
                if (u != null && !Json.str(u, "mobile").isEmpty() && !ccid.equals(Json.str(user, "ccid"))) {
                    mobiles.add(Json.str(u, "mobile"));
                }
            }
            if (mobiles.isEmpty()) {
                c.reply(Json.obj("status", -11));
                return;
            }
            s.store.insert("chatSms", Json.obj("sender", Json.str(user, "ccid"), "gid", c.str("gid"), "mobiles", mobiles,
                    "content", c.str("content"), "sendtime", System.currentTimeMillis() / 1000));
            c.reply(Json.obj("status", 1));
        });
        // The video player's share to one's space (ui.chat.microvideo.SimpleVideoPlayer), as the
        // photo viewer's (MediaCalls).
        s.on("Api/Video/bj2Space", c -> MediaCalls.share(s, c, c.str("bj_uuid"), "video", c.str("bj_media_id")));
        registerLives(s);
    }

    // ---------------------------------------------------------------- live rooms

    /**
     * The live rooms of the data file ("lives"): a room's start is given in hours from the moment
     * the store was made from the data file ("start_hours"), and kept as live_start_time (seconds).
     * The streaming server is not rebuilt: the host is given a publish address, viewers the play
     * addresses of the room's stream, and a room counts as on the air once its host has asked for
     * the publish address.
     */
    private static void registerLives(StandIn s) throws IOException {
        synchronized (s.store) {
            for (JsonObject live : s.store.find("lives", l -> !l.has("live_start_time"))) {
                long now = System.currentTimeMillis() / 1000;
                live.addProperty("live_start_time", now + Json.num(live, "start_hours") * 3600);
                live.addProperty("pubtime", now);
            }
            s.store.save();
        }
        s.on("Blive/get_list_byccid", c -> {
            JsonObject user = c.user();
            if (user == null) {
                c.reply(Json.obj("status", -100));
                return;
            }
            List<JsonObject> lives = s.store.find("lives", l -> sees(user, l));
            lives.sort((a, b) -> Long.compare(Json.num(b, "live_start_time"), Json.num(a, "live_start_time")));
            int size = Math.max(1, c.num("pagesize", 10));
            int from = Math.max(0, c.num("p", 1) - 1) * size;
            List<JsonObject> page = new ArrayList<>();
            for (int i = from; i < Math.min(lives.size(), from + size); i++) {
                page.add(liveAnswer(lives.get(i)));
            }
            c.reply(Json.obj("status", 1, "total", lives.size(), "list", page));
        });
        s.on("Blive/get_info", c -> {
            JsonObject user = c.user();
            JsonObject live = s.store.byField("lives", "_id", c.str("id"));
            if (user == null) {
                c.reply(Json.obj("status", -100));
            } else if (live == null || !sees(user, live)) {
                c.reply(Json.obj("status", -1, "message", "直播不存在"));
            } else {
                c.reply(Json.obj("status", 1, "item", liveAnswer(live)));
            }
        });
        s.on("Blive/get_push_info", c -> {
            JsonObject user = c.user();
            JsonObject live = s.store.byField("lives", "_id", c.str("id"));
            if (user == null) {
                c.reply(Json.obj("status", -100));
            } else if (live == null || !Json.str(user, "ccid").equals(Json.str(live, "pccid"))) {
                c.reply(Json.obj("status", 0, "message", "您不是这场直播的主持人"));
            } else {
                synchronized (s.store) {
                    live.addProperty("on_air", System.currentTimeMillis() / 1000);
                    s.store.save();
                }
                String publish = Json.str(s.store.setting("liveServer").getAsJsonObject(), "publish");
                String key = Json.str(live, "stream_key");
                c.reply(Json.obj("status", 1, "item", Json.obj("id", Json.str(live, "_id"), "title", Json.str(live, "title"),
                        "url", publish, "key", key, "publishKey", key, "publish", publish + key,
                        "rtmp", publish + key, "hub", "school")));
            }
        });
        s.on("Blive/get_status_info", c -> {
            JsonObject live = s.store.byField("lives", "_id", c.str("id"));
            if (c.user() == null) {
                c.reply(Json.obj("status", -100));
            } else if (live == null || Json.num(live, "on_air") == 0) {
                c.reply(Json.obj("status", 1));
            } else {
                c.reply(Json.obj("status", 1, "item", Json.obj("startAt", Json.num(live, "on_air"), "bps", 0,
                        "clientIP", "", "fbs", Json.obj("data", 0, "video", 0, "audio", 0))));
            }
        });
        new LiveChat(new InetSocketAddress(StandIn.address(), LIVE_CHAT_PORT)).start();
    }

    /** Whether a user sees a live room: its host, the whole school (access 1), or one of its classes. */
    private static boolean sees(JsonObject user, JsonObject live) {
        if (Json.str(user, "ccid").equals(Json.str(live, "pccid")) || Json.num(live, "access") == 1) {
            return true;
        }
        for (JsonElement oid : Json.list(user, "classes")) {
            if (Json.has(live, "oids", oid.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A room as the app's LiveBean reads it, with the play addresses of its stream once its time has come. */
    private static JsonObject liveAnswer(JsonObject live) {
        JsonObject a = Json.copy(live);
        a.remove("start_hours");
        a.remove("on_air");
        a.addProperty("live_start_time_txt", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(Json.num(live, "live_start_time") * 1000)));
        if (Json.num(live, "live_start_time") <= System.currentTimeMillis() / 1000) {
            String key = Json.str(live, "stream_key");
            JsonObject urls = Json.obj("rtmp", "rtmp://play.live.example/school/" + key,
                    "hls", "http://play.live.example/school/" + key + ".m3u8",
                    "hdl", "http://play.live.example/school/" + key + ".flv");
            a.add("playurl", urls);
            a.addProperty("playurls", urls.toString());
        }
        return a;
    }

    /**
     * The live chat: a web socket server of chat rooms, one a live. The app logs in to a room
     * ({"type":"login","room_id",..,"client_name",..}, answered with its client_id), says
     * something to the room ({"type":"say","content"}: everybody in the room, the speaker too,
     * gets it with the speaker's name and face), and logs out.
     */
    static class LiveChat extends WebSocketServer {
        private final AtomicInteger clients = new AtomicInteger();

        LiveChat(InetSocketAddress at) {
            super(at);
            setReuseAddr(true);
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            JsonObject me = conn.getAttachment();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            switch (Json.str(m, "type")) {
                case "login":
                    m.addProperty("client_id", String.valueOf(clients.incrementAndGet()));
                    conn.setAttachment(m);
                    conn.send(Json.obj("type", "login", "client_id", Json.str(m, "client_id"),
                            "client_name", Json.str(m, "client_name"), "time", time).toString());
                    break;
                case "say":
                    if (me != null) {
                        room(me, Json.obj("type", "say", "from_client_id", Json.str(me, "client_id"),
                                "from_client_name", Json.str(me, "client_name"), "from_client_face",
                                Json.str(me, "client_face"), "to_client_id", "all", "content", Json.str(m, "content"),
                                "time", time));
                    }
                    break;
                case "logout":
                    conn.close();
                    break;
                default:
                    break;
            }
        }

        /** Sends to everybody in the room of that client. */
        private void room(JsonObject of, JsonObject message) {
            for (WebSocket other : getConnections()) {
                JsonObject who = other.getAttachment();
                if (who != null && Json.str(who, "room_id").equals(Json.str(of, "room_id"))) {
                    other.send(message.toString());
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            JsonObject me = conn.getAttachment();
            if (me != null) {
                conn.setAttachment(null);
                room(me, Json.obj("type", "logout", "from_client_id", Json.str(me, "client_id"),
                        "from_client_name", Json.str(me, "client_name")));
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
            e.printStackTrace(System.out);
        }

        @Override
        public void onStart() {
            System.out.println("live chat listening on " + getAddress());
        }
    }

    /**
     * Pushes a notice to a user: a JSON object whose keys the app's long connection reads, e.g.
     * {"MSG":["12"]} (new messages to fetch), {"NTO":["5"]}, {"ANN":1}, {"HOM":1}. The user's open
     * push stream delivers it at once; otherwise Msg/sync hands it over when the app connects.
     */
    static void push(StandIn s, String ccid, JsonObject notice) {
        synchronized (s.store) {
            s.store.insert("pushes", Json.obj("ccid", ccid, "content", notice.toString(), "delivered", false));
            s.store.notifyAll();
        }
    }

    /** The user's undelivered notices after the given one, now marked delivered. */
    private static List<JsonObject> due(StandIn s, String ccid, long after) {
        synchronized (s.store) {
            List<JsonObject> due = s.store.find("pushes", p -> ccid.equals(Json.str(p, "ccid"))
                    && !p.get("delivered").getAsBoolean() && Json.num(p, "id") > after);
            for (JsonObject p : due) {
                p.addProperty("delivered", true);
            }
            if (!due.isEmpty()) {
                s.store.save();
            }
            return due;
        }
    }

    /**
     * The push stream (iComet): GET stream?cname=CC_MSG:uuid&seq=N. One JSON line a notice,
     * {"type":"data","cname":..,"seq":..,"content":..}, and a "noop" line now and then, as long as
     * the app keeps it open. Notices from before the connection are left to Msg/sync, unless the
     * app asks for them with its seq.
     */
    private static void stream(StandIn s, Call c) throws Exception {
        String cname = c.str("cname");
        JsonObject user = s.store.byField("users", "uuid", cname.substring(cname.indexOf(':') + 1));
        c.exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        c.exchange.sendResponseHeaders(200, 0);
        OutputStream out = c.exchange.getResponseBody();
        try {
            if (user == null || cname.isEmpty()) {
                line(out, Json.obj("type", "401", "cname", cname, "seq", 0, "content", "unknown channel"));
                return;
            }
            String ccid = Json.str(user, "ccid");
            long seq = c.num("seq", 0) > 0 ? c.num("seq", 0) - 1 : s.store.nextId("pushes") - 1;
            Object me = new Object();
            synchronized (s.store) {
                STREAMS.put(ccid, me);
                s.store.notifyAll();
            }
            while (true) {
                List<JsonObject> due;
                synchronized (s.store) {
                    if (STREAMS.get(ccid) != me) {
                        return;
                    }
                    due = due(s, ccid, seq);
                    if (due.isEmpty()) {
                        s.store.wait(KEEP_ALIVE_MS);
                        if (STREAMS.get(ccid) != me) {
                            return;
                        }
                        due = due(s, ccid, seq);
                    }
                }
                try {
                    if (due.isEmpty()) {
                        line(out, Json.obj("type", "noop", "cname", cname, "seq", seq));
                    }
                    for (JsonObject p : due) {
                        line(out, Json.obj("type", "data", "cname", cname, "seq", Json.num(p, "id"),
                                "content", Json.str(p, "content")));
                        seq = Json.num(p, "id");
                    }
                } catch (IOException gone) {
                    synchronized (s.store) {
                        for (JsonObject p : due) {
                            if (Json.num(p, "id") > seq) {
                                p.addProperty("delivered", false);
                            }
                        }
                        s.store.save();
                    }
                    return;
                }
            }
        } finally {
            try {
                out.close();
            } catch (IOException gone) {
                // the app has closed the stream
            }
        }
    }

    private static void line(OutputStream out, JsonObject json) throws IOException {
        out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * Msg/sendMsg: type 1 to a user (receiver a ccid), 2 to a group (receiver a gid: a chat group
     * or a class, AccountCalls.group); msgtype 1
     * text, 2 voice, 3 image, 4 video, 5 location, the content a text or a file's address. The
     * message is stored and each recipient is pushed its id.
     */
    private static void sendMsg(StandIn s, Call c) throws IOException {
        JsonObject user = c.user();
        if (user == null) {
            c.reply(Json.obj("status", -100));
            return;
        }
        String sender = Json.str(user, "ccid");
        String receiver = c.str("receiver");
        List<String> to = new ArrayList<>();
        String gid = "0";
        String gname = "";
        if ("2".equals(c.str("type"))) {
            JsonObject group = AccountCalls.group(s, receiver);
            if (group == null || !Json.has(group, "members", sender)) {
                c.reply(Json.obj("status", -1, "msg", "此群组已解散"));
                return;
            }
            for (JsonElement m : Json.list(group, "members")) {
                if (!sender.equals(m.getAsString())) {
                    to.add(m.getAsString());
                }
            }
            gid = receiver;
            gname = Json.str(group, "name");
        } else if (s.userByCcid(receiver) != null) {
            to.add(receiver);
        } else {
            c.reply(Json.obj("status", 0, "msg", "没有这个用户"));
            return;
        }
        if (c.str("content").isEmpty()) {
            c.reply(Json.obj("status", 0, "msg", "内容为空"));
            return;
        }
        JsonObject m = s.store.insert("messages", Json.obj("sender", sender, "sendername", Json.str(user, "realname"),
                "receiver", receiver, "gid", gid, "gname", gname, "msgtype", c.num("msgtype", 1),
                "content", c.str("content"), "sendtime", System.currentTimeMillis() / 1000, "to", to));
        for (String ccid : to) {
            JsonArray ids = new JsonArray();
            ids.add(Json.str(m, "id"));
            JsonObject notice = new JsonObject();
            notice.add("MSG", ids);
            push(s, ccid, notice);
        }
        c.reply(Json.obj("status", 1, "id", Json.num(m, "id")));
    }
}
