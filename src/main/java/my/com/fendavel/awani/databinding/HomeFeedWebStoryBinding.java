/*
 * Abstract data binding for a home feed web story row. It exposes the root layout, the story
 * RecyclerView and a title view, with a bindable title string that subclasses apply through
 * setTitle.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HomeFeedWebStoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView webStoryList;

  @NonNull
  public final TextView titleView;

  /**
   * Returned by getTitle; null until setTitle runs, or after null is passed to it.
   */
  @Bindable
  protected String mTitle;

  protected HomeFeedWebStoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, RecyclerView webStoryList, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.webStoryList = webStoryList;
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
