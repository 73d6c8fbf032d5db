package com.talnero.showme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;
import android.view.Surface;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Opens a camera of the requested facing and configures preview size, focus mode, recording hint
 * and display orientation. After construction, cameraReady is true only if a camera was opened and
 * every configuration step succeeded.
 */
public class CameraHelper {
	// --- fields ---

	private Camera camera;

	private int cameraId;

	private boolean cameraReady;

	private boolean facingFound;

	private final int frameRate;

	private Camera.Size previewSize;

	// --- constructor ---

	/**
	 * Constructor
	 * 
	 * @param activity
	 * @param useFrontFacingCamera
	 * 
	 */
	public CameraHelper(final Activity activity, boolean useFrontFacingCamera) {
		// init fields
		this.frameRate = 15;
        // -1 means no camera is open. openCamera sets it to the index of the camera it opened.
        this.cameraId = -1;
		this.cameraReady = true;
		this.facingFound = false;

		// open camera
		this.camera = this.openCamera(useFrontFacingCamera);
		if (this.camera != null) {
			try {

				// configure camera
				Camera.Parameters parameters = this.camera.getParameters();
				// The size chosen here is only stored in previewSize. The preview size actually
				// applied is set later in configureCamera, which on older devices picks by closest
				// height instead.
				this.previewSize = this.findBestPreviewSize(parameters.getSupportedPreviewSizes());
				this.camera.setParameters(parameters);

				// get display size
				int nWidth = CommonUtils.getScreenWidth(activity);
				int nHeight = CommonUtils.getScreenHeight(activity);
                // configureCamera reads the parameters afresh, so it must run after the
                // setParameters call above or that write would be overwritten.
                configureCamera(this.camera, nWidth, nHeight);

				// set display orientation
				this.applyDisplayOrientation(activity, this.cameraId, this.camera);
			} catch (Exception ex) {
				// Any failure during configuration gives the opened camera back and drops the
				// reference, resetting id and size, so isCameraReady reports false.
				try {
					this.camera.release();
				} catch (Exception e) {
				}
				this.camera = null;
				this.previewSize = null;
				this.cameraId = -1;
			}
		}

		// set camera ready
		this.cameraReady = (this.camera != null);
	}

	// --- properties ---

	/**
	 * Gets the camera
	 * 
	 * @return
	 */
	public Camera getCamera() {
		return this.camera;
	}

	/**
	 * Gets the preview size
	 * 
	 * @return
	 */
	public Camera.Size getPreviewSize() {
		return this.previewSize;
	}

	/**
	 * Gets flag indicating whether a camera with the requested facing was found
	 * 
	 * @return
	 */
	public boolean isFacingFound() {
		return this.facingFound;
	}

	/**
	 * Gets flag indicating whether the camera is ready
	 * 
	 * @return
	 */
	public boolean isCameraReady() {
		return this.cameraReady;
	}

	/**
	 * Call only when isCameraReady() is true, because camera is null otherwise.
	 */
	public boolean supportsAutoFocus() {
		return camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
	}

	/**
	 * Clamps the wanted 15 fps into the low-to-high profile range, and a missing profile counts as
	 * 0. Example: low 10 and high 30 give 15, low 24 gives 24, and low 10 with high 12 gives 12.
	 */
	public int getFrameRate() {
        CamcorderProfile profileLow = CamcorderProfile.get(this.cameraId, CamcorderProfile.QUALITY_LOW);
        CamcorderProfile profileHigh = CamcorderProfile.get(this.cameraId, CamcorderProfile.QUALITY_HIGH);

		int nLowerFrameRate = (profileLow != null ? profileLow.videoFrameRate : 0);
		int nHigherFrameRate = (profileHigh != null ? profileHigh.videoFrameRate : 0);

		int nVideoFrameRate = nLowerFrameRate;

		// use the low profile's rate unless it is below the wanted rate
		if (this.frameRate > nLowerFrameRate) {
			if (this.frameRate <= nHigherFrameRate) {
				nVideoFrameRate = this.frameRate;
			} else {
				nVideoFrameRate = nHigherFrameRate;
			}
		}

		return nVideoFrameRate;
	}

	/**
	 * Uses 1 MBit (1048576) only if it lies within the low and high profile bit rates, and
	 * otherwise the high rate. Example: low 256000 and high 12000000 give 1048576, while low
	 * 2000000 gives the high rate.
	 */
	public int getBitRate() {
	    CamcorderProfile profileLow = CamcorderProfile.get(this.cameraId, CamcorderProfile.QUALITY_LOW);
        CamcorderProfile profileHigh = CamcorderProfile.get(this.cameraId, CamcorderProfile.QUALITY_HIGH);

		int nLowerBitRate = (profileLow != null ? profileLow.videoBitRate : 0);
		int nHigherBitRate = (profileHigh != null ? profileHigh.videoBitRate : 0);
		int nVideoBitRate = nHigherBitRate;
		int nBitRate = 1024 * 1024;

		// use 1 MBit only when it lies within the profiles' range
		if (nBitRate < nLowerBitRate || nBitRate > nHigherBitRate) {
			nVideoBitRate = nHigherBitRate;
		} else {
			nVideoBitRate = nBitRate;
		}

		return nVideoBitRate;
	}

	/**
	 * Opens a new camera
	 * 
	 * @param useFrontFacingCamera
	 * @return
	 */
	private Camera openCamera(boolean useFrontFacingCamera) {
		// init locals
		int nCameraCount = Camera.getNumberOfCameras();
		// Returns the first camera with the requested facing that opens, or null when there is
		// none or every open fails.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int nCameraFacing = (useFrontFacingCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);

		// for each camera
        for (int i = 0; i < nCameraCount; ++i) {
			// get camera info
			Camera.getCameraInfo(i, cameraInfo);

			// verify orientation
			if (cameraInfo.facing == nCameraFacing) {
				// This is set even if the open below fails, so it means a camera with that facing
				// exists, not that one opened.
				this.facingFound = true;
				try {
					Camera camera = Camera.open(i);
                    this.cameraId = i;
					return camera;
				} catch (Exception e) {
					// The loop goes on to the next camera with the same facing. The constructor
					// later overwrites this flag from the final camera reference.
					this.cameraReady = false;
					Logger.logException("open", e);
				}
			}
		}
		return null;
	}

	/**
	 * Applies preview size, focus mode and, from API 14, the recording hint in a single
	 * setParameters call.
	 */
	@SuppressLint("NewApi")
    private void configureCamera(Camera camera, int nTargetWidth, int nTargetHeight) {
		// verify camera
		if (camera != null) {
			// set preview size
			Camera.Parameters parameters = camera.getParameters();
			this.applyPreviewSize(parameters, nTargetWidth, nTargetHeight);

			// set focus mode
			List<String> focusModes = parameters.getSupportedFocusModes();
			// Continuous video focus is preferred over auto. If neither is supported, the focus
			// mode is left unchanged.
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			// set recording hint
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                parameters.setRecordingHint(true);
			}

			// apply parameters
			camera.setParameters(parameters);
		}
	}

	/**
	 * Updates the preview size
	 * 
	 * @param parameters
	 * @param nTargetWidth
	 * @param nTargetHeight
	 */
    private void applyPreviewSize(Camera.Parameters parameters, int nTargetWidth, int nTargetHeight) {
		// init locals
		List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
		Camera.Size profileSize = null;

		// evaluate device sdk
        if (DeviceUtils.isJellyBeanMr2OrLater()) {
			// find best preview size
			profileSize = this.findBestPreviewSize(previewSizes);
		} else {
			// find closest preview size
			profileSize = this.findClosestSize(previewSizes, nTargetWidth, nTargetHeight);
		}

		// set preview size
		CamcorderProfile profile = CamcorderProfile.get(this.cameraId, CamcorderProfile.QUALITY_HIGH);
		// If no size was found, profileSize is null and this throws, and the constructor's catch
		// then leaves the helper not ready.
		profile.videoFrameWidth = profileSize.width;
		profile.videoFrameHeight = profileSize.height;
		parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);
	}

	/**
	 * Finds the size whose height is closest to the target height, preferring
	 * sizes that match the target aspect ratio.
	 * 
	 * @param supportedSizeList
	 * @param nTargetWidth
	 * @param nTargetHeight
	 * @return
	 */
	private Camera.Size findClosestSize(List supportedSizeList, int nTargetWidth, int nTargetHeight) {
		// Sizes whose aspect ratio is within 0.1 of the target qualify. Example: a 1280x720 target
		// (1.78) accepts 1920x1080 but rejects 640x480 (1.33).
		final double ASPECT_TOLERANCE = 0.1;

		// The cast avoids integer division. A zero height with nonzero width gives Infinity, so no
		// size matches the ratio and the fallback pass decides.
		final double fAspectRatio = (double) nTargetWidth / nTargetHeight;
		if (supportedSizeList == null) {
			return null;
		}

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		for (Iterator itr = supportedSizeList.iterator(); itr.hasNext();) {
			Camera.Size size = (Camera.Size) itr.next();
			double ratio = (double) size.width / size.height;

			if (Math.abs(ratio - fAspectRatio) > ASPECT_TOLERANCE) {
				continue;
			}

			// Strict < keeps the first of equally close sizes in list order.
			if (Math.abs(size.height - nTargetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - nTargetHeight);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement.
		if (optimalSize == null) {
			// The fallback ignores the ratio, so it returns null only for an empty list.
			minDiff = Double.MAX_VALUE;
			for (Iterator itr = supportedSizeList.iterator(); itr.hasNext();) {
				Camera.Size size = (Camera.Size) itr.next();
				if (Math.abs(size.height - nTargetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - nTargetHeight);
				}
			}
		}

		return optimalSize;
	}

	/**
	 * Sorts the sizes and picks 640x480, or the middle size when that one is
	 * not supported.
	 * 
	 * @param previewSizes
	 * @return
	 */
	private Camera.Size findBestPreviewSize(List<Camera.Size> previewSizes) {
		// check parameters
		if (previewSizes == null || previewSizes.size() == 0) {
			// Past this check the list is sorted in place, ascending by height then width.
			return null;
		}

		// set comparator
		Collections.sort(previewSizes, new SizeComparator(this));

		// get a 640x480 video size
		Camera.Size profileSize = null;
		boolean hasExactPreviewSize = false;
		for (int i = 0; i < previewSizes.size(); i++) {
			Camera.Size size = previewSizes.get(i);
			if (size.width == 640 && size.height == 480) {
				profileSize = size;
				hasExactPreviewSize = true;
				break;
			}
		}

		// get medium video size
		if (!hasExactPreviewSize) {
			// Picks the upper middle of the sorted list: 5 sizes give index 2, and 4 sizes also
			// give index 2.
			int nMiddleIndex = previewSizes.size() / 2;
			if (nMiddleIndex >= previewSizes.size()) {
				nMiddleIndex = previewSizes.size() - 1;
			}
			profileSize = previewSizes.get(nMiddleIndex);
		}

		// return profile size
		return profileSize;
	}

	/**
	 * Sets the camera display orientation
	 * 
	 * @param activity
	 * @param cameraId
	 * @param camera
	 */
	private void applyDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		// init locals
		int nDegrees = 0;
		// Turns display rotation and sensor orientation into setDisplayOrientation degrees. Front
		// cameras are mirrored, so their result is negated.
		Camera.CameraInfo imageInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, imageInfo);
		int nRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int nResult = 0;

		// verify rotation
		switch (nRotation) {
		case Surface.ROTATION_90:
			nDegrees += 90;
			break;
		case Surface.ROTATION_180:
			nDegrees += 180;
			break;
		case Surface.ROTATION_270:
			nDegrees += 270;
			break;
		}

		// verify orientation
		if (imageInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// configure result's degrees
			nResult = nDegrees + imageInfo.orientation;
			nResult = nResult % 360;
			// Example: rotation 0 with sensor 270 gives 270, then 90. Rotation 90 with sensor 270
			// gives 0.
			nResult = (360 - nResult) % 360;
		} else {
			// configure result's degrees
			nResult = imageInfo.orientation - nDegrees;
			// Adding 360 keeps the value non-negative before the modulo. Example: sensor 90 with
			// rotation 270 gives -180, then 180.
			nResult = (nResult + 360) % 360;
		}

		// apply orientation
		camera.setDisplayOrientation(nResult);
	}
}
