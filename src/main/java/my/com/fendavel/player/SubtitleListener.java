package my.com.fendavel.player;

/** The subtitle listener. */
public interface SubtitleListener {
  /** @param subtitle The subtitle. */
  void onSubtitle(String subtitle);
}
