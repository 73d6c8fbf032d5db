package com.talnero.showme;

/** A TaskRunner task written as execute() and onComplete(Exception). */
public abstract class TaskCallback extends AsyncCallback {
}
