/*
 * Returns the given notification list itself, typed as an Iterable; no copy is made.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification

internal object InboxNotificationsIdentity : (List<InboxNotification>) -> Iterable<InboxNotification> by { it }
