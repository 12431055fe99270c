package my.com.fendavel.awani.core.models

/**
 * The states a prayer-times zone can be picked from.
 */
interface CountryModel {
    val states: List<StateModel>
}
