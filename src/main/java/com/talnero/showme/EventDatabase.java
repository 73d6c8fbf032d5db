/*
 * Keeps one helper per application context and builds the events table from
 * TableColumns.eventColumns. Each column's SQL type follows from its name. An existing version 1
 * database gets its sn column through EventsTableUpgrader instead of being rebuilt.
 */
package com.talnero.showme;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The usage-event store "beyla.db": the "events" table of TableColumns.eventColumns. Version 1
 * had no "sn" column.
 */
final class EventDatabase extends SQLiteOpenHelper {
	private static EventDatabase instance;
	private final Context appContext;

	private EventDatabase(Context context) {
		super(context, "beyla.db", null, 2);
		appContext = context;
	}

	static synchronized EventDatabase get(Context context) {
		Context app = context.getApplicationContext();
		// The instance is replaced whenever a different application context object comes in; the
		// contexts are compared by identity, not by equals.
		if (instance == null || instance.appContext != app) {
			instance = new EventDatabase(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("create table events (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		// The loop starts at 1, so the first entry of eventColumns never becomes a column, because
		// the statement already declares _id itself.
		for (int i = 1; i < TableColumns.eventColumns.length; i++) {
			String column = TableColumns.eventColumns[i];
			// For example, "sn" becomes LONG, "type" becomes INTEGER, and "name1" or "label"
			// becomes TEXT.
			String type = "sn".equals(column) || "time".equals(column) || "value".equals(column) ? "LONG"
					: "type".equals(column) ? "INTEGER" : "TEXT";
			sql.append(", ").append(column).append(' ').append(type);
		}
		db.execSQL(sql.append(')').toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A fresh install at version 2 goes through onCreate, so only older databases reach this
		// step.
		if (oldVersion < 2) {
			EventsTableUpgrader.addSnColumn(db);
		}
	}
}
