/*
 * Marker interface with no methods, parameterized by a ScreenEvents subtype.
 */
package my.com.fendavel.awani.presentation.screens.base;

public interface ScreenStateHolder <T extends ScreenEvents> {

}
