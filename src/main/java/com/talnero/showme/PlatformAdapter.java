/*
 * Grid adapter listing the share targets installed on the device, each as a string resource id
 * paired with an icon. The string id serves as both the label and the platform id. getView stores
 * it as the item view's tag, PlatformClickListener reads that tag into
 * ShareDialogFragment.selectedPlatform, and selectedChannel and shareWith switch on it.
 */
package com.talnero.showme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class PlatformAdapter extends BaseAdapter {
    /**
     * Filled only in the constructor, so the count and positions stay fixed for the adapter's
     * life.
     */
    private List<Pair<Integer, Drawable>> items = new ArrayList();
    private LayoutInflater inflater;

    public PlatformAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        // Targets are added in this fixed order, each only if ShareHelper reports it installed. If
        // only the second and fifth are installed, they get positions 0 and 1. With none
        // installed, the grid is empty.
        if (ShareHelper.isWeixinInstalled(context)) {
            this.items.add(new Pair(Integer.valueOf(R.string.anyshare_invite_method_weixin), res.getDrawable(R.drawable.anyshare_invite_icon_wechat)));
        }
        if (ShareHelper.isTimelineInstalled(context)) {
            this.items.add(new Pair(Integer.valueOf(R.string.anyshare_invite_method_weixin_time_line), res.getDrawable(R.drawable.anyshare_invite_icon_wechat_moments)));
        }
        if (ShareHelper.isQqInstalled(context)) {
            this.items.add(new Pair(Integer.valueOf(R.string.anyshare_invite_method_qq), res.getDrawable(R.drawable.anyshare_invite_icon_qq)));
        }
        if (ShareHelper.isQzoneInstalled(context)) {
            this.items.add(new Pair(Integer.valueOf(R.string.anyshare_invite_method_qzone), res.getDrawable(R.drawable.anyshare_invite_icon_qzone)));
        }
        if (ShareHelper.isEmailInstalled(context)) {
            this.items.add(new Pair(Integer.valueOf(R.string.anyshare_invite_method_email), res.getDrawable(R.drawable.anyshare_invite_icon_email)));
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the platform id travels in the view tag instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view is reused as is, and every field is rebound below, so no stale icon
            // or label remains; attachToRoot is false because the grid attaches the view itself.
            view = this.inflater.inflate(R.layout.anyshare_invite_activity_grid_item, parent, false);
        }
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView nameText = (TextView) view.findViewById(R.id.name);
        Drawable drawable = this.items.get(position).second;
        int platformId = this.items.get(position).first.intValue();
        iconView.setImageDrawable(drawable);
        nameText.setText(platformId);
        view.setTag(Integer.valueOf(platformId));
        return view;
    }
}
