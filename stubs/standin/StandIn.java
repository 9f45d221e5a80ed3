// Stand-in for the app's servers (its main API, the school, events, album, fee, pay, shop and push
// hosts): one program that answers the app's calls over HTTP (port 80) and HTTPS (port 443), each
// answer computed from its store. The settings (system properties):
//   standin.hosts  the JVM hosts file that the app is started with (-Djdk.net.hosts.file): the
//                  stand-in listens on its address and its certificate names each of its hosts
//                  (default stubs/standin/hosts);
//   standin.data   the data file that describes the school (default stubs/standin/school.json);
//   standin.dir    its working folder: the saved store, the uploaded files, the key and the trust
//                  store that the app is told to trust (default target/standin).
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {

    /** The password of the key and trust stores that the stand-in makes with keytool. */
    public static final String STORE_PASSWORD = "standin";

    /** One call of the app's servers. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    final Store store;
    final Path dir;

    StandIn(Store store, Path dir) {
        this.store = store;
        this.dir = dir;
    }

    /**
     * Registers a call by its path (any host), or "host/path" where two hosts share a path, or
     * "host/*" for every path of a host that no other route takes (file and upload hosts).
     */
    public void on(String path, Handler handler) {
        routes.put(path.replaceAll("^/+", "").toLowerCase(), handler);
    }

    /** The handler registered for a path (null when none is), for a part that shares a path with another. */
    public Handler route(String path) {
        return routes.get(path.replaceAll("^/+", "").toLowerCase());
    }

    /** Where uploaded files are kept. */
    public Path files() {
        return dir.resolve("files");
    }

    public static Path hostsFile() {
        return Paths.get(System.getProperty("standin.hosts", "stubs/standin/hosts"));
    }

    public static Path workDir() {
        return Paths.get(System.getProperty("standin.dir", "target/standin"));
    }

    /** The address of the hosts file's first line: where the stand-in listens. */
    public static String address() throws IOException {
        for (String line : Files.readAllLines(hostsFile())) {
            String[] f = line.trim().split("\\s+");
            if (f.length > 1 && !line.trim().startsWith("#")) {
                return f[0];
            }
        }
        return "127.0.0.1";
    }

    public static void main(String[] args) throws Exception {
        Path dir = workDir();
        Files.createDirectories(dir);
        Path data = Paths.get(System.getProperty("standin.data", "stubs/standin/school.json"));
        StandIn standIn = new StandIn(new Store(data, dir.resolve("store.json")), dir);
        AccountCalls.register(standIn);
        ChatCalls.register(standIn);
        NoticeCalls.register(standIn);
        MediaCalls.register(standIn);
        PayCalls.register(standIn);
        standIn.store.save();
        standIn.serve(address());
    }

    void serve(String address) throws Exception {
        InetAddress at = InetAddress.getByName(address);
        HttpServer http = HttpServer.create(new InetSocketAddress(at, 80), 64);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(at, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stand-in listening on " + address + ":80 and :443, store " + dir.resolve("store.json"));
    }

    private void dispatch(HttpExchange exchange) {
        try {
            Call call = new Call(exchange, store);
            String key = call.path.toLowerCase();
            Handler handler = routes.get(call.host + "/" + key);
            if (handler == null) {
                handler = routes.get(key);
            }
            if (handler == null) {
                handler = routes.get(call.host + "/*");
            }
            System.out.println(call.method + " " + call.host + "/" + call.path + " " + call.params.keySet()
                    + (handler == null ? " (no such call)" : ""));
            if (handler == null) {
                call.reply(404, "application/json; charset=utf-8",
                        Json.obj("status", 0, "msg", "no such call").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(call);
            }
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            try {
                byte[] msg = Json.obj("status", 0, "msg", "服务器遇到了一个错误: " + e).toString()
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } catch (IOException ignored) {
                // the answer had started already
            }
        } finally {
            exchange.close();
        }
    }

    /** The TLS context of port 443, over a key that keytool makes once for the hosts file's hosts. */
    private SSLContext sslContext() throws Exception {
        Path key = dir.resolve("key.p12");
        Path trust = dir.resolve("trust.p12");
        Path names = dir.resolve("key.hosts");
        String hosts = String.join(",", hostNames());
        if (!Files.exists(key) || !Files.exists(trust) || !Files.exists(names)
                || !hosts.equals(new String(Files.readAllBytes(names), StandardCharsets.UTF_8))) {
            Files.deleteIfExists(key);
            Files.deleteIfExists(trust);
            Path cert = dir.resolve("key.cer");
            StringBuilder san = new StringBuilder();
            for (String h : hostNames()) {
                san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(h);
            }
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=standin", "-ext", san.toString(), "-keystore", key.toString(),
                    "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
            keytool("-exportcert", "-alias", "standin", "-keystore", key.toString(), "-storepass", STORE_PASSWORD,
                    "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.toString(),
                    "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
            Files.write(names, hosts.getBytes(StandardCharsets.UTF_8));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(key.toFile())) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static Set<String> hostNames() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String line : Files.readAllLines(hostsFile())) {
            String[] f = line.trim().split("\\s+");
            for (int i = 1; i < f.length && !line.trim().startsWith("#"); i++) {
                names.add(f[i]);
            }
        }
        return names;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        for (String a : args) {
            cmd.add(a);
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(Call.readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }

    /** Whether a stand-in already answers at the hosts file's address. */
    public static boolean running() throws IOException {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(address(), 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the stand-in as a program of its own, with this JVM's class path and settings, unless
     * one already answers; waits until it does. Returns the process it started, or null. A fresh
     * start drops the saved store first, so that it begins again from the data file.
     */
    public static Process start(boolean fresh) throws Exception {
        if (running()) {
            return null;
        }
        Path dir = workDir();
        Files.createDirectories(dir);
        if (fresh) {
            Files.deleteIfExists(dir.resolve("store.json"));
        }
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        for (String setting : new String[] {"standin.hosts", "standin.data", "standin.dir", "jdk.net.hosts.file"}) {
            if (System.getProperty(setting) != null) {
                cmd.add("-D" + setting + "=" + System.getProperty(setting));
            }
        }
        cmd.add(StandIn.class.getName());
        File log = dir.resolve("standin.log").toFile();
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        for (int i = 0; i < 300 && !running(); i++) {
            if (!p.isAlive()) {
                throw new IOException("the stand-in stopped: see " + log);
            }
            Thread.sleep(100);
        }
        if (!running()) {
            p.destroy();
            throw new IOException("the stand-in doesn't answer: see " + log);
        }
        return p;
    }

    /** The record of a user by ccid. */
    public JsonObject userByCcid(String ccid) {
        return store.byField("users", "ccid", ccid);
    }
}
