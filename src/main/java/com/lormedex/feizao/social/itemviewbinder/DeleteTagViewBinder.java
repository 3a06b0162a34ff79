/*
 * Shows each Tag as a text label whose background cycles through three drawables, and reports a
 * tap on a label to an OnTagDeleteListener as a delete request carrying the row's adapter
 * position. The background order lives in a queue shared by every bind. onBindViewHolder takes the
 * head and puts it back at the tail, and a tap reorders the queue before the listener is called.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.social.model.Tag;

import java.util.LinkedList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 组件说明：删除操作的Tag 列表项
 */

public class DeleteTagViewBinder extends ItemViewBinder<Tag, DeleteTagViewBinder.ViewHolder> {

    /**
     * Receives the tapped row's adapter position, which can be RecyclerView.NO_POSITION (-1) when
     * the holder is no longer laid out.
     */
    public interface OnTagDeleteListener {
        void onDeleteTag(int deleteIndex);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tvTag;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    final private Resources resources;
    /**
     * Always holds the values 1, 2 and 3 in some order, and the head chooses the next background.
     * Because the queue is shared, a label's colour depends on the order of binds, not on the tag
     * or its position.
     */
    private LinkedList<Integer> tagColorQueue = new LinkedList<>();
    private OnTagDeleteListener listener;

    public DeleteTagViewBinder(OnTagDeleteListener listener) {
        this.listener = listener;
        resources = FeizaoApp.appContext.getResources();
        tagColorQueue.offer(1);
        tagColorQueue.offer(2);
        tagColorQueue.offer(3);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View v = inflater.inflate(R.layout.item_delete_tag, root, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull Tag tag) {
        // Never null, because each poll is followed by an offer and the click path removes one
        // entry and adds one back. Example: [1,2,3] gives bg_tag_1 and leaves [2,3,1], and the
        // next bind gives bg_tag_2 and leaves [3,1,2].
        Integer queuePollType = tagColorQueue.poll();

        Drawable drawable;
        switch (queuePollType) {
            case 1:
                drawable = resources.getDrawable(R.drawable.bg_tag_1);
                break;
            case 2:
                drawable = resources.getDrawable(R.drawable.bg_tag_2);
                break;
            // The value 3 falls through to here.
            default:
                drawable = resources.getDrawable(R.drawable.bg_tag_3);
        }
        tagColorQueue.offer(queuePollType);
        holder.tvTag.setBackgroundDrawable(drawable);
        holder.tvTag.setText(tag.name);
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener is null, a tap does nothing and the queue is left unchanged.
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    // Moves the entry at the clicked position (wrapped round the three entries) to
                    // the head, so the next bind reuses that background. The size stays three.
                    // This runs before onDeleteTag, so the order is settled before the listener
                    // reacts. A holder without a position (-1) moves nothing.
                    if (pos != RecyclerView.NO_POSITION) {
                        Integer temp = tagColorQueue.get(pos % tagColorQueue.size());
                        tagColorQueue.remove(pos % tagColorQueue.size());
                        tagColorQueue.offerFirst(temp);
                    }
                    // The listener is called even when pos is NO_POSITION.
                    listener.onDeleteTag(pos);
                }
            }
        });
    }
}
