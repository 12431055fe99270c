/*
 * Declares the view references and two nullable Boolean variables, loading and empty, for a news
 * list layout. The setters are abstract and left to a concrete binding. This class has no inflate
 * method and no getters, so instances come only from a concrete subclass constructor.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentNewsListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout rpTrendingVideos;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView message;

  /**
   * Boxed, so null means the value was never set. Only subclasses and this package can read it,
   * since there is no getter.
   */
  @Bindable
  protected Boolean loading;

  @Bindable
  protected Boolean empty;

  protected FragmentNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RelativeLayout container, FrameLayout rpTrendingVideos, RecyclerView list,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.container = container;
    this.rpTrendingVideos = rpTrendingVideos;
    this.list = list;
    this.message = message;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  public abstract void setEmpty(@Nullable Boolean empty);
}
