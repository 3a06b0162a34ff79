/*
 * Binds each AlbumBean to one photo tile. onCreateViewHolder inflates the tile layout, and
 * onBindViewHolder loads the photo, shows or hides the extra-count badge and wires a tap to the
 * optional listener. The listener field is read when the tap happens, so a listener set after
 * binding still receives taps.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AlbumBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A photo tile of another user's album preview; a tile standing for more photos shows "+n".
 */
public class OthersGalleryPreviewBinder extends ItemViewBinder<AlbumBean, OthersGalleryPreviewBinder.ViewHolder> {

    /**
     * Receives the adapter position of the tapped tile, as the holder reports it when the tap
     * happens.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final TextView tvExtraCount;

        ViewHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            tvExtraCount = view.findViewById(R.id.tv_extra_count);
        }
    }

    /**
     * Passed to the image loader on every photo load.
     */
    private final Context context;
    private OnItemClickListener listener;

    public OthersGalleryPreviewBinder(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_others_gallery_preview, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull AlbumBean item) {
        ImageLoader.getInstance().loadImage(context, holder.ivPhoto, item.getUrl(),
                R.drawable.bg_social_photo, R.drawable.bg_social_photo);
        // The badge shows only for a positive count. With 0 or less it is GONE, so it takes no
        // space. Example: extraCount 5 shows "+5", and 0 hides the badge.
        holder.tvExtraCount.setVisibility(item.getExtraCount() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a recycled holder never keeps another
        // item's count.
        holder.tvExtraCount.setText("+" + item.getExtraCount());
        // Each bind replaces the previous click listener. The position comes from the holder at
        // click time rather than being captured here, so it stays right after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
