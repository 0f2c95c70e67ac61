/*
 * Assigns ClipImageActivity's clip layout field and routes clicks on the navigation bar's right
 * text to onRightBtnOfNavigationBarClick. Both views are required lookups in the source view.
 * unbind clears the field, detaches the listener and throws if it is called a second time.
 */
package com.velritia.rrdcustomize.account.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velritia.rrdcommon.widget.clipView.ClipImageLayout;
import com.velritia.rrdcustomize.R;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  /**
   * Not stored on the activity; it is held here only so that unbind can detach the listener.
   */
  private View rightTextView;

  @UiThread
  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    // Looks up views in the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    View view;
    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onRightBtnOfNavigationBarClick'");
    rightTextView = view;
    // The anonymous listener captures target, so it must be removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightBtnOfNavigationBarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipImageActivity target = this.target;
    // Reports a double unbind instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipImageLayout = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
