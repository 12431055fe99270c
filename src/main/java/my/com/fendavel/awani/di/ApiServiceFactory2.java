/*
 * Supplies a NotificationDetailCallback by handing an AppViewCallbacks, taken from the given
 * provider, to ServiceModule.provideNotificationDetailCallback. get() runs the static
 * provideWithProviders, which resolves that dependency and then calls
 * provideNotificationDetailCallback, where the module result is checked for null.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.NotificationDetailCallback;

public final class ApiServiceFactory2 implements Provider<NotificationDetailCallback> {
   private final ServiceModule module;

   private final Provider<AppViewCallbacks> provider;

   public ApiServiceFactory2(ServiceModule module, Provider<AppViewCallbacks> provider) {
     this.module = module;
     this.provider = provider;
   }

   public static ApiServiceFactory2 create(ServiceModule module,
       Provider<AppViewCallbacks> provider) {
     return new ApiServiceFactory2(module, provider);
   }

   public static NotificationDetailCallback provideWithProviders(ServiceModule module,
       Provider<AppViewCallbacks> provider) {
     // The AppViewCallbacks provider is asked again on every call, and nothing in this class keeps
     // the result between calls.
     return provideNotificationDetailCallback(module, provider.get());
   }

   public static NotificationDetailCallback provideNotificationDetailCallback(ServiceModule module,
       AppViewCallbacks provider) {
     // A null from the module throws NullPointerException with this message rather than being
     // returned.
     return dagger.internal.Preconditions.checkNotNull(
         module.provideNotificationDetailCallback(provider), 
         "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public NotificationDetailCallback get() {
     return provideWithProviders(module, provider);
   }
}
