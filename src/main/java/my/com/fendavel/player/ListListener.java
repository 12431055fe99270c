/*
 * Callback that hands over a loaded list of unspecified element type.
 */
package my.com.fendavel.player;

import java.util.List;

public interface ListListener {
  void onListLoaded(List<?> data);
}
