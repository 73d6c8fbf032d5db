package com.talnero.showme;

/** A buffer passed from a download's reader to its writer: data holds length valid bytes. */
public class DataChunk {
    public final int capacity;
    public final byte[] data;
    public int length;

    DataChunk(int capacity) {
        this.capacity = capacity;
        this.data = new byte[capacity];
    }
}
