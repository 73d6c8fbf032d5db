/*
 * Adds the sn column to the events table with ALTER TABLE.
 */
package com.talnero.showme;

import android.database.sqlite.SQLiteDatabase;

public class EventsTableUpgrader {

    static void addSnColumn(SQLiteDatabase db) {
        db.execSQL("alter table events add sn LONG");
    }
}
