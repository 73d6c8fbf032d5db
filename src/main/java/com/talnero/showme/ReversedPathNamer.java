/*
 * Record key generator. It ignores the SDK's hash and returns the file's absolute path reversed,
 * so /v/a.mp4 gives 4pm.a/v/, matching hasUploadRecord.
 */
package com.talnero.showme;

import com.qiniu.android.storage.KeyGenerator;

import java.io.File;

class ReversedPathNamer implements KeyGenerator {
    final ShareDialogFragment fragment;

    ReversedPathNamer(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String gen(String hashCode, File cacheFile) {
        return this.fragment.reverseString(cacheFile.getAbsolutePath());
    }
}
