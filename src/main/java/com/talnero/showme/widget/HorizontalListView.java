/*
 * Each onLayout pass takes dx from the gap between currentX and nextX. nextX is set by a fling's
 * scroller or by setSelection. The pass moves children pushed fully past either edge into the
 * recycled queue, fills the gaps with adapter views, then places all children side by side from
 * displayOffset. A set dataChanged flag rebuilds the children at the current offset. While the
 * scroller is unfinished, each pass posts a ListLayoutRunnable.
 */
package com.talnero.showme.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.talnero.showme.HorizontalGestureListener;
import com.talnero.showme.ListDataObserver;
import com.talnero.showme.ListLayoutRunnable;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out left to right and scrolls sideways (drag and fling).
 * Only the views in sight are attached; views scrolled out are reused. Taps and long presses go
 * to the AdapterView item listeners (HorizontalGestureListener).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /** The scroll offset the next layout moves to. */
    public int nextX;
    /**
     * Scroll offset applied by the last layout pass.
     */
    private int currentX;
    /**
     * Largest allowed offset. It stays Integer.MAX_VALUE, so no right-hand clamp applies, until
     * the last adapter item has been added.
     */
    private int maxX;
    /**
     * Left edge of the first attached child, at or below 0 while scrolled. Removing or adding a
     * child on the left changes it by that child's width, so the remaining children keep their
     * places.
     */
    private int displayOffset;
    /**
     * Attached children are exactly positions leftViewIndex+1 through rightViewIndex-1. At the
     * start that range is empty, from -1 to 0.
     */
    private int leftViewIndex;
    private int rightViewIndex;
    private boolean dataChanged;
    /**
     * Views removed off either edge. fillList hands them back as convertView, and poll gives null
     * when the queue is empty.
     */
    private final Queue<View> recycled = new LinkedList<View>();
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private final DataSetObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context) {
        super(context);
        init();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Resets all scroll state. The scroller and gesture detector are created only on the first
     * call.
     */
    private synchronized void init() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        if (scroller == null) {
            scroller = new Scroller(getContext());
            gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
        }
    }

    public static OnItemClickListener getItemClickListener(HorizontalListView view) {
        return view.getOnItemClickListener();
    }

    public static OnItemSelectedListener getItemSelectedListener(HorizontalListView view) {
        return view.getOnItemSelectedListener();
    }

    public static OnItemLongClickListener getItemLongClickListener(HorizontalListView view) {
        return view.getOnItemLongClickListener();
    }

    /** The adapter position just left of the first attached view. */
    public static int getLeftViewIndex(HorizontalListView view) {
        return view.leftViewIndex;
    }

    public static void setDataChanged(HorizontalListView view, boolean changed) {
        view.dataChanged = changed;
    }

    /** Drops every view and scrolls back to the start. */
    public static void reset(HorizontalListView view) {
        // init runs first so the indices restart at position 0. The requested layout then refills
        // from the start.
        view.init();
        view.removeAllViewsInLayout();
        view.requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // Unregistering the old adapter stops its data changes from reaching this view.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset(this);
    }

    /** Nothing is selected in this list. */
    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the item at position comes first, taking the items as wide as the first. */
    @Override
    public void setSelection(int position) {
        // For example, a first child 200 px wide and position 3 give nextX 600. With no children
        // the width is 0, so any position scrolls to the start. onLayout clamps the result to
        // 0..maxX.
        int width = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        synchronized (this) {
            nextX = position * width;
        }
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The rebuild keeps the scroll position: after the reset currentX is 0 and nextX is the
        // old offset. dx becomes -oldX, so the refill starts at position 0 and is shifted back
        // into place.
        if (dataChanged) {
            int oldX = currentX;
            init();
            removeAllViewsInLayout();
            nextX = oldX;
            dataChanged = false;
        }
        // While a fling runs, the target offset follows the scroller.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // At either end the offset is clamped and any fling is stopped.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is the amount children move. For example, currentX 100 and nextX 140 give dx -40, so
        // content shifts left by 40 px.
        int dx = currentX - nextX;
        // Removal comes first so the freed views can be reused by fillList. Positioning comes last
        // because it walks the final set of children.
        removeHiddenViews(dx);
        fillList(dx);
        positionViews(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new ListLayoutRunnable(this));
        }
    }

    /**
     * Children are added without requesting a new layout and measured no larger than the list. A
     * child without params gets wrap-content width and match-parent height.
     */
    private void addAndMeasure(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fillList(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int rightEdge = last != null ? last.getRight() : 0;
        // rightEdge + dx is where the right edge will sit after the shift. Views are appended
        // while that edge is short of the list's width.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycled.poll(), this);
            addAndMeasure(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // For example, with currentX 0, items 900 px wide in total and a 600 px list, maxX
                // is 300. A list narrower than the view gets 0.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
        View first = getChildAt(0);
        int leftEdge = first != null ? first.getLeft() : 0;
        // Views are prepended from leftViewIndex down to 0 while the first child's shifted left
        // edge would be right of 0. Each prepended view moves displayOffset left by its width.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycled.poll(), this);
            addAndMeasure(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeHiddenViews(int dx) {
        View child = getChildAt(0);
        // A child whose right edge would be at or left of 0 after the shift is hidden. Its width
        // is added to displayOffset so the next child keeps its position.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // On the right a child is hidden once its shifted left edge reaches the width.
        // displayOffset is unchanged because placement counts from the left.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionViews(int dx) {
        if (getChildCount() > 0) {
            // Every child moves by the same dx. Children are laid edge to edge from the top with
            // their measured sizes.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the touch first, and the gesture detector always sees it too. The event
        // counts as handled if either used it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated, so a leftward swipe raises the offset. The fling is bounded
            // to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    public boolean onDown(MotionEvent e) {
        // A touch down stops any running fling. Returning true keeps the detector receiving the
        // rest of the gesture.
        scroller.forceFinished(true);
        return true;
    }
}
