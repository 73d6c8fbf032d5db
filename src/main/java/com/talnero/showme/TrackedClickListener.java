/*
 * Click listener that drops double clicks, plays the "back" sound, then calls onTrackedClick.
 */
package com.talnero.showme;

import android.view.View;

public abstract class TrackedClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v){
		if (!DoubleClickGuard.isDoubleClick(v)){
			SoundPlayer.track("back");
			onTrackedClick(v);
		}
	}
	
	public abstract void onTrackedClick(View v);
}
