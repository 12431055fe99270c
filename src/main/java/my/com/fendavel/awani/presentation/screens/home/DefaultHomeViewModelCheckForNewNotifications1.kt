/*
 * Reports whether the list holds at least one notification flagged new; an empty list gives false.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.awani.core.models.NotificationModel

internal object DefaultHomeViewModelCheckForNewNotifications1 : (List<NotificationModel>) -> Boolean {
    override fun invoke(p1: List<NotificationModel>): Boolean {
        return p1.firstOrNull { it.new } != null
    }

}
