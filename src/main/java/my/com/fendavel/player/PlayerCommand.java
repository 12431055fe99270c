package my.com.fendavel.player;

/** The player command interface. */
public interface PlayerCommand {
  /**
   * Runs the command; it takes no input and returns no result.
   */
  void run();
}
