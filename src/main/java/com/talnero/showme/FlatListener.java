package com.talnero.showme;

/**
 * Told by MotionDetector when the phone is held level (raised to the forehead), once per start().
 */
public interface FlatListener {

	public void onFlat();
}
