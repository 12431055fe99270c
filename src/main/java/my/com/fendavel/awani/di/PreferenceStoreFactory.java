/*
 * Wraps an Android SharedPreferences into a StorageService through
 * ServiceModule.provideSharedPreferencesStorage. Its SharedPreferences input is the type
 * PreferencesFactory supplies. Its StorageService output is the type that HttpClientFactory and
 * the notification and podcast repository factories take in. get() resolves the provider and then
 * checks the module result for null.
 */
package my.com.fendavel.awani.di;

import android.content.SharedPreferences;

import javax.inject.Provider;
import my.com.fendavel.android.shared.preferences.StorageService;

public final class PreferenceStoreFactory implements Provider<StorageService> {
   private final ServiceModule module;

   private final Provider<SharedPreferences> preferences;

   public PreferenceStoreFactory(ServiceModule module, Provider<SharedPreferences> preferences) {
     this.module = module;
     this.preferences = preferences;
   }

   public static PreferenceStoreFactory create(ServiceModule module,
       Provider<SharedPreferences> preferences) {
     return new PreferenceStoreFactory(module, preferences);
   }

   public static StorageService provideWithProviders(ServiceModule module,
       Provider<SharedPreferences> preferences) {
     // Resolving the provider here means the SharedPreferences is obtained on each get(), not when
     // the factory is constructed.
     return provideSharedPreferencesStorage(module, preferences.get());
   }

   public static StorageService provideSharedPreferencesStorage(ServiceModule module,
       SharedPreferences preferences) {
     // A null StorageService from the module throws NullPointerException with this message.
     return dagger.internal.Preconditions.checkNotNull(
         module.provideSharedPreferencesStorage(preferences), 
         "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public StorageService get() {
     return provideWithProviders(module, preferences);
   }
}
