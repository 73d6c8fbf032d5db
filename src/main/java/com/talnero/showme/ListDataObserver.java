/*
 * Keeps a HorizontalListView in step with its adapter. A data change flags the list under its lock
 * and relayouts it. Invalidation resets the list before redrawing.
 */
package com.talnero.showme;

import android.database.DataSetObserver;

import com.talnero.showme.widget.HorizontalListView;

public class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    public ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (this.listView) {
            HorizontalListView.setDataChanged(this.listView, true);
        }
        // Setting the same empty view again makes AdapterView recheck whether that view should be
        // visible for the new data.
        this.listView.setEmptyView(this.listView.getEmptyView());
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        HorizontalListView.reset(this.listView);
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
