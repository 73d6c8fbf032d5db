package com.talnero.showme;

/** The queue a task is meant for; PLOADER is the thumbnail loader's. */
public enum TaskType {
	PLOADER
}
