/*
 * Event kinds with fixed integer codes, plus a static SparseArray that maps each code back to its
 * constant.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum EventType2 {
    PRESET_ALARM(0), // 预设置闹钟/日程
    WRAPPER_EVENT(1), // 外部原生事件
    SYSTEM_EVENT(2), // 外部系统事件
    OPERATE_APP(3); // 操作其它应用事件

    private int code;

    EventType2(int code) {
        this.code = code;
    }

    private static SparseArray<EventType2> codeMap = new SparseArray<EventType2>();

    static {
        for (EventType2 e : EventType2.values()) {
            codeMap.put(e.code, e);
        }
    }
}
