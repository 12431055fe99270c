/*
 * Wraps the fragment_article_search layout for view binding. inflate loads the layout and passes
 * its root to bind, which looks up the search list and the no-data text by id and throws if either
 * is missing. The root itself must be a RelativeLayout and is exposed both as getRoot() and as
 * container.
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

public final class ArticleSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final TextView noDataText;

  private ArticleSearchBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull RecyclerView searchList, @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.container = container;
    this.searchList = searchList;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout parameters.
    // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // No lookup is needed for container because it is the root view itself, so container and
      // getRoot() return the same object.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rvArticleSearchList;
      RecyclerView searchList = rootView.findViewById(id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.tvArticleSearchNoData;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      return new ArticleSearchBinding((RelativeLayout) rootView, container, searchList,
          noDataText);
    }
    // id holds whichever lookup broke out of the block. For example, if only the no-data text is
    // absent, it holds tvArticleSearchNoData's id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
