/*
 * Opens and upgrades the SQLite file playGuess.db at schema version 2, which holds the video, card
 * and word tables. One shared helper is built by getInstance from a context and handed out by
 * peekInstance, which returns null until then. onCreate builds all three tables in a new file,
 * while onUpgrade rebuilds only the card table when coming from version 1 and copies its rows
 * across. release closes the helper and clears the shared instance.
 */
package com.talnero.showme;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayGuessDatabase extends SQLiteOpenHelper {
    // create video table
    public static String CREATE_VIDEO_TABLE =
        "CREATE TABLE IF NOT EXISTS video (" +
        "video_name TEXT," +
        "video_path TEXT," +
        "video_url TEXT," +
        "video_thumb_path TEXT," +
        "video_duration LONG," +
        "video_generate_time LONG," +
        "video_file_size LONG," +
        "video_share_url TEXT," +
        "video_upload INTEGER," +
        "video_width INTEGER," +
        "video_height INTEGER," +
        "video_upload_progress REAL );";
    // create card table
    public static String CREATE_CARD_TABLE =
        "CREATE TABLE IF NOT EXISTS card (" +
            "card_id LONG," +
            "card_name TEXT," +
            "card_des TEXT," +
            "card_ctime LONG," +
            "card_utime LONG," +
            "card_utype INTEGER," +
            "card_num TEXT," +
            "card_charge_type TEXT," +
            "card_type TEXT," +
            "card_cover_img_url TEXT," +
            "card_cover_img_path TEXT," +
            "card_img_url TEXT," +
            "card_img_path TEXT,"+
            "card_down_url TEXT," +
            "card_down_status INTEGER," +
            "card_pass_path TEXT,"+
            "card_ok_path TEXT,"+
            "card_end_path TEXT," +
            "card_countdown_path TEXT," +
            "card_pack_size LONG," +
            "card_language TEXT );";

    //create word table
    public static String CREATE_WORD_TABLE =
        "CREATE TABLE IF NOT EXISTS word (" +
            "card_id TEXT," +
            "word_id TEXT," +
            "word_name TEXT," +
            "word_img TEXT );";

	/**
	 * Shared helper; null before getInstance and after release.
	 */
	private static PlayGuessDatabase instance = null; 
	private SQLiteDatabase database = null; 

	public synchronized static PlayGuessDatabase peekInstance() { 
		return instance; 
	} 

	public synchronized static PlayGuessDatabase getInstance(Context context) { 
		// The first context passed is kept; later calls return the same helper whatever context
		// they pass.
		if (instance == null) 
			instance = new PlayGuessDatabase(context); 
		return instance; 
	} 

	/**
	 * Closes the helper. CardManager keeps its own reference until its release.
	 */
	public synchronized static void release() { 
		if (instance != null) { 
			// Closes the open database before the instance is dropped, so a later getInstance
			// builds a new helper.
			instance.close(); 
			instance = null; 
		} 
	} 

    public PlayGuessDatabase(Context context){
        // With version 2, SQLiteOpenHelper calls onCreate for a new file and onUpgrade for a file
        // still at version 1.
        super(context,"playGuess.db", null, 2);
    }

	@Override
	public synchronized void close() {
		super.close();
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info("PlayGuessDatabase", "sqlite  onCreate");
        // IF NOT EXISTS leaves any table that is already present untouched.
        db.execSQL(CREATE_VIDEO_TABLE);
        db.execSQL(CREATE_CARD_TABLE);
        db.execSQL(CREATE_WORD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("PlayGuessDatabase", "sqlite  onUpgrade");
            	// Only files older than version 2 need changes.
            	if(oldVersion < 2){
            		try{
	            		// Clears any leftover copy so the rename below does not hit an existing
	            		// name.
	            		db.execSQL("DROP TABLE IF EXISTS card_obsolete");
	                    // Renamed rather than dropped, so its rows can be copied into the new
	                    // layout.
	                    db.execSQL("alter table card rename to card_obsolete");
	                    db.execSQL(CREATE_CARD_TABLE);
	                    // Version 1 rows have no pack size or language: the pack size stays
	                    // empty and the language is '' until the pack is installed again.
	                    db.execSQL("insert into card (card_id,card_name,card_des,card_ctime,card_utime,card_utype,card_num,card_charge_type,card_type,card_cover_img_url,card_cover_img_path,card_img_url,card_img_path,card_down_url,card_down_status,card_pass_path,card_ok_path,card_end_path,card_countdown_path,card_language) select card_id,card_name,card_des,card_ctime,card_utime,card_utype,card_num,card_charge_type,card_type,card_cover_img_url,card_cover_img_path,card_img_url,card_img_path,card_down_url,card_down_status,card_pass_path,card_ok_path,card_end_path,card_countdown_path,'' from card_obsolete");
	                    // The old copy is dropped once its rows are in the new table.
	                    db.execSQL("DROP TABLE IF EXISTS card_obsolete");
            		} catch (Exception e){
            			// fall back to a fresh card table
            			db.execSQL("DROP TABLE IF EXISTS card");
            			db.execSQL(CREATE_CARD_TABLE);
            		}
            	}
    }



    /**
     * Empty, so a file with a version higher than 2 keeps its schema instead of failing as the
     * default SQLiteOpenHelper.onDowngrade does.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
