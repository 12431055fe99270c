/*
 * Static helper returning the NetworkConfig from ServiceModule.provideCacheService, throwing
 * NullPointerException when it is null.
 */
package my.com.fendavel.awani.di;

import dagger.internal.Preconditions;
import my.com.fendavel.awani.network.config.NetworkConfig;

public final class NavigatorFactory {
    public static NetworkConfig create(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.provideCacheService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
