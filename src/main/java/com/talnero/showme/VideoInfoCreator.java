/*
 * Rebuilds VideoInfo objects from a Parcel for Android's Parcelable mechanism, with typed helpers
 * behind the untyped Creator methods.
 */
package com.talnero.showme;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	public VideoInfo createItem(Parcel source) {
		return new VideoInfo(source);
	}

	public VideoInfo[] newItemArray(int size) {
		return new VideoInfo[size];
	}
}
