/*
 * Task whose onError callback sets the blur background view to GONE, which hides it and removes it
 * from layout.
 */
package com.talnero.showme;

import android.view.View;

class HideBackgroundTask extends AsyncCallback{

	final BlurBackgroundActivity activity;
	
	HideBackgroundTask(BlurBackgroundActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception ex){
		activity.backgroundView.setVisibility(View.GONE);
	}
}
