package my.com.fendavel.player.exception;

/**
 * The custom unsupported DRM exception.
 */
public class UnsupportedDrmException extends Exception {
}
