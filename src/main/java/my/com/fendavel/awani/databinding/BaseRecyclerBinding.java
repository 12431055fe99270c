/*
 * Gives HeroStoryBinding final handles to its FrameLayout root and the hero story RecyclerView;
 * both are passed in once through the protected constructor.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of HeroStoryBinding: a FrameLayout root holding the hero story RecyclerView.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flHeroStory;

  @NonNull
  public final RecyclerView rvHeroStory;

  protected BaseRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flHeroStory, RecyclerView rvHeroStory) {
    // Both fields are final, so these two views stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.flHeroStory = flHeroStory;
    this.rvHeroStory = rvHeroStory;
  }
}
