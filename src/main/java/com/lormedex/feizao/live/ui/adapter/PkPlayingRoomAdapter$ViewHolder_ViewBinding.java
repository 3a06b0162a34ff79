/*
 * Looks up the three views that a PkPlayingRoomAdapter.ViewHolder uses in an inflated item view,
 * stores them in its fields, and clears them again on unbind. Utils.findRequiredViewAsType fails
 * when an id is missing or has the wrong view type, so renaming or retyping iv_header, tv_name or
 * ry_playing_room breaks here, when the holder is created.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class PkPlayingRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PkPlayingRoomAdapter.ViewHolder target;

    @UiThread
    public PkPlayingRoomAdapter$ViewHolder_ViewBinding(PkPlayingRoomAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ryPlayingRoom = Utils.findRequiredViewAsType(source, R.id.ry_playing_room, "field 'ryPlayingRoom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PkPlayingRoomAdapter.ViewHolder target = this.target;
        // Unbind works once: a second call finds target already null and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvName = null;
        target.ryPlayingRoom = null;
    }
}
