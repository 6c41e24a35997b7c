package stubserver;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the push server push.service.example:13810 that push/MeteorPushReceiver talks to.
 * Frames both ways: "MD", 4-byte big-endian length, UTF-8 JSON (or the bare text "alive").
 * In: connect / checklive / checkmessage {api, cmd, deviceid, devicetype, appid} and
 * ack {cmd, device, appid, msgid, api}. Out: {api, cmd, message, type, msgid} per pending message
 * (after connect and checkmessage, and at once on send() when the device is connected), "alive"
 * for checklive and for a checkmessage with nothing pending. A message stays pending until acked.
 * Binds 127.0.0.1 only; the app finds it through -Dundergraduate.push.host / .port.
 */
public class PushStubServer {
	/** The app's reader takes at most this many payload bytes per frame (MeteorPushReceiver.readPushMessage). */
	private static final int MAX_PAYLOAD = 2024;
	/** Ids unique across runs: the app skips ids it keeps in its prefs ("allMsgId"). */
	private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

	private final ServerSocket serverSocket;
	private final Map<String, Connection> connected = new HashMap<String, Connection>();
	private final Map<String, Map<String, String>> pending = new HashMap<String, Map<String, String>>();
	private final List<String> acked = new ArrayList<String>();
	private volatile boolean running = true;

	private PushStubServer(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port). */
	public static PushStubServer start(int port) throws IOException {
		final PushStubServer server = new PushStubServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
		Thread t = new Thread(new Runnable() {
			public void run() {
				server.acceptLoop();
			}
		}, "push-stub-accept");
		t.setDaemon(true);
		t.start();
		return server;
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		running = false;
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		List<Connection> all;
		synchronized (this) {
			all = new ArrayList<Connection>(connected.values());
			connected.clear();
		}
		for (Connection c : all) {
			c.close();
		}
	}

	/** Queues a message for the device and pushes it at once if the device is connected; returns its msgid. */
	public String send(String deviceId, String text) {
		return send(deviceId, String.valueOf(NEXT_ID.incrementAndGet()), text);
	}

	/** Sends a message under the given msgid, as when a server sends one again. */
	public String send(String deviceId, String msgId, String text) {
		if (messageFrame(msgId, text).length - 6 > MAX_PAYLOAD) {
			throw new IllegalArgumentException("message longer than the app reads (" + MAX_PAYLOAD + " bytes)");
		}
		Connection c;
		synchronized (this) {
			Map<String, String> queue = pending.get(deviceId);
			if (queue == null) {
				queue = new LinkedHashMap<String, String>();
				pending.put(deviceId, queue);
			}
			queue.put(msgId, text);
			c = connected.get(deviceId);
		}
		if (c != null) {
			c.write(messageFrame(msgId, text));
		}
		return msgId;
	}

	/** Device ids with an open connection. */
	public synchronized Set<String> connectedDevices() {
		return new LinkedHashSet<String>(connected.keySet());
	}

	/** Message ids the devices have acked, oldest first. */
	public synchronized List<String> ackedMessageIds() {
		return new ArrayList<String>(acked);
	}

	private void acceptLoop() {
		while (running) {
			try {
				final Connection c = new Connection(serverSocket.accept());
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(c);
					}
				}, "push-stub-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Connection c) {
		try {
			DataInputStream in = new DataInputStream(c.socket.getInputStream());
			byte[] head = new byte[2];
			while (running) {
				in.readFully(head);
				if (head[0] != 'M' || head[1] != 'D') {
					break;
				}
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				handle(c, parse(new String(body, StandardCharsets.UTF_8)));
			}
		} catch (IOException | RuntimeException e) {
			// disconnected or a garbled frame
		} finally {
			c.close();
			synchronized (this) {
				if (c.deviceId != null && connected.get(c.deviceId) == c) {
					connected.remove(c.deviceId);
				}
			}
		}
	}

	private void handle(Connection c, Map<String, String> req) {
		String cmd = req.get("cmd");
		// the ack carries the id under "device"
		String deviceId = req.containsKey("deviceid") ? req.get("deviceid") : req.containsKey("device") ? req.get("device") : c.deviceId;
		if (deviceId != null && !"ack".equals(cmd)) {
			c.deviceId = deviceId;
			synchronized (this) {
				connected.put(deviceId, c);
			}
		}
		if ("ack".equals(cmd)) {
			synchronized (this) {
				Map<String, String> queue = pending.get(deviceId);
				if (queue != null) {
					queue.remove(req.get("msgid"));
				}
				acked.add(req.get("msgid"));
			}
		} else if ("checklive".equals(cmd)) {
			c.write(frame("alive"));
		} else if ("connect".equals(cmd) || "checkmessage".equals(cmd)) {
			Map<String, String> copy;
			synchronized (this) {
				Map<String, String> queue = pending.get(deviceId);
				copy = queue == null ? new HashMap<String, String>() : new LinkedHashMap<String, String>(queue);
			}
			for (Map.Entry<String, String> e : copy.entrySet()) {
				c.write(messageFrame(e.getKey(), e.getValue()));
			}
			if (copy.isEmpty() && "checkmessage".equals(cmd)) {
				c.write(frame("alive"));
			}
		}
	}

	private static byte[] messageFrame(String msgId, String text) {
		return frame("{\"api\":\"android_push_lib\",\"cmd\":\"message\",\"message\":" + quote(text)
				+ ",\"type\":\"text\",\"msgid\":" + quote(msgId) + "}");
	}

	/** One frame in one array, so the app's single read() calls see it whole. */
	private static byte[] frame(String payload) {
		byte[] b = payload.getBytes(StandardCharsets.UTF_8);
		byte[] f = new byte[6 + b.length];
		f[0] = 'M';
		f[1] = 'D';
		f[2] = (byte) (b.length >> 24);
		f[3] = (byte) (b.length >> 16);
		f[4] = (byte) (b.length >> 8);
		f[5] = (byte) b.length;
		System.arraycopy(b, 0, f, 6, b.length);
		return f;
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	/** Reads a flat JSON object; values of any kind come back as their text. */
	static Map<String, String> parse(String json) {
		Map<String, String> map = new HashMap<String, String>();
		int[] pos = {json.indexOf('{') + 1};
		while (true) {
			skipSpace(json, pos);
			if (pos[0] >= json.length() || json.charAt(pos[0]) != '"') {
				return map;
			}
			String key = readString(json, pos);
			skipSpace(json, pos);
			pos[0]++; // ':'
			skipSpace(json, pos);
			String value;
			if (json.charAt(pos[0]) == '"') {
				value = readString(json, pos);
			} else {
				int start = pos[0];
				while (pos[0] < json.length() && ",}".indexOf(json.charAt(pos[0])) < 0) {
					pos[0]++;
				}
				value = json.substring(start, pos[0]).trim();
			}
			map.put(key, value);
			skipSpace(json, pos);
			pos[0]++; // ',' or '}'
		}
	}

	private static void skipSpace(String s, int[] pos) {
		while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
			pos[0]++;
		}
	}

	private static String readString(String s, int[] pos) {
		StringBuilder sb = new StringBuilder();
		int i = pos[0] + 1;
		for (; s.charAt(i) != '"'; i++) {
			char ch = s.charAt(i);
			if (ch == '\\') {
				ch = s.charAt(++i);
				if (ch == 'u') {
					ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
					i += 4;
				} else if ("bfnrt".indexOf(ch) >= 0) {
					ch = "\b\f\n\r\t".charAt("bfnrt".indexOf(ch));
				}
			}
			sb.append(ch);
		}
		pos[0] = i + 1;
		return sb.toString();
	}

	/** One device's socket; writes are whole frames, one at a time. */
	private static class Connection {
		final Socket socket;
		volatile String deviceId;

		Connection(Socket socket) {
			this.socket = socket;
		}

		synchronized void write(byte[] frame) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** Runs alone: java -cp target/classes stubserver.PushStubServer [port]; stdin lines "deviceId text" send a message. */
	public static void main(String[] args) throws IOException {
		PushStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 13810);
		System.out.println("push stub on 127.0.0.1:" + server.port());
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = stdin.readLine()) != null) {
			String[] parts = line.trim().split("\\s+", 2);
			if (parts.length == 2) {
				System.out.println("queued " + server.send(parts[0], parts[1]) + " for " + parts[0]
						+ (server.connectedDevices().contains(parts[0]) ? " (sent)" : " (not connected)"));
			}
		}
		try {
			Thread.sleep(Long.MAX_VALUE); // stdin closed: keep serving
		} catch (InterruptedException e) {
		}
	}
}
