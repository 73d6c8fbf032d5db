package com.talnero.showme;

import java.io.File;

class ReversedPathNamer implements FileNamer {
    final ShareDialogFragment fragment;

    ReversedPathNamer(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Names each cache file by its reversed absolute path and ignores hashCode.
     */
    @Override
    public String fileNameFor(String hashCode, File cacheFile) {
        return this.fragment.reverseString(cacheFile.getAbsolutePath());
    }
}
