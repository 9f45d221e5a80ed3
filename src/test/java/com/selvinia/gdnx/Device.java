package com.selvinia.gdnx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.selvinia.gdnx.http.RequestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandIn;

/**
 * The start command's host (README): Robolectric stands for the device. It starts the server
 * stand-in unless one answers, then the app's launcher, and does what the system does while the
 * user acts: started activities come on top, finished ones return their result to the one below,
 * started services run, permissions asked for are granted, pickers take a file (with none open, the
 * file goes to the device's media store, which the app's own galleries read), a SurfaceView has its
 * surface while it shows. Actions come a line
 * at a time from the file that -Dactions names, or from standard input:
 * tap ID-or-TEXT, long ID-or-TEXT [SECONDS], type ID TEXT, item LIST N, back, wait SECONDS, pick FILE,
 * pick YYYY-MM-DD, restart. A view in row N of a list is named LIST N ID-or-TEXT; a text field with
 * no id name, by its hint or as #K, its number on the screen.
 * After each one it prints what the screen shows; while it waits for a typed one, the app runs. The
 * job tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

    /** An activity on the stack, with who started it and how. */
    static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** A request that no screen of the app takes: a gallery, camera or file picker of the system. */
    static class Picker {
        final Intent intent;
        final Activity caller;
        final int requestCode;

        Picker(Intent intent, Activity caller, int requestCode) {
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final List<Entry> stack = new ArrayList<>();
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    final List<String> system = new ArrayList<>();
    Picker picker;
    android.location.Location here;
    Toast lastToast;
    int startId;
    long clock = System.currentTimeMillis();

    // ---------------------------------------------------------------- the start command

    @Test
    public void session() throws Exception {
        Process standIn = StandIn.start(false);
        try {
            start();
            System.out.println(screen());
            String file = System.getProperty("actions", "");
            InputStream in = file.isEmpty() ? System.in : new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = file.isEmpty() ? typed(reader) : reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    act(line.trim());
                } catch (Exception | AssertionError e) {
                    refused(e);
                }
                System.out.println(screen());
            }
        } finally {
            if (standIn != null) {
                standIn.destroy();
            }
        }
    }

    /** Prints what went wrong: an action refused, or the app's fault with where it happened. */
    private static void refused(Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        System.out.println("! " + (cause == e ? e.getMessage() : e.getMessage() + ": " + cause));
        if (cause != e) {
            cause.printStackTrace(System.out);
        }
    }

    /** The lines that the user types, read as they come. */
    private java.util.concurrent.BlockingQueue<Object> typing;

    /** The next line that the user types (null at the end), the app running as the time passes meanwhile. */
    private String typed(BufferedReader reader) throws InterruptedException {
        if (typing == null) {
            java.util.concurrent.BlockingQueue<Object> lines = typing = new java.util.concurrent.LinkedBlockingQueue<>();
            Thread keyboard = new Thread(() -> {
                try {
                    for (String line; (line = reader.readLine()) != null; ) {
                        lines.put(line);
                    }
                } catch (java.io.IOException | InterruptedException ignored) {
                    // the input ends
                }
                lines.add(reader);
            }, "keyboard");
            keyboard.setDaemon(true);
            keyboard.start();
        }
        Object line;
        while ((line = typing.poll(20, java.util.concurrent.TimeUnit.MILLISECONDS)) == null) {
            try {
                step();
            } catch (RuntimeException | AssertionError e) {
                refused(e);
            }
        }
        return line instanceof String ? (String) line : null;
    }

    /** The stand-in that the tests started, if any. */
    static Process testStandIn;

    /**
     * For a test class: a stand-in of its own that starts again from the data file. One that the
     * tests didn't start must not answer at the hosts file's address.
     */
    public static void freshStandIn() throws Exception {
        if (testStandIn != null) {
            // the previous tests' app ends its push stream first, quietly (no reconnection to post)
            com.rentanex.ICometClient.getInstance().disconnectComet();
            testStandIn.destroy();
            testStandIn.waitFor();
            for (int i = 0; i < 50 && StandIn.running(); i++) {
                sleep(100);
            }
        }
        if (StandIn.running()) {
            throw new IllegalStateException("a stand-in already answers at " + StandIn.address()
                    + ": stop it, or give the tests a hosts file of their own (-Dstandin.hosts)");
        }
        testStandIn = StandIn.start(true);
        Runtime.getRuntime().addShutdownHook(new Thread(testStandIn::destroy));
    }

    /** A form posted to the stand-in as another user's app (or the test itself) sends it: its JSON answer. */
    public static com.google.gson.JsonObject post(String url, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                    .append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Starts the app at its launcher, as the device does, and lets it run until it is idle. */
    public Device start() {
        // A new process: the app's singletons that hold the previous test's context start again,
        // and the previous process's push service ends (its connection check no longer runs).
        try {
            Field instance = com.selvinia.gdnx.util.cache.SharePrefrenceUtil.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field service = com.selvinia.gdnx.service.XwgService.class.getDeclaredField("instance");
            service.setAccessible(true);
            com.selvinia.gdnx.service.XwgService old = (com.selvinia.gdnx.service.XwgService) service.get(null);
            if (old != null) {
                // what its push stream posted and it hasn't handled yet goes with it too
                old.stopTimer();
                com.rentanex.ICometClient.getInstance().disconnectComet();
                old.handler.removeCallbacksAndMessages(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.selvinia.gdnx.util.popubwindow.PopupHelper.getInstance().dismissPopup();
        com.selvinia.gdnx.ui.MainActivity.currentPage = 0;
        // The previous process's long connection (push stream) ends with it, and so do the screens
        // that watched the app's subjects.
        com.rentanex.ICometClient.getInstance().disconnectComet();
        forgetObservers();
        // The device has QQ: the QQ SDK's stand-in hands a share to its share address.
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        // The device has WeChat, as its SDK checks it: WeChat's signature (the one that the SDK
        // compares) and the SDK version that it serves in its metadata.
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new android.os.Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT);
        try {
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            wx.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).installPackage(wx);
        // The device has free storage.
        for (File dir : new File[] {android.os.Environment.getExternalStorageDirectory(), app.getFilesDir()}) {
            org.robolectric.shadows.ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
        }
        // The device has a camera at the back (the microphone: Microphone).
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The device knows where it is: its GPS reports the place each second (step).
        here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        here.setAccuracy(10);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The device's music volume is at a phone's usual middle (its voice messages play without the low-volume popup).
        android.media.AudioManager audio = app.getSystemService(android.media.AudioManager.class);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) / 2, 0);
        // The device's media store: the files that pick puts on the device, for the app's own galleries.
        MediaStoreProvider.clear(this);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // The device's media player plays whatever it is given (a recording as long as its frames,
        // anything else a 10 s video: Player), its first frame shown as it starts (MEDIA_INFO_VIDEO_RENDERING_START).
        // A source given as an open file is that file, as its path is.
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                Field number = java.io.FileDescriptor.class.getDeclaredField("fd");
                number.setAccessible(true);
                return Files.readSymbolicLink(new File("/proc/self/fd/" + number.getInt(fd)).toPath()) + (offset == 0 ? "" : "@" + offset);
            } catch (ReflectiveOperationException | java.io.IOException | RuntimeException e) {
                return fd.toString() + offset;
            }
        });
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int recorded = recorded(source);
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo clip = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(recorded >= 0 ? recorded : 10000, 0);
            clip.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(launch, null, -1);
        settle();
        return this;
    }

    /** How long a source of the device's player that is a recording (Microphone) plays, in ms; -1 for any other. */
    static int recorded(org.robolectric.shadows.util.DataSource source) {
        return Microphone.length(new File((String) ReflectionHelpers.getField(source, "dataSource")));
    }

    /** Whether a source of the device's player or retriever is a video (any but a recording), with a 1280x720 picture. */
    static boolean video(org.robolectric.shadows.util.DataSource source) {
        return source != null && recorded(source) < 0;
    }

    /**
     * The device's media player (robolectric.properties): a recording is sound only (no picture: 0x0),
     * as a phone plays it; any other source is a video with a phone camera's picture, 1280x720.
     */
    @org.robolectric.annotation.Implements(android.media.MediaPlayer.class)
    public static class Player extends org.robolectric.shadows.ShadowMediaPlayer {
        @org.robolectric.annotation.Implementation
        @Override
        protected int getVideoWidth() {
            return video(getDataSource()) ? 1280 : 0;
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected int getVideoHeight() {
            return video(getDataSource()) ? 720 : 0;
        }
    }

    /**
     * The device's media retriever (robolectric.properties): a video (any source but a recording) has
     * its frames, each the player's 1280x720 picture; a recording has none, as on a phone.
     */
    @org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever.class)
    public static class Retriever extends org.robolectric.shadows.ShadowMediaMetadataRetriever {
        private org.robolectric.shadows.util.DataSource source;

        @Override
        public void setDataSource(org.robolectric.shadows.util.DataSource source) {
            super.setDataSource(source);
            this.source = source;
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected android.graphics.Bitmap getFrameAtTime(long time, int option) {
            android.graphics.Bitmap frame = super.getFrameAtTime(time, option);
            return frame != null || !video(source) ? frame
                    : android.graphics.Bitmap.createBitmap(1280, 720, android.graphics.Bitmap.Config.RGB_565);
        }
    }

    /** Empties each subject of the app (the ObservableSubjects of ui.observer): a new process has no observers. */
    private static void forgetObservers() {
        Class<?> subject = com.selvinia.gdnx.ui.observer.ObservableSubject.class;
        String dir = subject.getPackage().getName().replace('.', '/');
        try {
            for (String name : new File(subject.getClassLoader().getResource(dir).toURI()).list()) {
                Class<?> c = name.endsWith(".class") && !name.contains("$") ? Class.forName(subject.getPackage().getName()
                        + "." + name.substring(0, name.length() - 6), false, subject.getClassLoader()) : Object.class;
                if (c != subject && subject.isAssignableFrom(c)) {
                    ((com.selvinia.gdnx.ui.observer.ObservableSubject) c.getMethod("getInstance").invoke(null)).clearObservers();
                }
            }
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the screen shows a view of that id name or text. */
    public boolean has(String what) {
        try {
            find(what);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Logs in at the login screen, as the user does (agreeing to the terms on first start). */
    public Device login(String mobile, String password) {
        if (has("同意")) {
            tap("同意");
        }
        type("mobile_et", mobile);
        type("passwd_et", password);
        tap("login_login_bt");
        return this;
    }

    /** Carries out one action line. */
    public void act(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1].trim() : "";
        switch (w[0]) {
            case "tap":
                tap(arg);
                break;
            case "long": {
                String[] a = arg.split("\\s+(?=[0-9.]+$)");
                if (a.length == 2) {
                    hold(a[0], Double.parseDouble(a[1]));
                } else {
                    longTap(arg);
                }
                break;
            }
            case "type": {
                String[] a = arg.split("\\s+", 2);
                String[] row = arg.split("\\s+", 4);
                if (row.length > 2 && row[1].matches("\\d+") && list(row[0])) {
                    // a field in row N of a list: LIST N ID TEXT
                    a = new String[] {row[0] + " " + row[1] + " " + row[2], row.length > 3 ? row[3] : ""};
                }
                type(a[0], a.length > 1 ? a[1] : "");
                break;
            }
            case "item": {
                String[] a = arg.split("\\s+");
                item(a[0], Integer.parseInt(a[1]));
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                waitFor(Double.parseDouble(arg));
                break;
            case "pick":
                if (arg.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    pick(java.time.LocalDate.parse(arg));
                } else {
                    pick(new File(arg));
                }
                break;
            case "restart":
                restart();
                break;
            default:
                throw new IllegalArgumentException("no such action: " + w[0]
                        + " (tap, long, type, item, back, wait, pick, restart)");
        }
    }

    // ---------------------------------------------------------------- actions

    public void tap(String what) {
        View v = find(what);
        if (!v.isEnabled()) {
            throw new IllegalStateException(what + " is disabled");
        }
        onScreen(v, what);
        AdapterView<?> list = rowOf(v);
        View clickable = v;
        while (clickable != null && !clickable.isClickable()) {
            ViewParent p = clickable.getParent();
            clickable = p instanceof View && p != list ? (View) p : null;
        }
        if (clickable == null && list != null) {
            View row = rowView(list, v);
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (clickable != null && clickable.hasOnClickListeners() || clickable instanceof Checkable) {
            clickable.performClick();
        } else {
            touch(v); // the finger reaches what takes it there: a spinner, a banner's page, or nothing
        }
        settle();
    }

    /**
     * The place where the finger reaches v on the screen (its window's coordinates): a view in a page
     * that scrolls is first scrolled onto the screen, as the user does; one that doesn't show is refused.
     */
    android.graphics.Rect onScreen(View v, String what) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(r)) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            layout(v.getRootView());
            if (!v.getGlobalVisibleRect(r)) {
                throw new IllegalStateException(what + " is not on the screen");
            }
        }
        return r;
    }

    /** Whether v shows on the screen, or would once its page is scrolled (the screen print's mark). */
    boolean reachable(View v) {
        if (v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return true;
        }
        for (ViewParent p = v.getParent(); v.getWidth() > 0 && v.getHeight() > 0 && p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.ScrollView || p instanceof android.widget.HorizontalScrollView
                    || p instanceof android.support.v4.widget.NestedScrollView || p instanceof AbsListView || p instanceof RecyclerView) {
                return ((View) p).getGlobalVisibleRect(new android.graphics.Rect());
            }
        }
        return false;
    }

    /**
     * A finger's tap on the middle of what shows of a view: down, then up, through its window at that
     * place, as on a device (the up reaches only the view that took the down).
     */
    void touch(View v) {
        android.graphics.Rect r = onScreen(v, idName(v));
        View root = v.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN,
                r.exactCenterX(), r.exactCenterY(), 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP,
                r.exactCenterX(), r.exactCenterY(), 0));
    }

    public void longTap(String what) {
        View v = find(what);
        onScreen(v, what);
        AdapterView<?> list = rowOf(v);
        View target = v;
        while (target != null && !target.isLongClickable()) {
            ViewParent p = target.getParent();
            target = p instanceof View && p != list ? (View) p : null;
        }
        if (target == null && list != null && list.getOnItemLongClickListener() != null) {
            View row = rowView(list, v);
            int position = list.getPositionForView(row);
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        } else {
            (target == null ? v : target).performLongClick();
        }
        settle();
    }

    /**
     * Holds a finger on the view for that long (hold-to-talk, hold-to-record): down, the time
     * passing, up; through its window at the view's place on the screen.
     */
    public void hold(String what, double seconds) {
        View v = find(what);
        android.graphics.Rect r = onScreen(v, what);
        float x = r.exactCenterX();
        float y = r.exactCenterY();
        View root = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(seconds);
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException(id + " is no text field");
        }
        onScreen(v, id);
        v.requestFocus();
        ((EditText) v).setText(text);
        ((EditText) v).setSelection(((EditText) v).getText().length());
        settle();
    }

    public void item(String listId, int n) {
        View v = find(listId);
        if (v instanceof RecyclerView) {
            View row = scrollTo(v, n);
            if (row == null) {
                throw new IllegalArgumentException(listId + " has no row " + n);
            }
            onScreen(row, listId + " " + n);
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                touch(row); // the finger reaches what takes it in the row
            }
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            Adapter adapter = list.getAdapter();
            if (adapter == null || n < 0 || n >= adapter.getCount()) {
                throw new IllegalArgumentException(listId + " has no row " + n);
            }
            View row = scrollTo(list, n);
            onScreen(row, listId + " " + n);
            if (row.hasOnClickListeners()) {
                row.performClick(); // a row that takes the finger itself
            } else {
                list.performItemClick(row, n, adapter.getItemId(n));
            }
        } else {
            throw new IllegalArgumentException(listId + " is no list");
        }
        settle();
    }

    /** Whether the screen shows a list of that id name. */
    boolean list(String what) {
        return has(what) && (find(what) instanceof AdapterView || find(what) instanceof RecyclerView);
    }

    /** Scrolls the list as the user does until row N is wholly on the screen: that row (of a RecyclerView, or null). */
    View scrollTo(View list, int n) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            layout(list.getRootView());
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            return holder == null ? null : holder.itemView;
        }
        AbsListView rows = list instanceof AbsListView ? (AbsListView) list : null;
        View shown = rows == null ? null : rows.getChildAt(n - rows.getFirstVisiblePosition());
        android.graphics.Rect r = new android.graphics.Rect();
        // a row that shows only in part is scrolled onto the screen too
        if (rows != null && (shown == null || !shown.getGlobalVisibleRect(r) || r.height() < shown.getHeight())) {
            rows.setSelection(n);
            layout(list.getRootView());
        }
        return row((ViewGroup) list, n);
    }

    /**
     * The user closes the app (its screens, then its services end, as its process does; what it
     * stored stays) and taps its icon again.
     */
    public Device restart() {
        // what its threads posted to the app's own handlers goes with its process, before its
        // screens and services end as well as after
        dropPosted();
        while (!stack.isEmpty()) {
            close(stack.get(stack.size() - 1));
        }
        dropPosted();
        for (String name : new ArrayList<>(services.keySet())) {
            stopService(name);
        }
        dropPosted();
        picker = null;
        return start();
    }

    /** Drops what was posted to the app's own handlers and not handled yet. */
    private void dropPosted() {
        List<Runnable> drops = new ArrayList<>();
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        try {
            Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
            Field next = android.os.Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            synchronized (queue) {
                for (android.os.Message m = (android.os.Message) head.get(queue); m != null; m = (android.os.Message) next.get(m)) {
                    android.os.Handler target = m.getTarget();
                    Runnable callback = m.getCallback();
                    if (target != null && target.getClass().getName().startsWith(app.getPackageName())) {
                        drops.add(() -> target.removeCallbacksAndMessages(null));
                    } else if (target != null && callback != null && callback.getClass().getName().startsWith(app.getPackageName())) {
                        drops.add(() -> target.removeCallbacks(callback));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        drops.forEach(Runnable::run);
    }

    public void back() {
        Dialog dialog = topDialog();
        PopupWindow popup = topPopup();
        if (popup != null) {
            popup.dismiss();
        } else if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (picker != null) {
            Picker p = picker;
            picker = null;
            shadowOf(p.caller).callOnActivityResult(p.requestCode, Activity.RESULT_CANCELED, null);
        } else {
            Activity top = top();
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Lets the given time pass, the app running meanwhile. */
    public void waitFor(double seconds) {
        long until = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < until) {
            step();
            sleep(20);
        }
        settle();
    }

    /** Answers the open picker with a file, as the device's own picker would. */
    public void pick(File file) throws Exception {
        if (!file.isFile()) {
            throw new IllegalArgumentException("no such file: " + file);
        }
        if (picker == null && scan(file)) {
            return;
        }
        if (picker == null) {
            // No system picker: the app's own gallery reads the device's media store. The file
            // goes there, and a gallery on the screen lists the store again.
            MediaStoreProvider.add(file);
            if (MediaStoreProvider.reader == top()) {
                entryOf(top()).controller.recreate();
            }
            settle();
            return;
        }
        Picker p = picker;
        picker = null;
        Intent result = new Intent();
        Uri output = p.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(file.toPath()));
            }
            result.setData(output);
        } else {
            result.setData(Uri.fromFile(file.getAbsoluteFile()));
        }
        shadowOf(p.caller).callOnActivityResult(p.requestCode, Activity.RESULT_OK, result);
        settle();
    }

    /**
     * Chooses that day on the open date picker (the topmost), as a finger on one of its days does; a
     * day outside its bounds isn't there to be chosen.
     */
    public void pick(java.time.LocalDate day) {
        android.widget.DatePicker picker = null;
        for (View root : windows()) {
            View found = find(root, android.widget.DatePicker.class);
            if (found != null && found.isShown()) {
                picker = (android.widget.DatePicker) found;
                break;
            }
        }
        if (picker == null) {
            throw new IllegalStateException("no date picker is open");
        }
        java.time.LocalDate min = java.time.Instant.ofEpochMilli(picker.getMinDate()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        java.time.LocalDate max = java.time.Instant.ofEpochMilli(picker.getMaxDate()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        if (day.isBefore(min) || day.isAfter(max)) {
            throw new IllegalStateException(day + " can't be chosen: the picker goes from " + min + " to " + max);
        }
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        settle();
    }

    /**
     * A scanner on the screen (zxing's BarcodeView): its camera sees the file. zxing decodes the
     * picture, and the view gets the result as from its own decoder thread.
     */
    private boolean scan(File file) throws Exception {
        View view = find(top().getWindow().getDecorView(), com.journeyapps.barcodescanner.BarcodeView.class);
        if (view == null) {
            return false;
        }
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Files.readAllBytes(file.toPath())));
        if (img == null) {
            throw new IllegalArgumentException("no picture: " + file);
        }
        int[] rgb = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        com.google.zxing.Result code;
        try {
            code = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                            img.getWidth(), img.getHeight(), rgb))));
        } catch (com.google.zxing.NotFoundException e) {
            throw new IllegalArgumentException("the scanner finds no code in " + file);
        }
        Field handler = com.journeyapps.barcodescanner.BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        int decoded = app.getResources().getIdentifier("zxing_decode_succeeded", "id", app.getPackageName());
        android.os.Message.obtain((android.os.Handler) handler.get(view), decoded,
                new com.journeyapps.barcodescanner.BarcodeResult(code, null)).sendToTarget();
        settle();
        return true;
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the system's part

    /** Runs the app until it is idle: the main looper, requests in flight, what the system does. */
    public void settle() {
        long deadline = System.currentTimeMillis() + 60000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            if (step() || busy()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            sleep(20);
        }
    }

    /** One turn: the clock follows real time, the main looper runs, the system answers. */
    boolean step() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - clock)));
        clock = now;
        if (here != null && now - here.getTime() >= 1000) {
            here.setTime(now);
            shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                    .simulateLocation(new android.location.Location(here));
        }
        boolean worked = false;
        worked |= startedActivities();
        worked |= finishedActivities();
        worked |= services();
        worked |= pages();
        worked |= surfaces();
        return worked;
    }

    /** The SurfaceViews whose surface the device has made. */
    final java.util.Set<View> surfaces = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * A SurfaceView has its surface while it shows, as on a device: its holder's callbacks hear that
     * it is created, then its size, and that it is destroyed once it no longer shows (its screen
     * covered or closed). A GLSurfaceView's surface is its GL thread's: the device here has no GL.
     */
    boolean surfaces() {
        List<View> shown = new ArrayList<>();
        for (View root : windows()) {
            surfaceViews(root, shown);
        }
        for (View v : new ArrayList<>(surfaces)) {
            if (!shown.contains(v) && surfaces.remove(v)) {
                org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
                for (android.view.SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                    c.surfaceDestroyed(holder);
                }
                return true;
            }
        }
        for (View v : shown) {
            if (surfaces.add(v)) {
                org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
                layout(v.getRootView());
                for (android.view.SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                    c.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(android.graphics.PixelFormat.RGB_565, v.getWidth(), v.getHeight());
                return true;
            }
        }
        return false;
    }

    private static void surfaceViews(View v, List<View> out) {
        if (v instanceof android.view.SurfaceView && !(v instanceof android.opengl.GLSurfaceView) && v.isShown()) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaceViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** What each WebView was last given to load (url, data with a base, data), as its client has heard. */
    final Map<android.webkit.WebView, Object[]> pages = new java.util.WeakHashMap<>();

    /** A page that a WebView of the screens loads finishes, as the device's web engine tells its clients. */
    boolean pages() {
        List<View> roots = windows();
        for (Entry e : stack) {
            roots.add(e.activity().getWindow().getDecorView());
        }
        for (View root : roots) {
            if (pages(root)) {
                return true;
            }
        }
        return false;
    }

    /** Tells the first WebView under v whose load is new that its page has started and finished. */
    private boolean pages(View v) {
        if (v instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) v;
            org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
            Object[] seen = pages.computeIfAbsent(web, w -> new Object[3]);
            String url = shadow.getLastLoadedUrl();
            // a script (javascript:) runs in the page that is there: no page loads
            Object[] now = {url != null && url.startsWith("javascript:") ? seen[0] : url,
                    shadow.getLastLoadDataWithBaseURL(), shadow.getLastLoadData()};
            for (int i = 0; i < now.length; i++) {
                if (now[i] != seen[i]) {
                    seen[i] = now[i];
                    String page = i == 0 ? url : i == 1 && shadow.getLastLoadDataWithBaseURL().baseUrl != null
                            ? shadow.getLastLoadDataWithBaseURL().baseUrl : "about:blank";
                    if (shadow.getWebViewClient() != null) {
                        shadow.getWebViewClient().onPageStarted(web, page, null);
                    }
                    if (shadow.getWebChromeClient() != null) {
                        shadow.getWebChromeClient().onProgressChanged(web, 100);
                    }
                    if (shadow.getWebViewClient() != null) {
                        shadow.getWebViewClient().onPageFinished(web, page);
                    }
                    return true;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (pages(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean startedActivities() {
        boolean worked = false;
        Activity any = stack.isEmpty() ? null : top();
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted(any)) != null) {
            worked = true;
            Activity caller = stack.isEmpty() ? null : top();
            open(next.intent, caller, next.requestCode);
        }
        return worked;
    }

    private ShadowActivity.IntentForResult nextStarted(Activity any) {
        if (any != null) {
            return shadowOf(any).getNextStartedActivityForResult();
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : new ShadowActivity.IntentForResult(intent, -1);
    }

    void open(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(app, info.activityInfo.name);
            }
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())
                && !isClass(component.getClassName())) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                grant(caller, requestCode, intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
            } else if (caller != null && requestCode >= 0 && intent.getComponent() == null) {
                // no app named: the system's picker (an activity of another app is that app's)
                picker = new Picker(intent, caller, requestCode);
            } else {
                system.add(describe(intent));
            }
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) {
                close(e);
            }
        } else if ((flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !stack.isEmpty()
                && top().getClass().getName().equals(component.getClassName())) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass().getName().equals(component.getClassName())) {
                    while (stack.size() - 1 > i) {
                        close(stack.get(stack.size() - 1));
                    }
                    Entry found = stack.get(i);
                    found.controller.newIntent(intent);
                    found.controller.restart().resume();
                    return;
                }
            }
        }
        intent.setComponent(component);
        Activity below = stack.isEmpty() ? null : top();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, parcelled(intent));
            stack.add(new Entry(controller, caller, requestCode));
            controller.setup();
            if (!controller.get().isFinishing()) {
                controller.windowFocusChanged(true);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.isFinishing() && stack.contains(entryOf(below))) {
            ActivityController<? extends Activity> c = entryOf(below).controller;
            c.pause().stop();
        }
    }

    /**
     * The intent as the other activity gets it: through a parcel, as the system passes it, so that
     * its extras are copies and not the sender's own objects (the intent itself where it can't be).
     */
    static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } catch (RuntimeException e) {
            return intent;
        } finally {
            p.recycle();
        }
    }

    private static boolean isClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    boolean finishedActivities() {
        boolean worked = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                worked = true;
                Entry e = stack.get(i);
                boolean wasTop = i == stack.size() - 1;
                close(e);
                if (e.caller != null && e.requestCode >= 0 && stack.contains(entryOf(e.caller))) {
                    ShadowActivity finished = shadowOf(e.activity());
                    shadowOf(e.caller).callOnActivityResult(e.requestCode, finished.getResultCode(),
                            parcelled(finished.getResultIntent()));
                }
                if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                    entryOf(top()).controller.restart().resume();
                    entryOf(top()).controller.windowFocusChanged(true);
                }
            }
        }
        return worked;
    }

    private void close(Entry e) {
        stack.remove(e);
        try {
            e.controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // an activity that finished in onCreate has no later states to go through
            try {
                e.controller.destroy();
            } catch (RuntimeException alsoIgnored) {
                // already destroyed
            }
        }
    }

    private Entry entryOf(Activity a) {
        for (Entry e : stack) {
            if (e.activity() == a) {
                return e;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    boolean services() {
        boolean worked = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            worked = true;
            ComponentName c = intent.getComponent();
            if (c == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    continue;
                }
                c = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            ServiceController<? extends Service> controller = services.get(c.getClassName());
            try {
                if (controller == null) {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(c.getClassName()), intent);
                    services.put(c.getClassName(), controller);
                    controller.create();
                }
                controller.withIntent(intent).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                system.add("service " + c.getClassName());
            }
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            worked = true;
            stopService(intent.getComponent() == null ? null : intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                worked = true;
                stopService(name);
            }
        }
        return worked;
    }

    private void stopService(String name) {
        ServiceController<? extends Service> controller = name == null ? null : services.remove(name);
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Permissions that an activity asks for are granted, as a user who allows them. */
    private void grant(Activity activity, int requestCode, String[] permissions) {
        if (permissions == null) {
            permissions = new String[0];
        }
        shadowOf(app).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        if (activity != null) {
            // The request is answered, as the system's answer ends it: the activity may ask again.
            try {
                Field asking = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
                asking.setAccessible(true);
                asking.setBoolean(activity, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            activity.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }

    /** Whether requests are in flight: the app's HTTP client and background tasks. */
    boolean busy() {
        try {
            Field f = RequestClient.class.getDeclaredField("client");
            f.setAccessible(true);
            Field instance = RequestClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object rc = instance.get(null);
            if (rc != null) {
                AsyncHttpClient client = (AsyncHttpClient) f.get(rc);
                if (client.getThreadPool() instanceof ThreadPoolExecutor
                        && ((ThreadPoolExecutor) client.getThreadPool()).getActiveCount() > 0) {
                    return true;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return android.os.AsyncTask.THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor
                && ((ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }

    // ---------------------------------------------------------------- what the screen shows

    public Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity: the app is closed");
        }
        return stack.get(stack.size() - 1).activity();
    }

    /** The windows that the user sees, topmost first: popups and dialogs over the top activity, then it. */
    List<View> windows() {
        List<View> out = new ArrayList<>();
        List<View> decors = new ArrayList<>();
        for (Entry e : stack) {
            decors.add(e.activity().getWindow().getDecorView());
        }
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object global = wmg.getMethod("getInstance").invoke(null);
            String[] names = (String[]) wmg.getMethod("getViewRootNames").invoke(global);
            Method getRootView = wmg.getMethod("getRootView", String.class);
            for (String name : names) {
                View root = (View) getRootView.invoke(global, name);
                if (root != null && !decors.contains(root) && root.isShown()) {
                    out.add(0, root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            out.add(top().getWindow().getDecorView());
        }
        return out;
    }

    Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // one that the window manager refused (no window to show on) reads as showing but isn't there
            if (shown.get(i).isShowing() && shown.get(i).getWindow().getDecorView().getParent() != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    PopupWindow topPopup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The view that an id name or a text names: the topmost window first, visible views only. */
    public View find(String what) {
        String[] row = what.split("\\s+", 3);
        if (row.length == 3 && row[1].matches("\\d+") && list(row[0])) {
            View v = scrollTo(find(row[0]), Integer.parseInt(row[1]));
            View found = v == null ? null : find(v, row[2]);
            if (found == null) {
                throw new IllegalArgumentException("row " + row[1] + " of " + row[0] + " shows no " + row[2]);
            }
            return found;
        }
        if (what.matches("#[1-9][0-9]*") && Integer.parseInt(what.substring(1)) <= fields().size()) {
            return fields().get(Integer.parseInt(what.substring(1)) - 1);
        }
        for (View root : windows()) {
            layout(root);
            View v = find(root, what);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("nothing on the screen is " + what);
    }

    private View find(View v, String what) {
        if (!visible(v)) {
            return null;
        }
        boolean self = what.equals(idName(v)) || v instanceof TextView && what.equals(((TextView) v).getText().toString().trim())
                || v instanceof EditText && ((EditText) v).getHint() != null && what.equals(((EditText) v).getHint().toString().trim())
                || v.getContentDescription() != null && what.equals(v.getContentDescription().toString());
        // A frame of the system's (android:id/content) yields to a view of the app's of that name.
        if (self && !(v instanceof ViewGroup && v.getId() >>> 24 == 0x01)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return self ? v : null;
    }

    /** The screen's text fields that have no id name, as #1, #2, ... names them: topmost window first, lists aside. */
    List<EditText> fields() {
        List<EditText> out = new ArrayList<>();
        for (View root : windows()) {
            layout(root);
            fields(root, out);
        }
        return out;
    }

    private void fields(View v, List<EditText> out) {
        if (!visible(v) || v instanceof AdapterView || v instanceof RecyclerView) {
            return;
        }
        if (v instanceof EditText && idName(v) == null) {
            out.add((EditText) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            fields(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private boolean visible(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewParent p = v.getParent();
        if (p instanceof ViewPager) {
            ViewPager pager = (ViewPager) p;
            ViewPager.LayoutParams page = (ViewPager.LayoutParams) v.getLayoutParams();
            // the current item's own page, wherever the pager laid it (no frames are drawn to animate its scroll)
            return pager.getWidth() == 0 || page.isDecor
                    || (int) ReflectionHelpers.getField(page, "position") == pager.getCurrentItem();
        }
        return true;
    }

    static AdapterView<?> rowOf(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AdapterView) {
                return (AdapterView<?>) p;
            }
        }
        return null;
    }

    static View rowView(AdapterView<?> list, View v) {
        View row = v;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x01000000) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    void layout(View root) {
        scrolled(root);
        if (root.getWidth() == 0 || root.isLayoutRequested()) {
            android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
            int w = root.getWidth() > 0 ? root.getWidth() : dm.widthPixels;
            int h = root.getHeight() > 0 ? root.getHeight() : dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getLeft() + w, root.getTop() + h);
        }
    }

    /** A scroll that has had its time ends where it goes (a pager's page, a page scrolled to), as the device's frames move it. */
    private static void scrolled(View v) {
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            scrolled(((ViewGroup) v).getChildAt(i));
        }
    }

    /** What the screen shows: the top activity, its dialogs and popups, list rows, the newest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) {
            out.append("== (no activity: the app is closed)\n");
        } else {
            out.append("== ").append(top().getClass().getSimpleName());
            CharSequence title = top().getTitle();
            out.append('\n');
            for (View root : windows()) {
                layout(root);
                boolean activity = root == top().getWindow().getDecorView();
                if (!activity) {
                    out.append(root.getClass().getSimpleName().contains("Popup") ? "-- popup\n" : "-- dialog\n");
                }
                describe(root, out, "  ");
                if (activity && title != null && out.length() == 0) {
                    out.append("  title ").append(title).append('\n');
                }
            }
        }
        if (picker != null) {
            out.append("-- picker open: ").append(describe(picker.intent)).append(" (pick FILE)\n");
        }
        for (String s : system) {
            out.append("-- system: ").append(s).append('\n');
        }
        system.clear();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = ShadowToast.getTextOfLatestToast();
            if ((text == null || text.isEmpty()) && toast.getView() != null) {
                StringBuilder b = new StringBuilder();
                texts(toast.getView(), b);
                text = b.toString().trim();
            }
            out.append("-- toast: ").append(text).append('\n');
        }
        return out.toString();
    }

    /** The latest toast's text, or null. */
    public String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            StringBuilder b = new StringBuilder();
            texts(toast.getView(), b);
            text = b.toString().trim();
        }
        return text;
    }

    private void describe(View v, StringBuilder out, String indent) {
        if (!visible(v)) {
            return;
        }
        String id = idName(v);
        if (v instanceof AdapterView || v instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) v;
            int count = v instanceof AdapterView ? ((AdapterView<?>) v).getCount()
                    : ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
            out.append(indent).append("list [").append(id).append("] ").append(count).append(" rows\n");
            for (int position = 0; position < count; position++) {
                View row = row(list, position);
                if (row.getVisibility() != View.VISIBLE) {
                    continue;
                }
                StringBuilder b = new StringBuilder();
                texts(row, b);
                out.append(indent).append("  ").append(position).append(": ")
                        .append(b.toString().replaceAll("[ |]+$", "")).append(row.getParent() == list ? "" : " (off the screen)").append('\n');
            }
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            String hint = t.getHint() == null ? "" : t.getHint().toString().trim();
            if (!text.isEmpty() || !hint.isEmpty() || id != null) {
                out.append(indent).append(id == null ? v instanceof EditText ? "[#" + (fields().indexOf(v) + 1) + "] " : "" : "[" + id + "] ")
                        .append(v.getClass().getSimpleName());
                if (!text.isEmpty() || v instanceof EditText) {
                    out.append(" \"").append(text.replace("\n", "\\n")).append('"');
                }
                if (!hint.isEmpty() && (v instanceof EditText || text.isEmpty())) {
                    out.append(" (").append(hint).append(')');
                }
                if (v instanceof Checkable) {
                    out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
                }
                if (!v.isEnabled()) {
                    out.append(" (disabled)");
                }
                out.append(reachable(v) ? "" : " (not on the screen)").append('\n');
            }
        } else if (id != null && (v instanceof ImageView || v instanceof Checkable || v.hasOnClickListeners())) {
            out.append(indent).append('[').append(id).append("] ").append(v.getClass().getSimpleName());
            if (v instanceof Checkable) {
                out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            }
            out.append(reachable(v) ? "" : " (not on the screen)").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out, indent);
            }
        }
    }

    /** Row N of a list: the one on the screen, or else as its adapter makes it. */
    @SuppressWarnings("unchecked")
    static View row(ViewGroup list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder shown = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) list).getAdapter();
            if (shown == null) {
                shown = adapter.createViewHolder(list, adapter.getItemViewType(n));
                adapter.bindViewHolder(shown, n);
            }
            return shown.itemView;
        }
        AdapterView<?> rows = (AdapterView<?>) list;
        View shown = rows.getChildAt(n - rows.getFirstVisiblePosition());
        return shown != null ? shown : rows.getAdapter().getView(n, null, list);
    }

    private void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            // a field of a row: LIST N ID TEXT names it
            String id = idName(v);
            CharSequence hint = ((EditText) v).getHint();
            out.append(id == null ? "" : "[" + id + "] ").append('"').append(((EditText) v).getText().toString().trim())
                    .append('"').append(hint == null || hint.length() == 0 ? "" : " (" + hint + ")").append(" | ");
        } else if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().trim();
            if (text.isEmpty() && v instanceof Checkable && idName(v) != null) {
                text = "[" + idName(v) + "]"; // a box of a row with no text: its id name
            }
            if (!text.isEmpty()) {
                out.append(text.replace("\n", " ")).append(v instanceof Checkable && ((Checkable) v).isChecked() ? " [x]" : "")
                        .append(" | ");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String describe(Intent intent) {
        StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getType() != null) {
            b.append(' ').append(intent.getType());
        }
        if (intent.getData() != null) {
            b.append(' ').append(intent.getData());
        }
        if (intent.getComponent() != null) {
            b.append(' ').append(intent.getComponent().getClassName());
        }
        return b.toString();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
