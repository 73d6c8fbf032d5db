/*
 * Hosts the card module: a header, a GridView of cards, navigation buttons, and a popup container
 * holding a single TopicUpdateView. Loading runs on BackgroundExecutor through CardLoadCallback.
 * replaceCards, exposed as setCards, installs a new list and clears the isLoading gate that
 * startLoading sets. Showing the popup first captures the activity through BlurUtils and then
 * animates the popup in; forceUpdate and hasPendingUpdate decide whether togglePopupState shows or
 * clears it. Download preparation turns selectedCards into ShareRecords in readyCards, with
 * playGuessListener registered on CardManager2, and static accessors let outside code read and
 * change the private state.
 */
package com.talnero.showme.play.topic;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.talnero.showme.ActionCallback;
import com.talnero.showme.AnimatedValue;
import com.talnero.showme.AnimatorRef;
import com.talnero.showme.Analytics;
import com.talnero.showme.BackgroundExecutor;
import com.talnero.showme.BlurUtils;
import com.talnero.showme.CardEventListener;
import com.talnero.showme.CardItemClickListener;
import com.talnero.showme.CardLoadCallback;
import com.talnero.showme.CardManager;
import com.talnero.showme.CardManager2;
import com.talnero.showme.CardSource;
import com.talnero.showme.CardsData;
import com.talnero.showme.DialogButtonMode;
import com.talnero.showme.DialogStyle;
import com.talnero.showme.ExpandAnimatorListener;
import com.talnero.showme.FadeInUpdateListener;
import com.talnero.showme.FadeOutUpdateListener;
import com.talnero.showme.LoadCardsTask;
import com.talnero.showme.Logger;
import com.talnero.showme.PlayCardAnalytics;
import com.talnero.showme.R;
import com.talnero.showme.ScaleDownAnimatorUpdate;
import com.talnero.showme.ScaleUpAnimatorUpdate;
import com.talnero.showme.ShareRecord;
import com.talnero.showme.TopicCardActionListener;
import com.talnero.showme.TopicCardAdapter;
import com.talnero.showme.TopicCardAnimatorListener;
import com.talnero.showme.TopicCardAnimatorListener2;
import com.talnero.showme.TopicCardCloseClick;
import com.talnero.showme.TopicCardGameAction;
import com.talnero.showme.TopicCardHideCallback;
import com.talnero.showme.TopicCardInfoTask;
import com.talnero.showme.TopicCardUtils;
import com.talnero.showme.TopicDownloadListener;
import com.talnero.showme.TopicScrollListener;
import com.talnero.showme.TopicUpdateListener;
import com.talnero.showme.BitmapLoadCallback;
import com.talnero.showme.CardItemClick;
import com.talnero.showme.SettingClick;
import com.talnero.showme.StudyClick;
import com.talnero.showme.UpdateConfirmDialog;
import com.talnero.showme.VideoClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片模块：展示卡片列表，并处理卡片列表的更新
 */
public class TopicCardView extends FrameLayout {
   
    private View headerView;
    /**
     * 卡片列表
     */
    private GridView cardGrid;
    private Context context;

    private ImageView scrollLeftButton;
    private ImageView scrollRightButton;

    private ImageView closeButton;

    private ImageView popupImage;
    private FrameLayout popupContainer;

    private View expandView;
    private ImageView collapseButton;
    private ImageView bottomArrow;

    private AnimatorRef slideAnimator;

    private TopicCardAdapter cardAdapter;
    private boolean isLoading = false;
    private boolean forceUpdate;
    private boolean hasPendingUpdate;
    /**
     * These raw lists are also handed out by static accessors. cards is read by getCard and
     * swapped by replaceCards under this object's lock. selectedCards feeds loadCardFilesTask and
     * resetCards. readyCards and failedCards are cleared at the start of each preparation run.
     */
    private List cards = new ArrayList();
    private List selectedCards = new ArrayList();
    private List readyCards = new ArrayList();
    private List failedCards = new ArrayList();
    /**
     * True means the exposure has not yet been reported. reportExposure sets it to false after
     * reporting, and setHasSentExposure can set it true again.
     */
    private boolean hasSentExposure = true;

    private TopicUpdateListener updateStateListener =
            new TopicCardActionListener(this);
    private CardEventListener playGuessListener =
            new TopicDownloadListener(this);
    /**
     * consumeCanHandleBack reads this flag and resets it to true; setCanHandleBack can clear it.
     */
    private boolean canHandleBack = true;

    public TopicCardView(Context context) {
        super(context);
        initViews(context);
    }

    public TopicCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public TopicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape trigger a refresh. Any other orientation value, or a null
        // adapter, leaves the grid as it is.
        if (cardAdapter != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                cardAdapter.refresh();
            } else if (newConfig.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                cardAdapter.refresh();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exactly one child in the popup container means the update popup exists. Back is then
            // routed to its onActionClick and consumed; otherwise false lets the event continue.
            if (popupContainer.getChildCount() == 1) {
                final TopicUpdateView updateView = ensureUpdateView();
                updateView.onActionClick();
                return true;
            }
        }
        return false;
    }

    public void startLoading(CardSource cardSource) {
        // 如果上次加载没有结束，不通知实现加载逻辑
        if (!isLoading) {
            // isLoading stays true until replaceCards runs. loadCardsAsync skips this gate
            // entirely.
            isLoading = true;
            loadCardsAsyncTask(cardSource);
        }
    }

    public void setUpdateVisible(boolean show) {
        if (show) {
            showPendingUpdate();
        } else {
            dismissUpdate();
        }
    }

    /**
     * 返回当前是否可处理back键，并将其重置为可处理
     */
    public boolean consumeCanHandleBack() {
        try {
            // The finally block runs after the return value is taken, so a false is reported once.
            // Example: after setCanHandleBack(false), the first call returns false and the next
            // returns true.
            return canHandleBack;
        } finally {
            canHandleBack = true;
        }
    }

    private void loadCardsAsyncTask(final CardSource cardSource) {
        BackgroundExecutor.execute(new CardLoadCallback(this, cardSource));
    }

    private void dismissUpdate() {
        // setUpdateVisible(false) only schedules TopicCardInfoTask on the background executor; no
        // view is changed here.
        BackgroundExecutor.execute(new TopicCardInfoTask(this));
    }

    private void loadPendingCardsTask() {
        // A new, empty list is handed to LoadCardsTask on each call.
        List updateList = new ArrayList();
        BackgroundExecutor.execute(new LoadCardsTask(this, updateList));
    }

    private void initViews(Context context) {
        // Kept for building popup views and dialogs later. showUpdateDialog and
        // ensureStoragePermission cast it to FragmentActivity, so this view must be created with
        // one.
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches play_top_card's views to it, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.play_top_card, this);
        headerView = findViewById(R.id.play_header);

        cardGrid = (GridView) findViewById(R.id.card_grid);
        // The listener fields declared further down are instance initializers. Java runs these
        // after the super constructor and before the constructor body calls initViews, so they are
        // already set here.
        cardGrid.setOnItemClickListener(gridItemClickListener);

        scrollLeftButton = (ImageView) findViewById(R.id.card_indicator_see_all);
        scrollLeftButton.setOnClickListener(scrollLeftClickListener);

        scrollRightButton = (ImageView) findViewById(R.id.card_indicator_refresh);
        // scrollRightButton and collapseButton share the same showUpdateClickListener instance.
        scrollRightButton.setOnClickListener(showUpdateClickListener);

        closeButton = (ImageView) findViewById(R.id.card_indicator_close);
        closeButton.setOnClickListener(closeClickListener);

        popupImage = (ImageView) findViewById(R.id.update_popupimage);
        popupContainer = (FrameLayout) findViewById(R.id.update_frame_layout);
        expandView = findViewById(R.id.expand_card_scroll);
        collapseButton = (ImageView) findViewById(R.id.collapse_card_scroll);
        bottomArrow = (ImageView) findViewById(R.id.bottom_arrow);
        expandView.setOnClickListener(refreshClickListener);
        collapseButton.setOnClickListener(showUpdateClickListener);

        cardGrid.setOnScrollListener(new TopicScrollListener(this));
    }

    private ActionCallback cardClickListener = new TopicCardHideCallback(this);

    private OnClickListener refreshClickListener = new
            TopicCardCloseClick(this);

    private OnClickListener showUpdateClickListener = new
            StudyClick(this);

    private OnClickListener scrollLeftClickListener = new
            SettingClick(this);

    /**
     * 关闭按钮点击事件
     */
    private OnClickListener closeClickListener = new
            VideoClick(this);

    /**
     * 卡片项点击事件
     */
    private CardItemClickListener gridItemClickListener = new CardItemClick(this);

    public void setNavigationVisible(boolean showCloseBtn) {
        // Visibility is changed only on expandView; collapseButton only gains or loses
        // clickability. GONE also removes expandView from the layout.
        if (showCloseBtn) {
            expandView.setClickable(true);
            collapseButton.setClickable(true);
            expandView.setVisibility(View.VISIBLE);
        } else {
            expandView.setClickable(false);
            collapseButton.setClickable(false);
            expandView.setVisibility(View.GONE);
        }
    }

    private TopicUpdateView ensureUpdateView() {
        // At most one TopicUpdateView is created, and it stays at index 0; any other view added to
        // popupContainer would break the cast below. After hidePopupImageView removes all views,
        // the next call builds a fresh view with the same listener.
        if (popupContainer.getChildCount() == 0) {
            TopicUpdateView updateView = new TopicUpdateView(context);
            updateView.setClickable(true);
            updateView.setListener(updateStateListener);
            popupContainer.addView(updateView);
        }
        TopicUpdateView updateView = (TopicUpdateView) popupContainer
                .getChildAt(0);
        return updateView;
    }

    private void showUpdate(List cardsDatas) {
        final List cards = cardsDatas;
        // An empty list leaves all state and the popup untouched.
        if (cards.size() == 0) {
            return;
        }
        // Makes togglePopupState take the capture branch, which clears this flag again. If the
        // popup is already visible, togglePopupState does nothing and the flag stays set.
        hasPendingUpdate = true;
        TopicUpdateView updateView = ensureUpdateView();
        updateView.showUpdateList(cards);

        togglePopupState(popupContainer);

        Analytics.getInstance().logEvent(getContext(), "card_update_popup");
    }

    public void showPendingUpdate() {
        // forceUpdate stays true until setForceUpdate changes it, so each later togglePopupState
        // call made while the popup is hidden also captures and shows it.
        forceUpdate = true;
        if (popupContainer.getVisibility() == View.VISIBLE) {
            // A visible popup is torn down first. ensureUpdateView then creates a new view, and
            // togglePopupState, which acts only while the container is hidden, shows it again.
            hidePopupImageView();
        }
        TopicUpdateView updateView = ensureUpdateView();
        updateView.showIdleState();
        togglePopupState(popupContainer);
    }

    private void loadCardFilesTask() {
        // 更新前把原来的文件删除
        if (selectedCards.size() == 0) {
            return;
        }
        // Both lists start empty on each run; readyCards then receives one ShareRecord per card
        // that passes the space check.
        readyCards.clear();
        failedCards.clear();
        CardManager2 cardManager = CardManager2.getInstance();
        // Registered before the loop. The out-of-space exit removes it again; on success it stays
        // registered until resetCards.
        cardManager.addListener("playguess", playGuessListener);

        long totalSize = 0;
        for (Object object : selectedCards) {
            CardsData card = (CardsData) object;
            totalSize += card.getSize();
            // 判断空间是否可用
            if (!TopicCardUtils.hasFreeSpace(totalSize)) {
                // 下载暂停
                cardManager.removeListener("playguess",
                        playGuessListener);
                // Returning here keeps the ShareRecords already made for earlier cards in
                // readyCards, and showPendingUpdate switches the popup to the retry state.
                showPendingUpdate();
                return;
            }
            // The old archive for this card id, named cards_<id>.zip, is deleted before the new
            // ShareRecord is made.
            String cardName = "cards_" + card.getCardId() + ".zip";
            TopicCardUtils.deleteCard(cardName);
            ShareRecord shareRecord =
                    cardManager.createShareRecord(card);
            readyCards.add(shareRecord);
        }
    }

    public void resetCards() {
        // Reverses what loadCardFilesTask sets up. It unregisters the listener, cancels and clears
        // all CardManager2 work, empties both result lists, and saves each selected card with
        // downStatus 0. selectedCards itself is kept.
        CardManager2 cardManager = CardManager2.getInstance();
        cardManager.removeListener("playguess",
                playGuessListener);
        cardManager.cancelAll();
        cardManager.clearAll();
        readyCards.clear();
        failedCards.clear();
        for (Object object : selectedCards) {
            CardsData card = (CardsData) object;
            card.downStatus = 0;
            CardManager.peekInstance().saveCard(card);
        }
    }

    private void ensureStoragePermission(View expandView) {
        // Captures the activity through BlurUtils and hands expandView to BitmapLoadCallback.
        // context must be a FragmentActivity, or the cast throws ClassCastException.
        BlurUtils.captureActivity((FragmentActivity) context, new BitmapLoadCallback(this, expandView));
    }

    private void animateShowPopupImage(View expandView, Bitmap blurImage) {
        popupImage.setImageBitmap(blurImage);
        popupImage.setVisibility(View.VISIBLE);
        expandView.setVisibility(View.VISIBLE);

        // The value runs from 0 to 100 over 400 ms with ease-in-out, and FadeInUpdateListener
        // receives each step for expandView.
        AnimatedValue valueAnimator = AnimatedValue.ofFloat(0, 100);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new FadeInUpdateListener(this, expandView));
        valueAnimator.addListener(new TopicCardAnimatorListener2(this));
        valueAnimator.start();
    }

    private void hidePopupAnimated(final View expandView) {
        // Runs from 0 to minus the view's height, read once when the animator is built. Example: a
        // 300 px view animates from 0 to -300 over 400 ms.
        AnimatedValue valueAnimator = AnimatedValue.ofFloat(0, -expandView.getHeight());
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new FadeOutUpdateListener(this, expandView));
        valueAnimator.addListener(new ExpandAnimatorListener(this));
        valueAnimator.start();
    }

    private void hidePopupImageView() {
        popupImage.setClickable(false);
        // Dropping the bitmap and every child means the next ensureUpdateView starts with a new
        // TopicUpdateView.
        popupImage.setImageBitmap(null);
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
        popupImage.setVisibility(View.GONE);
    }

    public void playIntroAnimation() {
        // Example: a 40 px arrow gives translocateOffset 60 and halfOffset 30. iconAnimator then
        // runs from -30 to 0 over 800 ms, and downAnimator from 0 to 10 over 400 ms after a 400 ms
        // delay, so both end at 800 ms. Before layout the height is 0 and both animators run from
        // 0 to 0.
        int iconHeight = bottomArrow.getHeight();
        int translocateOffset = (int) (bottomArrow.getHeight() * 1.5);
        int halfOffset = translocateOffset / 2;
        // The difference is halved by integer division before the float conversion, so an odd
        // difference loses its half.
        AnimatedValue downAnimator = AnimatedValue.ofFloat(0F, (translocateOffset - iconHeight) / 2);
        AnimatedValue iconAnimator = AnimatedValue.ofFloat(-halfOffset, 0F);
        iconAnimator.setDuration(800);
        downAnimator.setDuration(400);
        downAnimator.setStartDelay(400);
        iconAnimator.addUpdateListener(new ScaleUpAnimatorUpdate(this));
        downAnimator.addUpdateListener(new ScaleDownAnimatorUpdate(this));

        // Each call builds a new AnimatorRef and stores it in slideAnimator, replacing the earlier
        // reference.
        slideAnimator = new AnimatorRef();
        slideAnimator.playTogether(iconAnimator, downAnimator);

        int delayDp = 0;
        slideAnimator.setStartDelay(delayDp);
        slideAnimator.addListener(new TopicCardAnimatorListener(this));

        if (!slideAnimator.isRunning()) {
            slideAnimator.start();
        }
    }

    private void togglePopupState(View expandView) {
        // Nothing happens while the popup is visible. Otherwise, forceUpdate triggers a capture
        // without being cleared, hasPendingUpdate triggers one capture and is cleared, and with
        // neither set the container is emptied and hidden.
        if (!isPopupShowing()) {
            if (forceUpdate) {
                ensureStoragePermission(expandView);
            } else if (hasPendingUpdate) {
                hasPendingUpdate = false;
                ensureStoragePermission(expandView);
            } else {
                popupContainer.removeAllViews();
                popupContainer.setVisibility(View.GONE);
            }
        }
    }

    private boolean isPopupShowing() {
        return popupContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Integer division truncates, and each bound is strict. Examples: 1024 gives 1024B, 1025 gives
     * 1KB, 1048576 gives 1024KB, and 3500000 gives 3MB.
     */
    private String formatByteSize(long totalSize) {
        // size before 1M
        if (totalSize > 1024 * 1024) {
            totalSize = totalSize / 1024 / 1024;
            return totalSize + "MB";
        } else if (totalSize > 1024) {
            // size before 1KB
            totalSize = totalSize / 1024;
            return totalSize + "KB";
        } else {
            return totalSize + "B";
        }
    }

    private synchronized CardsData getCard(int position) {
        // Positions at or past the end return null; position must not be negative. The lock shared
        // with replaceCards keeps a lookup from seeing the list between clear and addAll.
        return position < cards.size() ? (CardsData) cards.get(position) : null;
    }

    private synchronized void replaceCards(List newCards) {
        cards.clear();
        cards.addAll(newCards);
        // The loaded cards are in, so the next startLoading loads again.
        isLoading = false;
    }

    private void showUpdateDialog(final CardsData firstCard,
                                  Bitmap blurImage) {
        Bundle data = new Bundle();
        // The first card's name and description fill the dialog, so firstCard must not be null.
        data.putString("card_label", firstCard.name);
        data.putString("content", firstCard.des);
        // Button string
        data.putString("dialog_ok", context.getString(R.string.new_update_dialog_ok));
        // Custom stuff
        data.putBoolean("is_full_screen", false);

        UpdateConfirmDialog dialog = new TopicCardGameAction(this, firstCard);

        // Set parameters
        dialog.setArguments(data);
        // One button in card style, with the captured image as preview, shown through the support
        // FragmentManager of the hosting FragmentActivity.
        dialog.setMode(DialogButtonMode.ONE_BUTTON_MODE, DialogStyle.CARD_MODE);
        dialog.setPreview(blurImage);
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        dialog.show(fm, "update confirm dialog");
    }

    /**
     * 列表底部可见时上报卡片展示，只上报一次
     */
    private void reportExposure() {
        if (hasSentExposure && isLastItemVisible()) {
            PlayCardAnalytics.collectCardShow2(context);
            hasSentExposure = false;
        }
    }

    /**
     * 判断Listview滑到最底是否可见
     */
    protected boolean isLastItemVisible() {
        // With no adapter or no items, the bottom counts as visible, so reportExposure can fire on
        // an empty grid.
        if (cardAdapter == null || cardAdapter.isEmpty()) {
            return true;
        }
        int lastItemPos = cardAdapter.getCount() - 1;
        Logger.d(TopicCardView.class.getSimpleName(), "last item positon:"
                + lastItemPos);
        int lastPos = cardGrid.getLastVisiblePosition();
        Logger.d(TopicCardView.class.getSimpleName(), "last Visible Position:"
                + lastPos);
        // Allows one item of slack. With 10 items, lastItemPos is 9, and a last visible position
        // of 8 or 9 goes on to the pixel check.
        if (lastPos >= lastItemPos - 1) {
            // The offset from the first visible position gives the child index, clamped to the
            // last attached child.
            final int index = Math.min(lastPos - cardGrid.getFirstVisiblePosition(), cardGrid.getChildCount() - 1);
            final View lastVisibleChild = cardGrid.getChildAt(index);
            if (lastVisibleChild != null) {
                Logger.d(TopicCardView.class.getSimpleName(), "lastVisibleChild.getBottom()"
                        + lastVisibleChild.getBottom() + "--- mGridView.getBottom()"
                        + cardGrid.getBottom() + "---" + "index--" + index);
                // The bottom counts as visible only when that child's bottom edge does not go past
                // the grid's bottom.
                return lastVisibleChild.getBottom() <= cardGrid.getBottom();
            }
        }
        return false;
    }

    public static View getHeaderView(TopicCardView act) {
        return act.headerView;
    }

    public static AnimatorRef setSlideAnimator(TopicCardView act,
                                               AnimatorRef slideAnimator) {
        // This and the other static setters return the value just stored.
        return act.slideAnimator = slideAnimator;
    }

    public static CardsData getCardAt(TopicCardView act, int position) {
        return act.getCard(position);
    }

    public static TopicCardAdapter setCardAdapter(TopicCardView act,
                                                  TopicCardAdapter cardAdapter) {
        return act.cardAdapter = cardAdapter;
    }

    public static String formatSize(TopicCardView act, long totalSize) {
        return act.formatByteSize(totalSize);
    }

    public static void updatePopupState(TopicCardView act, View expandView) {
        act.togglePopupState(expandView);
    }

    public static void animateShowPopup(TopicCardView act, View expandView, Bitmap blurImage) {
        act.animateShowPopupImage(expandView, blurImage);
    }

    public static void showUpdateConfirm(TopicCardView act, CardsData card, Bitmap bitmap) {
        act.showUpdateDialog(card, bitmap);
    }

    public static void loadCardsAsync(TopicCardView act, CardSource cardSource) {
        // Unlike startLoading, this neither checks nor sets isLoading.
        act.loadCardsAsyncTask(cardSource);
    }

    public static void setCards(TopicCardView act, List cards) {
        act.replaceCards(cards);
    }

    public static boolean setHasSentExposure(TopicCardView act, boolean hasSentExposure) {
        act.hasSentExposure = hasSentExposure;
        return act.hasSentExposure;
    }

    public static List getCards(TopicCardView act) {
        // Returns the list object itself, without taking the lock that getCard and replaceCards
        // use.
        return act.cards;
    }

    public static void animateHidePopup(TopicCardView act, View expandView) {
        act.hidePopupAnimated(expandView);
    }

    public static void showUpdatePopup(TopicCardView act, List updateList) {
        act.showUpdate(updateList);
    }

    public static boolean setCanHandleBack(TopicCardView act, boolean canHandleBack) {
        act.canHandleBack = canHandleBack;
        return canHandleBack;
    }

    public static TopicCardAdapter getCardAdapter(TopicCardView act) {
        return act.cardAdapter;
    }

    public static boolean setForceUpdate(TopicCardView act, boolean forceUpdate) {
        act.forceUpdate = forceUpdate;
        return forceUpdate;
    }

    public static GridView getCardGrid(TopicCardView act) {
        return act.cardGrid;
    }

    public static boolean setHasPendingUpdate(TopicCardView act, boolean hasPendingUpdate) {
        act.hasPendingUpdate = hasPendingUpdate;
        return hasPendingUpdate;
    }

    public static void tryReportExposure(TopicCardView act) {
        act.reportExposure();
    }

    public static void loadPendingCards(TopicCardView act) {
        act.loadPendingCardsTask();
    }

    public static List getSelectedCards(TopicCardView act) {
        return act.selectedCards;
    }

    public static Context getContext2(TopicCardView act) {
        return act.context;
    }

    public static void loadCardFiles(TopicCardView act) {
        act.loadCardFilesTask();
    }

    public static ImageView getPopupImage(TopicCardView act) {
        return act.popupImage;
    }

    public static void hidePopupImage(TopicCardView act) {
        act.hidePopupImageView();
    }

    public static ActionCallback getCardClickListener(TopicCardView act) {
        return act.cardClickListener;
    }

    public static ImageView getBottomArrow(TopicCardView act) {
        return act.bottomArrow;
    }

    public static View getExpandView(TopicCardView act) {
        return act.expandView;
    }

    public static AnimatorRef getSlideAnimator(TopicCardView act) {
        return act.slideAnimator;
    }

    public static TopicUpdateView getUpdateView(TopicCardView act) {
        // Creates and attaches the update view if the container is empty, so this getter can
        // change the view tree.
        return act.ensureUpdateView();
    }

    public static List getReadyCards(TopicCardView act) {
        return act.readyCards;
    }

    public static List getFailedCards(TopicCardView act) {
        return act.failedCards;
    }

    public static FrameLayout getPopupContainer(TopicCardView act) {
        return act.popupContainer;
    }
}
