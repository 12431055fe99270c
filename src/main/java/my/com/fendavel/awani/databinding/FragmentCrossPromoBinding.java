/*
 * Inflates or wraps the cross-promotion layout and hands out each of its required views as a final
 * field. inflate creates the view tree and passes it to bind, which resolves eight views in a
 * fixed order. The connection-error and progress includes are wrapped in their own bindings. The
 * first absent id stops the lookups and produces a NullPointerException naming it, so a binding
 * never exists with missing views. bind can also wrap a tree inflated elsewhere, as long as its
 * root is a RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

/**
 * View binding of the cross-promotion screen (fragment_cross_promo): header with close button,
 * logo and title, the pull-to-refresh product list, the no-data panel and the connection-error and
 * progress includes.
 */
public final class FragmentCrossPromoBinding implements ViewBinding {
  /**
   * The RelativeLayout root that getRoot returns; bind casts the given view to this type, so a
   * different root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCrossPromoHeaderClose;

  @NonNull
  public final ImageView ivCrossPromoHeaderLogo;

  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final ProgressBarBinding layoutProgressBar;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RecyclerView rvCrossPromo;

  @NonNull
  public final SwipeRefreshLayout swlCrossPromoSwipeToRefresh;

  @NonNull
  public final TextView tvCrossPromoHeaderTitle;

  private FragmentCrossPromoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCrossPromoHeaderClose,
      @NonNull ImageView ivCrossPromoHeaderLogo,
      @NonNull RelativeLayoutBinding2 layoutConnectionError,
      @NonNull ProgressBarBinding layoutProgressBar,
      @NonNull RelativeLayout rlNoData,
      @NonNull RecyclerView rvCrossPromo,
      @NonNull SwipeRefreshLayout swlCrossPromoSwipeToRefresh,
      @NonNull TextView tvCrossPromoHeaderTitle) {
    this.rootView = rootView;
    this.ivCrossPromoHeaderClose = ivCrossPromoHeaderClose;
    this.ivCrossPromoHeaderLogo = ivCrossPromoHeaderLogo;
    this.layoutConnectionError = layoutConnectionError;
    this.layoutProgressBar = layoutProgressBar;
    this.rlNoData = rlNoData;
    this.rvCrossPromo = rvCrossPromo;
    this.swlCrossPromoSwipeToRefresh = swlCrossPromoSwipeToRefresh;
    this.tvCrossPromoHeaderTitle = tvCrossPromoHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrossPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the root carries no layout params until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrossPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that the inflater only reads layout params from
    // parent. The explicit addView attaches when asked, and throws NullPointerException if parent
    // is null in that case.
    View root = inflater.inflate(R.layout.fragment_cross_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrossPromoBinding bind(@NonNull View rootView) {
    // id is set before every lookup and never reset, so after a break it holds the id of the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.ivCrossPromoHeaderClose;
      // The order of these lookups decides which id is reported when several views are absent,
      // starting with the header close button.
      ImageView ivCrossPromoHeaderClose = rootView.findViewById(id);
      if (ivCrossPromoHeaderClose == null) {
        break missingId;
      }

      id = R.id.ivCrossPromoHeaderLogo;
      ImageView ivCrossPromoHeaderLogo = rootView.findViewById(id);
      if (ivCrossPromoHeaderLogo == null) {
        break missingId;
      }

      id = R.id.layoutConnectionError;
      View layoutConnectionError = rootView.findViewById(id);
      if (layoutConnectionError == null) {
        break missingId;
      }
      // The connection-error include's root is wrapped by its own binding, and callers reach its
      // views through layoutConnectionError.
      RelativeLayoutBinding2 binding_layoutConnectionError = RelativeLayoutBinding2.bind(layoutConnectionError);

      id = R.id.layoutProgressBar;
      View layoutProgressBar = rootView.findViewById(id);
      if (layoutProgressBar == null) {
        break missingId;
      }
      // The progress include is wrapped the same way, and its views are reached through
      // layoutProgressBar.
      ProgressBarBinding binding_layoutProgressBar = ProgressBarBinding.bind(layoutProgressBar);

      id = R.id.rlNoData;
      RelativeLayout rlNoData = rootView.findViewById(id);
      if (rlNoData == null) {
        break missingId;
      }

      id = R.id.rvCrossPromo;
      RecyclerView rvCrossPromo = rootView.findViewById(id);
      if (rvCrossPromo == null) {
        break missingId;
      }

      id = R.id.swlCrossPromoSwipeToRefresh;
      // The pull-to-refresh wrapper is a separate view from rvCrossPromo; each must be present
      // under its own id.
      SwipeRefreshLayout swlCrossPromoSwipeToRefresh = rootView.findViewById(id);
      if (swlCrossPromoSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tvCrossPromoHeaderTitle;
      TextView tvCrossPromoHeaderTitle = rootView.findViewById(id);
      if (tvCrossPromoHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast on rootView is the last check that
      // can fail.
      return new FragmentCrossPromoBinding((RelativeLayout) rootView, ivCrossPromoHeaderClose, ivCrossPromoHeaderLogo, binding_layoutConnectionError, binding_layoutProgressBar, rlNoData, rvCrossPromo, swlCrossPromoSwipeToRefresh, tvCrossPromoHeaderTitle);
    }
    // getResourceName turns the failing int id into a readable package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
