/*
 * Keeps download share records, sessions and per-direction change times in memory for one store
 * instance. Updates scan every record and change each match in place, so duplicate records are all
 * updated; nothing here removes a record.
 */
package com.talnero.showme;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download records and sessions of this process (kept in memory, so a new process starts
 * with none). Updates find the stored record by its ids and apply the new values to it.
 */
public class DownloadStore {
    /**
     * Copy-on-write lets the update loops and loadAll iterate while other threads insert records.
     */
    private final List<ShareRecord> records = new CopyOnWriteArrayList<ShareRecord>();
    private final Map<String, PlayGuessSession> sessions = new ConcurrentHashMap<String, PlayGuessSession>();
    /**
     * EnumMap is not thread-safe, so it is used only inside the two synchronized methods.
     */
    private final Map<ShareDirection, Long> directionUpdates = new EnumMap<ShareDirection, Long>(ShareDirection.class);

    public List<ShareRecord> loadAll() {
        // Returns a snapshot copy; callers can change the list without touching the store, though
        // the record objects are shared.
        return new ArrayList<ShareRecord>(records);
    }

    public PlayGuessSession findSession(String id, String name) {
        // Both id and name must match; a session stored under the id with another name gives null.
        PlayGuessSession session = sessions.get(id);
        return session != null && session.getName().equals(name) ? session : null;
    }

    public void insertSession(PlayGuessSession session) {
        sessions.put(session.getId(), session);
    }

    public void updateSession(PlayGuessSession session) {
        // Same as insertSession: the put replaces any session with the same id.
        sessions.put(session.getId(), session);
    }

    public void insertRecord(ShareRecord record) {
        records.add(record);
    }

    public void updateStatus(ShareDirection direction, String shareId, String deviceId, ShareStatus status) {
        for (ShareRecord r : records) {
            // deviceId is compared null-safely, so a null id matches only records whose device id
            // is also null.
            if (r.getDirection() == direction && r.getShareId().equals(shareId) && same(r.getDeviceId(), deviceId)) {
                r.setStatus(status);
            }
        }
    }

    public void updateItemRecord(ShareRecordType type, String deviceId, ContentType contentType, String key,
            long timestamp) {
        for (ShareRecord r : find(type, deviceId, contentType, key)) {
            r.setTime(timestamp);
        }
    }

    public void updateRecordInfo(String deviceId, String key, ContentType contentType, String title, String subtitle) {
        // Only ITEM records change; title becomes the shared name and subtitle the extra.
        for (ShareRecord r : find(ShareRecordType.ITEM, deviceId, contentType, key)) {
            r.setSharedName(title);
            r.setExtra(subtitle);
        }
    }

    /** Notes that the records of a direction changed now. */
    public synchronized void updateDirection(ShareDirection direction) {
        directionUpdates.put(direction, System.currentTimeMillis());
    }

    /** When the records of a direction last changed, 0 if never. */
    public synchronized long getLastUpdate(ShareDirection direction) {
        Long time = directionUpdates.get(direction);
        return time == null ? 0 : time;
    }

    private List<ShareRecord> find(ShareRecordType type, String deviceId, ContentType contentType, String key) {
        List<ShareRecord> result = new ArrayList<ShareRecord>();
        for (ShareRecord r : records) {
            // Records without an item are skipped before their content type and key are read.
            if (r.getRecordType() == type && same(r.getDeviceId(), deviceId) && r.getRecord() != null
                    && r.getRecord().getContentType() == contentType && r.getRecord().getKey().equals(key)) {
                result.add(r);
            }
        }
        return result;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
