/*
 * Orders notifications newest first: arguments are swapped in compareValues, so a later
 * publishedTime sorts earlier.
 */
package my.com.fendavel.awani.presentation.screens.bookmark

import my.com.fendavel.awani.core.models.NotificationModel

class PublishedTimeComparator : Comparator<NotificationModel> {
    override fun compare(feed1: NotificationModel, feed2: NotificationModel): Int {

        return compareValues(feed2.publishedTime, feed1.publishedTime)
    }
}
