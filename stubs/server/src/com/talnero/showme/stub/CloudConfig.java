/*
 * Stands in for the app's cloud config server (CloudConfigClient) and its usage-event collector
 * (UploadRequest, the address the config value beyla_server_url gives).
 *   GET /config/get?keys=k1,k2&app_id&app_ver&channel&device_id
 *     -> {"k1": "v1", ...}: each asked key that data/config/default.properties (if there) holds, as
 *        text; "${base}" in a value becomes the address the client used (e.g. beyla_server_url).
 *   POST /beyla/upload  {"token", "header": {...}, "records": "<event lines>"}
 *     -> 200 {"result":"ok"}, the body kept as <n>.json in target/stub-events/<port>/ (uploads(server));
 *        400 when the body lacks header or records, so the app keeps its events.
 */
package com.talnero.showme.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public final class CloudConfig implements HttpHandler {
	private final File config;
	private final File uploads;

	CloudConfig(StubServer server) {
		config = new File(server.data, "config/default.properties");
		uploads = uploads(server);
		for (File old : uploads.exists() ? uploads.listFiles() : new File[0]) {
			old.delete(); // a batch an earlier server on this port kept
		}
	}

	/** The folder the uploaded event batches of this server go to, in the order they came. */
	public static File uploads(StubServer server) {
		return new File("target/stub-events/" + server.baseUrl().replaceAll(".*:", ""));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/config/get") && "GET".equals(exchange.getRequestMethod())) {
				get(exchange);
			} else if (path.equals("/beyla/upload") && "POST".equals(exchange.getRequestMethod())) {
				upload(exchange);
			} else {
				StubServer.send(exchange, 404, "text/plain", "no such endpoint");
			}
		} finally {
			exchange.close();
		}
	}

	private void get(HttpExchange exchange) throws IOException {
		Map<String, String> query = StubServer.query(exchange);
		Properties values = config.isFile() ? StubServer.load(config) : new Properties();
		StringBuilder answer = new StringBuilder();
		String keys = query.get("keys");
		for (String key : keys == null ? new String[0] : keys.split(",")) {
			String value = values.getProperty(key);
			if (value != null) {
				answer.append(answer.length() == 0 ? "" : ",").append(StubServer.json(key)).append(':')
						.append(StubServer.json(value.replace("${base}", StubServer.base(exchange))));
			}
		}
		StubServer.send(exchange, 200, "application/json", "{" + answer + "}");
	}

	private synchronized void upload(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		String text = body.toString("UTF-8");
		if (!text.contains("\"header\":{") || !text.contains("\"records\":\"")) {
			StubServer.send(exchange, 400, "text/plain", "header and records wanted");
			return;
		}
		uploads.mkdirs();
		String[] kept = uploads.list();
		FileOutputStream out = new FileOutputStream(new File(uploads, (kept == null ? 0 : kept.length) + ".json"));
		try {
			out.write(body.toByteArray());
		} finally {
			out.close();
		}
		StubServer.send(exchange, 200, "application/json", "{\"result\":\"ok\"}");
	}
}
