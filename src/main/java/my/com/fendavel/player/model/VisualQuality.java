package my.com.fendavel.player.model;

import androidx.annotation.NonNull;

/** The visual quality: selection mode, reason and track. */
public class VisualQuality {
  /**
   * Fields are final and set only in the constructor, so instances never change.
   */
  private final Mode mode;
  private final Reason reason;
  private final Rendition track;

  /**
   * @param mode The selection mode.
   * @param reason The reason for the change.
   * @param track The corresponding track configuration.
   */
  public VisualQuality(Mode mode, Reason reason, @NonNull Rendition track) {
    this.mode = mode;
    this.reason = reason;
    // The @NonNull on track is not checked at runtime, so null can still be stored.
    this.track = track;
  }

  /** @return The selection mode. */
  public final Mode getMode() {
    return mode;
  }

  /** @return The track configuration. */
  @NonNull
  public final Rendition getTrack() {
    return track;
  }

  /** @return The reason for the change. */
  public final Reason getReason() {
    return reason;
  }

  /**
   * Video rendition selection mode.
   */
  public enum Mode {
    AUTO,
    MANUAL,
  }

  /**
   * Video rendition change reason.
   */
  public enum Reason {
    INITIAL,
    AUTO,
    API,
    UNKNOWN
  }
}
