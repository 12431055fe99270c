/*
 * Exposes the four views of the fragment_loading layout as final fields, plus a bindable loading
 * flag whose setter the subclass supplies. Callers get an instance through inflate, which inflates
 * the layout with no parent and without attaching it, so they must place getRoot() in their own
 * container.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

public abstract class LoadingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subTitleView;

  @Bindable
  protected Boolean loading;

  protected LoadingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RelativeLayout loadingLayout, TextView titleView,
      TextView subTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.loadingLayout = loadingLayout;
    this.titleView = titleView;
    this.subTitleView = subTitleView;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide DataBindingComponent from DataBindingUtil, which is null unless one was
    // set as the default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_loading, null, false, component);
  }
}
