/*
 * Function object that extracts the id string from an InboxNotification.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification

internal object InboxNotificationId : (InboxNotification) -> String by { it.id }
