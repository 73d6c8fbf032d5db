/*
 * Stores each card's words in the SQLite "word" table and keeps a per-card in-memory cache of
 * them, behind a lazily created singleton whose database helper is static. insertWords() clears a
 * card's rows and its cache entry, then adds the new list in one transaction through a precompiled
 * statement. saveWords() does the same for the card of the list's first element. getCardWords()
 * serves a card's words from the cache, or loads the rows, shuffles them once and caches them, so
 * their order stays fixed until the card's words are removed or replaced. All methods are
 * synchronized on the instance.
 */
package com.talnero.showme;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 词管理类。负责词的查询、插入、删除操作。
 */
public class WordManager { // NO_UCD
    private static WordManager instance = null;

    private static PlayGuessDatabase dbHelper;

    private static String tableName = "word";
    /** 词的查询条件。 */
    private static final String cardWordWhere = StringFormatter.format("%s = ?", "card_id") + " and "
            + StringFormatter.format("%s = ?", "word_id");
    /** 词的缓存map */
    private Map cardWordsCache = new HashMap();

    /**
     * The four placeholders are bound in the order card_id, word_id, word_name, word_img by
     * insertWords(), which compiles this statement once per call.
     */
    String insertSql = "insert into word(card_id,word_id,word_name,word_img)values(?,?,?,?)";

    private WordManager() {
    }

    /**
     * Return the existing instance without creating it. The caller must check
     * if the returned instance is null explicitly.
     * 
     * @return the existing instance.
     */
    public static synchronized WordManager getExistingInstance() {
        return instance;
    }

    /**
     * Return the instance of this class.
     * 
     * @return the instance of this class.
     */
    public static synchronized WordManager getInstance() {
        if (instance == null) {
            instance = new WordManager();
            instance.initDbHelper();
        }

        return instance;
    }

    /**
     * Clears the shared helper only when an instance exists. A caller still holding the old
     * instance then finds dbHelper null.
     */
    public static synchronized void release() {
        if (instance != null) {
            dbHelper = null;
            instance = null;
        }
    }

    private void initDbHelper() {
        dbHelper = PlayGuessDatabase.peekInstance();
    }

    /**
     * 在数据库中保存词列表。
     * 
     * @param words
     *            词列表。
     */
    public synchronized void saveWords(List words) {
        // Expects a non-empty list, because get(0) supplies the card whose rows are cleared.
        // insertWords() then clears that same card again before inserting.
        removeCardWords(((CardResult) words.get(0)).cardId);
        insertWords(words);
    }

    /**
     * 插入指定词列表到数据库中。
     * 
     * @param words
     *            词列表。
     */
    public synchronized void insertWords(List words) {
        // A null or empty list leaves the table untouched, including the card's existing rows.
        if (words == null || words.size() <= 0) {
            return;
        }
        try {
            // Only the first element's card is cleared, so the list is expected to hold the words
            // of a single card.
            removeCardWords(((CardResult) words.get(0)).cardId);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // If an insert throws, endTransaction() runs without setTransactionSuccessful(), so
            // all new rows are rolled back. The delete above ran outside the transaction and
            // stays.
            database.beginTransaction();
            try {
                SQLiteStatement stmt = database.compileStatement(insertSql);
                Iterator it = words.iterator();
                while (it.hasNext()) {
                    CardResult word = (CardResult) it.next();
                    stmt.bindString(1, word.cardId);
                    stmt.bindString(2, word.wordId);
                    stmt.bindString(3, word.wordName);
                    stmt.bindString(4, word.wordImg);
                    stmt.executeInsert();
                }
                stmt.close();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (SQLiteException exception) {
            Logger.error("WordsManager", "insert WordsData error, " + exception);
        }
    }

    /**
     * 删除数据库中指定卡片关联词列表。
     * 
     * @param cardId
     *            卡片标识。
     */
    public synchronized void removeCardWords(String cardId) {
        try {
            // The cache entry is dropped first, so the next getCardWords() rereads the table even
            // if the delete fails.
            if (cardWordsCache.containsKey(cardId)) {
                cardWordsCache.remove(cardId);
            }
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String[] whereArgs = { cardId };
            String cardIdWhere = StringFormatter.format("%s = ?", "card_id");
            database.delete(tableName, cardIdWhere, whereArgs);
        } catch (SQLiteException exception) {
            Logger.error("WordsManager", "removeAllWords error, " + exception);
        }
    }

    /**
     * 获取指定卡片标识所属的词列表。
     * 
     * @param cardId
     *            卡片标识。
     * 
     * @return 卡片标识所属的词列表。
     */
    public synchronized List getCardWords(String cardId) {
        List words;
        Cursor cursor = null;
        // 首先检查缓存中词列表是否存在。
        if (cardWordsCache.containsKey(cardId)) {
            // 若存在， 直接返回该词列表。
            words = (List) cardWordsCache.get(cardId);
        } else {

            // A card with no rows gets an empty list that is not cached, so each later call
            // queries again.
            words = new ArrayList();
            try {
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                String[] whereArgs = { cardId };
                String cardIdWhere = StringFormatter.format("%s = ?", "card_id");
                cursor = database.query(tableName, null, cardIdWhere, whereArgs, null, null, null);

                if (cursor.moveToFirst()) {
                    do {
                        // 将数据库项转换成词对象并存入列表中。
                        words.add(cursorToWord(cursor));
                    } while (cursor.moveToNext());
                    // 洗牌
                    Collections.shuffle(words);
                    // The cached list is the same object returned to every later caller. Its
                    // shuffled order repeats until removeCardWords() drops it, and any change a
                    // caller makes to it is seen by the others.
                    cardWordsCache.put(cardId, words);
                }
            } catch (Exception exception) {
                Logger.error("WordsManager", "getSomeCardAllWords error, " + exception);
            } finally {
                CommonUtils.closeCursor(cursor);
            }

        }
        // If the read failed partway, the rows read so far are returned and nothing is cached.
        return words;
    }

    /**
     * Reads the table directly rather than the cache. Any row for the card gives true, and an
     * error gives false.
     */
    public synchronized boolean hasWords(String cardId) {
        boolean hasWords = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            String[] whereArgs = { cardId };
            String cardIdWhere = StringFormatter.format("%s = ?", "card_id");
            cursor = database.query(tableName, null, cardIdWhere, whereArgs, null, null, null);

            if (cursor.moveToFirst()) {
                hasWords = true;
            }
        } catch (Exception exception) {
            Logger.error("WordsManager", "getSomeCardIsHasWords error, " + exception);
        } finally {
            CommonUtils.closeCursor(cursor);
        }
        return hasWords;
    }

    /**
     * 将给定的数据项转换成词对象。
     * 
     * @param cursor
     *            数据项游标。
     * 
     * @return 词对象。
     */
    private synchronized CardResult cursorToWord(Cursor cursor) {
        CardResult word = new CardResult();
        // Columns are looked up by name, matching the names bound by insertSql.
        word.cardId = cursor.getString(cursor.getColumnIndex("card_id"));
        word.wordId = cursor.getString(cursor.getColumnIndex("word_id"));
        word.wordName = cursor.getString(cursor.getColumnIndex("word_name"));
        word.wordImg = cursor.getString(cursor.getColumnIndex("word_img"));
        return word;
    }

}
