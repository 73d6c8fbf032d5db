/*
 * Surface lifecycle handler that drives a camera preview on a recording surface. Each surface
 * change stops any running preview, binds the camera to the holder and starts the preview again.
 * It also requests autofocus when the view reports support. The previewing flag records whether a
 * preview is believed running. surfaceDestroyed tries to stop the preview and always clears the
 * flag.
 */
package com.talnero.showme;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.talnero.showme.game.RecordVideoSurfaceView;

public class CameraPreviewCallback implements SurfaceHolder.Callback {

    final RecordVideoSurfaceView preview;

    private Camera camera;
    private boolean previewing;

    public CameraPreviewCallback(final RecordVideoSurfaceView preview, Camera camera) {
        this.preview = preview;
        previewing = false;
        this.camera = camera;
    }

    @Override
    @SuppressLint("NewApi")
    public void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (holder.getSurface() != null) {
            if (previewing) {
                try {
                    camera.stopPreview();
                    previewing = false;
                } catch (Exception e) {}
            }

            // This check runs right after the stop above. If stopPreview threw, previewing stays
            // true and the restart is skipped for this change. If the start fails, the warning is
            // logged and the flag stays false.
            if (!previewing) {
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();

                    if (RecordVideoSurfaceView.supportsAutoFocus(preview)) {
                        camera.autoFocus(null);
                    }

                    previewing = true;
                } catch (Exception e) {
                    Logger.w("CameraPreviewCallback", "preview not started", e);
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            camera.stopPreview();
        } catch (Exception e) {} finally {
            previewing = false;
        }
    }
}
