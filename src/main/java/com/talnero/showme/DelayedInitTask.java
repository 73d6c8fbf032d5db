/*
 * Task scheduled by BaseFragmentActivity.onCreate; its onError callback starts SDK initialisation
 * for that activity.
 */
package com.talnero.showme;

class DelayedInitTask extends AsyncCallback{

	final BaseFragmentActivity activity;
	
	DelayedInitTask(BaseFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e){
		activity.initSdk();
	}
}
