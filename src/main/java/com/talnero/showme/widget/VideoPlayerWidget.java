/*
 * A video player view that inflates a layout holding a SurfaceView, a seek bar, time text, a
 * play/pause button and a full-screen button, and drives one MediaPlayer whose events go to
 * separate listener classes. playVideo resets the player, sets its source and starts asynchronous
 * preparation. The listener classes then move playerState and act through the static accessors at
 * the end, which expose private fields and the play, pause, seek and progress methods. The surface
 * callbacks attach and detach the player's display and resume or pause playback, and detaching
 * from the window stops and releases the player. enterFullscreen and exitFullscreen swap layout
 * params and window flags on the activity that was given to playVideo.
 */
package com.talnero.showme.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnero.showme.ControlsToggleClickListener;
import com.talnero.showme.SeekCompleteListener;
import com.talnero.showme.ErrorListener;
import com.talnero.showme.InfoListener;
import com.talnero.showme.PlayPauseClickListener;
import com.talnero.showme.FullscreenClickListener;
import com.talnero.showme.DelayedPlayTask;
import com.talnero.showme.PreparedListener;
import com.talnero.showme.CompletionListener;
import com.talnero.showme.VideoSizeListener;
import com.talnero.showme.BufferingListener;
import com.talnero.showme.SeekBarListener;
import com.talnero.showme.FullscreenListener;
import com.talnero.showme.ProgressRunnable;
import com.talnero.showme.PlayerState;
import com.talnero.showme.Logger;
import com.talnero.showme.R;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.VideoInfo;
import com.talnero.showme.TimeFormatter;

/**
 * 视频播放控件
 */
public class VideoPlayerWidget extends FrameLayout implements SurfaceHolder.Callback{
	private final static String TAG = "VideoPlayerWidget";
	private FullscreenListener videoPlayerListener;
	private ViewGroup.LayoutParams originalLayoutParams;
	private ViewGroup.LayoutParams originalSurfaceLayoutParams;
	private Context context;
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private VideoInfo videoInfo;
	private FragmentActivity activity;

	private ImageView fullscreenButton;
	/**
	 * Passed to setRequestedOrientation when full screen ends; it stays 0 unless
	 * setDefaultOrientation is called.
	 */
	private int defaultOrientation = 0;
	/**
	 * When false, exitFullscreen leaves the window's full-screen flags in place.
	 */
	private boolean defaultStatusBarVisible = true;

	/**
	 * Mirrors the MediaPlayer's state. It is written here and through setPlayerState, and play,
	 * surfaceCreated and the listener classes read it to decide which player calls are allowed.
	 */
	private PlayerState playerState = PlayerState.IDLE;
	/**
	 * Bound to the looper of the thread that constructs the widget; progressRunnable is posted to
	 * it while playing.
	 */
	private Handler handler = new Handler();
	private ProgressRunnable progressRunnable = new ProgressRunnable(this);
	// 是否全屏播放
	private boolean fullscreen = false;

	// Views
	private View operatorView;    // 操作view以视频为载体
	/**
	 * False by default, so setOperatorViewVisiblity hides the bar until
	 * setOperatorViewVisible(true) is called and visibility is applied again.
	 */
	private boolean operatorViewVisible = false;    // 操作view是否允许显示
	private TextView titleText;
	private ImageView playPauseButton;
	private TextView timeText;
	private SeekBar seekBar;
	private ProgressBar loadingBar;
	private Drawable coverDrawable;
	/**
	 * Read and written only through isPlayWhenPrepared and setPlayWhenPrepared.
	 */
	private boolean playWhenPrepared = false;

	// Listeners
	private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
	private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
	private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

	public VideoPlayerWidget(Context context) {
		super(context);
		initView(context);
	}

	public VideoPlayerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoPlayerWidget(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		Logger.log(TAG, "initView");

		this.context = context;
		View root = View.inflate(context, R.layout.view_videoplayer, this);
		setBackgroundColor(0xFF191919);

		operatorView = root.findViewById(R.id.operator_bar);
		// operatorViewVisible is still false here, so the bar starts out GONE.
		setOperatorViewVisiblity(View.VISIBLE);

		titleText = (TextView) root.findViewById(R.id.video_name);
		loadingBar = (ProgressBar) root.findViewById(R.id.loading_bar);
		fullscreenButton = (ImageView) root.findViewById(R.id.fullscreen_button);
		timeText = (TextView) root.findViewById(R.id.txt_time);
		timeText.setText("--/--");
		seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		seekBar.setProgress(0);

		// One player per widget, created here and released in onDetachedFromWindow.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnInfoListener(infoListener);

		surfaceView = (SurfaceView) root.findViewById(R.id.video_surface);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);   // 取消深度睡眠
		surfaceHolder.addCallback(this);       // 添加内外联系
		// Each click handler is its own class that is given this widget and works through the
		// static accessors.
		surfaceView.setOnClickListener(new ControlsToggleClickListener(this));

		playPauseButton = (ImageView) root.findViewById(R.id.play_pause_button);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
	}

	public void playVideo(FragmentActivity activity, VideoInfo videoInfo) {
		// Invalid input returns before any field or the player is touched, so whatever was loaded
		// stays as it was.
		if (CommonUtils.isEmpty(videoInfo.path) || videoInfo.width <= 0
				|| videoInfo.height <= 0) {
			return;
		}
		this.videoInfo = videoInfo;
		this.activity = activity;
		if (!CommonUtils.isEmpty(videoInfo.thumbPath)) {
			coverDrawable = new BitmapDrawable(getResources(),
					BitmapFactory.decodeFile(videoInfo.thumbPath));
		} else {
			coverDrawable = null;
		}
		try {
			// reset returns the player to idle so setDataSource is allowed after any earlier
			// playback. If setting the source throws, the error is only logged and playerState
			// stays IDLE.
			mediaPlayer.reset();
			playerState = PlayerState.IDLE;
			mediaPlayer.setDataSource(context, Uri.parse(videoInfo.path));
			prepare();
		} catch (Exception e) {
			Logger.log(TAG, "playVideo error");
		}
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public void setOnVideoPlayerListener(FullscreenListener listener) {
		this.videoPlayerListener = listener;
	}

	public void setDefaultOrientation(int defaultOrientation) {
		this.defaultOrientation = defaultOrientation;
	}

	public void setDefaultStatusBarVisibility(boolean statusBarVisible) {
		this.defaultStatusBarVisible = statusBarVisible;
	}

	public void exitFullscreen() {
		// The full-screen flags are cleared only if the status bar was visible by default.
		if (defaultStatusBarVisible) {
			clearFullscreenFlags(activity);
		}
		activity.setRequestedOrientation(defaultOrientation);
		setLayoutParams(originalLayoutParams);
		surfaceView.setLayoutParams(originalSurfaceLayoutParams);
		fullscreenButton.setVisibility(View.VISIBLE);
		if (videoPlayerListener != null) {
			videoPlayerListener.onFullscreenChanged(false);
		}
		fullscreen = false;
	}

	public void enterFullscreen() {
		// Saves the current params for exitFullscreen to restore. videoInfo and activity come from
		// playVideo, so playVideo must run first, and a second call while already full screen
		// saves the full-screen params instead.
		originalLayoutParams = getLayoutParams();
		originalSurfaceLayoutParams = surfaceView.getLayoutParams();
		setFullscreenFlags(activity);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setLayoutParams(new LayoutParams(CommonUtils.getScreenWidth(activity),
				CommonUtils.getScreenHeight(activity)));
		// The surface is sized to the video's aspect ratio inside the screen-sized widget.
		surfaceView.setLayoutParams(getSurfaceViewDisplayLP());
		fullscreenButton.setVisibility(View.GONE);
		if (videoPlayerListener != null) {
			videoPlayerListener.onFullscreenChanged(true);
		}
		fullscreen = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.log(TAG, "surfaceCreated: state=" + playerState);
		// A widget attached again after detaching has no player left to show.
		if (mediaPlayer == null) {
			return;
		}
		// The display is attached on every creation; states not listed below get nothing more.
		mediaPlayer.setDisplay(surfaceHolder);
		switch (playerState) {
		// surfaceDestroyed pauses a playing video, which leaves PAUSED, so playback resumes here.
		// A pause made by the user also leaves PAUSED and resumes the same way.
		case PAUSED:
			// 从暂停状态恢复播放
			play();
			break;
		case COMPLETED:
		case PREPARED:
		case PREPARING:
			// The cover stays as the surface background until play clears it.
			if (coverDrawable != null) {
				surfaceView.setBackgroundDrawable(coverDrawable);
			} else {
				surfaceView.setBackgroundColor(Color.LTGRAY);
			}
			setOperatorViewVisiblity(View.VISIBLE);
			break;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Logger.log(TAG, "surfaceChanged: format=" + format + ", width=" + width
				+ ", height=" + height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.log(TAG, "surfaceDestroyed");
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.setDisplay(null);  // 与surfaceCreated中的“setDisplay”互为对称
		// Pauses only if playing, so a video that was already paused keeps its state.
		if (mediaPlayer.isPlaying()) {
			handler.removeCallbacks(progressRunnable);
			pause();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.log(TAG, "onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.log(TAG, "onDetachedFromWindow");
		// The player is released and nulled, so this widget cannot play again after detaching;
		// a second detach finds nothing to release.
		if (mediaPlayer != null) {
			// stop sets STOPPED and cancels progress updates before the player is released.
			stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public void setOperatorViewVisible(boolean visible) {
		this.operatorViewVisible = visible;
	}
	
	public void playDelayed(int milliseconds) {
		// Hands a DelayedPlayTask for this widget to TaskRunner with 0 and the given milliseconds.
		TaskRunner.schedule(new DelayedPlayTask(this), 0L, milliseconds);
	}

	// 设置行全屏标志
	private void setFullscreenFlags(FragmentActivity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// FLAG_FULLSCREEN hides the status bar; FLAG_LAYOUT_NO_LIMITS lets the window extend past
		// the screen decorations.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(params);
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	// 取消全屏标志
	private void clearFullscreenFlags(FragmentActivity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(params);
		activity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private FrameLayout.LayoutParams getSurfaceViewDisplayLP() {
		// Fits the video to the screen width first and, if that makes it too tall, to the screen
		// height instead. A 640x480 video on a 1920x1080 screen gives 1440 high, over 1080, so it
		// becomes 1440x1080.
		int w = videoInfo.width;
		int h = videoInfo.height;
		int screenW = CommonUtils.getScreenWidth(activity);
		int screenH = CommonUtils.getScreenHeight(activity);
		int ww = screenW;
		int hh = h * screenW / w;
		if (hh > screenH) {
			hh = screenH;
			ww = w * screenH / h;
		}

		// 超出屏幕时铺满屏幕
		if (ww > screenW || hh > screenH) {
			ww = screenW;
			hh = screenH;
		}

		return new FrameLayout.LayoutParams(ww, hh, Gravity.CENTER);
	}

	private void setOperatorViewVisiblity(int visiblity) {
		operatorView.setVisibility(operatorViewVisible ? visiblity : View.GONE);
	}

	private void play() {
		// Already playing means nothing to do, and the progress runnable is not posted a second
		// time.
		if (mediaPlayer.isPlaying()) {
			return;
		}
		if (playerState == PlayerState.PREPARED
				|| playerState == PlayerState.PAUSED
				|| playerState == PlayerState.COMPLETED) {
			mediaPlayer.start();
			surfaceView.setBackgroundDrawable(null);
			playerState = PlayerState.STARTED;
			// The first progress update comes 500 ms after starting.
			handler.postDelayed(progressRunnable, 500L);
			playPauseButton.setImageResource(R.drawable.pause_button);
		} else {
			// Any other state, such as PREPARING, only shows the loading bar and does not start
			// playback.
			Logger.log(TAG, "play: invalid state=" + playerState);
			loadingBar.setVisibility(View.VISIBLE);
		}
	}

	private void pause() {
		try {
			// If pause throws, playerState, the callbacks and the button are all left unchanged.
			mediaPlayer.pause();
			playerState = PlayerState.PAUSED;
			handler.removeCallbacks(progressRunnable);
			updateProgress();
			playPauseButton.setImageResource(R.drawable.play_button);
		} catch (IllegalStateException e) {
			Logger.log(TAG, "pause: invalid state");
		}
	}

	private void stop() {
		try {
			// A failed stop is ignored silently and playerState is left as it was.
			mediaPlayer.stop();
			playerState = PlayerState.STOPPED;
			handler.removeCallbacks(progressRunnable);
		} catch (IllegalStateException e) {
		}
	}

	private void prepare() {
		try {
			// playerState becomes PREPARING only if prepareAsync did not throw.
			mediaPlayer.prepareAsync();
			playerState = PlayerState.PREPARING;
		} catch (IllegalStateException e) {
			Logger.log(TAG, "prepareAsync: invalid state");
		}
	}

	private void seekTo(int msec) {
		try {
			mediaPlayer.seekTo(msec);
		} catch (IllegalStateException e) {
			Logger.log(TAG, "msec: invalid state");
		}
	}

	private void updateProgress() {
		// The position is scaled to the seek bar's range: 30000 ms of 120000 with a max of 100
		// gives 25. The end of the video maps to the max, and a zero duration leaves the bar at 0.
		int position = 0;
		if (mediaPlayer.getDuration() > 0) {
			if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
				position = seekBar.getMax();
			} else if (mediaPlayer.getCurrentPosition() != 0) {
				position = mediaPlayer.getCurrentPosition() * seekBar.getMax()
						/ mediaPlayer.getDuration();
			}
		}
		seekBar.setProgress(position);
		timeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
	}

	private String formatTime(int msec) {
		// Formats the text as elapsed time, a slash, then the total duration.
		return TimeFormatter.formatDuration(msec)
				+ "/"
				+ TimeFormatter.formatDuration(mediaPlayer.getDuration());
	}

	// Accessors for the listener classes.
	public static void setPlayerState(VideoPlayerWidget w, PlayerState state) {
		// Writes the field only and makes no player call, so callers keep it in step with the
		// player themselves.
		w.playerState = state;
	}

	public static PlayerState getPlayerState(VideoPlayerWidget w) {
		return w.playerState;
	}

	public static TextView getTimeText(VideoPlayerWidget w) {
		return w.timeText;
	}

	public static String formatTimeOf(VideoPlayerWidget w, int msec) {
		return w.formatTime(msec);
	}

	public static MediaPlayer getMediaPlayer(VideoPlayerWidget w) {
		return w.mediaPlayer;
	}

	public static boolean isPlayWhenPrepared(VideoPlayerWidget w) {
		return w.playWhenPrepared;
	}

	public static void setPlayWhenPrepared(VideoPlayerWidget w, boolean v) {
		w.playWhenPrepared = v;
	}

	public static void playPlayer(VideoPlayerWidget w) {
		w.play();
	}

	public static void pausePlayer(VideoPlayerWidget w) {
		w.pause();
	}

	public static void seekPlayerTo(VideoPlayerWidget w, int msec) {
		w.seekTo(msec);
	}

	public static View getLoadingBar(VideoPlayerWidget w) {
		return w.loadingBar;
	}

	public static Handler getHandler(VideoPlayerWidget w) {
		return w.handler;
	}

	public static Runnable getProgressRunnable(VideoPlayerWidget w) {
		return w.progressRunnable;
	}

	public static ImageView getPlayPauseButton(VideoPlayerWidget w) {
		return w.playPauseButton;
	}

	public static void applyOperatorViewVisibility(VideoPlayerWidget w, int visibility) {
		w.setOperatorViewVisiblity(visibility);
	}

	public static View getOperatorView(VideoPlayerWidget w) {
		return w.operatorView;
	}

	public static FragmentActivity getActivity(VideoPlayerWidget w) {
		return w.activity;
	}

	public static boolean isFullscreenOf(VideoPlayerWidget w) {
		return w.fullscreen;
	}

	public static void refreshProgress(VideoPlayerWidget w) {
		w.updateProgress();
	}
}
