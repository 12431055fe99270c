/*
 * Predicate that passes a deeplink only when its isHomeContainer flag is true.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.models.DeeplinkModel

internal object IsHomeContainerDeeplink : Function1<DeeplinkModel, Boolean> {
    override fun invoke(it: DeeplinkModel) = it.isHomeContainer
}
