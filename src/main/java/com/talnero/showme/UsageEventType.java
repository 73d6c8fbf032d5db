/*
 * Maps each event kind to the integer code written into records, and maps codes back to kinds.
 */
package com.talnero.showme;

/**
 * Description:
 *   SM_EVENT_TYPE_CUSTOM             = 0	// 自定义事件
 *   SM_EVENT_TYPE_PAGE_IN            = 1	// 页面进入事件
 *   SM_EVENT_TYPE_PAGE_OUT           = 2	// 页面退出事件
 *   SM_EVENT_TYPE_UNHANDLED_EXCEPTION= 3	// 异常
 */
public enum UsageEventType {

    Custom(0),
    PageIn(1),
    PageOut(2),
    UnhandledException(3);

    private int code;

    private UsageEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    
    /**
     * Linear search over values(). A code with no match, such as 7, returns Custom rather than
     * null.
     */
    public static UsageEventType fromCode(int code) {
        for (UsageEventType e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return Custom;
    }
}
