/*
 * On SDK init success, stores the SDK controller in the activity before calling its onReady, so
 * onReady can already use controller.
 */
package com.talnero.showme;

class InitCallback implements SimpleCallback{

	final BaseFragmentActivity activity;
	
	InitCallback(BaseFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onInitSuccess() {
		activity.controller = SdkManager.getController();
		activity.onReady();		
	}
}
