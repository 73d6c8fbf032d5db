package com.talnero.showme;

import android.view.View;

class BackClickListener2 extends TrackedClickListener{

	final BlurBackgroundActivity activity;
	
	BackClickListener2(BlurBackgroundActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTrackedClick(View v){
		// The subclass callback runs first, then the background hides, then the activity finishes.
		activity.onBackButtonClicked();
		activity.hideBackground();
		activity.finish();
	}
}
