/*
 * Shows the picked media as a grid of thumbnails, followed by one add tile while fewer than
 * maxCount items are present. Each media row picks its displayed file from the item's crop and
 * compression state, loads it with Glide, and shows a duration label for video and audio. The
 * delete icon removes the row from mediaList in place, then notifies the adapter and the
 * OnDeleteListener. The add tile calls the OnAddClickListener. Through setData the adapter takes
 * the caller's list as its own, and getData hands the same list back.
 */
package com.soltetec.newstar.module.ai.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnItemLongClickListener;
import com.luck.picture.lib.tools.DateUtils;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageViewHolder> {

    /**
     * Holds the shown media; setData replaces it with the caller's list by plain assignment.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Upper bound on media items; the add tile appears only while the list holds fewer than this.
     */
    private int maxCount = 9;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener longClickListener;
    private OnAddClickListener addListener;
    private OnDeleteListener deleteListener;

    public ImageSelectAdapter(Context context, OnAddClickListener onAddClickListener) {
        inflater = LayoutInflater.from(context);
        this.addListener = onAddClickListener;
    }

    /**
     * The add tile sits one past the last media item, and that position exists only when
     * getItemCount added the extra slot.
     */
    private boolean isAddPosition(int position) {
        return position == mediaList.size();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<LocalMedia> getData() {
        // Returns the live list, so changes the caller makes to it alter what the adapter shows.
        return mediaList == null ? new ArrayList<>() : mediaList;
    }

    @Override
    public int getItemCount() {
        // one extra slot for the "add" button while below the limit
        if (mediaList.size() < maxCount) {
            // Example: with maxCount 9, 3 items give 4 rows with the add tile last; 9 items give 9
            // rows and no add tile.
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            // 1 marks the add tile and 2 a media item; onBindViewHolder branches on these two
            // values.
            return 1;
        } else {
            return 2;
        }
    }

    public void remove(int position) {
        // Removes the item without notifying the adapter; an index at or past the end is ignored.
        if (mediaList != null && position < mediaList.size()) {
            mediaList.remove(position);
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            holder.deleteView.setVisibility(View.VISIBLE);
            // The delete handler reads the holder's position at click time, because a position
            // captured at bind time goes stale once earlier rows are removed.
            holder.deleteView.setOnClickListener(v -> onDeleteClick(holder, v));
            LocalMedia media = mediaList.get(position);
            // Items without a path return here, before any image is loaded or any click listener
            // is bound.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int mimeType = media.getChooseModel();

            final String path;

            // A crop alone uses the crop path. Any compressed item uses the compress path, since
            // the second condition of the next test implies the first. Everything else uses the
            // original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            long duration = media.getDuration();
            // The duration label is shown for video mime types and then forced visible for audio;
            // its icon switches between the audio and video drawables.
            holder.durationView.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.durationView.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // A content URI is loaded as a Uri only when the original path is used; crop and
                // compress paths are passed as strings.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, v));
            }
        } else {
            // Add tile: the delete icon is made INVISIBLE rather than GONE, so it still takes up
            // its space in the layout.
            holder.imageView.setImageResource(R.drawable.ic_add_image);
            holder.imageView.setOnClickListener(v -> {
                addListener.onAddClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.deleteView.setVisibility(View.INVISIBLE);
        }
    }

    @SensorsDataInstrumented
    private void onDeleteClick(ImageViewHolder holder, View v) {
        int currentPosition = holder.getAdapterPosition();
        // getAdapterPosition gives NO_POSITION while the holder has no current position; the size
        // check also skips the add tile and stale indexes.
        if (currentPosition != RecyclerView.NO_POSITION && mediaList.size() > currentPosition) {
            mediaList.remove(currentPosition);
            // notifyItemRangeChanged rebinds the rows from the removed index onward, since each of
            // them has moved up by one.
            notifyItemRemoved(currentPosition);
            notifyItemRangeChanged(currentPosition, mediaList.size());
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onItemClick(ImageViewHolder holder, View v) {
        // The position is read at click time, for the same reason as in onDeleteClick.
        int adapterPosition = holder.getAdapterPosition();
        itemClickListener.onItemClick(v, adapterPosition);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean onItemLongClick(ImageViewHolder holder, View v) {
        int adapterPosition = holder.getAdapterPosition();
        longClickListener.onItemLongClick(holder, adapterPosition, v);
        // Returning true consumes the long press so that no click follows it.
        return true;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; onBindViewHolder then sets either the add icon or
        // the media thumbnail.
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, deleteView;
        TextView durationView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(com.soltetec.newstar.R.id.fiv);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
            durationView = itemView.findViewById(com.soltetec.newstar.R.id.tv_duration);
        }
    }

    public void setData(List<LocalMedia> list) {
        // Assigns the list without notifying the adapter.
        mediaList = list;
    }

    public interface OnAddClickListener {
        public void onAddClick();
    }

    public interface OnDeleteListener {
        public void onDelete();
    }

}
