/*
 * Click listener that drops double clicks, plays the "click" sound, then calls onTrackedViewClick.
 */
package com.talnero.showme;

import android.view.View;

public abstract class TrackedViewClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v){
		if (!DoubleClickGuard.isDoubleClick(v)){
			SoundPlayer.track("click");
			onTrackedViewClick(v);
		}
	}
	
	public abstract void onTrackedViewClick(View v);
}
