/*
 * Wraps a country's list of states to satisfy the CountryModel interface.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.CountryModel

data class Country(
		override val states: List<State>
) : CountryModel
