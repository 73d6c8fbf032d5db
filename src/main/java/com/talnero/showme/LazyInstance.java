package com.talnero.showme;

/**
 * A lazily created shared instance; get names the caller for the log.
 */
public abstract class LazyInstance<T> {
	private T instance;

	protected abstract T create();

	public synchronized T get(String callerTag) {
		if (instance == null) {
			instance = create();
			Logger.v("LazyInstance", instance.getClass().getSimpleName() + " created for " + callerTag);
		}
		return instance;
	}
}
