/*
 * Declares a binding for a news-tags section: four fixed views plus a bindable Boolean loading
 * state that a subclass sets through setLoading.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NewsTagsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar tagsLoader;

  @NonNull
  public final RelativeLayout tagsContainer;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final TextView tagsErrorText;

  /**
   * A Boolean object rather than a primitive, so besides true and false it can be null, which it
   * is until setLoading is first called.
   */
  @Bindable
  protected Boolean mLoading;

  protected NewsTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar tagsLoader, RelativeLayout tagsContainer, RecyclerView tagsList,
      TextView tagsErrorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagsLoader = tagsLoader;
    this.tagsContainer = tagsContainer;
    this.tagsList = tagsList;
    this.tagsErrorText = tagsErrorText;
  }

  public abstract void setLoading(@Nullable Boolean loading);
}
