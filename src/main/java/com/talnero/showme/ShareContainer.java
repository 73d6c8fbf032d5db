/*
 * Container that a share sends or receives, keyed by two ids plus a tag, with size, count, path
 * and label set later; create chooses the subclass by content type.
 */
package com.talnero.showme;

public abstract class ShareContainer {
    protected ContentType type;
    protected String tag;
    protected long size;
    protected int count;
    private boolean closed = false;
    private String path;
    protected String primaryId;
    protected String secondaryId;
    protected String label;

    public ShareContainer(ContentType type, String primaryId, String secondaryId, String tag){
        this.type = type;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tag = tag;
    }

    /**
     * FILE builds a FileContainer and PHOTO, MUSIC and VIDEO a MediaContainer, both passing the
     * ids and tag through to the same base fields; any other type leaves ret null and throws
     * IllegalArgumentException.
     */
    public static ShareContainer create(ContentType type, String primaryId, String secondaryId, String tag){
        ShareContainer ret = null;
        switch (type){
            case FILE:
                ret = new FileContainer(primaryId, secondaryId, tag);
                break;
            case PHOTO:
            case MUSIC:
            case VIDEO:
                ret = new MediaContainer(primaryId, type, secondaryId, tag);
                break;
        }

        if (ret == null){
            throw new IllegalArgumentException("can not surport container type!");
        }

        return ret;
    }

    public ContentType getType(){
        return type;
    }

    public final String getKey(){
        // Ids are joined with a pipe, so primaryId "12" and secondaryId "a" give "12|a"; a null id
        // appears as the text null.
        return primaryId + "|" + secondaryId;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public long getSize(){
        return size;
    }

    public void setSize(long size){
        this.size = size;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setPath(String path){
        this.path = path;
    }
}
