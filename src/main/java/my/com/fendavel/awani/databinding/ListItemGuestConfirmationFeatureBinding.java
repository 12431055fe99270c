package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Binding of list_item_guest_confirmation_feature: the single-TextView row of TextOnlyBinding
 * plus the bindable feature text it shows. SingleTextDataBinding is the concrete class the mapper
 * builds.
 */
public abstract class ListItemGuestConfirmationFeatureBinding extends TextOnlyBinding {
  @Bindable
  protected String mText;

  protected ListItemGuestConfirmationFeatureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount, textView);
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }
}
