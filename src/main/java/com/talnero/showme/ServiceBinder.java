/*
 * Binder that carries a DefaultService reference, so code that receives it in the same process can
 * reach the service.
 */
package com.talnero.showme;

import android.os.Binder;

import com.talnero.showme.app.DefaultService;

public class ServiceBinder extends Binder {
	
	final DefaultService service;
	
	public ServiceBinder(DefaultService service) {
		this.service = service;
	}
}
