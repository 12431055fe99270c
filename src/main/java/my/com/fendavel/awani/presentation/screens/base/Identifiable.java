/*
 * Requires implementers to report a String id; T is unused.
 */
package my.com.fendavel.awani.presentation.screens.base;

public interface Identifiable<T> {
    String getId();
}
