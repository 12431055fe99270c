/*
 * Produces a QiblaFragment by fetching one QiblaViewModel from the given provider and passing it
 * to QiblaModule.createFragment. Each get() builds a new fragment; the DoubleCheck wrapper in
 * QiblaComponentImpl is what makes it a single instance.
 */
package my.com.fendavel.awani.presentation.screens.qibla;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.awani.presentation.screens.qibla.QiblaFragmentFactory.QiblaModule;

public final class QiblaFragmentFactory2 implements Provider<QiblaFragment> {
  private final QiblaModule module;

  private final Provider<QiblaViewModel> viewModelProvider;

  public QiblaFragmentFactory2(QiblaModule module,
      Provider<QiblaViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  public static QiblaFragmentFactory2 create(QiblaModule module,
      Provider<QiblaViewModel> viewModelProvider) {
    return new QiblaFragmentFactory2(module, viewModelProvider);
  }

  public static QiblaFragment provideFragmentFromProvider(QiblaModule module,
      Provider<QiblaViewModel> viewModelProvider) {
    // The view model is resolved first, so a failure there stops the call before createFragment
    // runs.
    return provideFragment(module, viewModelProvider.get());
  }

  public static QiblaFragment provideFragment(QiblaModule instance,
      QiblaViewModel viewModel) {
    // A null fragment is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QiblaFragment get() {
    return provideFragmentFromProvider(module, viewModelProvider);
  }
}
