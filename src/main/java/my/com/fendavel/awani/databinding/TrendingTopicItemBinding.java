/*
 * Abstract data binding for one trending topic item. It exposes the image, container and title
 * views and holds a bindable TrendingTopicModel that subclasses write into those views through
 * setTrendingTopic.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.TrendingTopicModel;

public abstract class TrendingTopicItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  /**
   * Returned by getTrendingTopic; null until a topic is set, or after null is passed to the
   * setter.
   */
  @Bindable
  protected TrendingTopicModel mTrendingTopic;

  protected TrendingTopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RelativeLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.title = title;
  }

  public abstract void setTrendingTopic(@Nullable TrendingTopicModel trendingTopic);

  @Nullable
  public TrendingTopicModel getTrendingTopic() {
    return mTrendingTopic;
  }
}
