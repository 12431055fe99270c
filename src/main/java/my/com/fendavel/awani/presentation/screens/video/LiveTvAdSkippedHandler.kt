/*
 * Function object that receives ad-skipped feed view events; its body takes no action.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object LiveTvAdSkippedHandler : (BaseAdapter.ViewEvent<FeedModel>) -> Unit by {  }
