/*
 * List adapter for choosing share items. Each row shows a CardResult's word with an on or off
 * icon, depending on whether the selected list contains it. The constructor inserts a padding
 * entry at both ends of the caller's items list, changing that list in place. getCount is
 * therefore the original item count plus two.
 */
package com.talnero.showme;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ShareItemAdapter extends BaseAdapter {

    private Context context;
    private List selected;
    private List items;

    public ShareItemAdapter(Context context, List selected, List items) {
        this.context = context;
        this.selected = selected;
        this.items = items;

        // Empty entries pad the list at both ends.
        CardResult placeholder = new CardResult("", "", "", "");
        // The same placeholder instance fills both slots. Adding at size() appends it after the
        // last real item.
        this.items.add(0, placeholder);
        this.items.add(this.items.size(), placeholder);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ItemViewHolder holder;

        if (view == null) {
            holder = new ItemViewHolder(this);
            // A new row is inflated only when no recycled view is passed in. Its holder is stored
            // as the view's tag so later calls can reuse it.
            view = View.inflate(context, R.layout.share_item, null);
            holder.text = (TextView) view.findViewById(R.id.share_item_text);
            holder.icon = (ImageView) view.findViewById(R.id.share_item_icon);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        CardResult item = (CardResult) items.get(index);
        holder.text.setText(item.wordName);

        // Rows whose word CommonUtils reports empty get no icon and keep the text color of any
        // recycled view. Selection uses List.contains, so CardResult equality decides which color
        // and icon a row gets.
        if (CommonUtils.isEmpty(item.wordName)) {
            holder.icon.setImageDrawable(null);
        } else if (!selected.contains(item)) {
            holder.text.setTextColor(Color.parseColor("#f71919"));
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.bounty_share_item_select_off));
        } else {
            holder.text.setTextColor(Color.parseColor("#fffaf6"));
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.bounty_share_item_select_on));
        }

        return view;
    }
}
