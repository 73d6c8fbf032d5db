/*
 * Base state of one share: peer device, name, path, size, progress, status and time. Subclasses
 * supply the content, one item or a container, and copyFieldsTo carries descriptive fields into a
 * copy while status, time and progress start fresh.
 */
package com.talnero.showme;

public abstract class ShareRecord {
    protected ShareDirection direction;
    protected String shareId;
    protected String deviceId;
    protected String deviceName;

    protected String sharedName;

    protected int attempts = 0;
    protected long progress = 0;
    private long size;
    private String filePath;
    private boolean paused = false;
    private boolean cancelled = false;
    private boolean failed = false;
    private boolean sent = false;
    private boolean received = false;

    protected ApiException payload;
    protected String extra;

    protected String groupId;

    /**
     * Set when the object is built, in milliseconds since the epoch, so each new copy gets its own
     * time unless setTime is called.
     */
    protected long time = System.currentTimeMillis();
    protected boolean completed = false;

    protected ShareStatus status = ShareStatus.WAITING;

    protected ShareRecord(){}

    public ShareDirection getDirection(){
        return direction;
    }

    public String getShareId(){ return shareId; }

    public String getSharedName(){ return sharedName; }

    public void setSharedName(String sharedName){
        this.sharedName = sharedName;
    }

    public String getDeviceId(){ return deviceId; }

    public String getDeviceName(){ return deviceName; }

    public void setDevice(String deviceId, String deviceName){
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public long getTime() { return time; }

    public void setTime(long time){
        this.time = time;
    }

    public void setSize(long size){
        this.size = size;
    }

    public String getFilePath(){ return filePath; }

    public void setFilePath(String filePath){ this.filePath = filePath; }

    /**
     * Subclasses decide what counts as empty; a collection record is empty while it has no
     * container.
     */
    public abstract boolean isEmpty();

    public ShareStatus getStatus() { return status; }

    public void setStatus(ShareStatus status){
        this.status = status;
    }

    /**
     * Size of the attached container, kept apart from the size set through setSize.
     */
    public abstract long getContainerSize();

    public abstract ContentItem getRecord();

    public abstract ShareContainer getContainer();

    public abstract ShareRecordType getRecordType();

    public void setPayload(ApiException payload) { this.payload = payload; }

    public String getExtra(){ return extra; }

    public void setExtra(String extra){ this.extra = extra; }

    public boolean isCompleted(){ return completed; }

    public void setCompleted(boolean completed){ this.completed = completed; }

    public String getGroupId() { return groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public long getProgress() { return progress; }

    public void setProgress(long progress) { this.progress = progress; }

    /**
     * Copies descriptive fields only; direction and shareId come from the subclass factory, and
     * progress, attempts, status, time, payload and the boolean flags keep the new object's
     * defaults.
     */
    protected void copyFieldsTo(ShareRecord o){
        o.sharedName = sharedName;
        o.deviceId = deviceId;
        o.deviceName = deviceName;
        o.size = size;
        o.filePath = filePath;
        o.completed = completed;
        o.extra = extra;
        o.groupId = groupId;
    }
}
