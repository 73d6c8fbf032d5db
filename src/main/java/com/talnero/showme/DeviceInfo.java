package com.talnero.showme;

/** What the app store is told about this device. */
public class DeviceInfo {
    public String model;
    public String os;
    public String osVersion;
    public int horizontalResolution;
    public int verticalResolution;
    public String deviceId;
    public String clientVersion;
}
