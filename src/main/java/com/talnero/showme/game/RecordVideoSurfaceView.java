/*
 * Provides a camera preview surface that keeps the display on while it is shown. bindCamera
 * records whether the camera supports autofocus and registers a CameraPreviewCallback, which then
 * receives the surface's lifecycle events. Every constructor sets up the holder the same way.
 */
package com.talnero.showme.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talnero.showme.CameraHelper;
import com.talnero.showme.CameraPreviewCallback;

public class RecordVideoSurfaceView extends SurfaceView {
    private SurfaceHolder holder;
    private boolean autoFocus = false;

    /**
     * False until bindCamera runs, and afterwards it reflects the camera's autofocus support.
     */
    public static boolean supportsAutoFocus(RecordVideoSurfaceView view) {
        return view.autoFocus;
    }

    public RecordVideoSurfaceView(Context context) {
        super(context);
        holder = getHolder();
        holder.setKeepScreenOn(true);
    }

    public RecordVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.setKeepScreenOn(true);
    }

    public RecordVideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holder = getHolder();
        holder.setKeepScreenOn(true);
    }

    /**
     * Each call adds another callback to the holder, and earlier callbacks stay registered.
     */
    public void bindCamera(CameraHelper camera) {
        autoFocus = camera.supportsAutoFocus();
        CameraPreviewCallback callback = new CameraPreviewCallback(this, camera.getCamera());
        holder.addCallback(callback);
    }
}
