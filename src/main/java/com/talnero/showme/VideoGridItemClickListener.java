package com.talnero.showme;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnero.showme.video.VideoGridView;
import com.talnero.showme.video.VideoPlayerActivity;

/**
 * Click event listener of grid item on the video grid.
 * 
 * @see VideoGridView
 * @see TrackedItemClickListener
 */
public class VideoGridItemClickListener extends TrackedItemClickListener {

    /** Delegate grid view instance */
    final VideoGridView gridView;

    /**
     * Constructor of VideoGridItemClickListener.
     * 
     * @param view Enclosing grid view instance
     */
    public VideoGridItemClickListener(VideoGridView view) {
        // Both listeners read the adapter, item list and host context through this grid at click
        // time, not at construction.
        gridView = view;
    }

    /**
     * Handle click event of specified grid item.
     * 
     * @see TrackedItemClickListener#onTrackedItemClick(AdapterView, View,
     *      int, long)
     */
    @Override
    public void onTrackedItemClick(AdapterView parent, View view, int position,
            long id) {
        // Ignore click event when the grid is in delete mode
        if (!VideoGridView.getGridAdapter(gridView).isDeleteMode()) {
            // Only clicks that open the player are logged; clicks made in delete mode are not.
            SoundPlayer.logVideoClick();
            Intent intent = new Intent(VideoGridView.getHostContext(gridView),
                    VideoPlayerActivity.class);
            // The position indexes VideoGridView.getItems, so that list must stay in the adapter's
            // order.
            intent.putExtra("video_id",
                    VideoGridView.getItems(gridView).get(position).name);
            // Start video player activity to play this video
            VideoGridView.getHostContext(gridView).startActivity(intent);
            // The action callback fires after the player activity has been requested.
            VideoGridView.getCallback(gridView).onAction();
            GuideUtil.reportClick(VideoGridView.getHostContext(gridView),
                    "video_card");
        }
    }

}
