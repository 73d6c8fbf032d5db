/*
 * Share record for a whole container instead of one item: create and copy build it, and its size
 * and emptiness come from the attached container.
 */
package com.talnero.showme;

public class CollectionShareRecord extends ShareRecord {
    private ShareContainer container;

    @Override
    public Object clone() {
        // Delegates to copy, so the clone shares the same container object.
        return copy();
    }

    protected CollectionShareRecord(){ }

    /**
     * The container starts null, so isEmpty reports true until setContainer is called.
     */
    public static CollectionShareRecord create(ShareDirection direction, String shareId){
        CollectionShareRecord share = new CollectionShareRecord();
        share.direction = direction;
        share.shareId = shareId;
        return share;
    }

    public CollectionShareRecord copy(){
        CollectionShareRecord o = CollectionShareRecord.create(direction, shareId);
        o.container = this.container;
        // copyFieldsTo copies neither time nor status, so the copy keeps its own creation time and
        // a WAITING status.
        copyFieldsTo(o);
        return o;
    }

    @Override
    public ShareRecordType getRecordType(){ return ShareRecordType.COLLECTION; }

    @Override
    public ContentItem getRecord() {
        // Always throws, so callers must check getRecordType before asking for an item.
        throw new IllegalArgumentException("can not surport this method!");
    }

    @Override
    public ShareContainer getContainer(){ return container; }

    @Override
    public long getContainerSize() { return container == null ? 0 : container.getSize(); }

    @Override
    public boolean isEmpty(){
        return container == null;
    }

    public void setContainer(ShareContainer container){
        this.container = container;
    }

    @Override
    public String toString(){
        return "CollectionShareRecord [Type= " + direction +
                ", ShareId = " + shareId +
                ", DeviceId = " + deviceId +
                ", DeviceName = " + deviceName +
                ", Time = " + time +
                ", Collection = " + container +
                ", Status = " + status.toString() +
                "]";
    }
}
