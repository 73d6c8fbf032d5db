/*
 * Runs the in-game screen: it inflates game_view into this FrameLayout and switches among a
 * countdown, a start panel, a word card and a result panel. The state methods change visibility
 * and horizontal translation, and the two slide methods animate a panel left by its own width over
 * 400 ms. Per-frame values go to the slide listeners, and end callbacks go to the fade listeners.
 * The static getters give those listener classes the private panels and card view.
 */
package com.talnero.showme.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnero.showme.AnimatorEndListener;
import com.talnero.showme.CardResult;
import com.talnero.showme.CommonUtils;
import com.talnero.showme.FloatAnimator;
import com.talnero.showme.GameViewFadeListener;
import com.talnero.showme.StartPanelSlideListener;
import com.talnero.showme.ResultPanelSlideListener;
import com.talnero.showme.GameResultFadeListener;
import com.talnero.showme.R;
import com.talnero.showme.StringFormatter;
import com.talnero.showme.ViewAnimUtils;

public class GameView extends FrameLayout {
    private Context context;
    private LinearLayout countdownLayout;
    private TextView countdownText;
    private TextView statusText;
    private LinearLayout startPanel;
    private LinearLayout resultPanel;
    private GameCardView cardView;

    public static LinearLayout getStartPanel(GameView view) {
        return view.startPanel;
    }

    public static GameCardView getCardView(GameView view) {
        return view.cardView;
    }

    public static LinearLayout getResultPanel(GameView view) {
        return view.resultPanel;
    }

    public GameView(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        View v = View.inflate(context, R.layout.game_view, this);

        countdownLayout = (LinearLayout) v.findViewById(R.id.countdown_layout);
        ImageView countdownImage = (ImageView) v.findViewById(R.id.countdown_image);
        ViewGroup.LayoutParams params = countdownImage.getLayoutParams();
        // The countdown image is half the screen height, read through the application context; a
        // 1080-pixel-high screen gives 540.
        params.height = (int) (CommonUtils.getScreenHeight(context.getApplicationContext()) * 0.5);
        countdownImage.setLayoutParams(params);

        cardView = (GameCardView) v.findViewById(R.id.card_layout);

        startPanel = (LinearLayout) v.findViewById(R.id.start_panel);
        resultPanel = (LinearLayout) v.findViewById(R.id.result_panel);

        countdownText = (TextView) v.findViewById(R.id.countdown_text);
        statusText = (TextView) v.findViewById(R.id.status_text);

        View backView = v.findViewById(R.id.game_back_button);
        // The back button reports to the listener the caller passes in, not to this view.
        backView.setOnClickListener(listener);
    }

    public void showCountdown() {
        // INVISIBLE keeps the countdown layout's space in the layout while the start panel shows
        // "3".
        countdownLayout.setVisibility(INVISIBLE);
        startPanel.setVisibility(VISIBLE);
        countdownText.setText("3");
    }

    public void showResultState(boolean win) {
        startPanel.setVisibility(INVISIBLE);
        resultPanel.setVisibility(VISIBLE);
        ViewAnimUtils.setTranslationX(resultPanel, 0);
        // The card is pushed right by the panel width so the panel covers the card's place. Before
        // the first layout pass getWidth returns 0, and then the card is not moved.
        ViewAnimUtils.setTranslationX(cardView, resultPanel.getWidth());
        if (win) {
            statusText.setText(context.getString(R.string.game_status_win));
            resultPanel.setBackgroundResource(R.drawable.card_background_win);
        } else {
            statusText.setText(context.getString(R.string.game_status_lose));
            resultPanel.setBackgroundResource(R.drawable.card_background_loss);
        }
    }

    /**
     * Unlike showResultState, this leaves startPanel's visibility unchanged and uses the remain
     * text with the draw background.
     */
    public void showDrawState() {
        resultPanel.setVisibility(VISIBLE);
        ViewAnimUtils.setTranslationX(resultPanel, 0);
        ViewAnimUtils.setTranslationX(cardView, resultPanel.getWidth());
        statusText.setText(context.getString(R.string.game_status_remain));
        resultPanel.setBackgroundResource(R.drawable.card_background_draw);
    }

    public void updateCardTime(int seconds, boolean highlight) {
        cardView.setCountTime(formatTime(seconds), highlight);
    }

    /**
     * The card is filled first so it is ready when the start panel slides away.
     */
    public void playCardResult(CardResult result) {
        cardView.showCard(result.wordName, result.wordImg);
        slideOutStartPanel();
    }

    public void setCountdownText(int millis) {
        // Integer division drops the remainder, so 2999 ms shows "2".
        countdownText.setText(String.valueOf(millis / 1000));
    }

    public void showRewardText (boolean show) {
        if (show) {
            cardView.setRewardStr(context.getString(R.string.game_congrats_text));
        } else {
            cardView.clearTexts();
        }
    }

    public void slideOutStartPanel() {
        // The distance is read at call time and also passed to the listener, so the panel ends
        // exactly one width off to the left.
        int distance = startPanel.getWidth();
        FloatAnimator offsetAnim = FloatAnimator.ofFloat(0, -distance);
        offsetAnim.setDuration(400L);
        offsetAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        offsetAnim.addUpdateListener(new StartPanelSlideListener(this, distance));
        offsetAnim.addListener(new GameViewFadeListener(this));
        offsetAnim.start();
    }

    /**
     * Synchronized on this view. The caller's end listener is added before the fade listener,
     * which carries nextCard so it can show the following card.
     */
    public synchronized void slideOutResultPanel(CardResult nextCard, AnimatorEndListener end) {
        int distance = resultPanel.getWidth();
        FloatAnimator offsetAnim = FloatAnimator.ofFloat(0, -distance);
        offsetAnim.setDuration(400L);
        offsetAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        offsetAnim.addUpdateListener(new ResultPanelSlideListener(this, distance));
        offsetAnim.addListener(end);
        offsetAnim.addListener(new GameResultFadeListener(this, nextCard));
        offsetAnim.start();
    }

    // Util methods -----------------------------------

    private String formatTime(int totalSeconds) {
        // A negative count yields an empty string, so the card shows no time.
        if (totalSeconds < 0) {
            return "";
        }
        // Minutes are not capped at an hour: 125 gives "02:05" and 3600 gives "60:00".
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds - minutes * 60;
        return StringFormatter.format("%1$02d:%2$02d", minutes, seconds);
    }
}
