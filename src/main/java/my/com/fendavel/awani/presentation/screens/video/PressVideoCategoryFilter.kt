/*
 * Predicate that passes video category view events whose event string is exactly "CLICK", matched
 * case-sensitively.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.VideoCategoryModel

object PressVideoCategoryFilter : (BaseAdapter.ViewEvent<VideoCategoryModel>) -> Boolean by {
    it.event == "CLICK"
}
