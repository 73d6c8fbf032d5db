/*
 * Callbacks for the start and end of forward and back tilts.
 */
package com.talnero.showme;

public interface MotionListener
{
	void onTiltForwardBegin();

	void onTiltForwardEnd();

	void onTiltBackBegin();

	void onTiltBackEnd();

}
