/*
 * Opens the command store "cmds.db" at schema version 1 through one shared helper. On first open
 * it creates the handlers table, mapping a command type to a class name and plugin path. It also
 * creates the report table, holding the command id, status, detail and duration.
 */
package com.talnero.showme;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cloud commands' store "cmds.db": "handlers" (HandlerStore) and "report" (ReportStore).
 */
final class CommandDatabase extends SQLiteOpenHelper {
	private static CommandDatabase instance;
	private final Context appContext;

	private CommandDatabase(Context context) {
		super(context, "cmds.db", null, 1);
		appContext = context;
	}

	static synchronized CommandDatabase get(Context context) {
		Context app = context.getApplicationContext();
		// The helper is rebuilt whenever the application context differs by reference from the
		// cached one.
		if (instance == null || instance.appContext != app) {
			instance = new CommandDatabase(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table handlers (_id INTEGER PRIMARY KEY AUTOINCREMENT, cmd_type TEXT, cls_name TEXT, plugin_path TEXT)");
		// SQLite gives the LONG type NUMERIC affinity.
		db.execSQL("create table report (_id INTEGER PRIMARY KEY AUTOINCREMENT, cmd_id TEXT, status TEXT, detail TEXT, duration LONG)");
	}

	/**
	 * An upgrade leaves the version-1 tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
