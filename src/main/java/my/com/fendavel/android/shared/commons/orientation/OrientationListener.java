/*
 * Callbacks for orientation changes: a raw orientation value, plus separate portrait and landscape
 * notices.
 */
package my.com.fendavel.android.shared.commons.orientation;

public interface OrientationListener {

    void onOrientationChanged(int orientation);

   void onPortrait();

   void onLandscape();

}
