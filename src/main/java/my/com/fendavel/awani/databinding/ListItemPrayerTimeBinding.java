/*
 * Abstract data binding for a prayer row, exposing the row's views and the prayerTime variable.
 * Static inflate and bind produce the concrete binding for list_item_prayer_time through the
 * default binding component. Setting the variable is left to the subclass.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.PrayerTimeModel;

/**
 * Binding for one prayer row of list_item_prayer_time: the prayer's name, its time and the alert
 * bell. The bound prayerTime supplies the time text and the bell image; the adapter sets the name.
 */
public abstract class ListItemPrayerTimeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlPrayerTime;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView ivNotification;

  @Bindable
  protected PrayerTimeModel mPrayerTime;

  /**
   * Only stores the views already resolved by the subclass, so they must be passed in parameter
   * order; the two TextViews share a type, so a swap would still compile.
   */
  protected ListItemPrayerTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlPrayerTime, TextView titleText, TextView timeText, ImageView ivNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlPrayerTime = rlPrayerTime;
    this.titleText = titleText;
    this.timeText = timeText;
    this.ivNotification = ivNotification;
  }

  public abstract void setPrayerTime(@Nullable PrayerTimeModel prayerTime);

  @Nullable
  public PrayerTimeModel getPrayerTime() {
    // Null until setPrayerTime has stored a model.
    return mPrayerTime;
  }

  @NonNull
  public static ListItemPrayerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass false for attachToRoot when a RecyclerView will attach the row itself; root then only
    // supplies layout parameters.
    return ViewDataBinding.<ListItemPrayerTimeBinding>inflateInternal(inflater, R.layout.list_item_prayer_time, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemPrayerTimeBinding bind(@NonNull View view) {
    // The mapper picks the binding class by layout id, so the view must have been inflated from
    // list_item_prayer_time.
    return (ListItemPrayerTimeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_prayer_time);
  }
}
