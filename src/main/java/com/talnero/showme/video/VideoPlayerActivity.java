/*
 * Plays one video, looked up through VideoHistoryManager from the "video_id" intent extra, inside
 * a frame sized from the screen's shorter side and the video's aspect ratio. onCreate keeps the
 * screen on, applies the requested orientation, wires the toggle and back views, starts playback,
 * labels both bottom buttons and pauses SoundPlayer. The back key leaves fullscreen before leaving
 * the screen, except on devices where DeviceUtils.isVersion9Rom is true. On those devices playback
 * starts in fullscreen and back finishes at once.
 */
package com.talnero.showme.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.talnero.showme.SoundPlayer;
import com.talnero.showme.BackClickListener;
import com.talnero.showme.BaseFragmentActivity;
import com.talnero.showme.BlurUtils;
import com.talnero.showme.CloseClickListener;
import com.talnero.showme.CommonDialog;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.DeviceUtils;
import com.talnero.showme.DialogButtonMode;
import com.talnero.showme.DialogLayoutMode;
import com.talnero.showme.IconTextUtils;
import com.talnero.showme.FullscreenListener;
import com.talnero.showme.PlayerControlsVisibilityListener;
import com.talnero.showme.R;
import com.talnero.showme.SaveBitmapCallback;
import com.talnero.showme.SaveDialogCallbacks;
import com.talnero.showme.ShareClickListener;
import com.talnero.showme.ShareFullScreenClickListener;
import com.talnero.showme.VideoHistoryManager;
import com.talnero.showme.VideoInfo;
import com.talnero.showme.widget.VideoPlayerWidget;

public class VideoPlayerActivity extends BaseFragmentActivity {

    private VideoInfo videoInfo;

    private View frameView;

    private View toggleView;

    private View backView;

    private Button leftButton;

    private Button rightButton;

    private View bottomBar;

    private VideoPlayerWidget playerWidget;

    /**
     * Orientation value read from the intent, with a default of 0. It is also given to the player
     * as its default orientation.
     */
    private int orientation;

    private FullscreenListener playerListener = new PlayerControlsVisibilityListener(this);

    private View.OnClickListener leftClickListener = new ShareClickListener(this);

    private View.OnClickListener rightClickListener = new ShareFullScreenClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreenFlag();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.video_player_activity);
        Intent intent = getIntent();
        // Without this extra, videoInfo stays null and the later reads of videoInfo throw, so
        // callers must supply it.
        if (intent.hasExtra("video_id")) {
            videoInfo = VideoHistoryManager.getExistingInstance().getVideoByName(intent.getStringExtra("video_id"));
        }
        orientation = intent.getIntExtra("orientation", 0);
        // The orientation is requested only when it differs from the current configuration's
        // value.
        if (orientation != getResources().getConfiguration().orientation) {
            setRequestedOrientation(orientation);
        }

        playerWidget = (VideoPlayerWidget) findViewById(R.id.video_player);
        toggleView = playerWidget.findViewById(R.id.btn_toggle);
        backView = findViewById(R.id.player_back);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        frameView = findViewById(R.id.frame_view);
        bottomBar = findViewById(R.id.bottom_bar);
        toggleView.setOnClickListener(new BackClickListener(this));
        backView.setOnClickListener(new CloseClickListener(this));

        playerWidget.setOnVideoPlayerListener(playerListener);
        playerWidget.setDefaultOrientation(orientation);
        playerWidget.setDefaultStatusBarVisibility(false);
        playerWidget.setOperatorViewVisible(true);
        playerWidget.playVideo(this, videoInfo);
        playerWidget.playDelayed(500);
        // Upload flag 1 (already saved to the gallery) disables the button, and its label uses the
        // disabled text.
        updateLeftButton(videoInfo.upload == 1);
        setupRightButton();
        adjustLayout();
        // Paused once setup is done. Nothing in this activity resumes SoundPlayer.
        SoundPlayer.pause();

        // On these devices the player goes fullscreen immediately, and onKeyDown finishes the
        // activity on back instead of only leaving fullscreen.
        if (DeviceUtils.isVersion9Rom(this)) {
            playerWidget.enterFullscreen();
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean done = true;
        // On isVersion9Rom devices, back finishes directly. Otherwise, while in fullscreen, back
        // only exits fullscreen and returns true, so the key is consumed. Outside fullscreen the
        // base class decides. Other keys go straight to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DeviceUtils.isVersion9Rom(this)) {
                finish();
            } else {
                if (playerWidget.isFullscreen()) {
                    playerWidget.exitFullscreen();
                } else {
                    done = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            done = super.onKeyDown(keyCode, event);
        }
        return done;
    }

    private void adjustLayout() {

        int screenWidth = CommonUtils.getScreenWidth(this);
        int screenHeight = CommonUtils.getScreenHeight(this);
        // size is the shorter screen side minus the player_max_padding dimension. The compound
        // subtraction truncates the float result back to an int.
        int size = screenWidth <= screenHeight ? screenWidth : screenHeight;
        size -= getResources().getDimension(R.dimen.player_max_padding);
        float ratio = 4f / 3f;

        // Falls back to 4:3 when either dimension is zero or negative. This step needs videoInfo
        // to be non-null.
        if ((this.videoInfo.width > 0) && (this.videoInfo.height > 0)) {

            ratio = 1.0f * this.videoInfo.width / this.videoInfo.height;
        }

        // The height is always 75% of size, and the width follows the ratio. Example: a 1080x1920
        // screen with 80 px of padding gives size 1000, so a 1280x720 video is drawn at 750 x 1333
        // px.
        float videoHeight = size * 0.75f;

        float videoWidth = videoHeight * ratio;
        ViewGroup.LayoutParams layoutParam = this.playerWidget.getLayoutParams();
        layoutParam.height = ((int) videoHeight);
        layoutParam.width = ((int) videoWidth);
        this.playerWidget.setLayoutParams(layoutParam);

        // The frame is 20 dp larger than the player in each dimension. At density 3 that adds 60
        // px, giving 810 x 1393 px in the example above.
        float frameHeight = videoHeight + 20.0F * CommonUtils.getScreenDensity(this);

        float frameWidth = videoWidth + 20.0F * CommonUtils.getScreenDensity(this);
        ViewGroup.LayoutParams frameParam = this.frameView.getLayoutParams();
        frameParam.height = ((int) frameHeight);
        frameParam.width = ((int) frameWidth);
        this.frameView.setLayoutParams(frameParam);

        ViewGroup.LayoutParams bottomParam = this.bottomBar.getLayoutParams();
        // The bottom bar is 20% of size high and 95% of the frame wide, which is 200 x 1323 px in
        // the example.
        bottomParam.height = ((int) (0.2F * size));
        bottomParam.width = ((int) (0.95F * frameWidth));
        this.bottomBar.setLayoutParams(bottomParam);
    }

    private void showSavedDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content", getString(R.string.player_exit_hint));
        bundle.putString("title", getString(R.string.file_delete));
        bundle.putString("dialog_ok", getString(R.string.ok));
        // 17 equals Gravity.CENTER, so the content text is centred.
        bundle.putInt("content_gravity", 17);
        bundle.putBoolean("is_full_screen", true);
        CommonDialog callbacks = new SaveDialogCallbacks(this);
        callbacks.setArguments(bundle);
        callbacks.setMode(DialogButtonMode.ONE_BUTTON_MODE, DialogLayoutMode.COMMON_MODE);
        // The dialog is not shown here. It is passed to SaveBitmapCallback, the callback given to
        // the blur request.
        BlurUtils.blurActivity(this, new SaveBitmapCallback(this, callbacks));
    }

    private void updateLeftButton(boolean shared) {
        // Both branches prefix the label with the "[icon]" token, which buildIconText receives
        // together with the share drawable. The shared branch disables the button and attaches no
        // listener. The other branch attaches leftClickListener but does not call setEnabled
        // itself.
        if (shared) {
            leftButton.setEnabled(false);
            String text = "[icon]" + getString(R.string.player_btn_share_disable);
            leftButton.setText(IconTextUtils.buildIconText(this, text, "[icon]", R.drawable.player_btn_share));
        } else {
            String text = "[icon]" + getString(R.string.player_btn_share);
            leftButton.setText(IconTextUtils.buildIconText(this, text, "[icon]", R.drawable.player_btn_share));
            leftButton.setOnClickListener(leftClickListener);
        }
    }

    private void setupRightButton() {
        String text = "[icon]" + getString(R.string.player_btn_fullscreen);
        rightButton.setText(IconTextUtils.buildIconText(this, text, "[icon]", R.drawable.player_btn_fullscreen));
        rightButton.setOnClickListener(rightClickListener);
    }

    /**
     * Takes the activity explicitly, so code outside the class can reach its private views, its
     * video and its helper steps.
     */
    public static VideoPlayerWidget getPlayerWidget(VideoPlayerActivity a) {
        return a.playerWidget;
    }

    public static void callUpdateLeftButton(VideoPlayerActivity a, boolean shared) {
        a.updateLeftButton(shared);
    }

    public static View getFrameView(VideoPlayerActivity a) {
        return a.frameView;
    }

    public static View getBottomBar(VideoPlayerActivity a) {
        return a.bottomBar;
    }

    public static View getBackView(VideoPlayerActivity a) {
        return a.backView;
    }

    public static View getToggleView(VideoPlayerActivity a) {
        return a.toggleView;
    }

    public static VideoInfo getVideoInfo(VideoPlayerActivity a) {
        return a.videoInfo;
    }

    public static void callShowSavedDialog(VideoPlayerActivity a) {
        a.showSavedDialog();
    }
}
