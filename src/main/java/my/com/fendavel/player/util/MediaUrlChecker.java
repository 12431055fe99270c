package my.com.fendavel.player.util;

/** The media URL checker. */
public class MediaUrlChecker {

  /** @param videoUrl The video URL. */
  public static Boolean isDailymotionUrl(String videoUrl) {
    // The checks are case-sensitive and only match https; a null URL throws NullPointerException.
    return videoUrl.startsWith("https://www.dailymotion.com/")
        || videoUrl.startsWith("https://dai.ly/");
  }

  /** @param videoUrl The video URL. */
  public static Boolean isHlsUrl(String videoUrl) {
    // Matches at the end or before a query, e.g. "a.m3u8?t=1".
    return videoUrl.endsWith(".m3u8") || videoUrl.contains(".m3u8?");
  }

  /** @param videoUrl The video URL. */
  public static Boolean isDashUrl(String videoUrl) {
    return videoUrl.endsWith(".mpd") || videoUrl.contains(".mpd?");
  }
}
