package my.com.fendavel.player.exception;

/**
 * The custom load error exception.
 */
public class LoadErrorException extends Exception {
}
