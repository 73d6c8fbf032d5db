/*
 * Keeps one row per video name in the SQLite "video" table, behind a lazily created singleton
 * whose database helper is a static field. save() asks hasVideo() whether the name exists and then
 * updates or inserts. toContentValues() and cursorToVideo() map the same twelve columns in both
 * directions. getAllVideos() lists rows newest first and deletes any row whose file no longer
 * exists. Every data method is synchronized on the instance; each catches SQLite errors (some
 * catch any Exception), logs them and returns a default rather than throwing. The helper is read
 * only once, when the instance is created, so a helper opened later is not seen until stop() and a
 * new getInstance().
 */
package com.talnero.showme;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频管理类。负责视频关联信息的查询、插入、更新、删除操作。
 */
public class VideoHistoryManager {
    /**
     * Lazily created singleton. start()/getInstance() create it and stop() drops it; after that
     * getExistingInstance() returns null until getInstance() is called again.
     */
    private static VideoHistoryManager instance = null;

    /**
     * Shared by every instance and taken from PlayGuessDatabase.peekInstance() when the singleton
     * is created. stop() clears it together with the instance.
     */
    private static PlayGuessDatabase dbHelper;

    /**
     * Every query, insert, update and delete targets this table, and rows are matched by the
     * video_name column through videoNameWhere.
     */
    private static String tableName = "video";
    /** 视频名称的查询条件。 */
    private static final String videoNameWhere = StringFormatter.format("%s = ?", "video_name");

    /**
     * Private, so instances come only from getInstance(), which also sets the shared helper.
     */
    private VideoHistoryManager() {
    }

    /**
     * Return the existing instance without creating it. The caller must check
     * if the returned instance is null explicitly.
     * 
     * @return the existing instance.
     */
    public static synchronized VideoHistoryManager getExistingInstance() {
        return instance;
    }

    /**
     * Return the instance of this class.
     * 
     * @return the instance of this class.
     */
    public static synchronized VideoHistoryManager getInstance() {
        // Creation and helper lookup both run under the class lock, so two threads cannot create
        // two instances.
        if (instance == null) {
            instance = new VideoHistoryManager();
            instance.initDbHelper();
        }

        return instance;
    }

    /** Creates the instance; called when the service starts, after the database is open. */
    public static synchronized void start() {
        // The result is dropped; if an instance already exists it is kept unchanged.
        getInstance();
    }

    /**
     * Both static fields are cleared only when an instance exists. An instance still held by a
     * caller keeps working on the same object, but its calls now find dbHelper null.
     */
    public static synchronized void stop() {
        if (instance != null) {
            dbHelper = null;
            instance = null;
        }
    }

    /**
     * The assignment is static, so the helper is shared by every instance and each new instance
     * replaces it.
     */
    private void initDbHelper() {
        dbHelper = PlayGuessDatabase.peekInstance();
    }

    /**
     * 在数据库中保存（添加或更新）视频列表项内容。
     * 
     * @param video
     *            视频。
     */
    public synchronized void save(VideoInfo video) {
        Asserts.checkNotNull(video);

        // This is an upsert by name. A null or empty name makes hasVideo() return false, so such a
        // video is always inserted.
        if (hasVideo(video.name)) {
            updateVideo(video);
        } else {
            insertVideo(video);
        }
    }

    /**
     * 查询指定视频列表项是否在数据库中存在。
     * 
     * @param videoName
     *            视频列表项所属的视频名称。
     * @return 如果视频在数据库中存在则将返回true。
     */
    private synchronized boolean hasVideo(String videoName) {
        boolean hasVideo = false;
        Cursor cursor = null;

        // An empty name skips the query and reports the video as absent.
        if (!CommonUtils.isEmpty(videoName)) {
            try {
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String[] whereArgs = { videoName };
                // Only the name column is fetched, because only the existence of a row matters.
                String[] columns = { "video_name" };
                cursor = database.query(tableName, columns, videoNameWhere, whereArgs, null, null, null);

                if (cursor.moveToFirst()) {
                    // exist
                    hasVideo = true;
                }
            } catch (Exception exception) {
                Logger.error("VideoManager", "query VideoData error, " + exception);
            } finally {
                // Runs on every path, including when the query threw and the cursor is still null.
                CommonUtils.closeCursor(cursor);
            }
        }

        return hasVideo;
    }

    /**
     * 添加指定视频列表项到数据库中。
     * 
     * @param video
     *            视频列表项。
     * 
     * @return the row ID of the newly inserted row, or -1 if an error occurred.
     */
    private synchronized long insertVideo(VideoInfo video) {
        Asserts.checkNotNull(video);
        // A caught exception leaves -1, the same value SQLiteDatabase.insert returns on failure,
        // so callers see one value for both cases.
        long id = -1;
        // 设置待插入视频项的数据库项对象。
        ContentValues values = toContentValues(video);

        try {
            // 插入该数据库项到数据库。
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            id = database.insert(tableName, null, values);
        } catch (SQLiteException exception) {
            Logger.error("VideoManager", "insert videoHistory error, " + exception);
        }
        return id;
    }

    /**
     * 修改数据库中指定视频列表项，视频由列表项的视频名称变量标识。
     * 
     * @param video
     *            视频列表项。
     */
    public synchronized void updateVideo(VideoInfo video) {
        Asserts.checkNotNull(video);
        // Without a name there is no row to match, so nothing is written.
        if (CommonUtils.isEmpty(video.name)) {
            return;
        }

        String[] whereArgs = { video.name };
        ContentValues values = toContentValues(video);

        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // Every row with this name gets all twelve columns rewritten, including the name
            // itself.
            database.update(tableName, values, videoNameWhere, whereArgs);
        } catch (SQLiteException exception) {
            Logger.error("VideoManager", "update videoHistory error, " + exception);
        }
    }

    /**
     * 删除数据库中指定视频列表项。
     * 
     * @param videoName
     *            视频名称。
     */
    public synchronized void removeVideo(String videoName) {
        Asserts.checkNotEmpty(videoName);

        try {
            String[] whereArgs = { videoName };
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.delete(tableName, videoNameWhere, whereArgs);
        } catch (SQLiteException exception) {
            Logger.error("VideoManager", "remove error, " + exception);
        }
    }

    /**
     * 获取所有视频列表项。
     * 
     * @return 视频列表项列表。
     */
    public synchronized List getAllVideos() {
        List videos = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // Null columns selects all of them, and rows come newest generate time first.
            cursor = database
                    .query(tableName, null, null, null, null, null, "video_generate_time desc");

            if (cursor.moveToFirst()) {
                do {
                    // 对视频当前播放项的存在性进行判断，如果不存在，则将其从数据库中删除。
                    String videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
                    // A row whose file is missing is deleted while the cursor is open, re-entering
                    // this object's lock. The continue in a do-while jumps to the moveToNext()
                    // test, so the loop goes on with the next row. For example, three rows where
                    // the second file is gone give a list of two and one delete.
                    if (!StorageFile.fromPathOrUri(videoPath).exists()) {
                        removeVideo(cursor.getString(cursor.getColumnIndex("video_name")));
                        continue;
                    }
                    videos.add(cursorToVideo(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            Logger.error("VideoManager", "getAllVideos error, " + exception);
        } finally {
            CommonUtils.closeCursor(cursor);
        }
        return videos;
    }

    /**
     * 通过视频名称获取视频列表项。
     * 
     * @param videoName
     *            视频名称。
     * 
     * @return 视频列表项。
     */
    public synchronized VideoInfo getVideoByName(String videoName) {
        VideoInfo video = null;
        Cursor cursor = null;

        try {
            String[] whereArgs = { videoName };
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // If several rows share the name, ordering by time descending makes the newest one the
            // result. No match returns null.
            cursor = database.query(tableName, null, videoNameWhere, whereArgs, null, null,
                    "video_generate_time desc");

            if (cursor.moveToFirst()) {
                // 将数据库项转换成视频列表项。
                video = cursorToVideo(cursor);
            }
        } catch (Exception exception) {
            Logger.error("VideoManager", "getSomeOneVideoByName error, " + exception);
        } finally {
            CommonUtils.closeCursor(cursor);
        }
        return video;
    }

    /**
     * 将给定的视频列表项转换会一个数据项。
     * 
     * @param video
     *            视频列表项。
     * 
     * @return 数据库的数据项。
     */
    private synchronized ContentValues toContentValues(VideoInfo video) {
        ContentValues values = new ContentValues();
        // These keys are the column names cursorToVideo() reads back.
        values.put("video_name", video.name);
        values.put("video_path", video.path);
        values.put("video_url", video.url);
        values.put("video_thumb_path", video.thumbPath);
        values.put("video_duration", video.duration);
        values.put("video_generate_time", video.generateTime);
        values.put("video_file_size", video.fileSize);
        values.put("video_share_url", video.shareUrl);
        values.put("video_upload", video.upload);
        values.put("video_width", video.width);
        values.put("video_height", video.height);
        values.put("video_upload_progress", video.uploadProgress);
        return values;
    }

    /**
     * 将给定的数据库项转换成一个视频列表项。
     * 
     * @param cursor
     *            数据库项。
     * 
     * @return 视频列表项。
     */
    private synchronized VideoInfo cursorToVideo(Cursor cursor) {
        VideoInfo video = new VideoInfo();
        // Columns are looked up by name, so the order of columns in the table does not matter.
        video.name = cursor.getString(cursor.getColumnIndex("video_name"));
        video.path = cursor.getString(cursor.getColumnIndex("video_path"));
        video.url = cursor.getString(cursor.getColumnIndex("video_url"));
        video.thumbPath = cursor.getString(cursor.getColumnIndex("video_thumb_path"));
        video.duration = cursor.getLong(cursor.getColumnIndex("video_duration"));
        video.generateTime = cursor.getLong(cursor.getColumnIndex("video_generate_time"));
        video.fileSize = cursor.getLong(cursor.getColumnIndex("video_file_size"));
        video.upload = cursor.getInt(cursor.getColumnIndex("video_upload"));
        video.shareUrl = cursor.getString(cursor.getColumnIndex("video_share_url"));
        video.width = cursor.getInt(cursor.getColumnIndex("video_width"));
        video.height = cursor.getInt(cursor.getColumnIndex("video_height"));
        video.uploadProgress = cursor.getFloat(cursor.getColumnIndex("video_upload_progress"));
        return video;
    }
}
