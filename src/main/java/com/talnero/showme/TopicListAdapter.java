/*
 * Binds a plain list of cards, one row per item, inflating each row once and keeping its views in
 * a holder stored as the view tag. Every bound row starts a thumbnail load for its card, with a
 * callback tied to the holder and the card.
 */
package com.talnero.showme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** An adapter for loading and displaying a list of topic cards. */
public class TopicListAdapter extends BaseAdapter {
  private Context context;
  /** The list of all cards. */
  private List itemList = new ArrayList();

  public TopicListAdapter(final Context context, final List cardList) {
    this.context = context;
    this.itemList = cardList;
  }

  @Override
  public int getCount() {
    return itemList.size();
  }

  @Override
  public Object getItem(final int position) {
    return itemList.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    CardViewHolder holder = null;
    if (view == null) {
      view = View.inflate(context, R.layout.activity_topic, null);
      holder = new CardViewHolder(this);
      holder.progressBar =
          (ProgressBar) view.findViewById(R.id.ImagePlay_ProgressBar_TopicCards_ListItem);
      holder.imageView = (ImageView) view.findViewById(R.id.TopicCards_ImageView_ListItem);
      holder.titleView = (TextView) view.findViewById(R.id.show_title);

      // The progress bar and hidden image are set only when the row is inflated, not on each bind.
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.imageView.setVisibility(View.INVISIBLE);

      view.setTag(holder);

    } else {
      holder = (CardViewHolder) view.getTag();
    }

    // getCount equals the list size, so this holds for every position the list asks for.
    if (position < itemList.size()) {
      // Records which position the holder now shows, for the load callback created below.
      holder.id = position;
      CardsData card = (CardsData) itemList.get(position);
      ThumbnailLoader.getInstance()
          .loadMessageThumbnail(holder, "playguess", card, new ImageLoadCallback(this, holder, card));
    }

    return view;
  }
}
