package my.com.fendavel.player.model;

/** Subtitle data. */
public class Caption {
  /**
   * The no-arg constructor leaves these fields as null, 0 and false.
   */
  private String id;
  private String url;
  private String label;
  private int bitrate;
  private int height;
  private int width;
  private boolean enabled;
  private boolean selected;

  /** The public constructor. */
  public Caption() {}

  /**
   * @param id The subtitle id.
   * @param url The subtitle URL.
   * @param height The subtitle height.
   * @param bitrate The subtitle bitrate.
   * @param width The subtitle width.
   * @param label The subtitle label.
   * @param enabled Whether the subtitle is enabled.
   * @param selected Whether the track is selected.
   */
  public Caption(
      String id,
      String url,
      int height,
      int bitrate,
      int width,
      String label,
      boolean enabled,
      boolean selected) {
    // Constructor arguments come in the order height, bitrate, width, not the field order; check
    // positional ints at call sites.
    this.id = id;
    this.url = url;
    this.bitrate = bitrate;
    this.enabled = enabled;
    this.selected = selected;
    this.height = height;
    this.width = width;
    this.label = label;
  }

  /** @return The caption label. */
  public String getLabel() {
    return label;
  }

  /** @return The caption bitrate. */
  public int getBitrate() {
    return bitrate;
  }

  /** @return The caption width. */
  public int getWidth() {
    return width;
  }

  /** @return The caption height. */
  public int getHeight() {
    return height;
  }
}
