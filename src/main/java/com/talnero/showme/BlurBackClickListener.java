/*
 * Back-button listener for a blur-background activity: it lets the subclass react, schedules
 * hiding the background, then finishes the activity.
 */
package com.talnero.showme;

import android.view.View;

class BlurBackClickListener extends TrackedClickListener{

	final BlurBackgroundActivity activity;
	
	BlurBackClickListener(BlurBackgroundActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTrackedClick(View v){
		activity.onBackButtonClicked();
		activity.hideBackground();
		activity.finish();
	}
}
