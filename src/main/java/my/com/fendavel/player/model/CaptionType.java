/*
 * Enumerates three kinds of text track, from captions to thumbnails.
 */
package my.com.fendavel.player.model;

/** Caption type. */
public enum CaptionType {
  CAPTIONS,
  CHAPTERS,
  THUMBNAILS,
}
