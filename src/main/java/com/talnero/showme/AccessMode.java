package com.talnero.showme;

/**
 * How a StorageFile is opened; RW is for reading and writing.
 */
public enum AccessMode {
	Read,
	Write,
	RW
}
