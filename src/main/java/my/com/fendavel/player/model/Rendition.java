package my.com.fendavel.player.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Video rendition (video height, bitrate, and dimension). */
public class Rendition implements Comparable<Rendition> {

  private String label;
  /**
   * -1 marks a value as unset; a kind of -1 or 0 counts as auto.
   */
  private int kind = -1;
  private int group = -1;
  private int rank = -1;
  private int bitrate = -1;
  private int height = -1;
  private int width = -1;

  /**
   * @param width The video width dimension.
   * @param height The video height dimension.
   * @param bitrate The video bitrate.
   * @param label The video label.
   */
  public Rendition(int width, int height, int bitrate, String label) {
    this(width, height, bitrate, label, -1, -1, -1);
  }

  /**
   * @param width The video width dimension.
   * @param height The video height dimension.
   * @param bitrate The video bitrate.
   * @param label The video label.
   * @param kind The video kind.
   * @param group The video group.
   * @param rank The video rank.
   */
  public Rendition(
      int width, int height, int bitrate, String label, int kind, int group, int rank) {
    this.bitrate = bitrate;
    this.height = height;
    this.label = label;
    this.kind = kind;
    this.group = group;
    this.rank = rank;
    this.width = width;
  }

  private boolean isAuto() {
    return kind == -1 || kind == 0;
  }

  /**
   * @return The track bitrate.
   */
  public int getBitrate() {
    return bitrate;
  }

  /**
   * @return The video height.
   */
  public int getHeight() {
    return height;
  }

  /**
   * @return The track label.
   */
  @Nullable
  public String getLabel() {
    return label;
  }

  @Override
  public String toString() {
    // Order of choice: a label wins, then "Auto", then height, then bitrate. E.g. height 720 gives
    // "720p" and bitrate 2500000 gives "2500 kbps". Integer division turns 999 into "0 kbps".
    if (this.label == null && this.isAuto()) {
      return "Auto";
    } else if (this.label != null) {
      return this.label;
    } else if (this.height > 0) {
      return this.height + "p";
    } else {
      return (this.bitrate / 1000) + " kbps";
    }
  }

  @Override
  public int compareTo(@NonNull Rendition track) {
    // An auto rendition always compares greater than any other, so it sorts last; other renditions
    // sort by ascending bitrate.
    return isAuto() != track.isAuto()
        ? (isAuto() ? 1 : -1)
        : Integer.valueOf(bitrate).compareTo(track.getBitrate());
  }
}
