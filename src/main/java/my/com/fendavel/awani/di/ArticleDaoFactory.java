/*
 * Supplies a ProfileCallback that ServiceModule.provideProfileCallback builds from an
 * AppViewCallbacks. get() forwards to provideWithProviders, which pulls the AppViewCallbacks from
 * its provider and passes it to provideProfileCallback, where the module result is checked for
 * null.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.ProfileCallback;

public final class ArticleDaoFactory implements Provider<ProfileCallback> {
   private final ServiceModule module;

   private final Provider<AppViewCallbacks> provider;

   public ArticleDaoFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
     this.module = module;
     this.provider = provider;
   }

   public static ArticleDaoFactory create(ServiceModule module,
       Provider<AppViewCallbacks> provider) {
     return new ArticleDaoFactory(module, provider);
   }

   public static ProfileCallback provideWithProviders(ServiceModule module,
       Provider<AppViewCallbacks> provider) {
     // provider.get() runs before the module call, so a failure while building AppViewCallbacks
     // surfaces here before the module is reached.
     return provideProfileCallback(module, provider.get());
   }

   public static ProfileCallback provideProfileCallback(ServiceModule module,
       AppViewCallbacks provider) {
     // A null ProfileCallback from the module raises NullPointerException with the message below.
     return dagger.internal.Preconditions.checkNotNull(
         module.provideProfileCallback(provider), 
         "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public ProfileCallback get() {
     return provideWithProviders(module, provider);
   }
}
