package com.talnero.showme;

import java.util.UUID;

/** A share record for downloading one content item (a card pack). */
public class PlayGuessItem extends ShareRecord {
    private ContentItem record;

    protected PlayGuessItem() {
    }

    public static PlayGuessItem create(ShareDirection direction, ContentItem record) {
        PlayGuessItem item = new PlayGuessItem();
        item.direction = direction;
        item.shareId = UUID.randomUUID().toString();
        item.record = record;
        return item;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean isEmpty() {
        return record == null;
    }

    /** The item's size, which the download progress is measured against. */
    @Override
    public long getContainerSize() {
        return record == null ? 0 : record.getSize();
    }

    @Override
    public ContentItem getRecord() {
        return record;
    }

    /** A single item has no container. */
    @Override
    public ShareContainer getContainer() {
        return null;
    }

    @Override
    public ShareRecordType getRecordType() {
        return ShareRecordType.ITEM;
    }

    @Override
    public String toString() {
        return "PlayGuessItem [ShareId = " + shareId + ", DeviceId = " + deviceId + ", Item = "
                + (record == null ? null : record.getKey()) + ", Status = " + status + "]";
    }
}
