/*
 * Keeps rows of the SQLite card table in step with CardsData objects, through one shared instance
 * whose methods all lock on that instance. Writes turn a card into ContentValues with
 * toContentValues, and reads build cards with cursorToCard, so both must cover the same columns.
 * getCardById fills an in-memory map from id to card, which updateCard and the remove methods
 * clear again, and removing cards also removes their words through WordManager. The database
 * helper is only peeked at, so PlayGuessDatabase.getInstance must have run before getInstance is
 * called here.
 */
package com.talnero.showme;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CardManager {
	/**
	 * Shared instance; null until getInstance and again after release.
	 */
	private static CardManager instance = null;
	/**
	 * Maps an id string to the card last read by getCardById; an entry is dropped when that card
	 * is updated or removed.
	 */
	private Map cache;
	/**
	 * Static, so it is set on the first getInstance and cleared by release; it stays null if no
	 * helper existed at that moment.
	 */
	private static PlayGuessDatabase dbHelper;
	private static String TABLE_NAME = "card";

	/**
	 * Matches one card by card_id, with the id bound as the single argument.
	 */
	private final static String idWhereClause = StringFormatter.format(
			"%s = ?", "card_id");

	private CardManager() {
		cache = new HashMap();
	}

	/**
	 * Returns null instead of creating an instance when none exists.
	 */
	public synchronized static CardManager getExisting() {
		return instance;
	}

	public synchronized static CardManager getInstance() {
		if (instance == null) {
			instance = new CardManager();
			// Runs once per new instance, so a helper created later is not picked up until release
			// and a new getInstance.
			instance.initDatabase();
		}
		return instance;
	}

	/**
	 * Drops the instance, its cache and its helper reference without closing the database; the
	 * next getInstance starts with an empty cache.
	 */
	public synchronized static void release() {
		if (instance != null) {
			dbHelper = null;
			instance = null;
		}
	}

	private void initDatabase() {
		dbHelper = PlayGuessDatabase.peekInstance();
	}

	/**
	 * Updates when a row with this id exists and inserts otherwise, so this method never adds a
	 * second row for the same id. An empty id counts as absent and goes to insert, where parsing
	 * it throws NumberFormatException.
	 */
	public synchronized void saveCard(CardsData bean) {
		if (hasCard(bean.getId())) {
			updateCard(bean);
		} else {
			insertCard(bean);
		}
	}

	private synchronized boolean hasCard(String id) {
		// Empty ids count as absent without touching the database.
		if (CommonUtils.isEmpty(id)) {
			return false;
		}
		Cursor cursor = null;
		try {
			String[] selectionArgs = { id };
			cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null,
					idWhereClause, selectionArgs, null, null, null);
			if (!cursor.moveToFirst()) {
				return false;
			}
			return true;
		} catch (Exception ex) {
			// Any failure is logged and reported as absent, so saveCard then inserts.
			Logger.error("CardManager", "query CardsData error, " + ex);
			return false;
		} finally {
			CommonUtils.closeCursor(cursor);
		}
	}

	public synchronized long insertCard(CardsData bean) {
		Asserts.checkNotNull(bean);

		// Stays -1 when the insert throws; SQLiteDatabase.insert itself returns -1 on failure and
		// the new row id otherwise.
		long count = -1;
		// Built outside the try, so a non-numeric id throws NumberFormatException to the caller
		// instead of being logged.
		ContentValues values = toContentValues(bean);
		try {
			count = dbHelper.getWritableDatabase().insert(TABLE_NAME, null,
					values);
		} catch (SQLiteException ex) {
			Logger.error("CardManager", "insert CardsData error, " + ex);
		}
		return count;
	}

	public synchronized void updateCard(CardsData bean) {
		Asserts.checkNotNull(bean);
		if (CommonUtils.isEmpty(bean.getId())) {
			return;
		}
		final String[] whereArgs = new String[1];
		whereArgs[0] = bean.getId();

		final ContentValues values = toContentValues(bean);
		// Evicted before the write so the next getCardById rereads the row, even if the update
		// then fails.
		cache.remove(bean.getId());
		try {
			// Columns absent from values, such as card_img_path when the bean has no path, keep
			// their stored values.
			dbHelper.getWritableDatabase().update(TABLE_NAME,
					values, idWhereClause, whereArgs);
		} catch (SQLiteException ex) {
			Logger.error("CardManager", "update CardsData error, " + ex);
		}
	}

	public synchronized void removeCard(String cardId) {
		Asserts.checkNotEmpty(cardId);		
		try {
		// The cache entry goes first; if the delete then throws, the card is gone from the cache
		// but its row and words remain.
		if(cache.containsKey(cardId)){
			cache.remove(cardId);
		}
		final String[] whereArgs = { cardId };
		dbHelper.getWritableDatabase().delete(TABLE_NAME, idWhereClause,
				whereArgs);
		// update word
		WordManager.getExistingInstance().removeCardWords(cardId);
		} catch (SQLiteException ex) {
			Logger.error("CardManager", "remove CardsData error, " + ex);
		}
	}
	public synchronized void removeAllCards(String language){
		if(CommonUtils.isEmpty(language)){
			return;
		}
		// The cards are read before the delete because their ids are needed afterwards to clear
		// words and cache entries; rows with id 0 are not in that list, so they are deleted but
		// their words are left.
		try {
		// update word
		List cards = getAllCards(language);
		String whereClause = StringFormatter.format(
				"%s = ?", "card_language");
		dbHelper.getWritableDatabase().delete(TABLE_NAME,
				whereClause,
				new String[] { language });
		// Nothing more to clear when the language had no listed cards.
		if (cards.size() == 0) {
			return;
		}
		Iterator it = cards.iterator();
		while (it.hasNext()) {
			CardsData card = (CardsData) it.next();
			WordManager.getExistingInstance().removeCardWords(card.getId());
			if (cache.containsKey(card.getId())) {
				cache.remove(card.getId());
			}
		}
		} catch (SQLiteException ex) {
			Logger.error("CardManager", "removeAllCards error, " + ex);
		}
	}
	public synchronized List getUpdateCards(String language) {
		// Bound to the three placeholders in order: card_down_status 0, card_charge_type 1, then
		// the language.
		final String[] whereArgs = {
				"0",
				"1", language };
		List cards = new ArrayList();
		Cursor cursor = null;
		try {
			String whereClause = StringFormatter.format(
					"%s = ?", "card_down_status")
					+ " and "
					+ StringFormatter.format("%s = ?", "card_charge_type")
					+ " and "
					+ StringFormatter.format("%s = ?", "card_language");
			// Oldest first by card_ctime.
			cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null,
					whereClause, whereArgs, null, null,
					"card_ctime asc");
				if (!cursor.moveToFirst()) {
					return cards;
				}
				do {
					cards.add(cursorToCard(cursor));
				} while (cursor.moveToNext());
				return cards;
		} catch (Exception ex) {
			// On failure, the cards read so far are returned, possibly none.
			Logger.error("CardManager", "getAllUpdateCards error, " + ex);
			return cards;
		} finally {
			CommonUtils.closeCursor(cursor);
		}
	}
	
	//get local cards that were can play
	public synchronized List getLocalCards(String language) {
		// Only charge type 1 and the language are matched in SQL; the remaining filtering is done
		// row by row below.
		final String[] whereArgs = {
				"1", language };
		List cards = new ArrayList();
		Cursor cursor = null;
		try {
			String whereClause = StringFormatter.format(
					"%s = ?", "card_charge_type")
					+ " and "
					+ StringFormatter.format("%s = ?", "card_language");
			cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null,
					whereClause, whereArgs, null, null,
					"card_ctime asc");
				if (!cursor.moveToFirst()) {
					return cards;
				}
				do {
					// A row counts as playable when its pack is marked downloaded with a non-zero
					// status or WordManager already holds words for its id; for example status 0
					// with no words for id 42 is skipped.
					if ((cursor.getInt(cursor
							.getColumnIndex("card_down_status")) != 0) 
							|| WordManager.getExistingInstance().hasWords(""+cursor.getLong(cursor.getColumnIndex("card_id")))) {
						
						// A playable row is kept only if its image path is non-empty and exists as
						// a file, and its description and name are non-empty.
						if (!TextUtils.isEmpty(cursor.getString(cursor
								.getColumnIndex("card_img_path")))
								&& StorageFile.fromPathOrUri(cursor.getString(cursor
										.getColumnIndex("card_img_path"))).exists()
								&& !TextUtils.isEmpty(cursor.getString(cursor
										.getColumnIndex("card_des")))
								&& !TextUtils.isEmpty(cursor.getString(cursor
										.getColumnIndex("card_name")))) {
							cards.add(cursorToCard(cursor));
						}
					}
				} while (cursor.moveToNext());
				return cards;
		} catch (Exception ex) {
			Logger.error("CardManager", "getAllCardsByLocal error, " + ex);
			return cards;
		} finally {
			CommonUtils.closeCursor(cursor);
		}
	}

	// cards of the given language that have a non-zero id
	private synchronized List getAllCards(String language) {
		// Reads every row of the language in no set order; removeAllCards uses it before deleting
		// them.
		final String[] whereArgs = { language };
		List cards = new ArrayList();
		Cursor cursor = null;
		try {
			String whereClause = StringFormatter.format(
					"%s = ?", "card_language");
			cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null,
					whereClause, whereArgs, null, null, null);
				if (!cursor.moveToFirst()) {
					return cards;
				}
				do {
					if (cursor.getLong(cursor
							.getColumnIndex("card_id")) != 0) {
						cards.add(cursorToCard(cursor));
					}

				} while (cursor.moveToNext());
				return cards;
		} catch (Exception ex) {
			Logger.error("CardManager", "getAllCards error, " + ex);
			return cards;
		} finally {
			CommonUtils.closeCursor(cursor);
		}
	}

	public synchronized CardsData getCardById(String id) {
		CardsData cardsData = null;
		Cursor cursor = null;
		// A cached entry is returned without a query; misses are not cached, so an unknown id
		// queries the table on each call.
		if (cache.containsKey(id)) {
			cardsData = (CardsData) cache.get(id);
		} else {
			String[] selectionArgs = { id };
			try {
				cursor = dbHelper.getReadableDatabase().query(TABLE_NAME,
						null, idWhereClause, selectionArgs, null, null, null);
					if (cursor.moveToFirst()) {
						cardsData = cursorToCard(cursor);
						// Cached under the id string exactly as the caller passed it.
						cache.put(id, cardsData);
					}
			} catch (Exception ex) {
				Logger.error("CardManager", "getCardById error, " + ex);
			} finally {
				CommonUtils.closeCursor(cursor);
			}
		}
		return cardsData;
	}

	private synchronized ContentValues toContentValues(CardsData bean) {
		ContentValues cv = new ContentValues();
		// card_id is stored as a number; Long.parseLong throws NumberFormatException for an empty
		// or non-numeric id such as "12a".
		cv.put("card_id",
				Long.parseLong(bean.getId()));
		cv.put("card_name", bean.cardName);
		cv.put("card_des", bean.des);
		cv.put("card_num", bean.num);
		cv.put("card_type", bean.cardType);
		cv.put("card_img_url", bean.imgUrl);
		// Left out when empty, so an update keeps the stored path and an insert leaves the column
		// null.
		if (!TextUtils.isEmpty(bean.getImgPath()))
			cv.put("card_img_path", bean.getImgPath());
		cv.put("card_charge_type", bean.chargeType);
		cv.put("card_cover_img_url", bean.coverImgUrl);
		cv.put("card_cover_img_path", bean.coverImgPath);
		cv.put("card_ctime", bean.cTime);
		cv.put("card_utime", bean.uTime);
		cv.put("card_utype", bean.uType);
		cv.put("card_pass_path", bean.passPath);
		cv.put("card_ok_path", bean.okPath);
		cv.put("card_end_path", bean.endPath);
		cv.put("card_countdown_path", bean.countDownPath);
		cv.put("card_down_url", bean.downUrl);
		cv.put("card_pack_size", bean.getPackSize());
		cv.put("card_down_status", bean.downStatus);
		cv.put("card_language", bean.language);

		return cv;
	}

	private synchronized CardsData cursorToCard(Cursor cursor) {
		// The id is rebuilt from the stored number, so a card saved with id "42" reads back as
		// "42".
		String id = "" + cursor.getLong(cursor
				.getColumnIndex("card_id"));
		String title = cursor.getString(cursor
				.getColumnIndex("card_name"));
		String pkgUrl = cursor.getString(cursor
				.getColumnIndex("card_down_url"));
		String thumbUrl = cursor.getString(cursor
				.getColumnIndex("card_img_url"));
		String thumbPath = cursor.getString(cursor
				.getColumnIndex("card_img_path"));
		long pkgSize = cursor.getLong(cursor
				.getColumnIndex("card_pack_size"));
		long ver =  cursor.getLong(cursor
				.getColumnIndex("card_utime"));

		// The basic fields travel in a BinaryData map passed to the CardsData constructor; for id
		// 42 and utime 1000 it holds name cards_42 and ver "1000".
		BinaryData data = new BinaryData();
		data.put("id", id);
		data.put("name", "cards_" + id);
		data.put("has_thumbnail", true);
		data.put("ver", "" + ver);
		data.put("file_size", pkgSize);
		data.put("img", thumbUrl);
		data.put("download_url", pkgUrl);
		CardsData card = new CardsData(data, null);
		// The remaining columns are copied onto the card after construction, with uTime reusing
		// the utime value already read as ver.
		card.setImgPath(thumbPath);
		card.cardName = title;
		card.des = cursor.getString(cursor
				.getColumnIndex("card_des"));
		card.num = cursor.getString(cursor
				.getColumnIndex("card_num"));
		card.cardType = cursor.getString(cursor
				.getColumnIndex("card_type"));
		card.chargeType = cursor.getString(cursor
				.getColumnIndex("card_charge_type"));
		card.imgUrl = thumbUrl;
		card.coverImgPath = cursor.getString(cursor
				.getColumnIndex("card_cover_img_path"));
		card.coverImgUrl = cursor.getString(cursor
				.getColumnIndex("card_cover_img_url"));
		card.cTime = cursor.getLong(cursor
				.getColumnIndex("card_ctime"));
		card.uTime = ver;
		card.uType = cursor.getInt(cursor
				.getColumnIndex("card_utype"));
		card.passPath = cursor.getString(cursor
				.getColumnIndex("card_pass_path"));
		card.okPath = cursor.getString(cursor
				.getColumnIndex("card_ok_path"));
		card.endPath = cursor.getString(cursor
				.getColumnIndex("card_end_path"));
		card.countDownPath = cursor.getString(cursor
				.getColumnIndex("card_countdown_path"));
		card.downUrl = pkgUrl;
		card.setPackSize(pkgSize);
		card.downStatus = cursor
				.getInt(cursor
						.getColumnIndex("card_down_status"));
		card.language = cursor
				.getString(cursor
						.getColumnIndex("card_language"));
		return card;
	}
}
