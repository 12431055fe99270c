/*
 * Exposes a prayer-time choice row, made of a FrameLayout and a name TextView, with one bindable
 * PrayerTimesSelectionModel. The concrete subclass implements the setter to store the model and
 * rebind the name text. The getter returns whatever was last set, or null before any set.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel;

public abstract class PrayerTimesSelectionItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPrayerTimesSelection;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected PrayerTimesSelectionModel mPrayerTimesSelection;

  protected PrayerTimesSelectionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flPrayerTimesSelection, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPrayerTimesSelection = flPrayerTimesSelection;
    this.nameText = nameText;
  }

  public abstract void setPrayerTimesSelection(@Nullable PrayerTimesSelectionModel prayerTimesSelection);

  @Nullable
  public PrayerTimesSelectionModel getPrayerTimesSelection() {
    return mPrayerTimesSelection;
  }
}
