/*
 * Binds each Tag to a text row whose selected state follows the tag's flag, and forwards taps to
 * the listener given in the constructor. The click check reads tag.selected when the tap happens,
 * so a tag that becomes selected after binding stops firing.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.social.model.Tag;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 组件说明：推荐的Tag 列表项; a selected tag is marked and a tap picks an unselected one.
 */
public class RecommendTagViewBinder extends ItemViewBinder<Tag, RecommendTagViewBinder.ViewHolder> {

    public interface OnTagSelectListener {
        void onTagSelect(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTag;

        ViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Fixed at construction. If it is null, taps do nothing.
     */
    private final OnTagSelectListener listener;

    public RecommendTagViewBinder(OnTagSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_tag, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final Tag tag) {
        holder.tvTag.setText(tag.name);
        // Set on every bind, so a recycled row drops the selected state of the tag it showed
        // before.
        holder.tvTag.setSelected(tag.selected);
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Taps are ignored on an already selected tag, and while the holder has no adapter
                // position, for example during its removal.
                if (listener != null && !tag.selected && position != RecyclerView.NO_POSITION) {
                    listener.onTagSelect(position);
                }
            }
        });
    }
}
