package my.com.fendavel.player;

/** The play error listener. */
public interface ErrorListener {
  /**
   * Receives the failure as a Throwable, so any exception or error type may arrive.
   */
  void onError(Throwable data);
}
