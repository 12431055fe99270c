/*
 * Declares the prayer times layout's references: the loading and error layouts, exposed as their
 * own bindings, plus a RecyclerView and a NestedScrollView. The layout has no variables. inflate
 * passes the default DataBindingComponent to inflateWithComponent. That method inflates
 * R.layout.fragment_prayer_times without a parent and returns the binding the library creates.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.awani.R;

public abstract class FragmentPrayerTimesBinding extends ViewDataBinding {
  /**
   * The included layouts are typed bindings, so callers reach their views through loadingState and
   * errorState rather than by id.
   */
  @NonNull
  public final ProgressBarBinding loadingState;

  @NonNull
  public final RetryLayoutBinding errorState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  protected FragmentPrayerTimesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBarBinding loadingState, RetryLayoutBinding errorState, RecyclerView recyclerView,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingState = loadingState;
    this.errorState = errorState;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @NonNull
  public static FragmentPrayerTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrayerTimesBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root is detached and carries no parent
    // layout params.
    return ViewDataBinding.<FragmentPrayerTimesBinding>inflateInternal(inflater, R.layout.fragment_prayer_times, null, false, component);
  }
}
