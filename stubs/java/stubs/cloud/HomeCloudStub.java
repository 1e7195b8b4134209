// Stand-in for the home cloud service (HTTPS API, APK download, upload) and the weather service (HTTP).
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the paths the app builds (HttpMethod, UpdateVersionActivity, UploadFileUtil) on 127.0.0.1:443,
 * whatever host name the request was made for, and the weather query on 127.0.0.1:80. Every answer is
 * computed from the request and the data file (stubs/data/home.json).
 */
public class HomeCloudStub {
	private static final char[] PASS = "changeit".toCharArray();
	private static HomeCloudStub running;

	private final JsonNode data;
	private final ObjectMapper mapper = new ObjectMapper();
	private HttpsServer https;
	/** Plain socket server for the weather: its queries come with raw UTF-8 city names, which HttpServer refuses. */
	private ServerSocket http;

	private HomeCloudStub(File dataFile) throws IOException {
		data = mapper.readTree(dataFile);
	}

	/** Starts the stand-in (stopping one already running in this JVM) with the key store of stub.keystore. */
	public static synchronized HomeCloudStub start(File dataFile) throws Exception {
		if (running != null) {
			running.stop();
		}
		HomeCloudStub stub = new HomeCloudStub(dataFile);
		stub.open(keyStore());
		running = stub;
		return stub;
	}

	/** stub.keystore, else stub-key.jks beside the trust store the JVM was given, else target/stub-key.jks. */
	private static File keyStore() {
		String path = System.getProperty("stub.keystore");
		String trust = System.getProperty("javax.net.ssl.trustStore");
		if (path == null && trust != null) {
			path = new File(new File(trust).getAbsoluteFile().getParentFile(), "stub-key.jks").getPath();
		}
		return new File(path != null ? path : "target/stub-key.jks");
	}

	private void open(File keyFile) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keyFile)) {
			ks.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::cloud);
		https.setExecutor(Executors.newCachedThreadPool());
		http = new ServerSocket();
		http.setReuseAddress(true);
		http.bind(new InetSocketAddress("127.0.0.1", 80), 50);
		https.start();
		ServerSocket server = http;
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					weather(s);
				} catch (IOException e) {
					// closed by stop(), or a client gone
				}
			}
		}, "weather-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public synchronized void stop() {
		if (https != null) {
			https.stop(0);
			https = null;
		}
		if (http != null) {
			try {
				http.close();
			} catch (IOException e) {
				// already closed
			}
			http = null;
		}
		synchronized (HomeCloudStub.class) {
			if (running == this) {
				running = null;
			}
		}
	}

	/** Start command: HomeCloudStub [data file] [key store]. */
	public static void main(String[] args) throws Exception {
		if (args.length > 1) {
			System.setProperty("stub.keystore", args[1]);
		}
		File dataFile = new File(args.length > 0 ? args[0] : "stubs/data/home.json");
		start(dataFile);
		System.out.println("home cloud stand-in on https://127.0.0.1:443 and http://127.0.0.1:80, data " + dataFile);
	}

	// ---------------------------------------------------------------- cloud (HTTPS)

	private void cloud(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				q.putAll(params(new String(body, StandardCharsets.ISO_8859_1)));
			}
			String apk = data.path("version").path("apk").asText();
			if (path.equals("/" + apk)) {
				send(ex, 200, "application/vnd.android.package-archive", apk());
				return;
			}
			if (!path.startsWith("/api/")) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String[] p = path.substring(5).split("/");
			ObjectNode answer;
			if (path.equals("/api/user/login")) {
				answer = login(q);
			} else if (path.equals("/api/file/upfile")) {
				answer = upfile(type, body);
			} else if (!apikey().equals(q.get("apikey"))) {
				answer = error("403", "apikey无效，请重新登录");
				if (path.startsWith("/api/rest/feedbackVersion/")) {
					answer.put("status", "403");
				}
			} else if (path.equals("/api/file/ctl")) {
				// The text is only measured for the reply's size and is not saved anywhere, so it
				// cannot be read back later.
				answer = ok("上传成功");
				answer.put("filename", q.get("filename"));
				answer.put("size", q.get("text").getBytes(StandardCharsets.UTF_8).length);
			} else if (p.length == 3 && p[0].equals("user") && p[1].equals("select")) {
				answer = house(p[2]) ? loginInfo("选择房屋成功") : noHouse();
			} else if (p.length == 3 && p[1].equals("findbedroom")) {
				answer = house(p[2]) ? bedrooms() : noHouse();
			} else if (p.length == 4 && p[1].equals("findepbid")) {
				answer = house(p[2]) ? roomDevices(p[3]) : noHouse();
			} else if (p.length == 3 && p[1].equals("findep")) {
				answer = house(p[2]) ? allDevices() : noHouse();
			} else if (path.equals("/api/envi/getEnvieqpMsg")) {
				answer = house(q.get("roomId")) ? airDevices() : noHouse();
			} else if (path.equals("/api/envi/getEnvironment")) {
				answer = airValues(q.get("did"));
			} else if (p.length == 5 && p[1].equals("feedbackVersion")) {
				answer = version(p[3]);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, 200, "application/json;charset=UTF-8", mapper.writeValueAsBytes(answer));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String apikey() {
		return data.path("user").path("apikey").asText();
	}

	private boolean house(String roomId) {
		return data.path("house").path("roomID").asText().equals(roomId);
	}

	private ObjectNode ok(String msg) {
		ObjectNode o = mapper.createObjectNode();
		o.put("code", "200");
		o.put("status", "200");
		o.put("msg", msg);
		return o;
	}

	private ObjectNode error(String code, String msg) {
		ObjectNode o = mapper.createObjectNode();
		o.put("code", code);
		o.put("status", code);
		o.put("msg", msg);
		return o;
	}

	private ObjectNode noHouse() {
		return error("404", "房屋不存在");
	}

	private ObjectNode login(Map<String, String> q) {
		JsonNode user = data.path("user");
		if (!user.path("phone").asText().equals(q.get("username"))) {
			return error("412", "用户不存在");
		}
		if (!user.path("password").asText().equals(q.get("password"))) {
			return error("401", "密码错误");
		}
		return loginInfo("登录成功");
	}

	private ObjectNode loginInfo(String msg) {
		ObjectNode o = ok(msg);
		ObjectNode t = o.putObject("t");
		t.put("apikey", apikey());
		t.putArray("room").add(data.path("house"));
		return o;
	}

	private String roomName(String bedroomId) {
		for (JsonNode b : data.path("bedrooms")) {
			if (b.path("id").asText().equals(bedroomId)) {
				return b.path("name").asText();
			}
		}
		return null;
	}

	private ObjectNode bedrooms() {
		ObjectNode o = ok("查询成功");
		ObjectNode t = o.putObject("t");
		t.put("roomid", data.path("house").path("roomID").asText());
		t.put("roomname", data.path("house").path("apartmentname").asText());
		t.put("imgurl", "");
		t.putArray("users").add(data.path("user").path("phone").asText());
		ArrayNode list = t.putArray("bedrooms");
		for (JsonNode b : data.path("bedrooms")) {
			ObjectNode r = list.addObject();
			r.put("bedroomid", b.path("id").asText());
			r.put("bedroomname", b.path("name").asText());
		}
		return o;
	}

	/** One device as the parsers read it; the type follows the name (灯 lamp, 窗帘 curtain). */
	private ObjectNode device(JsonNode d) {
		ObjectNode e = mapper.createObjectNode();
		String name = d.path("name").asText();
		String kind = name.contains("窗帘") ? "curtain" : "light";
		e.put("deviceid", d.path("id").asText());
		e.put("devicename", name);
		e.put("roomid", data.path("house").path("roomID").asText());
		e.put("bedroomid", d.path("room").asText());
		e.put("bedroomname", roomName(d.path("room").asText()));
		e.put("devicestype", kind);
		e.put("devicestypename", kind.equals("curtain") ? "窗帘" : "灯光");
		e.put("protocoltype", "cubitor");
		e.put("state", "{\"power\":\"off\"}");
		ObjectNode pr = e.putArray("protocols").addObject();
		pr.put("deviceid", d.path("id").asText());
		pr.put("protocolAddr", d.path("addr").asText());
		pr.put("functionname", kind.equals("curtain") ? "开合" : "开关");
		pr.put("protocoltype", "cubitor");
		pr.put("cmdvaule", "0");
		pr.put("bedroomid", d.path("room").asText());
		return e;
	}

	private ObjectNode roomDevices(String bedroomId) {
		if (roomName(bedroomId) == null) {
			return error("404", "房间不存在");
		}
		ObjectNode o = ok("查询成功");
		ObjectNode t = o.putObject("t");
		t.put("imgurl", "");
		ArrayNode list = t.putArray("equipments");
		for (JsonNode d : data.path("devices")) {
			if (d.path("room").asText().equals(bedroomId)) {
				list.add(device(d));
			}
		}
		t.putArray("profiles");
		return o;
	}

	private ObjectNode allDevices() {
		ObjectNode o = ok("查询成功");
		ArrayNode list = o.putArray("t");
		for (JsonNode d : data.path("devices")) {
			list.add(device(d));
		}
		return o;
	}

	private ObjectNode airDevices() {
		JsonNode air = data.path("air");
		ObjectNode o = ok("查询成功");
		ObjectNode d = o.putArray("t").addObject();
		d.put("did", air.path("did").asText());
		d.put("name", air.path("name").asText());
		d.put("bedroomid", air.path("room").asText());
		return o;
	}

	private ObjectNode airValues(String did) {
		JsonNode air = data.path("air");
		if (!air.path("did").asText().equals(did)) {
			return error("404", "设备不存在");
		}
		ObjectNode o = ok("查询成功");
		ObjectNode t = o.putObject("t");
		for (String k : new String[] {"voc", "co2", "pm25", "co", "temp", "hum"}) {
			t.put(k, air.path(k).asText());
		}
		return o;
	}

	/** feedbackVersion/android/{community}/{user type}: the version on offer and the APK path. */
	private ObjectNode version(String community) {
		if (!data.path("house").path("communityID").asText().equals(community)) {
			return error("404", "小区不存在");
		}
		ObjectNode o = mapper.createObjectNode();
		o.put("status", "200");
		ObjectNode msg = o.putObject("msg");
		msg.put("version", data.path("version").path("version").asText());
		msg.put("url", data.path("version").path("apk").asText());
		return o;
	}

	/** A zip (an APK is one) with the version and "kb" kilobytes of filler made from it. */
	private byte[] apk() throws IOException {
		JsonNode v = data.path("version");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			// The archive has no manifest and no signature, so Android's package installer will
			// not accept it, whereas a real APK would install.
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write(("versionName=" + v.path("version").asText() + "\n").getBytes(StandardCharsets.UTF_8));
			byte[] filler = new byte[v.path("kb").asInt(16) * 1024];
			new Random(v.path("version").asText().hashCode()).nextBytes(filler);
			ZipEntry e = new ZipEntry("classes.dex");
			e.setMethod(ZipEntry.STORED);
			e.setSize(filler.length);
			CRC32 crc = new CRC32();
			crc.update(filler);
			e.setCrc(crc.getValue());
			zip.putNextEntry(e);
			zip.write(filler);
		}
		return out.toByteArray();
	}

	/** multipart/form-data with the parts "file" and "apikey". */
	private ObjectNode upfile(String type, byte[] body) {
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return error("400", "缺少文件");
		}
		String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String key = null, name = null;
		byte[] file = null;
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
			if (headers.contains("name=\"apikey\"")) {
				key = value;
			} else if (headers.contains("name=\"file\"")) {
				int f = headers.indexOf("filename=\"");
				name = f < 0 ? "file" : headers.substring(f + 10, headers.indexOf('"', f + 10));
				file = value.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		if (!apikey().equals(key)) {
			return error("403", "apikey无效，请重新登录");
		}
		if (file == null) {
			return error("400", "缺少文件");
		}
		// The uploaded bytes are only counted and then dropped, so no later request can fetch the
		// file, unlike an upload service that keeps what it receives.
		ObjectNode o = ok("上传成功");
		o.put("filename", name);
		o.put("size", file.length);
		return o;
	}

	// ---------------------------------------------------------------- weather (HTTP)

	/** GET /onebox/weather/query?cityname=..&key=..: the data file's report for the city asked for. */
	private void weather(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		for (int c; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (c = in.read()) >= 0;) {
			head.write(c);
		}
		String[] line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n")[0].split(" ");
		String target = line.length > 1 ? line[1] : "";
		int qm = target.indexOf('?');
		Map<String, String> q = params(qm < 0 ? null : target.substring(qm + 1));
		JsonNode w = data.path("weather");
		ObjectNode o = mapper.createObjectNode();
		int status = 200;
		if (!(qm < 0 ? target : target.substring(0, qm)).equals("/onebox/weather/query")) {
			status = 404;
			o.put("reason", "not found");
		} else if (!w.path("key").asText().equals(q.get("key"))) {
			o.put("reason", "错误的请求KEY!");
			o.putNull("result");
			o.put("error_code", 10001);
		} else {
			o.put("reason", "查询成功");
			ObjectNode realtime = o.putObject("result").putObject("data").putObject("realtime");
			// Every city gets the same temperature, humidity and info from the data file, and only
			// the name asked for is echoed back, whereas a weather service reports each city's own
			// values.
			realtime.put("city_name", q.get("cityname"));
			ObjectNode now = realtime.putObject("weather");
			now.put("temperature", w.path("temperature").asText());
			now.put("humidity", w.path("humidity").asText());
			now.put("info", w.path("info").asText());
			o.put("error_code", 0);
		}
		byte[] body = mapper.writeValueAsBytes(o);
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found")
				+ "\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	// ---------------------------------------------------------------- helpers

	/** Decodes a query or form; a URL sent with raw UTF-8 bytes arrives as ISO-8859-1 chars and is re-read. */
	private static Map<String, String> params(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return map;
		}
		raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
