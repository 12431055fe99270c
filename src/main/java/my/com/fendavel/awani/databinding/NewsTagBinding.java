/*
 * Declares view references for a news tag item (an icon, a container and two text views) and one
 * bindable NewsTagModel variable. setNewsTag is abstract, so a concrete binding stores the model.
 * getNewsTag returns the stored field, which is null until a value is set.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.NewsTagModel;

public abstract class NewsTagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Protected so the concrete binding can assign it; outside callers read it only through
   * getNewsTag.
   */
  @Bindable
  protected NewsTagModel mNewsTag;

  protected NewsTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setNewsTag(@Nullable NewsTagModel newsTag);

  @Nullable
  public NewsTagModel getNewsTag() {
    return mNewsTag;
  }
}
