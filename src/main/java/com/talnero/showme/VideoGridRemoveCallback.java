/*
 * Grid actions for one item, with all state kept on the VideoGridView and reached through its
 * static accessors. removeVideo drops the item from the grid's list, refreshes the adapter,
 * switches to the empty state when the list runs out, and queues file and history cleanup.
 * showVideoMenu builds a non-full-screen share dialog for the item and shows it once BlurUtils
 * supplies a background.
 */
package com.talnero.showme;

import android.os.Bundle;
import android.view.View;

import com.talnero.showme.video.VideoActivity;
import com.talnero.showme.video.VideoGridView;

public class VideoGridRemoveCallback implements VideoGridSelectListener {
    
    final VideoGridView gridView;
    
    public VideoGridRemoveCallback(VideoGridView view) {
        gridView = view;
    }

    @Override
    public void removeVideo(int position) {
        // A position at or past the end of the list is ignored.
        if (position < VideoGridView.getItems(gridView).size()) {
            final VideoInfo video = VideoGridView.getItems(gridView).remove(position);
            VideoGridView.getGridAdapter(gridView).notifyDataSetChanged();
            // When the last item goes, delete mode ends and the empty layout replaces the grid;
            // local mode shows the hint, and any other mode shows the action view.
            if (VideoGridView.getItems(gridView).size() == 0) {
                VideoGridView.getGridAdapter(gridView).setDeleteMode(false);
                VideoGridView.getGridView(gridView).setVisibility(View.GONE);
                VideoGridView.getEmptyLayout(gridView).setVisibility(View.VISIBLE);
                if (VideoGridView.isLocalMode(gridView)) {
                    VideoGridView.getEmptyHintView(gridView).setVisibility(View.VISIBLE);
                    VideoGridView.getEmptyActionView(gridView).setVisibility(View.GONE);
                } else {
                    VideoGridView.getEmptyHintView(gridView).setVisibility(View.GONE);
                    VideoGridView.getEmptyActionView(gridView).setVisibility(View.VISIBLE);
                }
            }
            
            // Cleanup runs after the view update and uses the removed VideoInfo, which is no
            // longer in the list.
            TaskRunner.execute(new DeleteVideoFilesTask(this, video));
        }
    }
    
    @Override
    public void showVideoMenu(int position) {
        Bundle args = new Bundle();
        args.putBoolean("is_full_screen", false);
        args.putParcelable("video_data", 
                (VideoInfo) VideoGridView.getGridAdapter(gridView).getItem(position));
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.bindArguments(VideoGridView.getHostContext(gridView), args);
        // The host context must be a VideoActivity, both for the blur and for ShareBitmapCallback
        // to reach the fragment manager.
        BlurUtils.blurActivity((VideoActivity) VideoGridView.getHostContext(gridView), 
                new ShareBitmapCallback(this, dialog));
        
        GuideUtil.reportEvent(VideoGridView.getHostContext(gridView), "video_card");
    }
    
}
