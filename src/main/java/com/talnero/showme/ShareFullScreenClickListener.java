/*
 * Opens the share dialog from the full-screen player. It packs a full-screen flag and the current
 * VideoInfo into arguments, binds them to the dialog, then asks BlurUtils for a bitmap of the
 * activity. It also counts the full-screen share and reports the event.
 */
package com.talnero.showme;

import android.os.Bundle;
import android.view.View;

import com.talnero.showme.video.VideoPlayerActivity;

public class ShareFullScreenClickListener extends TrackedViewClickListener {
    
    final VideoPlayerActivity activity;
    
    public ShareFullScreenClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackedViewClick(View view) {
        Bundle args = new Bundle();
        args.putBoolean("is_full_screen", true);
        args.putParcelable("video_data", 
                VideoPlayerActivity.getVideoInfo(activity));
        ShareDialogFragment dialog = new ShareDialog(this);
        dialog.bindArguments(activity, args);
        // The dialog is shown only when this callback fires, not here.
        BlurUtils.blurActivity(activity, new ShareDialogBitmapCallback(this, dialog));

        // Increase full screen share count
        GuideUtil.fullScreenCount++;
        
        GuideUtil.reportEvent(activity, "video_player");
    }
    
}
