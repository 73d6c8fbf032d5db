/*
 * Orders camera sizes by height, then by width, both ascending.
 */
package com.talnero.showme;

import android.hardware.Camera;

import java.util.Comparator;

class SizeComparator implements Comparator {

    // --- fields ---

    final CameraHelper cameraHelper;

    // --- constructor ---

    SizeComparator(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
    }

    public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
        if (lhs.height != rhs.height) {
            // Only the sign is used, so a 640x480 size sorts before 1280x720 because 480 is less
            // than 720.
            return lhs.height - rhs.height;
        } else {
            return lhs.width - rhs.width;
        }
    }
}
