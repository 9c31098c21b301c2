package com.velvafen.service;

import android.os.Binder;

/**
 * Local binder handing the bound screens the running XXService.
 */
public class ServiceBinder extends Binder {
	private final XXService service;

	ServiceBinder(XXService service) {
		this.service = service;
	}

	public XXService getService() {
		return service;
	}
}
