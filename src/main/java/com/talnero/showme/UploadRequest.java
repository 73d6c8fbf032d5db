/*
 * Reads up to 100 of the oldest rows of the events table in _id order, posts them as one JSON
 * body, and deletes only the rows it read once the request returns. send reports the outcome as a
 * boolean and keeps any exception for getError. Call getError right after a false send, because
 * the next send clears it.
 */
package com.talnero.showme;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One upload of the oldest stored events (up to 100): POST of {"token", "header":
 * HeaderEntity.toJson(), "records": EventEntity.toRecords} as JSON to the usage-event address;
 * the sent events are deleted once the server accepted them.
 */
class UploadRequest {
	private static final int MAX_EVENTS = 100;
	/**
	 * Exception from the most recent failed send. It is reset to null at the start of every send,
	 * so after a true result it is null.
	 */
	private Exception error;

	boolean send(Context context, long timeoutMs, String token) {
		error = null;
		SQLiteDatabase db = EventDatabase.get(context).getWritableDatabase();
		List<EventEntity> events = new ArrayList<EventEntity>();
		// The query orders by _id ascending, so this ends as the highest id sent. It stays -1 only
		// when no row was read, and that case returns before the delete.
		long lastId = -1;
		Cursor cursor = null;
		try {
			cursor = db.query("events", TableColumns.eventColumns, null, null, null, null, "_id", String.valueOf(MAX_EVENTS));
			while (cursor.moveToNext()) {
				lastId = cursor.getLong(0);
				events.add(fromCursor(cursor));
			}
		} finally {
			CommonUtils.closeCursor(cursor);
		}
		// An empty table counts as success: nothing is sent and nothing is deleted.
		if (events.isEmpty()) {
			return true;
		}
		try {
			Locale locale = Locale.getDefault();
			HeaderEntity header = new HeaderEntity(null, null, locale.getLanguage(), locale.getCountry(), null);
			header.loadContextInfo(context);
			JSONObject body = new JSONObject();
			body.put("token", token);
			body.put("header", header.toJson());
			body.put("records", EventEntity.toRecords(events));
			// An exception from this request, from building the JSON or from encoding skips the
			// delete. The same events are then read again by the next send.
			CloudConfigClient.request(EventUploader.getServerUrl(), "application/json; charset=utf-8",
					body.toString().getBytes("UTF-8"), (int) timeoutMs);
			// Rows inserted while the request ran get higher ids and survive. For example, if rows
			// 5 to 104 were sent, lastId is 104 and only those rows go.
			db.delete("events", "_id <= ?", new String[] {String.valueOf(lastId)});
			return true;
		} catch (Exception e) {
			error = e;
			return false;
		}
	}

	Exception getError() {
		return error;
	}

	private static EventEntity fromCursor(Cursor cursor) {
		List<Pair<String, String>> properties = new ArrayList<Pair<String, String>>();
		// Property pairs come from the columns name1..name8, and a pair is kept only if its name
		// is non-null. With name1 and name3 set, the event gets two pairs, in that order.
		for (int i = 1; i <= 8; i++) {
			String name = cursor.getString(cursor.getColumnIndex("name" + i));
			if (name != null) {
				properties.add(new Pair<String, String>(name, cursor.getString(cursor.getColumnIndex("value" + i))));
			}
		}
		// An unknown stored type code becomes Custom through fromCode.
		return new EventEntity(cursor.getString(cursor.getColumnIndex("commit_id")),
				cursor.getLong(cursor.getColumnIndex("sn")),
				UsageEventType.fromCode(cursor.getInt(cursor.getColumnIndex("type"))),
				cursor.getLong(cursor.getColumnIndex("time")),
				cursor.getString(cursor.getColumnIndex("name")),
				cursor.getString(cursor.getColumnIndex("label")),
				cursor.getLong(cursor.getColumnIndex("value")),
				properties);
	}
}
