/*
 * Shows the end-of-game result screen. The constructor inflates the first layout, builds the score
 * text from the size of selectedList, and picks a medal for that count and the configured game
 * duration. show() writes the score into the title and runs a short overshoot animation, which
 * reports to ResultScoreListener and ResultFadeListener. A second panel sits in a ViewStub:
 * initResultViews inflates it and wires its share list, video player or image, and buttons, and
 * showResultPanel then swaps it in for the first layout, so the calls must come in that order. The
 * static getters let the listener classes, which receive this view, read its private fields.
 */
package com.talnero.showme.game;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnero.showme.SoundPlayer;
import com.talnero.showme.AppSettings;
import com.talnero.showme.AnimatorListener;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.DeviceType;
import com.talnero.showme.DeviceUtils;
import com.talnero.showme.ExitClickListener;
import com.talnero.showme.FloatAnimator;
import com.talnero.showme.GameStateListener;
import com.talnero.showme.R;
import com.talnero.showme.ResultFadeListener;
import com.talnero.showme.ResultScoreListener;
import com.talnero.showme.RetryClickListener;
import com.talnero.showme.ResultActionClickListener;
import com.talnero.showme.ShareItemAdapter;
import com.talnero.showme.VideoHistoryManager;
import com.talnero.showme.VideoInfo;
import com.talnero.showme.widget.VideoPlayerWidget;

import java.util.List;

public class GameResultView extends FrameLayout {
    private Context context;
    private TextView titleText;
    private ViewStub resultStub;
    private LinearLayout resultLayout;
    private View resultPanel;
    private ListView resultList; // share list
    private ImageView retryIcon;
    private ImageView exitIcon;
    private ImageView medalImage;
    private Button actionButton;
    private TextView summaryText;
    private boolean isVideoMode;
    private VideoPlayerWidget videoPlayer;

    private String scoreText;
    private List historyList;
    private List selectedList;
    private GameStateListener resultListener;

    private VideoInfo videoInfo;

    /**
     * Inflates the stub, so call it only once: after inflation the stub removes itself from the
     * hierarchy and cannot be inflated again.
     */
    public static void initResultViews(GameResultView view) {
        view.inflateResultPanel();
    }

    /**
     * resultPanel is null until initResultViews has run, so calling this first throws a
     * NullPointerException.
     */
    public static void showResultPanel(GameResultView view) {
        view.revealResultPanel();
    }

    /**
     * Reports the mode after the constructor's fallback, so it is false whenever no stored video
     * was found, even if true was passed in.
     */
    public static boolean isVideoModeOf(GameResultView view) {
        return view.isVideoMode;
    }

    /**
     * Null until initResultViews runs, and it stays null in no-video mode because only the video
     * branch assigns it.
     */
    public static VideoPlayerWidget getVideoPlayer(GameResultView view) {
        return view.videoPlayer;
    }

    public static ImageView getMedalView(GameResultView view) {
        return view.medalImage;
    }

    public static GameStateListener getResultListener(GameResultView view) {
        return view.resultListener;
    }

    /**
     * videoInfo stays null when videoName is null or empty; video mode then falls back to the
     * no-video layout.
     */
    public GameResultView(Context context, boolean isVideoMode, List selected, List history, GameStateListener listener, String videoName) {
        super(context);
        this.context = context;
        this.selectedList = selected;
        this.historyList = history;
        this.resultListener = listener;
        this.isVideoMode = isVideoMode;
        if (!CommonUtils.isEmpty(videoName)) {
            // The lookup may return null; the check below handles that case.
            this.videoInfo = VideoHistoryManager.getExistingInstance().getVideoByName(videoName);
        }
        // Without a stored video there is nothing to play: the result shows the no-video layout.
        if (this.videoInfo == null) {
            this.isVideoMode = false;
        }
        // Must run after the fields above are set, because buildScoreText and chooseMedal read
        // context and selectedList.
        initViews();
    }

    // Views ----------------------------------------------------

    private void initViews() {
        // With this view as root, the layout's children are attached to this FrameLayout and v is
        // this view, so the lookups below search the whole result screen.
        View v = View.inflate(context, R.layout.game_result, this);
        titleText = (TextView) v.findViewById(R.id.game_result_text);
        medalImage = (ImageView) v.findViewById(R.id.medal_image);
        resultStub = (ViewStub) v.findViewById(R.id.result_stub);
        resultLayout = (LinearLayout) v.findViewById(R.id.result_layout);
        buildScoreText();
        chooseMedal();
    }

    private void buildScoreText() {
        // The score is the entry count of selectedList; 12 entries put 12 into game_score_format.
        scoreText = context.getString(R.string.game_score_format, selectedList.size());
    }

    /**
     * Five medals per duration, with thresholds 10/7/5/2 for 60, 15/10/7/5 for 90 and 20/15/10/5
     * for 120; the top medal reports "best", the lowest "bad", and the three between "good". For
     * example, duration 90 with 8 entries falls in 7..9 and shows medal15 with "good". Any other
     * duration sets no image, so the layout's default stays, and it reports nothing.
     */
    private void chooseMedal() {
        int count = selectedList.size();
        int gameDuration = AppSettings.getGameDuration(context);
        if (gameDuration == 60) {
            if (count >= 10) {
                medalImage.setImageResource(R.drawable.medal30);
                SoundPlayer.collectGameResult("best");
            } else if (count >= 7 && count < 10) {
                medalImage.setImageResource(R.drawable.medal20);
                SoundPlayer.collectGameResult("good");
            } else if (count >= 5 && count < 7) {
                medalImage.setImageResource(R.drawable.medal15);
                SoundPlayer.collectGameResult("good");
            } else if (count >= 2 && count < 5) {
                medalImage.setImageResource(R.drawable.medal10);
                SoundPlayer.collectGameResult("good");
            } else {
                medalImage.setImageResource(R.drawable.medal45);
                SoundPlayer.collectGameResult("bad");
            }
        } else if (gameDuration == 90) {
            if (count >= 15) {
                medalImage.setImageResource(R.drawable.medal30);
                SoundPlayer.collectGameResult("best");
            } else if (count >= 10 && count < 15) {
                medalImage.setImageResource(R.drawable.medal20);
                SoundPlayer.collectGameResult("good");
            } else if (count >= 7 && count < 10) {
                medalImage.setImageResource(R.drawable.medal15);
                SoundPlayer.collectGameResult("good");
            } else if (count >= 5 && count < 7) {
                medalImage.setImageResource(R.drawable.medal10);
                SoundPlayer.collectGameResult("good");
            } else {
                medalImage.setImageResource(R.drawable.medal45);
                SoundPlayer.collectGameResult("bad");
            }
        } else if (gameDuration == 120) {
            if (count >= 20) {
                medalImage.setImageResource(R.drawable.medal30);
                SoundPlayer.collectGameResult("best");
            } else if (count >= 15 && count < 20) {
                medalImage.setImageResource(R.drawable.medal20);
                SoundPlayer.collectGameResult("good");
            } else if (count >= 10 && count < 15) {
                medalImage.setImageResource(R.drawable.medal15);
                SoundPlayer.collectGameResult("good");
            } else if (count >= 5 && count < 10) {
                medalImage.setImageResource(R.drawable.medal10);
                SoundPlayer.collectGameResult("good");
            } else {
                medalImage.setImageResource(R.drawable.medal45);
                SoundPlayer.collectGameResult("bad");
            }
        }
    }

    public void show() {
        titleText.setText(scoreText);
        // The title text must be set before the animation starts, because the listeners animate a
        // view that already holds the score.
        animateIn(new ResultFadeListener(this));
    }

    /**
     * The value runs from 0 to 1 over 400 ms; the overshoot interpolator carries it past 1 before
     * it settles. ResultScoreListener receives every frame, and a null endListener leaves the
     * animation with no end callback.
     */
    private void animateIn(AnimatorListener endListener) {
        FloatAnimator animRevealTitle = FloatAnimator.ofFloat(0f, 1f);
        animRevealTitle.setDuration(400L);
        animRevealTitle.setInterpolator(new OvershootInterpolator());
        animRevealTitle.addUpdateListener(new ResultScoreListener(this));
        if (endListener != null) {
            animRevealTitle.addListener(endListener);
        }
        animRevealTitle.start();
    }

    // result views
    private void inflateResultPanel() {
        // inflate stub
        resultPanel = resultStub.inflate();
        // The panel starts invisible so it takes no screen time until revealResultPanel shows it.
        resultPanel.setVisibility(INVISIBLE);

        summaryText = (TextView) resultPanel.findViewById(R.id.summary_text);
        summaryText.setText(scoreText);

        resultList = (ListView) resultPanel.findViewById(R.id.sharing_game_list);
        // The adapter receives both the selected entries and the history list.
        resultList.setAdapter(new ShareItemAdapter(context, selectedList, historyList));

        if(isVideoMode) {
            videoPlayer = (VideoPlayerWidget) resultPanel.findViewById(R.id.video_player);
            // The cast requires the context to be a FragmentActivity; any other context throws a
            // ClassCastException here.
            videoPlayer.playVideo((FragmentActivity) context, videoInfo);
            videoPlayer.setOperatorViewVisible(false);
        } else {
            // Without a video, the player is removed from layout and the game_left image takes its
            // place.
            resultPanel.findViewById(R.id.video_player).setVisibility(View.GONE);
            resultPanel.findViewById(R.id.game_left).setVisibility(View.VISIBLE);
        }

        retryIcon = (ImageView) resultPanel.findViewById(R.id.sheet_retry);
        exitIcon = (ImageView) resultPanel.findViewById(R.id.sheet_exit);
        actionButton = (Button) resultPanel.findViewById(R.id.game_action_button);
        String savedLocation;
        // The label names where saved output goes, choosing between the downloads and camera
        // strings by the ROM check, and joins that name to the save string with a slash.
        if (DeviceUtils.isVersion9Rom(context)) {
            savedLocation = getResources().getString(R.string.operator_save_downloads);
        } else {
            savedLocation = getResources().getString(R.string.operator_save_camera);
        }
        actionButton.setText(getResources().getString(R.string.operator_save) + "/" + savedLocation);

        // Runs after the mode branch because it reads videoPlayer, which is set only in video
        // mode.
        layoutSizes(resultPanel);
        retryIcon.setOnClickListener(new RetryClickListener(this));
        exitIcon.setOnClickListener(new ExitClickListener(this));
        // In no-video mode the save label set above is replaced by the go-back text, at 16 on
        // phones and 30 on other device types, in the default sp unit.
        if (!isVideoMode) {
            actionButton.setText(R.string.i_go_back);
            if (CommonUtils.getDeviceType(context).equals(DeviceType.DEVICE_PHONE)) {
                actionButton.setTextSize(16);
            } else {
                actionButton.setTextSize(30);
            }
        }
        // The same listener serves both labels, so it must tell the modes apart itself.
        actionButton.setOnClickListener(new ResultActionClickListener(this));
    }

    private void revealResultPanel() {
        // GONE rather than INVISIBLE, so the first layout stops taking space and the panel fills
        // the screen.
        resultLayout.setVisibility(GONE);
        resultPanel.setVisibility(VISIBLE);
    }

    /**
     * Sizes come from the screen's longer and shorter sides, so the result is the same in either
     * orientation, and every int cast truncates. On a 1920x1080 screen the share widget is 314x903
     * and the share layout 219x495; the ratio 1.78 is at least 1.4, so the card is 486 high and
     * 648 wide (486 / 0.75), and the action button is 473x168.
     */
    private void layoutSizes(View rootView) {
        int w = CommonUtils.getScreenWidth(context);
        int h = CommonUtils.getScreenHeight(context);

        // assume landscape
        int longerSide = w;
        int shorterSide = h;
        if (w < h) {
            longerSide = h;
            shorterSide = w;
        }

        FrameLayout shareWidget = (FrameLayout) rootView.findViewById(R.id.share_widget);
        ViewGroup.LayoutParams layoutParams = shareWidget.getLayoutParams();
        layoutParams.width = (int) (longerSide * 0.164);
        layoutParams.height = (int) (shorterSide * 0.837);
        shareWidget.setLayoutParams(layoutParams);

        LinearLayout shareLayout = (LinearLayout) rootView.findViewById(R.id.share_layout);
        ViewGroup.LayoutParams shareLayoutParams = shareLayout.getLayoutParams();
        shareLayoutParams.width = (int) (layoutParams.width * 0.7);
        shareLayoutParams.height = (int) (layoutParams.height * 0.549);
        shareLayout.setLayoutParams(shareLayoutParams);

        // adjust card sizes
        View playerView = rootView.findViewById(R.id.video_layout);
        float scale = 3f / 4;
        // The default 3:4 ratio applies unless a video with positive dimensions is playing, which
        // also keeps scale from being zero and dividing by zero below. A 1280x720 video gives a
        // scale of 0.5625, so on a 1920x1080 screen the card becomes 864x486.
        if (isVideoMode && videoInfo.width > 0 && videoInfo.height > 0) {
            playerView = videoPlayer;
            scale = 1f * videoInfo.height / videoInfo.width;
        }
        float cardHeight;
        float cardWidth;
        // On a narrow 1024x768 screen (ratio 1.33) the width is fixed first: 1024 * 0.41 = 419.84,
        // and the height is 314.88 at the default scale.
        if (longerSide * 1.0 / shorterSide < 1.4) { // narrow screen
            cardWidth = longerSide * 0.41f;
            cardHeight = cardWidth * scale;
        } else { // wide screen
            cardHeight = 0.45f * shorterSide;
            cardWidth = cardHeight / scale;
        }
        ViewGroup.LayoutParams playerParams = playerView.getLayoutParams();
        playerParams.width = (int) cardWidth;
        playerParams.height = (int) cardHeight;
        playerView.setLayoutParams(playerParams);

        // These lookups use this view rather than rootView, which works because the inflated panel
        // is already attached below this view.
        ImageView scratchImage = (ImageView) findViewById(R.id.game_left);
        ViewGroup.LayoutParams param1 = scratchImage.getLayoutParams();
        param1.width = (int) cardWidth;
        param1.height = (int) cardHeight;
        scratchImage.setLayoutParams(param1);

        ImageView winImage = (ImageView) findViewById(R.id.game_right);
        ViewGroup.LayoutParams param2 = winImage.getLayoutParams();
        param2.width = (int) cardWidth;
        param2.height = (int) cardHeight;
        winImage.setLayoutParams(param2);

        // The same button as actionButton, sized from the card so it scales with the card.
        Button retryButton = (Button) findViewById(R.id.game_action_button);
        ViewGroup.LayoutParams param3 = retryButton.getLayoutParams();
        param3.width = (int) (cardWidth * 0.73);
        param3.height = (int) (cardHeight * 0.347);
        retryButton.setLayoutParams(param3);
    }
}
