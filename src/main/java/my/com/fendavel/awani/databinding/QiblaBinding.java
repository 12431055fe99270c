/*
 * Wraps the fragment_qibla layout for view binding. inflate loads the layout and calls bind, which
 * finds nine views by id in a fixed order and turns the three include roots into their own
 * bindings. It builds the result only if all nine are present; otherwise it throws, naming the
 * first missing id. The root must be a LinearLayout and is returned by getRoot().
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class QiblaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button locateMeButton;

  @NonNull
  public final RelativeLayout content;

  /**
   * Binding for the included connection error layout. The loader error and navbar includes are
   * held the same way.
   */
  @NonNull
  public final RelativeLayoutBinding2 connectionError;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final RelativeLayoutBinding loaderError;

  @NonNull
  public final NavbarIncludeBinding navBar;

  @NonNull
  public final RelativeLayout locateMeBar;

  @NonNull
  public final ImageView qiblaPointer;

  @NonNull
  public final ImageView locationIcon;

  private QiblaBinding(@NonNull LinearLayout rootView, @NonNull Button locateMeButton,
      @NonNull ImageView locationIcon, @NonNull RelativeLayoutBinding2 connectionError,
      @NonNull RelativeLayoutBinding loaderError, @NonNull NavbarIncludeBinding navBar,
      @NonNull ImageView qiblaPointer, @NonNull RelativeLayout content,
      @NonNull RelativeLayout locateMeBar, @NonNull TextView disclaimer) {
    this.rootView = rootView;
    this.locateMeButton = locateMeButton;
    this.content = content;
    this.connectionError = connectionError;
    this.disclaimer = disclaimer;
    this.loaderError = loaderError;
    this.navBar = navBar;
    this.locateMeBar = locateMeBar;
    this.qiblaPointer = qiblaPointer;
    this.locationIcon = locationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QiblaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QiblaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation: the parent only supplies layout parameters. addView below attaches the
    // root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qibla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QiblaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of the checks decides the message. With ivLocation and tvDisclaimer both
      // missing, the break at ivLocation leaves id set to it, so tvDisclaimer is never reported.
      id = R.id.btnLocateMe;
      Button locateMeButton = rootView.findViewById(id);
      if (locateMeButton == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.layout_connection_error;
      // Included layouts are found by the id given to their include, the same way as plain views.
      View layoutConnectionError = rootView.findViewById(id);
      if (layoutConnectionError == null) {
        break missingId;
      }
      // Checks for views inside the included layout are left to RelativeLayoutBinding2.bind.
      RelativeLayoutBinding2 connectionError = RelativeLayoutBinding2.bind(layoutConnectionError);

      id = R.id.layout_loader_error;
      View layoutLoaderError = rootView.findViewById(id);
      if (layoutLoaderError == null) {
        break missingId;
      }
      RelativeLayoutBinding loaderError = RelativeLayoutBinding.bind(layoutLoaderError);

      id = R.id.layout_nav_bar;
      View layoutNavBar = rootView.findViewById(id);
      if (layoutNavBar == null) {
        break missingId;
      }
      NavbarIncludeBinding navBar = NavbarIncludeBinding.bind(layoutNavBar);

      id = R.id.qibla_ivPointer;
      ImageView qiblaPointer = rootView.findViewById(id);
      if (qiblaPointer == null) {
        break missingId;
      }

      id = R.id.rlContent;
      // rlContent is found as a descendant, because the root here is a LinearLayout rather than
      // this RelativeLayout.
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rlLocateMeBar;
      RelativeLayout locateMeBar = rootView.findViewById(id);
      if (locateMeBar == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView disclaimer = rootView.findViewById(id);
      if (disclaimer == null) {
        break missingId;
      }

      // The cast comes last, after every lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when all views exist.
      return new QiblaBinding((LinearLayout) rootView, locateMeButton, locationIcon, connectionError,
          loaderError, navBar, qiblaPointer, content, locateMeBar, disclaimer);
    }
    // getResourceName turns the numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
