/*
 * Sets bookmark flags on the view model's feeds and hero stories from a notification list, then
 * republishes the feed list.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.awani.core.models.NotificationModel

internal class DefaultHomeViewModelSet11(private val viewModel: DefaultHomeViewModel) : (List<NotificationModel>) -> Unit {
    override fun invoke(p1: List<NotificationModel>) {
        applyBookmarks(p1)
    }

    fun applyBookmarks(notifications: List<NotificationModel>) {
        (viewModel.feedsWithAds + (viewModel.heroStoriesSubject.value
            ?: listOf())).forEach {
            // A feed is bookmarked only if some notification shares its feedId, and an empty list
            // clears every flag.
            it.isBookmarked = notifications.any { pushNotificationModel ->
                it.feedId == pushNotificationModel.feedId
            }
        }
        // Hero stories change in place and are not re-emitted.
        viewModel.feedListSubject.onNext(viewModel.feedsWithAds)
    }

}
