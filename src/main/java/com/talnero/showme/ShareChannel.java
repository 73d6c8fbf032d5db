package com.talnero.showme;

/**
 * Channels a video link can be shared to; the name is what gets reported.
 */
public enum ShareChannel {
    SINA_WEIBO, QQ, WEIXIN, WX_TIMELINE, QZONE, EMAIL, FACEBOOK, TWITTER
}
