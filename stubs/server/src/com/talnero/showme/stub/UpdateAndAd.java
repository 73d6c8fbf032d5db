/*
 * Stands in for the update server of the Lenovo SUS SDK (the stand-in com.lenovo.lps.sus.SUS asks
 * it) and for the ad service of the flash ad (the stand-in AdManager asks it).
 *   GET /app/update/query?package&versionCode&channel
 *     -> data/update/<package>.properties (VerCode, VerName, FileName, UpdateDesc, ChannelKey,
 *        PackageId): {"RES":"SUCCESS", DownloadURL, FileName, Size (the file's length), ChannelKey,
 *        PackageId, VerName, UpdateDesc (URL-encoded)} when its VerCode is above versionCode,
 *        {"RES":"LATESTVERSION"} when not, {"RES":"NOTFOUND"} for a package it has no record of.
 *   GET /app/ad/get -> the ad of data/ad/flash.properties as AdInfo reads it, with image and a
 *        web page target as links to its files here; {} when there is no such file.
 *   GET /app/update/files/<name>, /app/ad/files/<name> -> that file of data/update or data/ad.
 */
package com.talnero.showme.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

final class UpdateAndAd implements HttpHandler {
	private final File data;

	UpdateAndAd(StubServer server) {
		data = server.data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String[] parts = path.split("/");
			if (path.equals("/app/update/query")) {
				query(exchange);
			} else if (path.equals("/app/ad/get")) {
				ad(exchange);
			} else if (parts.length == 5 && parts[2].matches("update|ad") && parts[3].equals("files")
					&& parts[4].matches("[A-Za-z0-9_.-]+")
					&& new File(new File(data, parts[2]), parts[4]).isFile()) {
				String name = parts[4];
				StubServer.sendFile(exchange, new File(new File(data, parts[2]), name), name.endsWith(".png") ? "image/png"
						: name.endsWith(".html") ? "text/html" : "application/vnd.android.package-archive");
			} else {
				StubServer.send(exchange, 404, "text/plain", "no such file");
			}
		} finally {
			exchange.close();
		}
	}

	private void query(HttpExchange exchange) throws IOException {
		Map<String, String> query = StubServer.query(exchange);
		String pkg = String.valueOf(query.get("package"));
		File file = new File(data, "update/" + pkg + ".properties");
		if (!pkg.matches("[A-Za-z0-9_.]+") || !file.isFile()) {
			StubServer.send(exchange, 200, "application/json", "{\"RES\":\"NOTFOUND\"}");
			return;
		}
		Properties latest = StubServer.load(file);
		int versionCode = 0;
		try {
			versionCode = Integer.parseInt(query.get("versionCode"));
		} catch (NumberFormatException e) {
			// no or unreadable version: any version on record is newer
		}
		if (Integer.parseInt(latest.getProperty("VerCode")) <= versionCode) {
			StubServer.send(exchange, 200, "application/json", "{\"RES\":\"LATESTVERSION\"}");
			return;
		}
		String name = latest.getProperty("FileName");
		StubServer.send(exchange, 200, "application/json", "{\"RES\":\"SUCCESS\",\"DownloadURL\":"
				+ StubServer.json(StubServer.base(exchange) + "/app/update/files/" + name)
				+ ",\"FileName\":" + StubServer.json(name)
				+ ",\"Size\":" + new File(data, "update/" + name).length()
				+ ",\"ChannelKey\":" + StubServer.json(latest.getProperty("ChannelKey"))
				+ ",\"PackageId\":" + StubServer.json(latest.getProperty("PackageId"))
				+ ",\"VerName\":" + StubServer.json(latest.getProperty("VerName"))
				+ ",\"UpdateDesc\":" + StubServer.json(URLEncoder.encode(latest.getProperty("UpdateDesc", ""), "UTF-8")) + "}");
	}

	private void ad(HttpExchange exchange) throws IOException {
		File file = new File(data, "ad/flash.properties");
		if (!file.isFile()) {
			StubServer.send(exchange, 200, "application/json", "{}");
			return;
		}
		Properties ad = StubServer.load(file);
		String files = StubServer.base(exchange) + "/app/ad/files/";
		String target = ad.getProperty("enter_target", "");
		int enterType = Integer.parseInt(ad.getProperty("enter_type", "0"));
		StubServer.send(exchange, 200, "application/json", "{\"id\":" + StubServer.json(ad.getProperty("id"))
				+ ",\"start\":" + Long.parseLong(ad.getProperty("start", "0"))
				+ ",\"end\":" + Long.parseLong(ad.getProperty("end", "0"))
				+ ",\"message\":{\"type\":" + StubServer.json(ad.getProperty("type"))
				+ ",\"title\":" + StubServer.json(ad.getProperty("title"))
				+ ",\"image\":" + StubServer.json(files + ad.getProperty("image")) + "}"
				+ ",\"enter\":{\"type\":" + enterType
				+ ",\"target\":" + StubServer.json(enterType == 2 ? files + target : target) + "}}");
	}
}
