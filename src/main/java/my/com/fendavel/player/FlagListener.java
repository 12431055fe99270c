package my.com.fendavel.player;

/** A boolean flag listener. */
public interface FlagListener {
  /** @param flag The flag value. */
  void onFlag(boolean flag);
}
