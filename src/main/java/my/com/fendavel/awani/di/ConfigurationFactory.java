/*
 * Supplies a SchedulerProvider from ServiceModule.provideSchedulerProvider, which takes no inputs,
 * so this factory holds only the module and no other provider.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class ConfigurationFactory implements Provider<SchedulerProvider> {
   private final ServiceModule module;

   public ConfigurationFactory(ServiceModule module) {
     this.module = module;
   }

   public static ConfigurationFactory create(ServiceModule module) {
     return new ConfigurationFactory(module);
   }

   public static SchedulerProvider provideWithProviders(ServiceModule module) {
     return provideSchedulerProvider(module);
   }

   public static SchedulerProvider provideSchedulerProvider(ServiceModule module) {
     // Each get() calls the module again, and a null result throws NullPointerException with this
     // message.
     return dagger.internal.Preconditions.checkNotNull(
         module.provideSchedulerProvider(), 
         "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public SchedulerProvider get() {
     return provideWithProviders(module);
   }
}
