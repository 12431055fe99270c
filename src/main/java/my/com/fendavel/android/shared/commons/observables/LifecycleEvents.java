/*
 * Singleton holding one static lifecycle event set to ON_DESTROY; the field is private and nothing
 * in the class reassigns it, so getLifecycleEvent always returns ON_DESTROY.
 */
package my.com.fendavel.android.shared.commons.observables;

import androidx.lifecycle.Lifecycle;

public final class LifecycleEvents {
    public static final LifecycleEvents INSTANCE = new LifecycleEvents();
    private static Lifecycle.Event lifecycleEvent = Lifecycle.Event.ON_DESTROY;


    private LifecycleEvents() {
    }

    public static final Lifecycle.Event getLifecycleEvent() {
        return lifecycleEvent;
    }
}
