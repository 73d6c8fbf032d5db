/*
 * Hosts the topic card grid with its header, its left, right and menu buttons, an update panel and
 * a lazily inflated expanded layer. Work is spread across helper objects built with this view.
 * Loading and download tasks run through TaskRunner, while listeners, blur callbacks and animators
 * reach private fields and methods through the static accessors. The update panel lives in
 * updateContainer, and getOrCreateUpdateView adds a TopicCardUpdateView only when that container
 * is empty. showOrHideUpdate uses pendingUpdate and updateDismissed to decide whether to open it
 * over a blurred snapshot. prepareCards hands each pending card to the shared DownloadManager,
 * which reports progress to loaderListener.
 */
package com.talnero.showme.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.talnero.showme.LoadCallback;
import com.talnero.showme.ActivityTracker;
import com.talnero.showme.AlphaAnimationListener;
import com.talnero.showme.AppPrefs;
import com.talnero.showme.BlurUtils;
import com.talnero.showme.CardDownloadTask;
import com.talnero.showme.CardsData;
import com.talnero.showme.DialogButtonMode;
import com.talnero.showme.DialogLayoutMode;
import com.talnero.showme.DownloadListener;
import com.talnero.showme.DownloadManager;
import com.talnero.showme.DownloadProgressListener;
import com.talnero.showme.FloatAnimator;
import com.talnero.showme.GameLaunchCallback;
import com.talnero.showme.GuideUtil;
import com.talnero.showme.InverseAlphaAnimationListener;
import com.talnero.showme.Logger;
import com.talnero.showme.R;
import com.talnero.showme.RatingDialogCallback;
import com.talnero.showme.SettingClickListener;
import com.talnero.showme.ShareRecord;
import com.talnero.showme.StudyClickListener;
import com.talnero.showme.TaskRunner;
import com.talnero.showme.TopicCardActionHandler;
import com.talnero.showme.TopicCardActionListener;
import com.talnero.showme.TopicCardAdapter;
import com.talnero.showme.TopicCardAnimationEndListener;
import com.talnero.showme.TopicCardAnimateInListener;
import com.talnero.showme.TopicCardBlurListener;
import com.talnero.showme.TopicCardCallback;
import com.talnero.showme.TopicCardCloseListener;
import com.talnero.showme.TopicCardFadeInListener;
import com.talnero.showme.TopicCardFadeOutListener;
import com.talnero.showme.TopicCardHideAnimatorListener;
import com.talnero.showme.TopicCardItemClickListener;
import com.talnero.showme.TopicCardLoader;
import com.talnero.showme.TopicCardPanelClosedListener;
import com.talnero.showme.TopicCardScrollListener;
import com.talnero.showme.TopicCardUtils;
import com.talnero.showme.TopicLoadTask;
import com.talnero.showme.TrackedItemClickListener;
import com.talnero.showme.TimeSelectDialogFragment;
import com.talnero.showme.VideoClickListener;
import com.talnero.showme.WechatConfig;
import com.talnero.showme.FloatAnimatorSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicCardView extends FrameLayout {

    private View headerView;
    private GridView gridView;
    private TopicCardAdapter cardAdapter;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView menuButton;
    private ImageView blurredImageView;
    private FloatAnimatorSet animatorSet;
    private FrameLayout updateContainer;
    private ViewStub expandedStub;
    private View expandedView;
    private ImageView expandedCloseButton;
    private ImageView expandedImage;
    private Context context;
    /**
     * Makes loadCard start a load only once per view and is never cleared here. loadCardAsync,
     * reached through the static accessor or clearCards, loads without checking it.
     */
    private boolean loadingStarted = false;
    private List cardItems = new ArrayList();
    /**
     * pendingCards holds the CardsData entries to download. prepareCards walks it and fills
     * loadedCards with the ShareRecord each download returns. visibleCards is only cleared and
     * size-checked in this class.
     */
    private List pendingCards = new ArrayList();
    private List loadedCards = new ArrayList();
    private List visibleCards = new ArrayList();
    private boolean pendingUpdate;
    /**
     * Once set, by dismissUpdate or setUpdateDismissed, it makes showOrHideUpdate open the panel
     * on every call. This class clears it only through setUpdateDismissed.
     */
    private boolean updateDismissed;
    private boolean canShowCard = true;
    /**
     * Starts true and is cleared after the end-of-list report, so maybeShowScrollHint reports at
     * most once until setScrollHintShown sets it again.
     */
    private boolean scrollHintShown = true;
    /**
     * One of the three conditions checkAutoUpdate needs before offering the rating dialog.
     */
    private boolean autoLoadEnabled = true;
    /**
     * All of these are built from this view during construction, before initViews runs in the
     * constructor body, so initViews can attach them at once.
     */
    private TopicCardCallback cardListener = new TopicCardPanelClosedListener(this);
    private View.OnClickListener expandedClickListener = new TopicCardCloseListener(this);
    private View.OnClickListener leftClickListener = new StudyClickListener(this);
    private View.OnClickListener rightClickListener = new SettingClickListener(this);
    private View.OnClickListener menuClickListener = new VideoClickListener(this);
    private TrackedItemClickListener gridItemClickListener = new TopicCardItemClickListener(this);
    private TopicCardActionListener updateViewListener = new TopicCardActionHandler(this);
    private DownloadListener loaderListener = new DownloadProgressListener(this);

    // Accessors used by the separate listener and task classes.
    public static FloatAnimatorSet setAnimatorSet(TopicCardView view, FloatAnimatorSet animatorSet) {
        // Each setter here stores the value and returns it, so a caller can assign and use it in
        // one expression.
        view.animatorSet = animatorSet;
        return animatorSet;
    }

    public static TopicCardAdapter setCardAdapter(TopicCardView view, TopicCardAdapter cardAdapter) {
        view.cardAdapter = cardAdapter;
        return cardAdapter;
    }

    public static List getCardItems(TopicCardView view) {
        return view.cardItems;
    }

    public static void invokeShowOrHideUpdate(TopicCardView view, View pendingView) {
        view.showOrHideUpdate(pendingView);
    }

    public static void invokeAnimateIn(TopicCardView view, View pendingView, Bitmap background) {
        view.animateIn(pendingView, background);
    }

    public static void showUpdateDialog(TopicCardView view, CardsData card, Bitmap blurredImage) {
        view.showUpdateDialog(card, blurredImage);
    }

    public static void invokeLoadCardAsync(TopicCardView view, LoadCallback callback, boolean setDynamicHeight) {
        view.loadCardAsync(callback, setDynamicHeight);
    }

    public static void invokeShowUpdateList(TopicCardView view, List cards) {
        view.showUpdateList(cards);
    }

    public static void setExpandedVisible(TopicCardView view, boolean visible) {
        view.setExpandedVisible(visible);
    }

    public static View getHeaderView(TopicCardView view) {
        return view.headerView;
    }

    public static void invokeAnimateOut(TopicCardView view, View pendingView) {
        view.animateOut(pendingView);
    }

    public static boolean setScrollHintShown(TopicCardView view, boolean scrollHintShown) {
        view.scrollHintShown = scrollHintShown;
        return scrollHintShown;
    }

    public static TopicCardAdapter getCardAdapter(TopicCardView view) {
        return view.cardAdapter;
    }

    public static boolean setCanShowCard(TopicCardView view, boolean canShowCard) {
        view.canShowCard = canShowCard;
        return canShowCard;
    }

    public static GridView getGridView(TopicCardView view) {
        return view.gridView;
    }

    public static boolean setAutoLoadEnabled(TopicCardView view, boolean autoLoadEnabled) {
        view.autoLoadEnabled = autoLoadEnabled;
        return autoLoadEnabled;
    }

    public static void invokeMaybeShowScrollHint(TopicCardView view) {
        view.maybeShowScrollHint();
    }

    public static boolean setUpdateDismissed(TopicCardView view, boolean updateDismissed) {
        view.updateDismissed = updateDismissed;
        return updateDismissed;
    }

    public static boolean isUpdateDismissed(TopicCardView view) {
        return view.updateDismissed;
    }

    public static void invokeLoadPendingCards(TopicCardView view) {
        view.loadPendingCards();
    }

    public static boolean setPendingUpdate(TopicCardView view, boolean pendingUpdate) {
        view.pendingUpdate = pendingUpdate;
        return pendingUpdate;
    }

    public static List getPendingCards(TopicCardView view) {
        return view.pendingCards;
    }

    public static Context getHostContext(TopicCardView view) {
        return view.context;
    }

    public static void invokePrepareCards(TopicCardView view) {
        view.prepareCards();
    }

    public static ImageView getBlurredImageView(TopicCardView view) {
        return view.blurredImageView;
    }

    public static void invokeHideUpdatePanel(TopicCardView view) {
        view.hideUpdatePanel();
    }

    public static TopicCardCallback getCardListener(TopicCardView view) {
        return view.cardListener;
    }

    public static ImageView getExpandedImage(TopicCardView view) {
        return view.expandedImage;
    }

    public static View getExpandedView(TopicCardView view) {
        return view.expandedView;
    }

    public static FloatAnimatorSet getAnimatorSet(TopicCardView view) {
        return view.animatorSet;
    }

    public static TopicCardUpdateView getUpdateView(TopicCardView view) {
        // Unlike the plain getters, this one creates and adds the update view when the container
        // is empty.
        return view.getOrCreateUpdateView();
    }

    public static List getLoadedCards(TopicCardView view) {
        return view.loadedCards;
    }

    public static List getVisibleCards(TopicCardView view) {
        return view.visibleCards;
    }

    public static FrameLayout getUpdateContainer(TopicCardView view) {
        return view.updateContainer;
    }

    public TopicCardView(Context context) {
        super(context);
        initViews(context);
    }

    public TopicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopicCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (cardAdapter != null) {
            // Only portrait and landscape refresh, and both do the same thing; any other value
            // leaves the adapter as it is.
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                cardAdapter.refresh();
            } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cardAdapter.refresh();
            }
        }
    }

    /**
     * The back key is taken over only while the update container holds exactly one child. It then
     * acts like the panel's action button and returns true so the key goes no further. Any other
     * key, or back with no panel, returns false without calling the FrameLayout handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && updateContainer.getChildCount() == 1) {
            TopicCardUpdateView updateView = getOrCreateUpdateView();
            updateView.onActionClick();
            return true;
        } else {
            return false;
        }
    }

    public boolean isCardAllowed() {
        return canShowCard;
    }

    public void allowCard() {
        canShowCard = true;
    }

    public void loadCard(LoadCallback callback, boolean setDynamicHeight) {
        // Calls after the first are ignored even once the first load has finished, so a callback
        // passed later is never used.
        if (!loadingStarted) {
            loadingStarted = true;
            loadCardAsync(callback, setDynamicHeight);
        }
    }

    private void loadCardAsync(LoadCallback callback, boolean setDynamicHeight) {
        // Queues a TopicLoadTask carrying this view, the callback and the height flag, and returns
        // without waiting for it.
        TaskRunner.execute(new TopicLoadTask(TopicCardView.this, callback, setDynamicHeight));
    }

    public void refreshCards() {
        // Unlike loadCard, each call queues a new CardDownloadTask.
        TaskRunner.execute(new CardDownloadTask(this));
    }

    private void loadPendingCards() {
        // Each TopicCardLoader gets its own new empty list, and this view keeps no reference to
        // it.
        ArrayList cards = new ArrayList();
        TaskRunner.execute(new TopicCardLoader(this, cards));
    }

    private void initViews(Context context) {
        // The context is kept for the blur and dialog calls below, which cast it to
        // FragmentActivity, so this view must be created with one.
        this.context = context;
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_topic_card, this);
        headerView = findViewById(R.id.card_title_header);
        gridView = ((GridView)findViewById(R.id.card_gridview));
        gridView.setOnItemClickListener(gridItemClickListener);
        rightArrow = ((ImageView)findViewById(R.id.right_arrow));
        rightArrow.setOnClickListener(rightClickListener);
        leftArrow = ((ImageView)findViewById(R.id.left_arrow));
        leftArrow.setOnClickListener(leftClickListener);
        menuButton = ((ImageView)findViewById(R.id.menu_arrow));
        menuButton.setOnClickListener(menuClickListener);
        blurredImageView = ((ImageView)findViewById(R.id.blurredimage));
        updateContainer = ((FrameLayout)findViewById(R.id.update_container));
        expandedStub = ((ViewStub)findViewById(R.id.exp_stub));
        gridView.setOnScrollListener(new TopicCardScrollListener(this));
    }

    /**
     * The first request to show inflates the stub, wires its click handlers and plays the expand
     * animation. Later calls only switch between VISIBLE and GONE. A request to hide before that
     * first inflation does nothing, and showing again after a hide does not replay the animation.
     */
    private void setExpandedVisible(boolean visible) {
        if (visible && expandedView == null) {
            expandedView = expandedStub.inflate();
            // The lookups run after inflate so the stub's views exist. The close button shares
            // leftClickListener with the left arrow.
            expandedCloseButton = ((ImageView)findViewById(R.id.player_close_btn));
            expandedImage = ((ImageView) findViewById(R.id.exp_html_layer));
            expandedView.setOnClickListener(expandedClickListener);
            expandedCloseButton.setOnClickListener(leftClickListener);
            startExpandAnimation();
        } else if (expandedView != null) {
            expandedView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private TopicCardUpdateView getOrCreateUpdateView() {
        // A new view is made only when the container is empty. After hideUpdatePanel or
        // showOrHideUpdate clears it, the next call builds a fresh panel; otherwise the existing
        // child 0 is returned.
        if (updateContainer.getChildCount() == 0) {
            TopicCardUpdateView cardUpdateView = new TopicCardUpdateView(context);
            cardUpdateView.setClickable(true);
            cardUpdateView.setListener(updateViewListener);
            updateContainer.addView(cardUpdateView);
        }
        return (TopicCardUpdateView) updateContainer.getChildAt(0);
    }

    private void showUpdateList(List cards) {
        // An empty list changes nothing. If the panel is already visible, only pendingUpdate is
        // set and the new cards are not shown. Otherwise the flag makes showOrHideUpdate open the
        // panel, and the popup is tracked.
        if (cards.size() != 0) {
            pendingUpdate = true;
            if (updateContainer.getVisibility() != View.VISIBLE) {
                TopicCardUpdateView cardUpdateView = getOrCreateUpdateView();
                cardUpdateView.showList(cards);
                showOrHideUpdate(updateContainer);
                ActivityTracker.track(getContext(), "card_update_popup");
            }
        }
    }

    /**
     * updateDismissed is set first, and a visible panel is removed, leaving the container GONE and
     * empty. getOrCreateUpdateView then builds a new view and it is switched to the retry look.
     * Finally showOrHideUpdate, finding the panel hidden and updateDismissed set, opens it.
     */
    public void dismissUpdate() {
        updateDismissed = true;
        if (updateContainer.getVisibility() == View.VISIBLE) {
            hideUpdatePanel();
        }
        TopicCardUpdateView cardUpdateView = getOrCreateUpdateView();
        cardUpdateView.showRetryState();
        showOrHideUpdate(updateContainer);
    }

    private void prepareCards() {
        // With no pending cards nothing happens, and loaderListener is not registered.
        if (pendingCards.size() != 0) {
            loadedCards.clear();
            visibleCards.clear();
            // Registered once before the loop. It is removed again only on the failure path below
            // or in clearCards.
            DownloadManager.getExistingInstance().addListener(loaderListener);
            Iterator iterator = pendingCards.iterator();
            while (iterator.hasNext()) {
                CardsData entry = (CardsData) iterator.next();
                // If deleting a card's files fails, the listener is dropped, the retry panel is
                // shown and the loop stops. Cards handed to download earlier in the loop keep
                // their ShareRecord in loadedCards.
                if (!TopicCardUtils.deleteCards(entry.getCardPath())) {
                    DownloadManager.getExistingInstance().removeListener(loaderListener);
                    dismissUpdate();
                    break;
                }
                // The archive name comes from the card id, so id 12 gives cards_12.zip. Unlike the
                // path delete, its result does not stop the loop.
                String cardFileName = "cards_" + entry.getCardId() + ".zip";
                TopicCardUtils.deleteCards(cardFileName);
                ShareRecord mediaItem = DownloadManager.getExistingInstance().download(entry);
                // Records are kept in pending order, one for each card that reached this point.
                loadedCards.add(mediaItem);
            }
        }
    }

    public void clearCards() {
        // Downloads are detached and paused first. A reload is queued only when some cards were
        // visible, and both lists are emptied last.
        DownloadManager.getExistingInstance().removeListener(loaderListener);
        DownloadManager.getExistingInstance().pauseAll();
        if (visibleCards.size() > 0) {
            loadCardAsync(null, false);
        }
        loadedCards.clear();
        visibleCards.clear();
    }

    private void openUpdatePanel(View pendingView) {
        // The blur callback is built with pendingView, so the view to show goes along with the
        // blur request.
        BlurUtils.blurActivity((FragmentActivity) context, new TopicCardBlurListener(this, pendingView));
    }

    private void animateIn(View pendingView, Bitmap background) {
        // The bitmap becomes the backdrop, and both it and the panel are made visible before the
        // animation starts, so TopicCardFadeInListener works on views already on screen. Values
        // run from 0 to 100 over 400 ms with ease-in-out.
        blurredImageView.setImageBitmap(background);
        blurredImageView.setVisibility(View.VISIBLE);
        pendingView.setVisibility(View.VISIBLE);
        FloatAnimator animator = FloatAnimator.ofFloat(0.0F, 100.0F);
        animator.setDuration(400L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new TopicCardFadeInListener(this, pendingView));
        animator.addListener(new TopicCardAnimateInListener(this));
        animator.start();
    }

    private void animateOut(View pendingView) {
        // The end value is minus the panel height, so a 600-pixel panel animates from 0 to -600
        // over 400 ms. TopicCardAnimationEndListener is told when it ends.
        FloatAnimator animator = FloatAnimator.ofFloat(0.0F, -pendingView.getHeight());
        animator.setDuration(400L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new TopicCardFadeOutListener(this, pendingView));
        animator.addListener(new TopicCardAnimationEndListener(this));
        animator.start();
    }

    private void hideUpdatePanel() {
        // Drops the blurred bitmap and makes the backdrop non-clickable, then removes the update
        // view, so the next getOrCreateUpdateView starts with a new one.
        blurredImageView.setClickable(false);
        blurredImageView.setImageBitmap(null);
        updateContainer.removeAllViews();
        updateContainer.setVisibility(View.GONE);
        blurredImageView.setVisibility(View.GONE);
    }

    public void startExpandAnimation() {
        // For an image 200 high, offsetHeight is 300 and floatValue is -150. slideIn runs from
        // -150 to 0 over 800 ms, and slideOut runs from 0 to 50 over 400 ms after a 400 ms delay,
        // so both end together at 800 ms. Integer division truncates: a height of 201 gives 301
        // and -150.
        int globalHeight = expandedImage.getHeight();
        int offsetHeight = (int)((double) expandedImage.getHeight() * 1.5);
        int floatValue = (-offsetHeight) / 2;
        FloatAnimator slideOutAnimator = FloatAnimator.ofFloat(0.0F, (float) ((offsetHeight - globalHeight) / 2));
        FloatAnimator slideInAnimator = FloatAnimator.ofFloat((float)floatValue, 0.0F);
        slideInAnimator.setDuration(800);
        slideOutAnimator.setDuration(400);
        slideOutAnimator.setStartDelay(400);
        slideInAnimator.addUpdateListener(new AlphaAnimationListener(this));
        slideOutAnimator.addUpdateListener(new InverseAlphaAnimationListener(this));
        animatorSet = new FloatAnimatorSet();
        animatorSet.playTogether(slideInAnimator, slideOutAnimator);
        animatorSet.setStartDelay(0L);
        animatorSet.addListener(new TopicCardHideAnimatorListener(this));
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }

    }

    private void showOrHideUpdate(View pendingView) {
        // Does nothing while the container is visible. Otherwise updateDismissed opens the panel
        // and leaves both flags as they are. pendingUpdate opens it and is reset. With neither
        // flag set, the container is emptied and hidden.
        if (!isUpdatePanelShowing()) {
            if (updateDismissed) {
                openUpdatePanel(pendingView);
            } else if (pendingUpdate) {
                pendingUpdate = false;
                openUpdatePanel(pendingView);
            } else {
                updateContainer.removeAllViews();
                updateContainer.setVisibility(GONE);
            }
        }
    }

    private boolean isUpdatePanelShowing() {
        return updateContainer.getVisibility() == View.VISIBLE;
    }

    @SuppressLint("ValidFragment")
    private void showUpdateDialog(CardsData card, Bitmap blurredImage) {
        // The card name, description and OK label go into the Bundle under fixed keys. The
        // fragment shown is a GameLaunchCallback built with this view and the card, in one-button
        // card mode over the blurred image.
        Bundle args = new Bundle();
        args.putString("card_label", card.cardName);
        args.putString("content", card.des);
        args.putString("dialog_ok", context.getString(R.string.update_dialog_ok));
        args.putBoolean("is_full_screen", false);
        TimeSelectDialogFragment dialogFragment = new GameLaunchCallback(this, card);
        dialogFragment.setArguments(args);
        dialogFragment.setMode(DialogButtonMode.ONE_BUTTON_MODE, DialogLayoutMode.CARD_MODE);
        dialogFragment.setBackgroundBitmap(blurredImage);
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "update confirm dialog");
    }

    public void checkAutoUpdate() {
        // The rating dialog is offered only when AppPrefs.isShowRating is true, autoLoadEnabled is
        // set and WechatConfig.launchCount is at least 2.
        boolean showRating = AppPrefs.isShowRating(context);
        boolean autoLoad = this.autoLoadEnabled;
        boolean launchedTwice = WechatConfig.launchCount >= 2;
        if (showRating && autoLoad && launchedTwice) {
            // The blur runs first; RatingDialogCallback, built with this view, is handed to that
            // call.
            BlurUtils.blurActivity((FragmentActivity) context, new RatingDialogCallback(this));
        }
    }

    private void maybeShowScrollHint() {
        // The flag is cleared right after GuideUtil.reportCardListEnd, so later scrolls to the end
        // report nothing.
        if (scrollHintShown && isLastCardVisible()) {
            GuideUtil.reportCardListEnd(context);
            scrollHintShown = false;
        }
    }

    // Also true when there is no adapter or it is empty.
    protected boolean isLastCardVisible() {
        boolean lastCardVisible = true;
        if (cardAdapter != null && !cardAdapter.isEmpty()) {
            int itemCount = cardAdapter.getCount();
            int lastItemIndex = itemCount - 1;
            int lastVisibleIndex = gridView.getLastVisiblePosition();
            // With 10 items, lastItemIndex is 9, so this passes when the grid shows position 8 or
            // 9. A last visible position of 7 or lower gives false at once.
            if (lastVisibleIndex >= lastItemIndex - 1) {
                int childCount = gridView.getChildCount();
                // Clamping to childCount - 1 keeps the index within the attached children. With
                // first visible 4, last visible 9 and 6 children, index is min(5, 5) = 5. That
                // card counts as visible only if its bottom is not below the grid's bottom, and a
                // missing child gives false.
                int index = Math.min(lastVisibleIndex - gridView.getFirstVisiblePosition(),
                        childCount - 1);
                View lastVisibleChild = gridView.getChildAt(index);
                if (lastVisibleChild == null) {
                    lastCardVisible = false;
                } else {
                    Logger.log("TopicCardView", "lastVisibleChild.getBottom()"
                            + lastVisibleChild.getBottom() + "--- mGridView.getBottom()" + gridView.
                            getBottom() + "---index--" + index);
                    if (lastVisibleChild.getBottom() > gridView.getBottom()) {
                        lastCardVisible = false;
                    }
                }
            } else {
                lastCardVisible = false;
            }
        }
        return lastCardVisible;
    }
}
