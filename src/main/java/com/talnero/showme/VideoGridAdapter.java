/*
 * Binds a list of VideoInfo to grid cells, inflating a cell only when none is recycled and keeping
 * its views in a CellHolder tag. Each icon tap reaches the VideoGridSelectListener with the
 * position the cell was last bound to. The delete-mode flag is read on every bind to choose which
 * icon shows. setShowDeleteIcon and setItems do not redraw the cells, but setDeleteMode does.
 */
package com.talnero.showme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Cells of the video grid: thumbnail, duration, and a share icon or, in delete mode, a delete icon.
 */
public class VideoGridAdapter extends BaseAdapter {

    private final Context context;

    private ArrayList<VideoInfo> items;

    private VideoGridSelectListener selectListener;

    private boolean showDeleteIcon = false;

    public VideoGridAdapter(Context context, ArrayList<VideoInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The grid shows the new list only after a later notifyDataSetChanged, for example through
     * setDeleteMode.
     */
    public void setItems(ArrayList<VideoInfo> items) {
        this.items = items;
    }

    public void setSelectListener(VideoGridSelectListener listener) {
        selectListener = listener;
    }

    public void setShowDeleteIcon(boolean show) {
        showDeleteIcon = show;
    }

    public boolean isShowDeleteIcon() {
        return showDeleteIcon;
    }

    /** Same flag as setShowDeleteIcon, but also redraws the cells. */
    public void setDeleteMode(boolean deleteMode) {
        showDeleteIcon = deleteMode;
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return showDeleteIcon;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid then asks for no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and it is also the value the holder passes to the
        // listener.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.video_grid_cell, null);
            holder = new CellHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.video_thumb);
            holder.timeView = (TextView) convertView.findViewById(R.id.video_time);
            holder.deleteView = convertView.findViewById(R.id.video_delete);
            holder.shareView = convertView.findViewById(R.id.video_share);
            // The holder itself is the click listener for both icons. It is set once per inflated
            // cell and then reused with the cell.
            holder.deleteView.setOnClickListener(holder);
            holder.shareView.setOnClickListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (CellHolder) convertView.getTag();
        }

        VideoInfo video = items.get(position);
        // The thumbnail is requested again only when a cell shows a different position or a
        // different VideoInfo object. Rebinding the same item keeps the current image and skips
        // the loader.
        if (holder.id != position || holder.video != video) {
            holder.id = position;
            holder.video = video;
            holder.loaded = false;
            // A cached thumbnail comes back at once; otherwise the callback sets it when loaded.
            holder.imageView.setImageBitmap(ThumbnailLoader.getInstance().loadThumbnail(holder, video,
                    new ImageBitmapCallback(holder)));
        }
        holder.timeView.setText(TimeFormatter.formatDuration(video.duration));
        // Exactly one of the two icons is visible: delete in delete mode, share otherwise.
        holder.deleteView.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
        holder.shareView.setVisibility(showDeleteIcon ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class CellHolder extends ImageViewHolder implements View.OnClickListener {

        VideoInfo video;

        TextView timeView;

        View deleteView;

        View shareView;

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener is set or when DoubleClickGuard reports a repeated
            // click on the same view.
            if (selectListener == null || DoubleClickGuard.isDoubleClick(v)) {
                return;
            }
            if (v == deleteView) {
                // id is the position stored at the last bind.
                selectListener.removeVideo(id);
            } else {
                selectListener.showVideoMenu(id);
            }
        }
    }
}
