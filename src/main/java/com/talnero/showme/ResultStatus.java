package com.talnero.showme;

/**
 * Outcome of a share upload, as reported to GuideUtil.reportResult.
 */
public enum ResultStatus {
    SUCCESS, FAILURE, CANCELLED
}
