package com.talnero.showme;

/** A TaskRunner task with a name, which the log gives when its background step fails. */
public abstract class NamedTask extends AsyncCallback {
	final String name;

	public NamedTask(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
