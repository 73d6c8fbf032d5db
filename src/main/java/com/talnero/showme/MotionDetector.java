/*
 * Registers an accelerometer listener and holds the listener lists, flags and thresholds that
 * MotionSensorListener reads and updates on each reading. start clears the flat flag, so readings
 * must first find the device level before tilt events begin, and stop unregisters the sensor.
 * Thresholds are static and chosen by device type, so the most recently constructed detector sets
 * them for every instance.
 */
package com.talnero.showme;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class MotionDetector {
	// --- fields ---

	List<FlatListener> flatListeners = new ArrayList<>();

	List<MotionListener> tiltListeners = new ArrayList<>();

	private SensorManager sensorManager;

	private SensorEventListener sensorListener;

	/**
	 * Set and cleared by MotionSensorListener, and at most one is true at a time, since a tilt
	 * only begins when both are false.
	 */
	boolean tiltedBack = false, tiltedForward = false;

	static float upperLimit, lowerLimit, upperThreshold, lowerThreshold;

	boolean flatDetected = false;

	boolean isPad = false;

	// --- constructor ---

	public MotionDetector(Context context) {
		// init service
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.sensorListener = new MotionSensorListener(this);

		// init flag
		isPad = (CommonUtils.getDeviceType(context).equals(DeviceType.DEVICE_PAD));

		// init threshold
		if (isPad) {
			// Pads use tighter bounds: a reading counts as level strictly inside ±2 and as tilted
			// beyond ±4, against ±3 and ±6 on other devices.
			MotionDetector.lowerLimit = -4.0f;
			MotionDetector.lowerThreshold = -2f;
			MotionDetector.upperLimit = 4.0f;
			MotionDetector.upperThreshold = 2f;
		} else {
			MotionDetector.lowerLimit = -6.0f;
			MotionDetector.lowerThreshold = -3.0f;
			MotionDetector.upperLimit = 6.0f;
			MotionDetector.upperThreshold = 3.0f;
		}
	}

	// --- properties ---

	public void addFlatListener(FlatListener listener) {
		// Duplicates are ignored, so a listener is called once per event however often it is
		// added.
		if (!this.flatListeners.contains(listener)) {
			this.flatListeners.add(listener);
		}
	}

	public void removeFlatListener(FlatListener listener) {
		if (this.flatListeners.contains(listener)) {
			this.flatListeners.remove(listener);
		}
	}

	/**
	 * Drops every flat listener; the sensor keeps running, so the next flat reading only arms the
	 * tilt listeners.
	 */
	public void release() {
		this.flatListeners.clear();
	}

	public void addTiltListener(MotionListener listener) {
		if (!this.tiltListeners.contains(listener)) {
			this.tiltListeners.add(listener);
		}
	}

	public void removeTiltListener(MotionListener listener) {
		if (this.tiltListeners.contains(listener)) {
			this.tiltListeners.remove(listener);
		}
	}

	// --- methods ---

	public void start() {
		// init detector
		this.flatDetected = false;

		// start
		Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		this.sensorManager.registerListener(this.sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void stop() {
		// stop sensor
		this.sensorManager.unregisterListener(this.sensorListener);
	}
}
