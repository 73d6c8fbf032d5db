package com.talnero.showme;

/** A TaskRunner task with only a UI step. */
public abstract class FailureCallback extends AsyncCallback {
}
