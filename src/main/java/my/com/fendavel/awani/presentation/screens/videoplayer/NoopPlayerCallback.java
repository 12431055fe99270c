/*
 * A single shared Tag implementation with no members of its own; the private constructor leaves
 * INSTANCE as its only instance.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer;

import my.com.fendavel.player.Tag;

public final class NoopPlayerCallback implements Tag {
    public static final NoopPlayerCallback INSTANCE;

    private NoopPlayerCallback() {
    }

    static {
        NoopPlayerCallback instance = new NoopPlayerCallback();
        INSTANCE = instance;
    }
}
