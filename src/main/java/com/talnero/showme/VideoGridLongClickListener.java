package com.talnero.showme;

import android.view.View;
import android.widget.AdapterView;

import com.talnero.showme.video.VideoGridView;

/**
 * Long click event listener of grid item on the video grid.
 * 
 * @see VideoGridView
 */
public class VideoGridLongClickListener implements
        AdapterView.OnItemLongClickListener {

    /** Delegate grid view instance */
    final VideoGridView gridView;

    /**
     * Constructor of VideoGridLongClickListener.
     * 
     * @param view Enclosing grid view instance
     */
    public VideoGridLongClickListener(VideoGridView view) {
        // This grid is the same one whose adapter VideoGridItemClickListener checks for delete
        // mode.
        gridView = view;
    }

    /**
     * Handle long click event of specified grid item.
     * 
     * @see AdapterView.OnItemLongClickListener#onItemLongClick(AdapterView,
     *      View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
        // Long press switches the whole grid into delete mode, and VideoGridItemClickListener then
        // ignores plain item clicks.
        VideoGridView.getGridAdapter(gridView).setDeleteMode(true);
        // Returning true marks the long press as consumed.
        return true;
    }

}
