/*
 * Builds the set of storage roots for a given Android context.
 */
package com.talnero.showme;

import android.content.Context;

public interface StorageLocationFactory {
    StorageLocations createLocations(Context context);
}
