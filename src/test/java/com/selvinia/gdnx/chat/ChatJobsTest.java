/*
 * Drives the chat, class-video and live-room features through the app's screens, while other
 * accounts, reached directly over the HTTP API, play the other side. OtherUser logs in, sends with
 * Msg/sendMsg, uploads files in two requests, and collects what was pushed to it by following each
 * notice from Msg/sync to Msg/recvMsg. The helpers until, playStatus and receive(Device, int)
 * poll: between checks they advance the app's clock with Device.waitFor, so work the app does in
 * the background can finish. LiveChatter joins the live chat over a web socket and queues every
 * JSON frame it gets for the test to poll.
 */
package com.selvinia.gdnx.chat;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvinia.gdnx.Device;
import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Chat;
import com.selvinia.gdnx.bean.sql.MessageInfo;
import com.selvinia.gdnx.ui.chat.ChatMessageActivity;
import com.selvinia.gdnx.ui.chat.ChatMessageSettingActivity;
import com.selvinia.gdnx.ui.chat.GroupChatMessageActivty;
import com.selvinia.gdnx.ui.chat.SearchActivity;
import com.selvinia.gdnx.ui.chat.SelectLocationActivity;
import com.selvinia.gdnx.ui.chat.TranferMessageActivity;
import com.selvinia.gdnx.ui.chat.microvideo.SimpleVideoPlayer;
import com.selvinia.gdnx.ui.chat.player.ViewImageActivity;
import com.selvinia.gdnx.ui.live.LiveListActivity;
import com.selvinia.gdnx.ui.live.LiveStreamingActivity;
import com.selvinia.gdnx.ui.live.LiveVideoPlayerActivity;
import com.selvinia.gdnx.ui.live.LiveVideoRePlayerActivity;
import com.selvinia.gdnx.ui.photo.CommentListMediaActivity;
import com.selvinia.gdnx.util.chatdb.ChatMessageUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The chat and live jobs, each from the screen the user opens, against the stand-in. The other
 * user of a job is a second client of the stand-in: the test calls its HTTP API as that user's
 * app would (Msg/sendMsg to write, Msg/sync and Msg/recvMsg to read what was pushed to it).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @BeforeClass
    public static void standIn() throws Exception {
        // Prepares the server's data once for the whole class, before any test builds its Device.
        Device.freshStandIn();
    }

    /** Another user of the stand-in, logged in with its own uuid. */
    static class OtherUser {
        /**
         * The session id returned by Account/doLogin; send, receive and upload pass it as the uuid
         * parameter, and tests pass it to calls of their own.
         */
        final String uuid;

        OtherUser(String mobile) throws Exception {
            // If the login reply carries no uuid, get returns null and the constructor throws,
            // failing the test at once.
            uuid = call("Account/doLogin", "mobile", mobile, "passwd", "e14fcd72fc01736928c70c08a0328de5") // MD5 of 123456
                    .get("uuid").getAsString();
        }

        static JsonObject call(String path, String... params) throws Exception {
            // Params alternate names and values, as in every call here, and the reply is read as
            // one JSON object.
            return Device.post("https://api.school.example/" + path, params);
        }

        /** Puts a file on the stand-in's storage as the app's upload library does: a block, then the file. */
        String upload(byte[] data, String name) throws Exception {
            // One token from Cloud/getToken authorises both upload requests; its url field is
            // later put in front of the stored key to form the file's address.
            JsonObject token = call("Cloud/getToken", "uuid", uuid);
            // The whole file goes as a single block sized data.length; the ctx in the reply is
            // what the second request sends as its body.
            String ctx = post("mkblk/" + data.length, token, data).get("ctx").getAsString();
            // The file name goes into the path Base64url-encoded, so a name such as voice.amr
            // becomes one path segment with no slash or plus sign.
            JsonObject file = post("mkfile/" + data.length + "/fname/"
                    + java.util.Base64.getUrlEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)), token,
                    ctx.getBytes(StandardCharsets.UTF_8));
            // This address is what a media message carries as its content, as the voice test sends
            // it.
            return token.get("url").getAsString() + file.get("key").getAsString();
        }

        static JsonObject post(String path, JsonObject token, byte[] body) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL("https://upload.qiniup.com/" + path).openConnection();
            c.setDoOutput(true);
            // The token goes in the Authorization header after the word UpToken, and the body is
            // raw bytes.
            c.setRequestProperty("Authorization", "UpToken " + token.get("token").getAsString());
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            // HttpURLConnection throws from getInputStream on an error status, so an upload the
            // host refuses fails the test here.
            return JsonParser.parseString(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
        }

        JsonObject send(String type, String receiver, int msgtype, String content) throws Exception {
            // type is "1" for a one-to-one chat (receiver a ccid) and "2" for a group (receiver a
            // gid); msgtype 1 is text and 2 a voice file's address.
            return call("Msg/sendMsg", "uuid", uuid, "type", type, "receiver", receiver, "msgtype", "" + msgtype,
                    "content", content);
        }

        /** The messages pushed to this user, n of them, the app running meanwhile (uploads take a while). */
        List<JsonObject> receive(Device d, int n) throws Exception {
            // Fetches once right away, then up to 60 more times, each after half a second of app
            // time. That gives the app up to 30 s to upload and send.
            List<JsonObject> got = receive();
            for (int i = 0; i < 60 && got.size() < n; i++) {
                d.waitFor(0.5);
                got.addAll(receive());
            }
            // Fails, printing what came, if fewer than n arrived or if a later poll brought more
            // than n.
            assertEquals(got.toString(), n, got.size());
            return got;
        }

        /** What was pushed to this user since it last asked, fetched as the app does. */
        List<JsonObject> receive() throws Exception {
            List<JsonObject> got = new ArrayList<>();
            // seq is 0 on every call. The reply's content is a JSON array of strings, and each
            // string is itself a JSON notice, so it is parsed twice.
            JsonObject sync = call("Msg/sync", "uuid", uuid, "seq", "0");
            // With no content the list stays empty; a call made only to drain pending notices
            // relies on this.
            if (sync.has("content")) {
                for (JsonElement notice : JsonParser.parseString(sync.get("content").getAsString()).getAsJsonArray()) {
                    JsonObject n = JsonParser.parseString(notice.getAsString()).getAsJsonObject();
                    // Only notices with a MSG key lead to messages; others are skipped. toString
                    // passes the value in its JSON form.
                    if (n.has("MSG")) {
                        JsonArray list = call("Msg/recvMsg", "uuid", uuid, "msgid", n.get("MSG").toString())
                                .getAsJsonArray("list");
                        for (JsonElement m : list) {
                            got.add(m.getAsJsonObject());
                        }
                    }
                }
            }
            return got;
        }
    }

    /**
     * Reads the stream into memory until read stops returning bytes, then closes it.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Lets the app run until the screen shows that text (what the push stream brings). */
    static void until(Device d, String text) {
        // Up to 60 half-second steps, 30 s of app time. The check comes before each wait, so a
        // text already on the screen costs no wait.
        for (int i = 0; i < 60 && !d.has(text); i++) {
            d.waitFor(0.5);
        }
        // On failure the message includes d.screen(), so the log shows what was there instead.
        assertTrue(text + " not on the screen:\n" + d.screen(), d.has(text));
    }

    /** Lets the player run until its status reads so. */
    static void playStatus(Device d, String text) {
        // The status view is looked up once, on the activity on top when the call starts.
        TextView status = d.top().findViewById(R.id.playStatus);
        // At most 20 quarter-second steps, 5 s of app time.
        for (int i = 0; i < 20 && !text.equals(status.getText().toString()); i++) {
            d.waitFor(0.25);
        }
        assertEquals(text, status.getText().toString());
    }

    /** A photo on the computer, for the device's gallery. */
    static File photo() throws Exception {
        // 64 by 48 pixels. Red grows by 4 per column, green by 5 per row, and blue stays 0x80, so
        // pixel (63, 47) has red 252 and green 235. No two pixels share a colour, and the image is
        // never blank.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, x * 0x040000 + y * 0x0500 + 0x80);
            }
        }
        File file = File.createTempFile("photo", ".png");
        // The temp file is removed when the JVM ends, so repeated runs leave nothing behind.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The chat with the teacher, opened from the message list once her text has come. */
    static OtherUser chatWithTeacher(Device d, String ccid, String text) throws Exception {
        return chatWith(d, "13800000001", ccid, text);
    }

    /** The chat with the user of that number, opened from the message list once the text has come. */
    static OtherUser chatWith(Device d, String mobile, String ccid, String text) throws Exception {
        OtherUser other = new OtherUser(mobile);
        // Drains anything already pending for the other user, so a later receive() sees only what
        // this test sends.
        other.receive();
        // A one-to-one text (type 1, msgtype 1) to the device user's ccid.
        other.send("1", ccid, 1, text);
        // layout_msg opens the message list, where the chat appears once the push arrives.
        d.tap("layout_msg");
        until(d, text);
        // Tapping the text in the list opens the chat it belongs to.
        d.tap(text);
        assertTrue(d.top() instanceof ChatMessageActivity);
        // 6 s after its push service starts, the app sends again what is still sending
        // (ReconnectRunnable): that moment passes first, so that what the test sends goes once
        d.waitFor(6);
        return other;
    }

    static JsonObject only(List<JsonObject> messages) {
        // Fails, showing the list, unless it holds exactly one message.
        assertEquals(messages.toString(), 1, messages.size());
        return messages.get(0);
    }

    // ---------------------------------------------------------------- messages

    @Test
    public void aTextArrivesThroughThePushStreamAndTheReplyReachesTheSender() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        OtherUser teacher = chatWithTeacher(d, "30001", "明天春游");
        assertTrue(d.has("王老师"));
        assertFalse(d.has("ivset")); // a new chat is not muted

        d.type("bottom_EditText_input", "好的，谢谢老师😀");
        d.tap("btn_Send");
        // No polling here: a text needs no upload, so one fetch is expected to hold the reply.
        JsonObject reply = only(teacher.receive());
        assertEquals("好的，谢谢老师😀", reply.get("content").getAsString());
        // The sender is the device user's ccid, 30001 in this test, and gid "0" comes with this
        // one-to-one message.
        assertEquals("30001", reply.get("sender").getAsString());
        assertEquals("张妈妈", reply.get("sendername").getAsString());
        assertEquals(1, reply.get("type").getAsInt());
        assertEquals("0", reply.get("gid").getAsString());

        d.back();
        d.tap("王老师"); // the history, from the app's own store
        assertTrue(d.has("明天春游"));
        assertTrue(d.has("好的，谢谢老师😀"));
    }

    @Test
    public void aGroupMessageReachesTheOtherMembers() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        d.tap("layout_msg");
        OtherUser teacher = new OtherUser("13800000001");
        OtherUser father = new OtherUser("13800000012");
        // Both are drained first, so the counts below cover only this test's messages.
        teacher.receive();
        father.receive();
        // A group message to g1001; the device shows the group's name in its message list once it
        // arrives.
        teacher.send("2", "g1001", 1, "各位家长好");
        until(d, "一年级一班家长群");
        d.tap("一年级一班家长群");
        assertTrue(d.top() instanceof GroupChatMessageActivty);
        assertTrue(d.has("各位家长好"));

        d.type("bottom_EditText_input", "收到");
        d.tap("btn_Send");
        // The father's account, another member, gets the greeting and then the reply, in that
        // order; the teacher gets only the reply, not her own message.
        List<JsonObject> fatherGot = father.receive();
        assertEquals("各位家长好", fatherGot.get(0).get("content").getAsString());
        for (JsonObject m : new JsonObject[] {only(teacher.receive()), fatherGot.get(1)}) {
            assertEquals("收到", m.get("content").getAsString());
            assertEquals("g1001", m.get("gid").getAsString());
            assertEquals("一年级一班家长群", m.get("gname").getAsString());
        }
    }

    @Test
    public void aMessageSentWhileTheUserIsAwayComesWithTheSyncAtLogin() throws Exception {
        OtherUser teacher = new OtherUser("13800000002");
        // Sent before the device has started, so the device must pick it up at its login rather
        // than from a chat it already has open.
        teacher.send("1", "30003", 1, "请带好雨具");
        Device d = new Device().start().login("13800000013", "123456");
        d.tap("layout_msg");
        until(d, "请带好雨具");
        assertTrue(d.has("李老师"));
    }

    @Test
    public void aPictureIsUploadedSentAndShownInTheImageViewer() throws Exception {
        File photo = photo();
        Device d = new Device().start().login("13800000012", "123456");
        OtherUser teacher = chatWithTeacher(d, "30002", "请发一张照片");
        d.tap("bottom_Button_expand");
        d.item("bottom_GridView_expand", 0); // 相册: the app's own gallery of the device's pictures
        // d.pick hands the photo file to the screen that asks for a picture.
        d.pick(photo);
        d.tap("layout_check");
        d.tap("right_mark");
        // Polls with the device running, since the picture is uploaded before the message goes
        // out.
        JsonObject picture = only(teacher.receive(d, 1));
        // 3 is the picture type; content is the uploaded file's address, fetched below to check it
        // is stored and not empty.
        assertEquals(3, picture.get("type").getAsInt());
        HttpURLConnection file = (HttpURLConnection) new URL(picture.get("content").getAsString()).openConnection();
        assertEquals(200, file.getResponseCode());
        assertTrue(read(file.getInputStream()).length > 0);

        d.tap("ivPicture");
        assertTrue(d.top() instanceof ViewImageActivity);
        // The viewer shows 1/1 for the only picture of one.
        assertTrue(d.has("1/1"));
    }

    @Test
    public void aMessageIsForwardedToAGroupChat() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        OtherUser teacher = new OtherUser("13800000001");
        OtherUser father = new OtherUser("13800000012");
        // The group message is sent before the chat is opened. The father's drain two steps later
        // clears it, so receive(d, 1) finds only the forward.
        teacher.send("2", "g1001", 1, "周五开家长会");
        chatWithTeacher(d, "30001", "家长会的通知请转到群里");
        father.receive();
        // A long press on the bubble opens its menu, which holds 转发.
        d.longTap("家长会的通知请转到群里");
        d.tap("转发");
        assertTrue(d.top() instanceof TranferMessageActivity);
        d.tap("一年级一班家长群");
        d.tap("btnOK");
        JsonObject forwarded = only(father.receive(d, 1));
        assertEquals("已发送", d.toast());
        assertEquals("家长会的通知请转到群里", forwarded.get("content").getAsString());
        // The forward keeps the device user's ccid, 30001, as sender and goes to g1001.
        assertEquals("30001", forwarded.get("sender").getAsString());
        assertEquals("g1001", forwarded.get("gid").getAsString());
    }

    @Test
    public void aPrivateChatLoadedByItsTagLeavesTheSendersGroupMessagesOut() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        OtherUser teacher = new OtherUser("13800000001");
        // A group message from the same teacher who then writes one-to-one.
        teacher.send("2", "g1001", 1, "各位家长好");
        chatWithTeacher(d, "30001", "明天春游");
        // The teacher's one-to-one chat, stored under her ccid 20001 with type 1.
        Chat chat = ChatMessageUtil.findChat("20001", 1);
        // Page 0 of that chat, read by its tag: the one-to-one text must be in it and the
        // teacher's group message must not.
        List<MessageInfo> page = ChatMessageUtil.loadMessagesByTag(chat.getId(), chat.getTag(), 0);
        List<String> contents = new ArrayList<>();
        for (MessageInfo m : page) {
            contents.add(m.getContent());
        }
        assertTrue(contents.toString(), contents.contains("明天春游"));
        assertFalse(contents.toString(), contents.contains("各位家长好"));
    }

    @Test
    public void chatSettingsClearTheHistoryAndSearchFindsWhatIsLeft() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        OtherUser teacher = chatWithTeacher(d, "30001", "作业已布置");
        // Back to the message list, so the group message arrives there.
        d.back();
        teacher.send("2", "g1001", 1, "作业请家长签字");
        until(d, "作业请家长签字");
        // rightSecond opens the search screen.
        d.tap("rightSecond");
        assertTrue(d.top() instanceof SearchActivity);
        d.type("search_title_content_et", "作业");
        assertTrue(d.has("王老师"));
        d.tap("一年级一班家长群"); // one record found in that chat: it opens at the message
        assertTrue(d.top() instanceof GroupChatMessageActivty);
        assertTrue(d.has("作业请家长签字"));
        d.tap("right");
        assertTrue(d.top() instanceof ChatMessageSettingActivity);
        // Clearing the history needs the confirm dialog's btnOK.
        d.tap("activity_chatinfo_RL_delchatlog");
        d.tap("btnOK");
        assertEquals("聊天记录已清空", d.toast());
        d.back();
        // Back in the group chat, the cleared message no longer shows.
        assertFalse(d.has("作业请家长签字"));
    }

    @Test
    public void aPhotoTakenWithTheCameraBecomesTheChatBackground() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        chatWithTeacher(d, "30001", "明天春游");
        d.tap("right");
        d.tap("activity_chatinfo_RL_setbg");
        // layout_camera takes the picture, and pick supplies the photo as its result.
        d.tap("layout_camera");
        d.pick(photo());
        assertTrue(d.top() instanceof ChatMessageActivity);
        // The background is saved as a file whose path is kept on the teacher's contact, ccid
        // 20001. File.length is 0 both for a missing file and for an empty one, so either case
        // fails.
        File background = new File(ChatMessageUtil.findContactByCcid("20001").getChatbackground());
        assertTrue(background.length() > 0);
    }

    @Test
    public void aVoiceNoteIsRecordedAndSent() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        OtherUser teacher = chatWithTeacher(d, "30001", "请说说孩子的情况");
        d.tap("bottom_Button_voice");
        d.hold("bottom_LL_voice", 2); // hold to talk
        JsonObject voice = only(teacher.receive(d, 1));
        // 2 is the voice type; content is the stored file's address.
        assertEquals(2, voice.get("type").getAsInt());
        HttpURLConnection file = (HttpURLConnection) new URL(voice.get("content").getAsString()).openConnection();
        assertEquals(200, file.getResponseCode());
        // The stored file starts with the six-byte header #!AMR and a newline, read as ISO-8859-1
        // so each byte maps to one char.
        assertEquals("#!AMR\n", new String(read(file.getInputStream()), StandardCharsets.ISO_8859_1).substring(0, 6));
    }

    @Test
    public void aVoiceNoteThatComesInIsDownloadedAndPlayed() throws Exception {
        Device d = new Device().start().login("13800000012", "123456");
        OtherUser teacher = new OtherUser("13800000001");
        // A minimal file: the six header bytes, then 150 bytes set to 0x7C, 156 in all.
        byte[] amr = new byte[6 + 150];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.ISO_8859_1), 0, amr, 0, 6);
        java.util.Arrays.fill(amr, 6, amr.length, (byte) 0x7C);
        // The uploaded address goes as the content of a msgtype 2 message to ccid 30002.
        teacher.send("1", "30002", 2, teacher.upload(amr, "voice.amr"));
        d.tap("layout_msg");
        // [语音] is the text shown for a voice message, in the list and in the chat.
        until(d, "[语音]");
        d.tap("[语音]");
        until(d, "ivUnRead"); // downloaded, not heard yet
        d.tap("ivPlayVoice");
        assertFalse(d.has("ivUnRead")); // it plays, and is marked heard
    }

    @Test
    public void aVideoIsRecordedAndSent() throws Exception {
        Device d = new Device().start().login("13800000012", "123456");
        OtherUser teacher = chatWithTeacher(d, "30002", "拍一段小视频吧");
        d.tap("bottom_Button_expand");
        d.item("bottom_GridView_expand", 3); // 小视频
        d.hold("btnVideo", 5); // hold to record, longer than the 3 s the recorder asks
        JsonObject video = only(teacher.receive(d, 1));
        // 4 is the video type; content is the uploaded file's address, which ends in .mp4.
        assertEquals(4, video.get("type").getAsInt());
        assertTrue(video.get("content").getAsString().endsWith(".mp4"));
    }

    @Test
    public void theDevicesLocationIsSentAndShownOnTheMap() throws Exception {
        Device d = new Device().start().login("13800000013", "123456");
        OtherUser teacher = chatWithTeacher(d, "30003", "你们到哪里了");
        d.tap("bottom_Button_expand");
        d.item("bottom_GridView_expand", 2); // 位置
        d.tap("发送位置");
        assertTrue(d.top() instanceof SelectLocationActivity);
        until(d, "[位置]"); // the device's own place, from its GPS
        d.tap("send_location");
        JsonObject place = only(teacher.receive(d, 1));
        // 5 is the place type.
        assertEquals(5, place.get("type").getAsInt());
        // content is a JSON array of longitude then latitude, checked to within 0.01 of 113.27 and
        // 23.13.
        JsonArray lngLat = JsonParser.parseString(place.get("content").getAsString()).getAsJsonArray();
        assertEquals(113.27, lngLat.get(0).getAsDouble(), 0.01);
        assertEquals(23.13, lngLat.get(1).getAsDouble(), 0.01);

        // Tapping the place bubble reopens the map screen.
        d.tap("tvAddress");
        assertTrue(d.top() instanceof SelectLocationActivity);
        assertFalse(d.has("send_location")); // shown, not chosen
    }

    /** The SMS mode is the teacher's (a parent's chat offers no 短信). */
    @Test
    public void theChatsSmsModeRefusesAnOverlongTextAndSendsAShortOne() throws Exception {
        Device d = new Device().start().login("13800000001", "123456");
        // Here the teacher's account is on the device, and the parent 13800000011 (ccid 20001) is
        // the other side.
        chatWith(d, "13800000011", "20001", "有事请发短信");
        d.tap("bottom_Button_expand");
        d.item("bottom_GridView_expand", 4); // 短信
        StringBuilder overlong = new StringBuilder();
        // 182 characters, one more than the 181 the toast names.
        for (int i = 0; i < 182; i++) {
            overlong.append('长');
        }
        d.type("bottom_EditText_input", overlong.toString());
        d.tap("btn_Send");
        assertEquals("您最多能输入181个字", d.toast());
        d.type("bottom_EditText_input", "明天请假一天");
        d.tap("btn_Send");
        // A short text goes and stays on the screen.
        assertEquals("发送成功", d.toast());
        assertTrue(d.has("明天请假一天"));
    }

    @Test
    public void aMessageToADissolvedGroupRemovesTheGroup() throws Exception {
        Device d = new Device().start().login("13800000012", "123456");
        OtherUser teacher = new OtherUser("13800000001");
        // The teacher creates a two-member group of ccids 20001 and 30002; the gid in the reply
        // names it.
        String gid = OtherUser.call("User/createGroup", "uuid", teacher.uuid, "num", "2", "ccid", "[\"20001\",\"30002\"]")
                .get("gid").getAsString();
        teacher.send("2", gid, 1, "春游小组");
        d.tap("layout_msg");
        until(d, "春游小组");
        d.tap("春游小组");
        assertTrue(d.top() instanceof GroupChatMessageActivty);
        // The group is changed with type 5 while its chat is open, so the next send meets the
        // dissolved group and gets the toast below.
        OtherUser.call("User/editGroupDetail", "uuid", teacher.uuid, "gid", gid, "type", "5");
        d.type("bottom_EditText_input", "还去吗");
        d.tap("btn_Send");
        assertEquals("此群组已解散", d.toast());
    }

    // ---------------------------------------------------------------- class videos

    /** A class video's comment bar: one tap opens one comment screen, and back returns to the video. */
    @Test
    public void oneTapOnAClassVideosCommentBarOpensOneCommentScreen() throws Exception {
        OtherUser teacher = new OtherUser("13800000001");
        // A class video for oid 1001, whose media is a 3000-byte zero-filled upload.
        OtherUser.call("Bvideo/create", "uuid", teacher.uuid, "oid", "1001", "title", "六一汇演",
                "medias", teacher.upload(new byte[3000], "dance.mp4"));
        Device d = new Device().start().login("13800000011", "123456");
        d.tap("班级视频");
        // Item 0 of the class video list opens the player.
        d.item("listview_class_photo", 0);
        assertTrue(d.top() instanceof SimpleVideoPlayer);
        d.tap("评论");
        assertTrue(d.top() instanceof CommentListMediaActivity);
        // Back from the comments returns to the same player, not a second comment screen.
        d.back();
        assertTrue(d.top() instanceof SimpleVideoPlayer);
    }

    // ---------------------------------------------------------------- live rooms

    /** The live rooms, from the all-apps page's 直播. */
    static void openLiveRooms(Device d) {
        d.tap("全部");
        // Item 3 of the all-apps grid opens the live rooms.
        d.item("notify_application_grid", 3);
        assertTrue(d.top() instanceof LiveListActivity);
    }

    @Test
    public void theHostStartsTheStreamOfHisLiveRoom() throws Exception {
        Device d = new Device().start().login("13800000001", "123456");
        openLiveRooms(d);
        assertTrue(d.has("家长会"));
        assertTrue(d.has("开学典礼"));
        d.tap("一年级一班班会");
        assertTrue(d.top() instanceof LiveStreamingActivity);
        assertEquals("暂停直播", ((TextView) d.top().findViewById(R.id.playStatus)).getText().toString()); // streaming
        // The room's status, read as another account, has a start time once the host's screen has
        // started streaming.
        JsonObject status = OtherUser.call("Blive/get_status_info", "uuid", new OtherUser("13800000011").uuid, "id", "5001");
        // startAt is above 0 only after the stream has started.
        assertTrue(status.getAsJsonObject("item").get("startAt").getAsLong() > 0);
    }

    /** A user of the live chat: a web socket client of the stand-in's live chat, as the app's. */
    static class LiveChatter extends WebSocketClient {
        /**
         * Frames come on the client's own thread; the queue lets the test wait for them with a
         * time limit.
         */
        final LinkedBlockingQueue<JsonObject> got = new LinkedBlockingQueue<>();

        LiveChatter() throws Exception {
            super(new URI("ws://messaging.example:7272"));
            // Connects in the constructor and fails the test if the socket is not open within 10
            // s.
            assertTrue(connectBlocking(10, TimeUnit.SECONDS));
        }

        @Override
        public void onMessage(String text) {
            // Every frame must be a JSON object; anything else throws on the socket's thread and
            // is not queued.
            got.add(JsonParser.parseString(text).getAsJsonObject());
        }

        /**
         * WebSocketClient requires these callbacks; a failure shows up here as a missing frame in
         * the queue.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }
    }

    /** A parent watches a live and chats with its host, replays an ended one, and waits for a coming one. */
    @Test
    public void aParentWatchesTheLiveAndChatsWithTheHostReplaysAnEndedOneAndWaitsForAComingOne() throws Exception {
        LiveChatter host = new LiveChatter();
        // The host joins room 5001 before the app does.
        host.send("{\"type\":\"login\",\"room_id\":\"5001\",\"client_ccid\":\"20001\",\"client_name\":\"王老师\"}");
        // Waits up to 10 s for the server's login frame; poll returns null on timeout, and the
        // test then fails on it.
        assertEquals("login", host.got.poll(10, TimeUnit.SECONDS).get("type").getAsString());
        Device d = new Device().start().login("13800000011", "123456");
        openLiveRooms(d);
        d.tap("一年级一班班会");
        assertTrue(d.top() instanceof LiveVideoPlayerActivity);
        playStatus(d, "暂停直播"); // playing

        // A say frame from the host shows on the device with the sender's name and a colon.
        host.send("{\"type\":\"say\",\"content\":\"欢迎各位家长\"}");
        until(d, "欢迎各位家长");
        assertTrue(d.has("王老师:"));
        d.type("etComment", "老师好");
        d.tap("send");
        JsonObject said;
        // The host also gets other frames, such as the app joining; the loop skips them until the
        // app's text comes, or stops at a 10 s gap with no frame.
        do {
            said = host.got.poll(10, TimeUnit.SECONDS);
        } while (said != null && !"老师好".equals(said.get("content") == null ? null : said.get("content").getAsString()));
        assertNotNull(said);
        assertEquals("张妈妈", said.get("from_client_name").getAsString());
        // The host leaves before the device does, so the app does not wait on an open room.
        host.close();
        d.back();
        // Leaving the player asks for confirmation, which btnOK gives.
        d.tap("btnOK");

        d.tap("开学典礼");
        // An ended live opens the replay screen instead of the player.
        assertTrue(d.top() instanceof LiveVideoRePlayerActivity);
        assertTrue(d.has("开学典礼"));
        d.back();
        d.tap("btnOK");
        d.tap("家长会");
        assertTrue(d.top() instanceof LiveVideoPlayerActivity);
        // A room not yet started opens the player and shows this status instead of playing.
        playStatus(d, "直播未开始");
    }

    // ---------------------------------------------------------------- emoji and chat settings

    @Test
    public void emojiTappedInThePanelGoIntoTheFieldAndAreSent() throws Exception {
        Device d = new Device().start().login("13800000011", "123456");
        OtherUser teacher = chatWithTeacher(d, "30001", "周末愉快");
        d.tap("bottom_Button_emotion");
        d.tap("😀");
        d.tap("😃");
        d.tap("⌫"); // the panel's backspace
        // Two emoji went in and the backspace took the last one off whole, leaving only the first.
        assertEquals("😀", ((TextView) d.find("bottom_EditText_input")).getText().toString());
        d.tap("btn_Send");
        assertEquals("😀", only(teacher.receive()).get("content").getAsString());
    }

    /** The switch's icon (the app's own: a pinned chat and a muted one show button_close). */
    static int icon(Device d, String id) {
        // Robolectric's shadow of the background drawable gives the resource id it was made from.
        return org.robolectric.Shadows.shadowOf(d.find(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pinAndMuteSwitchOnStayOnWhenTheSettingsReopenAndSwitchOff() {
        Device d = new Device().start().login("13800000012", "123456");
        d.tap("微聊");
        d.tap("right");
        d.tap("发起群聊");
        d.tap("选择一个群");
        d.tap("一年级一班家长群");
        assertTrue(d.top() instanceof GroupChatMessageActivty);
        d.tap("right");
        assertTrue(d.top() instanceof ChatMessageSettingActivity);
        // Pins, then mutes; only the mute icon is checked before leaving.
        d.tap("activity_chatinfo_IV_topmsg");
        d.tap("activity_chatinfo_IV_notificationmsg");
        assertEquals(R.drawable.button_close, icon(d, "activity_chatinfo_IV_notificationmsg")); // muted
        // Leaving and reopening the settings shows the stored state, not what the screen last
        // drew.
        d.back();
        d.tap("right");
        assertEquals(R.drawable.button_close, icon(d, "activity_chatinfo_IV_topmsg")); // pinned
        assertEquals(R.drawable.button_close, icon(d, "activity_chatinfo_IV_notificationmsg")); // muted
        // Second taps switch both off again.
        d.tap("activity_chatinfo_IV_topmsg");
        d.tap("activity_chatinfo_IV_notificationmsg");
        assertEquals(R.drawable.button_open, icon(d, "activity_chatinfo_IV_notificationmsg"));
        d.back();
        d.tap("right");
        assertEquals(R.drawable.button_open, icon(d, "activity_chatinfo_IV_topmsg"));
        assertEquals(R.drawable.button_open, icon(d, "activity_chatinfo_IV_notificationmsg"));
    }
}
