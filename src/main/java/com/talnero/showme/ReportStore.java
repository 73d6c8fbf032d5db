package com.talnero.showme;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

// 持久化存储器，用于存储所有的任务执行结果
class ReportStore {
    /**
     * Reports are keyed by the pair cmd_id and status, so one command can have several rows, one
     * for each distinct status.
     */
    private static final String SELECTION = StringFormatter.format("%s = ? AND %s = ?", 
            "cmd_id",
            "status");

    // 成功插入返回 true
    public boolean insertIfAbsent(ReportEntry entry, SQLiteDatabase db) {
        Asserts.checkNotNull(db);
        Asserts.checkNotNull(entry);
        
        Cursor cursor = null;
        try {
            cursor = db.query(
                "report",
                new String[] {"cmd_id"},
                SELECTION, new String[] {entry.cmdId, entry.status}, 
                null, null, null);
        
            // If a row with the same cmd_id and status exists, nothing is written and false is
            // returned. The stored row keeps its detail and duration.
            if (cursor.getCount() == 0) {
                db.insert("report", null, toValues(entry));
                return true;
            }
            
            return false;
        } finally {
            CommonUtils.closeCursor(cursor);
        }
    }
    
    /**
     * Removes only the row that matches both this entry's cmd_id and its status. Rows with other
     * statuses for the same command remain.
     */
    public void delete(ReportEntry entry, SQLiteDatabase db) {
        Asserts.checkNotNull(db);
        
        try {
            db.delete(
                    "report", 
                    SELECTION, 
                    new String[] {entry.cmdId, entry.status});
        } finally {
            CommonUtils.closeCursor(null);
        }
    }

    public List<ReportEntry> queryAll(SQLiteDatabase db) {
        Asserts.checkNotNull(db);
        
        Cursor cursor = null;
        try {
            List<ReportEntry> list = new ArrayList<ReportEntry>();
            cursor = db.query(
                    "report", 
                    null, null, null, null, null, null);
    
            // An empty table gives an empty list, not null.
            if (!cursor.moveToFirst()) {
                return list;
            }
            
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
            
            return list;
        } finally {
            CommonUtils.closeCursor(cursor);
        }
    }
    
    private ContentValues toValues(ReportEntry entry) {
        ContentValues values = new ContentValues();
        values.put("cmd_id", entry.cmdId);
        values.put("status", entry.status);
        values.put("detail", entry.detail);
        // Stored as a long so that fromCursor can read it back with getLong.
        values.put("duration", Long.valueOf(entry.duration));
        return values;
    }
    
    private ReportEntry fromCursor(Cursor cursor) {
        ReportEntry entry = new ReportEntry();
        entry.cmdId = cursor.getString(
                cursor.getColumnIndex("cmd_id"));
        entry.status = cursor.getString(
                cursor.getColumnIndex("status"));
        entry.detail = cursor.getString(
                cursor.getColumnIndex("detail"));
        entry.duration = cursor.getLong(
                cursor.getColumnIndex("duration"));
        return entry;
    }

}
