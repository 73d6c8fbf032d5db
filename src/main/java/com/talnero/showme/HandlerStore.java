package com.talnero.showme;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

// 持久化存储器，用于存储命令类型对应的处理器信息
class HandlerStore {
    /**
     * Shared by insertIfAbsent and delete, so handler rows are identified by cmd_type alone, with
     * the command type as the one bound argument.
     */
    private static final String SELECTION = StringFormatter.format("%s = ?", 
            "cmd_type");

    // 成功插入返回 true
    public boolean insertIfAbsent(HandlerInfo info, SQLiteDatabase db) {
        Asserts.checkNotNull(db);
        Asserts.checkNotNull(info);
        
        Cursor cursor = null;
        try {
            cursor = db.query(
                "handlers",
                new String[] {"cmd_type"},
                SELECTION, new String[] {info.cmdType}, 
                null, null, null);
        
            // Only the row count is checked. If a row with this cmd_type exists, nothing is
            // written and false is returned, so its stored class name and plugin path are never
            // replaced.
            if (cursor.getCount() == 0) {
                db.insert("handlers", null, toValues(info));
                return true;
            }
            
            return false;
        } finally {
            CommonUtils.closeCursor(cursor);
        }
    }
    
    public void delete(String cmdType, SQLiteDatabase db) {
        Asserts.checkNotNull(db);
        
        try {
            db.delete(
                    "handlers", 
                    SELECTION, 
                    new String[] {cmdType});
        } finally {
            CommonUtils.closeCursor(null);
        }
    }

    public List<HandlerInfo> queryAll(SQLiteDatabase db) {
        Asserts.checkNotNull(db);
        
        Cursor cursor = null;
        try {
            List<HandlerInfo> list = new ArrayList<HandlerInfo>();
            cursor = db.query(
                    "handlers", 
                    null, null, null, null, null, null);
    
            // An empty table gives an empty list, not null. The do/while keeps the row that
            // moveToFirst has already moved onto.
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
    
    private ContentValues toValues(HandlerInfo info) {
        ContentValues values = new ContentValues();
        values.put("cmd_type", info.cmdType);
        values.put("cls_name", info.clsName);
        values.put("plugin_path", info.pluginPath);
        return values;
    }
    
    /**
     * Columns are looked up by name, so the cursor must carry all three; queryAll selects every
     * column.
     */
    private HandlerInfo fromCursor(Cursor cursor) {
        HandlerInfo info = new HandlerInfo();
        info.cmdType = cursor.getString(
                cursor.getColumnIndex("cmd_type"));
        info.clsName = cursor.getString(
                cursor.getColumnIndex("cls_name"));
        info.pluginPath = cursor.getString(
                cursor.getColumnIndex("plugin_path"));
        return info;
    }

}
