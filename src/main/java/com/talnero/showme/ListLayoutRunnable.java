/*
 * Runnable that, when run, asks a HorizontalListView for a new layout pass; it holds no other
 * state.
 */
package com.talnero.showme;

import com.talnero.showme.widget.HorizontalListView;

public class ListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    public ListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
