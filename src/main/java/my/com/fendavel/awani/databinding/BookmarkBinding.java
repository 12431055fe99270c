/*
 * Declares the data-binding class for the bookmark screen layout. Its public final fields give
 * typed access to its views and to the bindings of its included navbar, progress bar and retry
 * layouts, and mEmpty is the bindable value the layout reads. Instances come from the static
 * inflate methods, which go through the data-binding runtime, so the runtime builds the concrete
 * subclass.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.awani.R;

public abstract class BookmarkBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final NavbarIncludeBinding contentLayout;

  @NonNull
  public final ProgressBarBinding loadingBar;

  @NonNull
  public final RetryLayoutBinding emptyLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Boxed Boolean, so besides true and false it holds null until a value is set.
   */
  @Bindable
  protected Boolean mEmpty;

  protected BookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, NavbarIncludeBinding contentLayout, ProgressBarBinding loadingBar,
      RetryLayoutBinding emptyLayout, LinearLayout container, RelativeLayout layoutContainer,
      RelativeLayout contentFrame, RecyclerView recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.contentLayout = contentLayout;
    this.loadingBar = loadingBar;
    this.emptyLayout = emptyLayout;
    this.container = container;
    this.layoutContainer = layoutContainer;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public static BookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the returned root has no parent, and the caller
    // must add it to a view tree itself.
    return ViewDataBinding.<BookmarkBinding>inflateInternal(inflater, R.layout.fragment_bookmark, null, false, component);
  }
}
