/*
 * Stands in for the card-pack part of the app's server (PlayHttpUtils.fetchCards, CloudDownloadTask,
 * ThumbnailDownloader). The packs are the files data/cards/<id>.properties (id, name, des, num,
 * charge_type, language, ctime, utime, utype: 1 offered, 2 withdrawn; zip and img: file names
 * in data/cards, served from here).
 *   POST /games/showme/cards/list?time&country&language&timezone
 *     -> {"update_time": newest utime (at least time), "data": [every pack of that language whose
 *        utime is after time, with img, download_url and card_pack_size (the zip's length)]}
 *   GET /games/showme/cards/files/<name> -> that file of data/cards (Range supported).
 */
package com.talnero.showme.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

final class CardPacks implements HttpHandler {
	private static final String LIST = "/games/showme/cards/list";
	private static final String FILES = "/games/showme/cards/files/";

	private final File dir;

	CardPacks(StubServer server) {
		dir = new File(server.data, "cards");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals(LIST)) {
				if (!"POST".equals(exchange.getRequestMethod())) {
					StubServer.send(exchange, 405, "text/plain", "POST only");
				} else {
					list(exchange);
				}
			} else if (path.startsWith(FILES) && path.substring(FILES.length()).matches("[A-Za-z0-9_.-]+")
					&& new File(dir, path.substring(FILES.length())).isFile()) {
				String name = path.substring(FILES.length());
				StubServer.sendFile(exchange, new File(dir, name), name.endsWith(".zip") ? "application/zip"
						: name.endsWith(".png") ? "image/png" : "application/octet-stream");
			} else {
				StubServer.send(exchange, 404, "text/plain", "no such file");
			}
		} finally {
			exchange.close();
		}
	}

	private void list(HttpExchange exchange) throws IOException {
		Map<String, String> query = StubServer.query(exchange);
		long time = 0;
		try {
			time = Long.parseLong(query.get("time"));
		} catch (NumberFormatException e) {
			// no or unreadable time: every pack is new
		}
		String language = query.get("language");
		String base = StubServer.base(exchange);
		long updateTime = time;
		StringBuilder data = new StringBuilder();
		File[] files = dir.listFiles();
		java.util.Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(".properties")) {
				continue;
			}
			Properties pack = StubServer.load(file);
			if (language != null && !language.equalsIgnoreCase(pack.getProperty("language"))) {
				continue;
			}
			long utime = Long.parseLong(pack.getProperty("utime", "0"));
			updateTime = Math.max(updateTime, utime);
			if (utime <= time) {
				continue;
			}
			String zip = pack.getProperty("zip");
			String img = pack.getProperty("img");
			StringBuilder card = new StringBuilder("{\"id\":").append(StubServer.json(pack.getProperty("id")));
			for (String key : new String[] { "name", "des", "num", "charge_type" }) {
				if (pack.getProperty(key) != null) {
					card.append(",\"").append(key).append("\":").append(StubServer.json(pack.getProperty(key)));
				}
			}
			card.append(",\"ctime\":").append(Long.parseLong(pack.getProperty("ctime", "0")))
					.append(",\"utime\":").append(utime)
					.append(",\"utype\":").append(Integer.parseInt(pack.getProperty("utype", "1")));
			if (img != null) {
				card.append(",\"img\":").append(StubServer.json(base + FILES + img));
			}
			if (zip != null) {
				card.append(",\"download_url\":").append(StubServer.json(base + FILES + zip))
						.append(",\"card_pack_size\":").append(new File(dir, zip).length());
			}
			data.append(data.length() == 0 ? "" : ",").append(card).append('}');
		}
		StubServer.send(exchange, 200, "application/json",
				"{\"update_time\":" + updateTime + ",\"data\":[" + data + "]}");
	}
}
