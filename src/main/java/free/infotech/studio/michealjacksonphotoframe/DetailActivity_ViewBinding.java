/*
 * Binds DetailActivity's adContainer field to the R.id.adView LinearLayout, searching the activity
 * window's decor view when no source view is passed. unbind clears both the field and the stored
 * target, so a second unbind call throws IllegalStateException.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the required view is missing.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
