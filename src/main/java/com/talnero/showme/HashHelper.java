package com.talnero.showme;

import java.security.MessageDigest;

/**
 * SHA-1 of a string as 40 lowercase hex characters, the name the upload SDK's FileRecorder gives a
 * resume record.
 */
public class HashHelper {
    public static String hash(String text) {
        try {
            return CommonUtils.bytesToHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger.error("HashHelper", e.getMessage(), e);
            return null;
        }
    }
}
