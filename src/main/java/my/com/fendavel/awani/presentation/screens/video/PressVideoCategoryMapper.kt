/*
 * Returns the VideoCategoryModel carried by the view event, unchanged, as the mapped result.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.VideoCategoryModel

object PressVideoCategoryMapper : (BaseAdapter.ViewEvent<VideoCategoryModel>) -> VideoCategoryModel by {
    it.value
}
