/*
 * Turns accelerometer readings into flat and tilt events for a MotionDetector, keeping all state
 * in the detector's fields. Until flatDetected is set, each reading is tested for lying level, and
 * a pass notifies the flat listeners. After that, readings drive only tilt begin and end events
 * from the z axis, with a gap between limit and threshold so a reading near one value does not
 * toggle repeatedly.
 */
package com.talnero.showme;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Iterator;

class MotionSensorListener implements SensorEventListener
{

	final MotionDetector detector;

	MotionSensorListener( MotionDetector motionDetector )
	{
	    this.detector = motionDetector;
	}

	@Override
	public void onSensorChanged( SensorEvent event )
	{
        float fSensorValues[] = event.values.clone();
		Iterator iterator;

		if(!this.detector.flatDetected)
        {
            boolean xLevel = false;
		    boolean yLevel = false;
			boolean zLevel = false;
			if(fSensorValues[0] < MotionDetector.upperThreshold
                    && fSensorValues[0] > MotionDetector.lowerThreshold)
            {
                xLevel = true;
            }
			if(fSensorValues[1] < MotionDetector.upperThreshold
                    && fSensorValues[1] > MotionDetector.lowerThreshold)
            {
                yLevel = true;
            }
			if(fSensorValues[2] < MotionDetector.upperThreshold
                    && fSensorValues[2] > MotionDetector.lowerThreshold)
            {
                zLevel = true;
            }
			// Pads pass with z level and either x or y level, and other devices need y and z
			// level. On a phone with ±3, the reading (5, 1, 2) passes because y and z are inside,
			// though x is not.
			if((detector.isPad && (xLevel || yLevel) && zLevel) || (!detector.isPad && yLevel && zLevel))
			{
                Iterator flatIterator = this.detector.flatListeners.iterator();
                while(flatIterator.hasNext())
                {
                    FlatListener listener = (FlatListener)flatIterator.next();
                    listener.onFlat();
                }
                // Set after notifying, so flat listeners fire once per start and later readings go
                // to tilt handling.
                this.detector.flatDetected = true;
			}
        }
        else
        {
            // A new tilt begins only when none is in progress.
            if(!this.detector.tiltedBack && !this.detector.tiltedForward)
            {
		        // z above upperLimit sets tiltedBack and calls onTiltBackBegin. z below
		        // lowerLimit sets tiltedForward and calls onTiltForwardBegin.
		        if(fSensorValues[2] > MotionDetector.upperLimit)
		        {
		        	this.detector.tiltedBack = true;
	                iterator = this.detector.tiltListeners.iterator();
                    while(iterator.hasNext())
                    {
                        MotionListener listener = (MotionListener)iterator.next();
                        listener.onTiltBackBegin();
                    }
		        }
		        else if(fSensorValues[2] < MotionDetector.lowerLimit)
		        {
		        	this.detector.tiltedForward = true;
	                iterator = this.detector.tiltListeners.iterator();
                    while(iterator.hasNext())
                    {
                        MotionListener listener = (MotionListener)iterator.next();
                        listener.onTiltForwardBegin();
                    }
		        }
            }
            // On a phone, a back tilt begins above 6 but ends only once z drops below 3, so
            // readings between 3 and 6 keep it active. A reading that begins the tilt is above 6,
            // so it cannot end it too.
            if(this.detector.tiltedBack && fSensorValues[2] < MotionDetector.upperThreshold)
            {
            	this.detector.tiltedBack = false;
                iterator = this.detector.tiltListeners.iterator();
                while(iterator.hasNext())
                {
                    MotionListener listener = (MotionListener)iterator.next();
                    listener.onTiltBackEnd();
                }
            }
            // Mirrors the back case: a forward tilt ends once z rises above the lower threshold,
            // -3 on a phone.
            if(this.detector.tiltedForward && fSensorValues[2] > MotionDetector.lowerThreshold)
            {
                this.detector.tiltedForward = false;
                iterator = this.detector.tiltListeners.iterator();
                while(iterator.hasNext())
                {
                    MotionListener listener = (MotionListener)iterator.next();
                    listener.onTiltForwardEnd();
                }
            }
        }
	}

	@Override
	public void onAccuracyChanged( Sensor sensor, int accuracy )
	{
	}

}
