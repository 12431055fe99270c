/*
 * Obtains an Android SharedPreferences from ServiceModule.provideSharedPreferences given a
 * Context, and its output type is the input PreferenceStoreFactory takes. get() resolves the
 * Context provider and hands the Context to provideSharedPreferences, which checks the result for
 * null.
 */
package my.com.fendavel.awani.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class PreferencesFactory implements Provider<SharedPreferences> {
  private final ServiceModule module;

  private final Provider<Context> context;

  public PreferencesFactory(ServiceModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static PreferencesFactory create(ServiceModule module, Provider<Context> context) {
    return new PreferencesFactory(module, context);
  }

  public static SharedPreferences provideWithProviders(ServiceModule module,
      Provider<Context> context) {
    // The Context is fetched on each call, and this class does not store it.
    return provideSharedPreferences(module, context.get());
  }

  public static SharedPreferences provideSharedPreferences(ServiceModule module,
      Context context) {
    // A null from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideSharedPreferences(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideWithProviders(module, context);
  }
}
