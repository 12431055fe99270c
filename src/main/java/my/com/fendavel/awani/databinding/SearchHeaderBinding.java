/*
 * Holds references to a search header's views: the RelativeLayout root, a search EditText, two
 * ImageViews and a cancel TextView. There is no inflate method. The caller supplies an already
 * inflated root, and bind looks up each child by id. bind throws a NullPointerException naming the
 * first view it cannot find, and otherwise builds the binding once.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class SearchHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivHeaderSearch;

  @NonNull
  public final ImageView ivHeaderSearchClose;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvIncludedCancel;

  private SearchHeaderBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearchText,
      @NonNull ImageView ivHeaderSearch, @NonNull ImageView ivHeaderSearchClose,
      @NonNull RelativeLayout container, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.etSearchText = etSearchText;
    this.ivHeaderSearch = ivHeaderSearch;
    this.ivHeaderSearchClose = ivHeaderSearchClose;
    this.container = container;
    // The cancelButton argument is exposed under the field name tvIncludedCancel.
    this.tvIncludedCancel = cancelButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break from the labelled block reports the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.etSearchText;
      EditText etSearchText = rootView.findViewById(id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.ivHeaderSearch;
      ImageView ivHeaderSearch = rootView.findViewById(id);
      if (ivHeaderSearch == null) {
        break missingId;
      }

      id = R.id.ivHeaderSearchClose;
      ImageView ivHeaderSearchClose = rootView.findViewById(id);
      if (ivHeaderSearchClose == null) {
        break missingId;
      }

      // The root doubles as container, so both fields point to the same object. The cast throws if
      // the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvIncludedCancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      return new SearchHeaderBinding((RelativeLayout) rootView, etSearchText, ivHeaderSearch,
          ivHeaderSearchClose, container, cancelButton);
    }
    // Reached only after a break. The numeric id is converted to its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
