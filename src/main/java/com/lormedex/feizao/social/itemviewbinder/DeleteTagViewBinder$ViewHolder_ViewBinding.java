/*
 * Looks up the tv_tag TextView in a DeleteTagViewBinder row and stores it in the holder's tvTag
 * field. Unbind nulls that field and the target, and throws if it is called a second time. The id
 * must exist in the row layout, or construction fails.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class DeleteTagViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DeleteTagViewBinder.ViewHolder target;

  @UiThread
  public DeleteTagViewBinder$ViewHolder_ViewBinding(DeleteTagViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteTagViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
