/*
 * View binding, without data binding, for the video search screen: the root RelativeLayout, a
 * RecyclerView list and a no-data TextView. inflate always inflates with attachToRoot false and
 * adds the root to the parent itself when asked. bind then casts the root and looks up each child
 * by id, throwing as soon as one is absent.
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
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class VideoSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlVideoSearch;

  @NonNull
  public final RecyclerView rvVideoSearchList;

  @NonNull
  public final TextView tvVideoSearchNoData;

  private VideoSearchBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlVideoSearch,
      @NonNull RecyclerView rvVideoSearchList, @NonNull TextView tvVideoSearchNoData) {
    this.rootView = rootView;
    this.rlVideoSearch = rlVideoSearch;
    this.rvVideoSearchList = rvVideoSearchList;
    this.tvVideoSearchNoData = tvVideoSearchNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as rlVideoSearch, so passing a view that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rlVideoSearch = (RelativeLayout) rootView;

      // id is set before each lookup so that, on a miss, the labeled break leaves the block
      // holding the id that failed.
      id = R.id.rvVideoSearchList;
      RecyclerView rvVideoSearchList = rootView.findViewById(R.id.rvVideoSearchList);
      if (rvVideoSearchList == null) {
        break missingId;
      }

      id = R.id.tvVideoSearchNoData;
      TextView tvVideoSearchNoData = rootView.findViewById(R.id.tvVideoSearchNoData);
      if (tvVideoSearchNoData == null) {
        break missingId;
      }

      return new VideoSearchBinding((RelativeLayout) rootView, rlVideoSearch, rvVideoSearchList,
          tvVideoSearchNoData);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
