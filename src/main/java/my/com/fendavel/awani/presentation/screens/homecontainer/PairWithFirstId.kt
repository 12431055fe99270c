/*
 * Pairs a fixed firstId with each input: firstId "a", input "b" gives ("a", "b").
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal class PairWithFirstId(private val firstId: String) : (String) -> Pair<String, String> by { Pair(firstId, it) }
