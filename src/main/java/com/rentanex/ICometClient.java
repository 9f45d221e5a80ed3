package com.rentanex;

import android.content.Context;
import android.text.TextUtils;

import com.rentanex.message.CometMessage;
import com.selvinia.gdnx.util.AppLog;
import com.selvinia.gdnx.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the iComet push server: a long-lived HTTP stream of JSON lines for one channel.
 * States: 0 new, 1 ready (prepared), 2 connecting, 3 connected (stream open), 4 stopped,
 * 6 disconnected (the stream broke; the service resets and reconnects).
 */
public class ICometClient {

	public static final int STATE_NEW = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_COMET = 3;
	public static final int STATE_STOP = 4;
	public static final int STATE_DISCONNECT = 6;

	private static final int TIMEOUT = 30000;
	private static ICometClient instance;

	private volatile int status = STATE_NEW;
	private String currentUrlKey = "";
	private ICometConf conf;
	private Channel channel;
	private String baseUrl;
	private HttpURLConnection connection;
	private volatile BufferedReader reader;
	private Thread readerThread;
	private BufferedReader reading;

	public static synchronized ICometClient getInstance() {
		if (instance == null) {
			instance = new ICometClient();
		}
		return instance;
	}

	public int currStatus() {
		return status;
	}

	public String getCurrentUrlKey() {
		return currentUrlKey;
	}

	public void setCurrentUrlKey(String key) {
		currentUrlKey = key == null ? "" : key;
	}

	/**
	 * Takes the configuration and the push server saved by the last ping (AppUtil.getIcometUrl).
	 * Returns false when no server is known.
	 */
	public synchronized boolean prepare(ICometConf conf, Context context) {
		this.conf = conf;
		String server = AppUtil.getIcometUrl(context);
		if (TextUtils.isEmpty(server)) {
			return false;
		}
		baseUrl = streamUrl(server, conf);
		channel = conf.channelAllocator != null ? conf.channelAllocator.allocate() : new Channel();
		status = STATE_READY;
		return true;
	}

	/** server "host[:port][/path]", with or without scheme; port and path default to conf's. */
	static String streamUrl(String server, ICometConf conf) {
		String url = server.startsWith("http://") || server.startsWith("https://") ? server : "http://" + server;
		int hostStart = url.indexOf("//") + 2;
		int slash = url.indexOf('/', hostStart);
		String hostPart = slash < 0 ? url.substring(hostStart) : url.substring(hostStart, slash);
		String path = slash < 0 ? "" : url.substring(slash);
		if (!hostPart.contains(":") && conf != null && !TextUtils.isEmpty(conf.port)) {
			hostPart = hostPart + ":" + conf.port;
		}
		if ((path.length() == 0 || path.equals("/")) && conf != null && !TextUtils.isEmpty(conf.url)) {
			path = "/" + conf.url;
		}
		return url.substring(0, hostStart) + hostPart + path;
	}

	/** Opens the stream (blocking); on success the state is 3 and onSuccess is called. */
	public void connect(Context context) throws IOException {
		if (baseUrl == null) {
			throw new IOException("not prepared");
		}
		status = STATE_CONNECTING;
		try {
			String url = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "cname="
					+ URLEncoder.encode(channel.cname == null ? "" : channel.cname, "UTF-8")
					+ "&seq=" + channel.seq + "&token="
					+ URLEncoder.encode(channel.token == null ? "" : channel.token, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(0);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				throw new IOException("http " + code);
			}
			synchronized (this) {
				connection = conn;
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				status = STATE_COMET;
			}
		} catch (IOException e) {
			status = STATE_DISCONNECT;
			if (conf != null && conf.iConnCallback != null) {
				conf.iConnCallback.onFail(e.getMessage());
			}
			throw e;
		}
		if (conf != null && conf.iConnCallback != null) {
			conf.iConnCallback.onSuccess();
		}
	}

	/**
	 * Starts reading the open stream on its own thread (once a stream: the reader of a closed one
	 * may still be waiting for its last line); each line goes to the callbacks.
	 */
	public synchronized void comet() {
		if (status != STATE_COMET || reader == null || reading == reader) {
			return;
		}
		final BufferedReader in = reader;
		reading = in;
		readerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop(in);
			}
		}, "icomet-reader");
		readerThread.start();
	}

	/**
	 * Reads one stream until it ends; a stream that has been closed meanwhile (a newer one is the
	 * client's now) leaves the client's state alone.
	 */
	private void readLoop(BufferedReader in) {
		try {
			String line;
			while (status == STATE_COMET && reader == in && (line = in.readLine()) != null) {
				if (line.trim().length() > 0) {
					dispatch(line);
				}
			}
		} catch (IOException e) {
			AppLog.logWarnTagged("ICometClient", "stream broken: " + e.getMessage());
		}
		synchronized (this) {
			if (status == STATE_COMET && reader == in) {
				status = STATE_DISCONNECT;
				closeStream();
				if (conf != null && conf.iConnCallback != null) {
					conf.iConnCallback.onDisconnect();
				}
			}
		}
	}

	void dispatch(String line) {
		ICometCallback callback = conf == null ? null : conf.iCometCallback;
		if (callback == null) {
			return;
		}
		CometMessage msg = new CometMessage();
		try {
			JSONObject json = new JSONObject(line);
			msg.type = json.optString("type");
			msg.cname = json.optString("cname");
			msg.seq = json.optInt("seq");
			msg.content = json.optString("content");
		} catch (JSONException e) {
			callback.onMsgFormatError();
			return;
		}
		if ("data".equals(msg.type)) {
			if (channel != null) {
				channel.seq = msg.seq + 1;
			}
			callback.onDataMsgArrived(msg);
		} else if ("next_seq".equals(msg.type)) {
			if (channel != null) {
				channel.seq = msg.seq;
			}
			callback.onMsgArrived(msg);
		} else if ("429".equals(msg.type) || "kick".equals(msg.type)) {
			callback.onMsgKick(msg);
		} else if ("401".equals(msg.type) || "404".equals(msg.type) || "error".equals(msg.type)) {
			callback.onErrorMsgArrived(msg);
		} else {
			callback.onMsgArrived(msg);
		}
	}

	/**
	 * The stream is closed on a thread of its own: its reader thread holds the stream while it waits
	 * for the server's next line, and closing it waits for that line.
	 */
	private void closeStream() {
		final HttpURLConnection conn = connection;
		final BufferedReader in = reader;
		connection = null;
		reader = null;
		if (conn == null && in == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
						// already closed
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}, "icomet-close").start();
	}

	/** Drops the stream without telling the callbacks (the service reconnects). */
	public synchronized void disconnectComet() {
		status = STATE_DISCONNECT;
		closeStream();
	}

	/** Ends the connection for good (logout or service stop). */
	public synchronized void stopComet() {
		status = STATE_STOP;
		closeStream();
		if (conf != null && conf.iConnCallback != null) {
			conf.iConnCallback.onStop();
		}
	}

	public synchronized void resetStateForInit() {
		closeStream();
		status = STATE_NEW;
	}

	public synchronized void resetStateForReconnect() {
		closeStream();
		status = baseUrl == null ? STATE_NEW : STATE_READY;
	}
}
