/*
 * Row view cache for ShareItemAdapter. It holds a row's icon and text views so that recycled rows
 * skip findViewById.
 */
package com.talnero.showme;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

    ImageView icon;
    final ShareItemAdapter adapter;
    TextView text;

    ItemViewHolder(ShareItemAdapter adapter) {
        this.adapter = adapter;
    }
}
