/*
 * Stands in for the video-share part of the app's server (PlayHttpUtils.fetchVideoToken) and for
 * the Qiniu upload host the share dialog's upload SDK (qiniu-android-sdk 7.3) sends the mp4 to,
 * which the app finds at the host of its server setting. The keys, bucket and token lifetime are
 * data/videos/upload.properties; uploaded files go to a temporary folder of this server.
 *   POST /games/video/token/get?app_id&device_id&platform=android
 *     -> {"uploadToken": "<access_key>:<urlsafe base64 HMAC-SHA1 of the policy>:<urlsafe base64 of
 *        {"scope":bucket,"deadline":now+token_ttl}>", "mp4Name": "<device>_<millis>.mp4",
 *        "thumbImgName": the same with .jpg}
 *   Qiniu upload, token as form field "token" or header "Authorization: UpToken <token>"
 *   (401 {"error"} for a bad or expired one); the name is the x:mp4Name parameter, else the key:
 *   POST / (multipart: token, key, x:*, file)   -> {"key", "share_url"}
 *   POST /mkblk/<block size> (first chunk)      -> {"ctx", "crc32", "offset"}
 *   POST /bput/<ctx>/<offset in block> (chunk)  -> {"ctx", "crc32", "offset"}
 *   POST /mkfile/<size>[/<mimeType, fname, key or x:name>/<urlsafe base64 value>...]
 *     (body ctx,ctx,...) -> as POST /
 *   GET /videos/<name> -> the uploaded file, where share_url points.
 */
package com.talnero.showme.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class VideoShares implements HttpHandler {
	private static final Pattern DEADLINE = Pattern.compile("\"deadline\":(\\d+)");
	private static final String NAME = "[A-Za-z0-9_.-]+";

	private final Properties keys;
	private final File store;
	private final AtomicInteger requests = new AtomicInteger();

	VideoShares(StubServer server) throws IOException {
		// A data folder without the share keys (a test's own) issues no token.
		File settings = new File(server.data, "videos/upload.properties");
		keys = settings.isFile() ? StubServer.load(settings) : new Properties();
		store = Files.createTempDirectory("showme-videos").toFile();
		store.deleteOnExit();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			exchange.getResponseHeaders().set("X-Reqid", "stub" + requests.incrementAndGet());
			boolean post = "POST".equals(exchange.getRequestMethod());
			if (path.startsWith("/videos/") && path.substring(8).matches(NAME)
					&& new File(store, path.substring(8)).isFile()) {
				StubServer.sendFile(exchange, new File(store, path.substring(8)), "video/mp4");
			} else if (post && path.equals("/games/video/token/get") && !keys.isEmpty()) {
				token(exchange);
			} else if (post && (path.equals("/") || path.matches("/(mkblk|bput|mkfile)/.*"))) {
				upload(exchange, path);
			} else {
				StubServer.send(exchange, 404, "text/plain", "no such file");
			}
		} finally {
			exchange.close();
		}
	}

	private void token(HttpExchange exchange) throws IOException {
		Map<String, String> query = StubServer.query(exchange);
		String device = query.get("device_id");
		if (device == null || device.isEmpty() || query.get("app_id") == null || !"android".equals(query.get("platform"))) {
			StubServer.send(exchange, 400, "application/json", "{\"error\":\"app_id, device_id and platform=android\"}");
			return;
		}
		long now = System.currentTimeMillis();
		String policy = "{\"scope\":" + StubServer.json(keys.getProperty("bucket")) + ",\"deadline\":"
				+ (now / 1000 + Long.parseLong(keys.getProperty("token_ttl"))) + "}";
		String encoded = b64(policy.getBytes("UTF-8"));
		String name = device.replaceAll("[^A-Za-z0-9]", "") + "_" + now;
		StubServer.send(exchange, 200, "application/json", "{\"uploadToken\":" + StubServer.json(keys.getProperty("access_key")
				+ ":" + sign(encoded) + ":" + encoded) + ",\"mp4Name\":" + StubServer.json(name + ".mp4")
				+ ",\"thumbImgName\":" + StubServer.json(name + ".jpg") + "}");
	}

	private void upload(HttpExchange exchange, String path) throws IOException {
		byte[] body = read(exchange.getRequestBody());
		Map<String, byte[]> form = path.equals("/") ? multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body)
				: new HashMap<String, byte[]>();
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		String token = form.containsKey("token") ? new String(form.get("token"), "UTF-8")
				: auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : "";
		String[] parts = token.split(":");
		Matcher deadline = DEADLINE.matcher(parts.length == 3 ? new String(Base64.getUrlDecoder().decode(parts[2]), "UTF-8") : "");
		if (parts.length != 3 || !parts[0].equals(keys.getProperty("access_key")) || !parts[1].equals(sign(parts[2]))
				|| !deadline.find()) {
			StubServer.send(exchange, 401, "application/json", "{\"error\":\"bad token\"}");
		} else if (Long.parseLong(deadline.group(1)) < System.currentTimeMillis() / 1000) {
			StubServer.send(exchange, 401, "application/json", "{\"error\":\"expired token\"}");
		} else if (path.equals("/")) {
			stored(exchange, form.containsKey("x:mp4Name") ? new String(form.get("x:mp4Name"), "UTF-8")
					: form.containsKey("key") ? new String(form.get("key"), "UTF-8") : null, form.get("file"));
		} else if (path.startsWith("/mkfile/")) {
			String[] args = path.substring(8).split("/");
			Map<String, String> params = new HashMap<String, String>();
			for (int i = 1; i + 1 < args.length; i += 2) {
				params.put(args[i], new String(Base64.getUrlDecoder().decode(args[i + 1]), "UTF-8"));
			}
			ByteArrayOutputStream file = new ByteArrayOutputStream();
			for (String ctx : new String(body, "UTF-8").split(",")) {
				if (!ctx.matches(NAME) || !new File(store, "block." + ctx).isFile()) {
					StubServer.send(exchange, 400, "application/json", "{\"error\":\"unknown ctx\"}");
					return;
				}
				file.write(Files.readAllBytes(new File(store, "block." + ctx).toPath()));
			}
			if (file.size() != Long.parseLong(args[0])) {
				StubServer.send(exchange, 400, "application/json", "{\"error\":\"size mismatch\"}");
				return;
			}
			stored(exchange, params.containsKey("x:mp4Name") ? params.get("x:mp4Name") : params.get("key"), file.toByteArray());
		} else {
			// A block is the file store/block.<ctx>; each chunk appends to it where the last one ended.
			String[] args = path.split("/");
			String ctx = args[1].equals("mkblk") ? "b" + System.nanoTime() : args[2];
			File block = new File(store, "block." + ctx);
			if (args[1].equals("bput") && (!ctx.matches(NAME) || !block.isFile() || block.length() != Long.parseLong(args[3]))) {
				StubServer.send(exchange, 701, "application/json", "{\"error\":\"unknown ctx or offset\"}");
				return;
			}
			FileOutputStream out = new FileOutputStream(block, args[1].equals("bput"));
			out.write(body);
			out.close();
			CRC32 crc = new CRC32();
			crc.update(body);
			StubServer.send(exchange, 200, "application/json", "{\"ctx\":" + StubServer.json(ctx) + ",\"crc32\":" + crc.getValue()
					+ ",\"offset\":" + block.length() + "}");
		}
	}

	/** Keeps the file under name (or a name of its own) and answers where it is served. */
	private void stored(HttpExchange exchange, String name, byte[] file) throws IOException {
		if (file == null) {
			StubServer.send(exchange, 400, "application/json", "{\"error\":\"no file\"}");
			return;
		}
		if (name == null || !name.matches(NAME)) {
			name = "v" + System.nanoTime() + ".mp4";
		}
		Files.write(new File(store, name).toPath(), file);
		StubServer.send(exchange, 200, "application/json", "{\"key\":" + StubServer.json(name) + ",\"share_url\":"
				+ StubServer.json(StubServer.base(exchange) + "/videos/" + name) + "}");
	}

	private String sign(String encodedPolicy) throws IOException {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(keys.getProperty("secret_key").getBytes("UTF-8"), "HmacSHA1"));
			return b64(mac.doFinal(encodedPolicy.getBytes("UTF-8")));
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static String b64(byte[] bytes) {
		return Base64.getUrlEncoder().encodeToString(bytes);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[65536];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The fields of a multipart/form-data body by name. */
	private static Map<String, byte[]> multipart(String contentType, byte[] body) throws IOException {
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			return fields;
		}
		String text = new String(body, "ISO-8859-1");
		String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
		for (String part : text.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
			if (name.find() && part.endsWith("\r\n")) {
				fields.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1"));
			}
		}
		return fields;
	}
}
