package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.CountryModel
import my.com.fendavel.awani.core.models.StateModel

/**
 * Holds the states list as given and returns it without copying.
 */
data class Country(
		private var states: List<State>
) : CountryModel {
	override fun getStates(): List<StateModel> = states
}
