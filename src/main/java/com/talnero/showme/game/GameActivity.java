/*
 * Runs one game round for a card: a camera preview sits under a GameView while the round is
 * recorded to an MP4, and at the end the video is kept with a thumbnail in the video history and a
 * GameResultView replaces both views. Recording goes through a GLSurfaceView, GlRenderer and
 * TextureMovieEncoder when DeviceUtils reports Jelly Bean MR2 or later, and through MediaRecorder
 * on a RecordVideoSurfaceView otherwise. Most steps are driven from helper classes (load callback,
 * timers, motion listeners, GL tasks), which reach the private fields and methods through the
 * static accessors and invoke* methods at the bottom. initCameraConfig must run before recording
 * or showing either dialog, and initTimers before any answer is scored.
 */
package com.talnero.showme.game;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talnero.showme.SoundPlayer;
import com.talnero.showme.AppSettings;
import com.talnero.showme.BaseFragmentActivity;
import com.talnero.showme.HeadBitmapTask;
import com.talnero.showme.TailBitmapTask;
import com.talnero.showme.TextBitmapTask;
import com.talnero.showme.BitmapTextureLoader;
import com.talnero.showme.WordBitmapTask;
import com.talnero.showme.BitmapUtil;
import com.talnero.showme.BlurUtils;
import com.talnero.showme.CameraHelper;
import com.talnero.showme.CardResult;
import com.talnero.showme.CardsData;
import com.talnero.showme.ComboTracker;
import com.talnero.showme.CommonDialog;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.ContentType;
import com.talnero.showme.CountdownTimer;
import com.talnero.showme.DeviceUtils;
import com.talnero.showme.DialogButtonMode;
import com.talnero.showme.DialogLayoutMode;
import com.talnero.showme.FrameAvailableListener;
import com.talnero.showme.GameAnswerListener;
import com.talnero.showme.GameBackClickListener;
import com.talnero.showme.GameCountdownCallback;
import com.talnero.showme.GameCountdownTimer;
import com.talnero.showme.GameCounter;
import com.talnero.showme.RecordingStopTask;
import com.talnero.showme.RecordingStartTask;
import com.talnero.showme.GameLoadCallback;
import com.talnero.showme.GameRenderUpdateTask;
import com.talnero.showme.GameReporter;
import com.talnero.showme.GameResultActions;
import com.talnero.showme.GameStateListener;
import com.talnero.showme.GameStopTask;
import com.talnero.showme.GlRenderer;
import com.talnero.showme.Logger;
import com.talnero.showme.MotionDetector;
import com.talnero.showme.MotionListener;
import com.talnero.showme.CancelGameDialog;
import com.talnero.showme.PageAnimationListener;
import com.talnero.showme.PageDeck;
import com.talnero.showme.DeviceNotSupportedDialog;
import com.talnero.showme.R;
import com.talnero.showme.FlatListener;
import com.talnero.showme.RecorderErrorListener;
import com.talnero.showme.ComboRewardCallback;
import com.talnero.showme.ReadyCountdownTimer;
import com.talnero.showme.StorageManager;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.TextureMovieEncoder;
import com.talnero.showme.TipDisplayCallback;
import com.talnero.showme.TipShowCallback;
import com.talnero.showme.VideoHistoryManager;
import com.talnero.showme.VideoInfo;
import com.talnero.showme.VideoThumbnails;

import java.io.File;
import java.util.List;

/**
 * @ClassName: GameActivity
 * @Description: game content
 */
public class GameActivity extends BaseFragmentActivity {
	private static final String TAG = "UI.GameActivity";
	
	/**
	 * One key is used for both the launching intent's extra and the saved instance state, so
	 * onCreate can read the id from either.
	 */
	private static final String CARD_ID = "card_id";
	/**
	 * Set to true only by saveRecording, after a video with a positive duration is stored, or
	 * through setSaved; showResult passes it on to the result view.
	 */
	private boolean mSaved = false;
	/**
	 * True from a successful startRecording until stopRecording clears it; stopRecording uses it
	 * to make later calls do nothing, and onPause reads it to abandon a running round.
	 */
	private boolean mRecording = false;
	/**
	 * Guarded by the activity's monitor through the synchronized accessors below, the same lock
	 * updateResult holds.
	 */
	private boolean mAnswerPending = false;
	/**
	 * These two flags are read and set by helper classes through isOkShown/setOkShown and
	 * isPassShown/setPassShown; resetState clears both at the end of a recording.
	 */
	private boolean mOkShown = false;
	private boolean mPassShown = false;

	private MediaRecorder mMediaRecorder;
	/**
	 * The three listeners are built once per activity and reused for every round, so
	 * initMotionDetector and resetState register and remove the same instances.
	 */
	private FlatListener mFlatListener = new GameCountdownCallback(this);
	private MotionListener mAnswerListener = new GameAnswerListener(this);
	private GameStateListener mResultListener = new GameResultActions(this);
	private Camera.Size mPreviewSize;
	private Camera mCamera;
	private CameraHelper mCameraConfig;
	private GLSurfaceView mGLSurfaceView;
	/**
	 * Created only on the GL path; stays null on the MediaRecorder path, where stopRecording never
	 * touches it because mGLSurfaceView is null there too.
	 */
	private TextureMovieEncoder mTextureMovieEncoder;
	private MotionDetector mMotionDetector;
	private FrameLayout mRootLayout;
	private RecordVideoSurfaceView mSurfaceView;
	private CountDownTimer mReadyTimer;
	private CountdownTimer mRoundTimer;
	private GlRenderer mGlRenderer;
	/**
	 * Named "<current millis>.mp4" by addCameraView or startRecording; saveRecording and
	 * showResultView derive the video id from this name.
	 */
	private File mVideoFile;
	private File mThumbnailFile;
	private GameView mGameView;
	private PageDeck mDeck;
	private CardsData mCard;
	private String cardId;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// keep the screen on while the game runs
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The intent extra wins; the saved state is consulted only when the intent carries no id,
		// as after the activity is recreated.
		cardId = getIntent().getStringExtra(CARD_ID);
		if(cardId == null && savedInstanceState != null) {
		    cardId = savedInstanceState.getString(CARD_ID);
		}
		// Without a card id nothing can be loaded, so the activity closes before building any
		// views.
		if(CommonUtils.isEmpty(cardId)) {
		    finish();
		    return;
		}

		mRootLayout = new FrameLayout(this);
		setContentView(mRootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Views are built first so GameLoadCallback, scheduled next through TaskRunner, finds
		// mRootLayout, mGameView and the camera view in place.
		rebuildViews();
		TaskRunner.schedule(new GameLoadCallback(this), 0L, 200L);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mGLSurfaceView != null) {
			// The GL view must be resumed with the activity; GameRenderUpdateTask then runs on the
			// GL thread, not the UI thread.
			mGLSurfaceView.onResume();
			mGLSurfaceView.queueEvent(new GameRenderUpdateTask(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mGLSurfaceView != null) {
			if (mCamera != null) {
				try {
					// Failures are ignored so the renderer and GL view are still paused below.
					mCamera.stopPreview();
				} catch (Exception e) {
				}
			}
			if(mGlRenderer != null) {
			    mGlRenderer.onPause();
			}
			// GameStopTask is queued to the GL thread before GLSurfaceView.onPause is called.
			mGLSurfaceView.queueEvent(new GameStopTask(this));
			mGLSurfaceView.onPause();
		}
		// A round that is recording when the activity leaves the foreground is not resumed: the
		// video is discarded and the activity closes.
		if (!isFinishing() && mRecording) {
			stopRecording(false);
			finish();
		}
		
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored so onCreate can recover the card id when the relaunch intent has none.
        outState.putString(CARD_ID, cardId);
        super.onSaveInstanceState(outState);
    }

    @Override
	public void onReady() {
	}

	@Override
	public void onDestroy() {
		// Each release step checks for null, so this also works when onCreate finished early and
		// no detector, timers or camera exist.
		if (mMotionDetector != null) {
			mMotionDetector.stop();
			mMotionDetector = null;
		}
		releaseTimers();
		releaseCamera();
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back abandons the round: the recording, if any, is deleted rather than saved, and
			// the key event is consumed.
			stopRecording(false);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @SuppressLint("NewApi")
    private void addCameraView() {
        if (DeviceUtils.isJellyBeanMr2OrLater()) {
            // OpenGL ES 2.0 context; the recorded frames come from the renderer instead of
            // MediaRecorder.
            mGLSurfaceView = new GLSurfaceView(this);
            mGLSurfaceView.setEGLContextClientVersion(2);
            mTextureMovieEncoder = new TextureMovieEncoder();
            // The file name is fixed here, before any recording starts, because the renderer is
            // constructed with this file.
            mVideoFile = new File(StorageManager.getFile(ContentType.VIDEO,
                    System.currentTimeMillis() + ".mp4").getPath());
            FrameAvailableListener frameListener = new FrameAvailableListener(
                    this);
            mGlRenderer = new GlRenderer(frameListener, mTextureMovieEncoder,
                    mVideoFile);
            mGLSurfaceView.setRenderer(mGlRenderer);
            // Frames are drawn only when a render is requested, not continuously.
            mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mRootLayout.addView(mGLSurfaceView);
        } else {
            mSurfaceView = new RecordVideoSurfaceView(this);
            mRootLayout.addView(mSurfaceView);
        }
    }

	private void rebuildViews() {
		// Clears any earlier content, such as a result view, before rebuilding; views added later
		// draw on top, so GameView covers the camera view.
		mRootLayout.removeAllViews();
		addCameraView();
		mGameView = new GameView(this, new GameBackClickListener(this));
		mRootLayout.addView(mGameView);
	}
	
    private void initMotionDetector() {
        // A replay builds a new detector; the old one stops listening to the sensor first.
        if (mMotionDetector != null) {
            mMotionDetector.stop();
        }
        // The detector gets the application context; the flat listener attached here is the one
        // reused across rounds.
        mMotionDetector = new MotionDetector(getApplicationContext());
        mMotionDetector.addFlatListener(mFlatListener);
        mMotionDetector.start();
    }
    
    private void loadCardSounds() {
        // the card's own sounds
        SoundPlayer.submit(mCard.okPath, mCard.passPath,mCard.countDownPath,mCard.endPath);
    }
    
    private void initTimers() {
        // The combo counts are static: a round that ended without a recording never cleared them.
        ComboTracker.reset();
        // Round length comes from the user's game-duration setting each time, so a changed setting
        // applies from the next round.
        mRoundTimer = new GameCountdownTimer(this, AppSettings.getGameDuration(getApplicationContext()),
                1);
        mReadyTimer = new ReadyCountdownTimer(this, 3100L,
                1000L);
    }

    private void releaseTimers() {
        // Null checks plus nulling the fields make repeated calls from resetState, showResult and
        // onDestroy harmless.
        if(mRoundTimer != null) {
            mRoundTimer.stop();
            mRoundTimer = null;
        }
        if(mReadyTimer != null) {
            mReadyTimer.cancel();
            mReadyTimer = null;
        }
    }

	private void initCameraConfig() {
		// The camera and its preview size are cached here and read later by startRecording,
		// saveRecording and the queue* methods.
		mCameraConfig = new CameraHelper(this, true);
		mCamera = mCameraConfig.getCamera();
		mPreviewSize = mCameraConfig.getPreviewSize();
	}

	/**
	 * Create the preview and show it
	 */
	private void startPreview() {
		// Only the MediaRecorder path binds the camera to a view; on the GL path mSurfaceView is
		// null and nothing happens.
		if (mSurfaceView != null && mCamera != null) {
			mSurfaceView.bindCamera(mCameraConfig);
		}

	}

	private void releaseCamera() {
		if (mCamera != null) {
            try {
                // lock() takes the camera back from MediaRecorder, which startRecording handed it
                // to with unlock(); the camera is locked before release.
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
            }
		}
	}

    @SuppressLint("InlinedApi")
    private void startRecording() {
        // Without mounted external storage or a found camera facing, nothing is recorded and
        // mRecording stays false.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                || !mCameraConfig.isFacingFound()) {
            return;
        }

        if (mGLSurfaceView != null) {
            // Only queued here: the encoder starts later on the GL thread, yet mRecording is set
            // at once so a stop issued in between still runs.
            mGLSurfaceView.queueEvent(new RecordingStartTask(this));
            mRecording = true;
        } else {
            try {
                if (mCamera != null) {
                    // MediaRecorder can use the camera only after this process unlocks it.
                    mCamera.unlock();
                }
                mVideoFile = new File(StorageManager.getFile(ContentType.VIDEO,
                        System.currentTimeMillis() + ".mp4").getPath());
                mMediaRecorder = new MediaRecorder();
                // MediaRecorder requires this setter order: sources before the output format, the
                // format before encoders, size and file, and all of them before prepare() and
                // start().
                mMediaRecorder.reset();
                mMediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
                mMediaRecorder.setCamera(mCamera);
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder
                        .setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mMediaRecorder
                        .setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // AAC needs API 10 (Gingerbread MR1); older releases fall back to AMR narrowband.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    mMediaRecorder
                            .setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                } else {
                    mMediaRecorder
                            .setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }

                // H.264 is chosen from API 11 (Honeycomb); before that H.263 is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mMediaRecorder
                            .setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                } else {
                    mMediaRecorder
                            .setVideoEncoder(MediaRecorder.VideoEncoder.H263);
                }
                // Without a known preview size, MediaRecorder keeps its own default video size.
                if (mPreviewSize != null) {
                    mMediaRecorder.setVideoSize(mPreviewSize.width,
                            mPreviewSize.height);
                }
                mMediaRecorder.setVideoEncodingBitRate(mCameraConfig
                        .getBitRate());
                mMediaRecorder.setVideoFrameRate(mCameraConfig.getFrameRate());
                mMediaRecorder.setOutputFile(mVideoFile.getAbsolutePath());
                // mSurfaceView is non-null here, since this branch runs only when addCameraView
                // created a RecordVideoSurfaceView instead of a GL view.
                mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder()
                        .getSurface());

                mMediaRecorder.prepare();
                mMediaRecorder.start();

                mRecording = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.e(TAG, ex);
            }
            // Any exception above leaves mRecording false, so the half-configured recorder is
            // freed.
            if (!mRecording) {
                releaseRecorder();
            }
        }
    }
    
    /**
     * @param keep whether to keep and save the recorded video; otherwise it is deleted
     */
    private void stopRecording(boolean keep) {
        if (!mRecording) {
            return;
        }

        // Cleared first so a repeated call from onPause, back or showResult returns at the check
        // above.
        mRecording = false;

        if (mGLSurfaceView != null) {
            mGLSurfaceView.queueEvent(new RecordingStopTask(this));
            // Waits until the encoder has finalised the file (about 500 ms after the stop), so
            // saveRecording reads a complete video.
            mTextureMovieEncoder.awaitRelease(3000L);
        }
        // On the GL path mMediaRecorder is null and this does nothing.
        releaseRecorder();
        // Runs for kept and discarded videos alike, so timers and the answer listener are gone
        // before the file is saved or deleted.
        resetState();
        if (keep) {
            saveRecording();
        } else {
            // A discarded round leaves no file behind.
            if (mVideoFile != null && mVideoFile.exists()) {
                mVideoFile.delete();
            }
        }
    }

	private void releaseRecorder() {
		// stop recording and release the recorder
		try {
			if (mMediaRecorder != null) {
				// stop() throws when nothing was recorded. The catch then still releases the
				// recorder and drops the reference.
				mMediaRecorder.stop(); // stop the recording
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		} catch (Exception e) {
			mMediaRecorder.release();
			mMediaRecorder = null;
			Log.e(TAG, e.toString());
		} finally {
			// The reference is dropped on every path, so the next startRecording builds a fresh
			// recorder.
			mMediaRecorder = null;
		}
	}

    private void resetState() {
        // Clears mAnswerPending and the ok and pass flags, and resets combo tracking.
        setAnswerPending(false);
        mOkShown = false;
        mPassShown = false;
        releaseTimers();
        
        if(mMotionDetector != null) {
            // Only the answer (tilt) listener is removed; the flat listener stays on the detector
            // for the next round.
            mMotionDetector.removeTiltListener(mAnswerListener);
        }
        ComboTracker.reset();
    }

	private void saveRecording() {
		// For "12345.mp4" the id is "12345", and the same number becomes timeMillis below, so the
		// name must be the numeric one given by addCameraView or startRecording.
		String fileId = mVideoFile.getName().replaceAll(".mp4", "");
		String videoPath = mVideoFile.getAbsolutePath();
		long videoSize = mVideoFile.length();
		long timeMillis = Long.parseLong(fileId);
		long duration = VideoThumbnails.getVideoDurationMs(videoPath);
		// A file the media framework finds no video in (the encoder wrote no frame, or could not
		// be set up) is not kept: mSaved stays false and the result screen shows no video.
		if (duration <= 0) {
			mVideoFile.delete();
			return;
		}
		Bitmap bitmap = VideoThumbnails.createVideoThumbnail(videoPath);
		
        // The thumbnail path is assigned whether or not a bitmap was made; only the JPEG write at
        // quality 80 depends on it.
        mThumbnailFile = new File(StorageManager.getThumbnailDir().getPath() + File.separator
                + fileId + "_thumbnail.jpg");
        if (bitmap != null) {
            BitmapUtil.saveBitmap(bitmap, mThumbnailFile, Bitmap.CompressFormat.JPEG, 80);
        }
		
		// Width and height are 0 when no preview size is known.
		int videoWidth = (mPreviewSize == null ? 0 : mPreviewSize.width);
		int videoHeight = (mPreviewSize == null ? 0 : mPreviewSize.height);
		VideoInfo info = new VideoInfo(fileId, videoPath, null, mThumbnailFile.getAbsolutePath(), duration,
		        timeMillis, videoSize, null, 0, videoWidth, videoHeight, 0.0F);
		// insert or update the video information to video db
		VideoHistoryManager.getExistingInstance().save(info);
		mSaved = true;
	}

	private void showResult() {
	    // Steps run in order: the current card is marked, the play count rises, the result is
	    // reported, and only then is the recording stopped.
	    mDeck.markCurrent();
	    GameCounter.playCount++;
	    int gameDuration = AppSettings.getGameDuration(this);
	    // The combo count is read before stopRecording, whose resetState call resets ComboTracker.
	    GameReporter.reportResult(this, mCard, ComboTracker.getComboCount(), gameDuration, mDeck.getSelectedCount());
	    // stopRecording(true) may set mSaved and mThumbnailFile, which showResultView below reads.
	    stopRecording(true);
        // Repeated here because stopRecording returns early, without resetState, when nothing was
        // being recorded.
        if (mMotionDetector != null) {
            mMotionDetector.removeTiltListener(mAnswerListener);
        }
        releaseTimers();
        showResultView(mSaved, mDeck.getSelected(), mDeck.getHistory(), 
                mThumbnailFile == null ? null : mThumbnailFile.getAbsolutePath());
        // The camera is released only after the result view is shown.
        releaseCamera();

	}

    private void showResultView(boolean saved, List selected,
            List history, String thumbnailPath) {
        // The video id is the file name without ".mp4", or "" when no file exists.
        String videoId = mVideoFile == null ? "" : mVideoFile.getName().replace(
                ".mp4", "");
        GameResultView resultView = new GameResultView(this, saved,
                selected, history, mResultListener, videoId);
        mRootLayout.removeAllViews();
        mRootLayout.addView(resultView);
        resultView.show();
    }
    
    /**
     * Synchronized with the answer-pending accessors so two answers cannot advance the deck at
     * once.
     */
    private synchronized void updateResult(boolean correct) {
        // The deck records the answer before nextPage is asked for the following card.
        mDeck.advance(correct);
        recordCombo(correct);
        final CardResult nextCard = mDeck.nextPage();
        // PageAnimationListener receives the next card, which is shown once the slide-out
        // animation ends.
        mGameView.slideOutResultPanel(nextCard, new PageAnimationListener(this,
                nextCard));
    }
    
    private void recordCombo(boolean correct) {
        // mRoundTimer must be non-null here. It is null before initTimers and again after
        // releaseTimers.
        boolean combo = ComboTracker.recordAnswer(
                mRoundTimer.getRemaining(), correct);
        // ComboRewardCallback runs through TaskRunner with whether this answer extended a combo.
        TaskRunner.run(new ComboRewardCallback(this, combo));
    }

	/**
	 * @return the mAnswerPending
	 */
	public synchronized boolean isAnswerPending() {
		// Shares the activity monitor with updateResult, so answer handling sees a consistent
		// value.
		return mAnswerPending;
	}

	/**
	 * @param answerPending
	 *            the mAnswerPending to set
	 */
	public synchronized void setAnswerPending(boolean answerPending) {
		this.mAnswerPending = answerPending;
	}

	/**
	 * Shows a one-button notice dialog over a blurred background.
	 */
	private void showUnsupportedDialog() {
		// The notice is shown only when a camera facing was found that cannot record here.
		if (!mCameraConfig.isFacingFound()) {
			return;
		}

		// The dialog reads its texts from these argument keys; "is_full_screen" asks for a
		// full-screen dialog.
		Bundle args = new Bundle();
		args.putString("content",
				getString(R.string.device_detail_not_support_msg));
		args.putString("title", getString(R.string.device_no_support));
		args.putString("dialog_ok", getString(R.string.ok));
		args.putBoolean("is_full_screen", true);

		CommonDialog alert = new DeviceNotSupportedDialog(this);
		alert.setArguments(args);
		alert.setMode(DialogButtonMode.ONE_BUTTON_MODE,
				DialogLayoutMode.COMMON_MODE);
		// The activity is blurred first; TipShowCallback then receives the prepared dialog.
		BlurUtils.blurActivity(this, new TipShowCallback(this,
				alert));

	}

	/**
	 * Shows the cancel-game dialog; its message depends on whether a camera was found.
	 */
	private void showConfirmDialog() {
		Bundle args = new Bundle();
		
		// mCameraConfig must exist, so initCameraConfig must have run; the message differs when no
		// camera facing was found.
		if (mCameraConfig.isFacingFound()) {
			args.putString("content", getString(R.string.game_exit_confirm));
			
		} else {
			args.putString("content", getString(R.string.game_no_camera_confirm));
		}

		args.putString("title", getString(R.string.cancel_game));
		args.putString("dialog_ok", getString(R.string.ok));
		args.putBoolean("is_full_screen", true);

		CommonDialog alert = new CancelGameDialog(this);
		alert.setArguments(args);
		alert.setMode(DialogButtonMode.ONE_BUTTON_MODE,
				DialogLayoutMode.COMMON_MODE);
		// As with the unsupported notice, the dialog is handed to a callback once the blur is
		// ready.
		BlurUtils.blurActivity(this, new TipDisplayCallback(this,
				alert));
	}
	
	private void queueHeadBitmap(Bitmap cover, String text) {
		// Each queue* method does nothing unless the GL path is in use and a preview size is
		// known; the bitmap work then runs on the GL thread.
		if(mGLSurfaceView != null && mPreviewSize != null) {
			mGLSurfaceView.queueEvent(new HeadBitmapTask(this, cover, text));
		}
	}
	
	private void queueSnapshot() {
		if(mGLSurfaceView != null && mPreviewSize != null) {
			// The screen is drawn into the bitmap here, on the UI thread that owns the views; the
			// GL thread only turns it into the video's closing frame.
			mGLSurfaceView.queueEvent(new TailBitmapTask(this,
					BitmapTextureLoader.captureScreen(this, mPreviewSize.width, mPreviewSize.height)));
			
		}
	}
	
	private void queueWatermark(String word) {
		if(mGLSurfaceView != null && mPreviewSize != null) {
			mGLSurfaceView.queueEvent(new WordBitmapTask(this, word));
		}
	}
	
	private void queueText(String text) {
		if(mGLSurfaceView != null && mPreviewSize != null) {
			mGLSurfaceView.queueEvent(new TextBitmapTask(this, text));
		}
	}

	// Accessors for the game's helper classes (outside this package).
	public static Camera getCamera(GameActivity a) { return a.mCamera; }
	public static CameraHelper getCameraConfig(GameActivity a) { return a.mCameraConfig; }
	public static String getCardId(GameActivity a) { return a.cardId; }
	public static CountDownTimer getReadyTimer(GameActivity a) { return a.mReadyTimer; }
	public static TextureMovieEncoder getMovieEncoder(GameActivity a) { return a.mTextureMovieEncoder; }
	public static CardsData getCard(GameActivity a) { return a.mCard; }
	public static void setCard(GameActivity a, CardsData card) { a.mCard = card; }
	public static PageDeck getDeck(GameActivity a) { return a.mDeck; }
	public static void setDeck(GameActivity a, PageDeck deck) { a.mDeck = deck; }
	public static GameView getGameView(GameActivity a) { return a.mGameView; }
	public static GlRenderer getGlRenderer(GameActivity a) { return a.mGlRenderer; }
	public static GLSurfaceView getGlSurfaceView(GameActivity a) { return a.mGLSurfaceView; }
	public static MotionDetector getMotionDetector(GameActivity a) { return a.mMotionDetector; }
	public static Camera.Size getPreviewSize(GameActivity a) { return a.mPreviewSize; }
	public static FlatListener getFlatListener(GameActivity a) { return a.mFlatListener; }
	public static MotionListener getAnswerListener(GameActivity a) { return a.mAnswerListener; }
	public static CountdownTimer getRoundTimer(GameActivity a) { return a.mRoundTimer; }
	public static File getVideoFile(GameActivity a) { return a.mVideoFile; }
	public static void setVideoFile(GameActivity a, File file) { a.mVideoFile = file; }
	public static void setThumbnailFile(GameActivity a, File file) { a.mThumbnailFile = file; }
	public static void setSaved(GameActivity a, boolean saved) { a.mSaved = saved; }
	public static boolean isRecording(GameActivity a) { return a.mRecording; }
	public static boolean isPassShown(GameActivity a) { return a.mPassShown; }
	public static void setPassShown(GameActivity a, boolean shown) { a.mPassShown = shown; }
	public static boolean isOkShown(GameActivity a) { return a.mOkShown; }
	public static void setOkShown(GameActivity a, boolean shown) { a.mOkShown = shown; }

	/**
	 * The invoke* methods let helper classes run the private steps; each carries its target's
	 * preconditions, for example invokeUpdateResult needs timers from initTimers.
	 */
	public static void invokeFinishGame(GameActivity a) { a.showResult(); }
	public static void invokeInitCameraConfig(GameActivity a) { a.initCameraConfig(); }
	public static void invokeInitMotionDetector(GameActivity a) { a.initMotionDetector(); }
	public static void invokeInitTimers(GameActivity a) { a.initTimers(); }
	public static void invokeQueueHeadBitmap(GameActivity a, Bitmap bitmap, String text) { a.queueHeadBitmap(bitmap, text); }
	public static void invokeQueueSnapshot(GameActivity a) { a.queueSnapshot(); }
	public static void invokeQueueText(GameActivity a, String text) { a.queueText(text); }
	public static void invokeQueueWatermark(GameActivity a, String text) { a.queueWatermark(text); }
	public static void invokeRebuildViews(GameActivity a) { a.rebuildViews(); }
	public static void invokeReleaseCamera(GameActivity a) { a.releaseCamera(); }
	public static void invokeReleaseRecorder(GameActivity a) { a.releaseRecorder(); }
	public static void invokeResetState(GameActivity a) { a.resetState(); }
	public static void invokeShowConfirmDialog(GameActivity a) { a.showConfirmDialog(); }
	public static void invokeShowUnsupportedDialog(GameActivity a) { a.showUnsupportedDialog(); }
	public static void invokeStartPreview(GameActivity a) { a.startPreview(); }
	public static void invokeStartRecording(GameActivity a) { a.startRecording(); }
	public static void invokeStopRecording(GameActivity a, boolean keep) { a.stopRecording(keep); }
	public static void invokeLoadCardSounds(GameActivity a) { a.loadCardSounds(); }
	public static void invokeUpdateResult(GameActivity a, boolean correct) { a.updateResult(correct); }
}
