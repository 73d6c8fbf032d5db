/*
 * Turns gestures on a HorizontalListView into list actions. Presses and flings go straight to the
 * list, and scrolls shift its nextX and request a new layout. Taps and long presses are hit-tested
 * against the visible children to fire the list's item listeners. Item positions count from the
 * list's left view index. nextX changes only under the list's lock, the same lock ListDataObserver
 * takes.
 */
package com.talnero.showme;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talnero.showme.widget.HorizontalListView;

public class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    public HorizontalGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Stops the parent from taking over the touch stream mid-scroll, so a horizontal drag
        // stays with this list.
        this.listView.getParent().requestDisallowInterceptTouchEvent(true);
        synchronized (this.listView) {
            // A positive distanceX (finger moving left) raises nextX by that many pixels,
            // truncated toward zero; the requestLayout below lets the list apply it.
            this.listView.nextX += (int) distanceX;
        }
        this.listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Rect rect = new Rect();
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            rect.set(left, child.getTop(), right, child.getBottom());
            // Child bounds and event coordinates are both relative to the list, so they compare
            // directly. Adapter position is leftViewIndex + 1 + i: with leftViewIndex 4, the third
            // child (i = 2) is position 7. Both the click and the selected listener fire for the
            // same tap, each only if set.
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                if (HorizontalListView.getItemClickListener(this.listView) != null) {
                    HorizontalListView.getItemClickListener(this.listView).onItemClick(this.listView, child, HorizontalListView.getLeftViewIndex(this.listView) + 1 + i, this.listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(this.listView) + 1 + i));
                }
                if (HorizontalListView.getItemSelectedListener(this.listView) != null) {
                    HorizontalListView.getItemSelectedListener(this.listView).onItemSelected(this.listView, child, HorizontalListView.getLeftViewIndex(this.listView) + 1 + i, this.listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(this.listView) + 1 + i));
                }
                return true;
            }
        }
        // A tap that hits no child is still reported as consumed.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Rect rect = new Rect();
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            rect.set(left, child.getTop(), right, child.getBottom());
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                // Only the first child under the finger counts; without a long-click listener the
                // press is ignored.
                if (HorizontalListView.getItemLongClickListener(this.listView) != null) {
                    HorizontalListView.getItemLongClickListener(this.listView).onItemLongClick(this.listView, child, HorizontalListView.getLeftViewIndex(this.listView) + 1 + i, this.listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(this.listView) + 1 + i));
                    return;
                }
                return;
            }
        }
    }
}
