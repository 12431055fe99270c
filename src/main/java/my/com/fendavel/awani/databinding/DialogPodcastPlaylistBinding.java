/*
 * Holds typed references to the podcast playlist dialog's views: a LinearLayout root, a close
 * ImageView, a RelativeLayout, an episode RecyclerView and a title TextView. Both inflate
 * overloads expand the layout and hand its root to bind. bind looks up each required child by id
 * and throws a NullPointerException naming the first one it cannot find. Callers read the public
 * fields after bind returns; nothing is looked up again later.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class DialogPodcastPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final TextView titleView;

  private DialogPodcastPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout container,
      @NonNull RelativeLayout containerLayout, @NonNull RecyclerView episodeList,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.containerLayout = containerLayout;
    this.episodeList = episodeList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPodcastPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPodcastPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the returned view is the layout root itself rather
    // than the parent. Attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_fragment_podcast_playlist, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPodcastPlaylistBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. After a break out of the labelled block, the error
    // message can then name the view that was missing.
    int id;
    missingId: {
      id = R.id.ivPodcastPlaylistClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root doubles as container. The cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rlPodcastPlaylistContainer;
      RelativeLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.rvPodcastPlaylistEpisodeList;
      RecyclerView episodeList = rootView.findViewById(id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.tvPodcastPlaylistTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogPodcastPlaylistBinding((LinearLayout) rootView, closeButton, container,
          containerLayout, episodeList, titleView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
