/*
 * Lays out topic cards as fixed-size grid cells sized from the screen, and pads the item count so
 * the last row is filled by hidden cells. Each bound cell shows a progress bar and starts a
 * thumbnail load. The CardImageCallback created on each bind swaps in the image only if the holder
 * still shows the same position.
 */
package com.talnero.showme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopicCardAdapter extends BaseAdapter {
  private Context context;
  /** The list of all cards. */
  private List cardList = new ArrayList();

  private int cardHeight;
  private int cardWidth;

  public TopicCardAdapter(final Context context, final List cardList) {
    this.context = context;
    this.cardList = cardList;
    updateCardSize();
  }

  @Override
  public int getCount() {
    // Padding makes the count odd: 4 cards give 5 items, and 3 cards give 5 items. Positions at or
    // past the list size become hidden cells in getView.
    if (cardList.size() % 2 == 0) {
      return cardList.size() + 1;
    } else {
      return cardList.size() + 2;
    }
  }

  @Override
  public Object getItem(final int position) {
    // Padding positions map to the first card, so callers never index past the list; for 3 cards,
    // positions 3 and 4 both return card 0.
    if (cardList.size() % 2 == 0) {
      return position != cardList.size() ? cardList.get(position) : cardList.get(0);
    } else {
      return position < cardList.size() ? cardList.get(position) : cardList.get(0);
    }
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    TopicCardViewHolder holder = null;
    // Sizes are set only here, when a cell is first inflated; reused cells keep the layout params
    // they got at that time.
    if (view == null) {
      view = View.inflate(context, R.layout.activity_topic_crads, null);
      holder = new TopicCardViewHolder(this);
      holder.progressBar =
          (ProgressBar) view.findViewById(R.id.ImagePlay_ProgressBar_TopicCards_ListItem);
      holder.imageView = (ImageView) view.findViewById(R.id.TopicCards_ImageView_ListItem);
      holder.titleView = (TextView) view.findViewById(R.id.TopicCardsGrid_TextView_ListItem);

      FrameLayout.LayoutParams params =
          (FrameLayout.LayoutParams) holder.titleView.getLayoutParams();
      // The title takes 27.5% of the height below the top padding: with cardHeight 500 and a
      // padding of 10 times density 2, (500 - 20) * 0.275 gives 132.
      params.height =
          (int)
              ((cardHeight
                          - (int)
                              (context.getResources().getDimension(R.dimen.home_card_padding_top)
                                  * CommonUtils.getScreenDensity(context)))
                  * 0.275);
      holder.titleView.setLayoutParams(params);

      view.setLayoutParams(new AbsListView.LayoutParams(cardWidth, cardHeight));
      view.setPadding(
          0,
          (int)
              (context
                      .getResources()
                      .getDimension(R.dimen.home_card_padding_top)
                  * CommonUtils.getScreenDensity(context)),
          0,
          0);
      holder.imageView.setLayoutParams(
          new FrameLayout.LayoutParams(
              cardWidth,
              (int)
                  (cardHeight
                      - context
                              .getResources()
                              .getDimension(R.dimen.home_card_padding_top)
                          * CommonUtils.getScreenDensity(context))));
      view.setTag(holder);

    } else {
      holder = (TopicCardViewHolder) view.getTag();
    }

    // Hidden padding cells skip binding; VISIBLE is restored because a recycled view may have been
    // hidden for an earlier position.
    if (position >= cardList.size()) {
      view.setVisibility(View.GONE);
      return view;
    } else {
      view.setVisibility(View.VISIBLE);
    }

    // Stamps the position that the thumbnail callback compares against, so a load finishing after
    // this view is rebound is dropped.
    holder.id = position;
    CardsData card = (CardsData) cardList.get(position);
    holder.titleView.setText(card.cardName);
    holder.progressBar.setVisibility(View.VISIBLE);
    holder.imageView.setVisibility(View.INVISIBLE);

    ThumbnailLoader.getInstance()
        .loadMessageThumbnail(holder, "playguess", card, new CardImageCallback(this, holder));
    return view;
  }

  /** Set the size of the cards. */
  private void updateCardSize() {

    // Height uses the longer screen side and width the shorter one, so the size is the same in
    // both orientations: a 1920 by 1080 screen gives 537 by 516.
    cardHeight = (CommonUtils.getScreenHeight(context) > CommonUtils.getScreenWidth(context)
                    ? (int) (CommonUtils.getScreenHeight(context) * 0.28)
                    : (int) (CommonUtils.getScreenWidth(context) * 0.28));

    cardWidth = (CommonUtils.getScreenHeight(context) > CommonUtils.getScreenWidth(context)
        ? (int) (CommonUtils.getScreenWidth(context) * 0.478)
        : (int) (CommonUtils.getScreenHeight(context) * 0.478));

    Logger.d("TopicCardAdapter", "mCardSize:"+cardHeight+"--mCardWidthSize--"+cardWidth);
  }

  public void refresh() {
    updateCardSize();
    notifyDataSetChanged();
  }
}
