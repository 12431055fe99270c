/*
 * View binding for the notification screen. bind looks up each required child by id, wraps the two
 * included layouts in their own bindings, and builds the holder only when every view is found. A
 * lookup that returns null jumps out of the labelled block to a NullPointerException naming the id
 * that failed. Both inflate methods go through bind, so callers get either a complete binding or
 * that exception.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.fendavel.awani.R;

/**
 * View binding of fragment_notification (the Notification tab): the inbox list in its swipe to
 * refresh, the empty-inbox text, the loader and the retry panel.
 */
public final class NotificationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView inboxList;

  @NonNull
  public final ProgressBarBinding layoutProgressBar;

  @NonNull
  public final RetryLayoutBinding layoutRetry;

  @NonNull
  public final SwipeRefreshLayout swlInboxSwipeToRefresh;

  @NonNull
  public final TextView tvNoInbox;

  private NotificationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView inboxList, @NonNull ProgressBarBinding layoutProgressBar,
      @NonNull RetryLayoutBinding layoutRetry, @NonNull SwipeRefreshLayout swlInboxSwipeToRefresh,
      @NonNull TextView tvNoInbox) {
    this.rootView = rootView;
    this.inboxList = inboxList;
    this.layoutProgressBar = layoutProgressBar;
    this.layoutRetry = layoutRetry;
    this.swlInboxSwipeToRefresh = swlInboxSwipeToRefresh;
    this.tvNoInbox = tvNoInbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent; it is added to the parent by hand below.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it still holds the id that was missing. For
    // example, a layout without tvNoInbox reports that id's resource name.
    missingId: {
      id = R.id.inboxList;
      RecyclerView inboxList = ViewBindings.findChildViewById(rootView, id);
      if (inboxList == null) {
        break missingId;
      }

      id = R.id.layoutProgressBar;
      View layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }
      // Each include that is found is wrapped by its own binding class, which the holder exposes
      // in place of the raw view.
      ProgressBarBinding binding_layoutProgressBar = ProgressBarBinding.bind(layoutProgressBar);

      id = R.id.layoutRetry;
      View layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }
      RetryLayoutBinding binding_layoutRetry = RetryLayoutBinding.bind(layoutRetry);

      id = R.id.swlInboxSwipeToRefresh;
      SwipeRefreshLayout swlInboxSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swlInboxSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tvNoInbox;
      TextView tvNoInbox = ViewBindings.findChildViewById(rootView, id);
      if (tvNoInbox == null) {
        break missingId;
      }

      // The cast assumes the root of fragment_notification is a RelativeLayout.
      return new NotificationFragmentBinding((RelativeLayout) rootView, inboxList,
          binding_layoutProgressBar, binding_layoutRetry, swlInboxSwipeToRefresh, tvNoInbox);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
