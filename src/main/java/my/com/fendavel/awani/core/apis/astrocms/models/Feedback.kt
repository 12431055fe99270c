/*
 * Holds feedback settings read from a string-keyed map. Each missing or null entry becomes an
 * empty string or an empty list, and isActive falls back to true.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import androidx.annotation.Keep
import java.util.Collections
import my.com.fendavel.awani.core.models.FeedbackModel

@Keep
data class Feedback(
    override var subject: String,
    override var body: String,
    override val emails: List<String>,
    override val isActive: Boolean,
    override val contactInformation: String,
    override val contactInformationUrl: String
): FeedbackModel {
    companion object {
        val EMPTY_MODEL = Feedback("", "", listOf(), true, "", "")
    }

    /**
     * The emails cast is unchecked, so a list holding non-string items passes here and fails only
     * when an item is read as a String.
     */
    constructor(hashItems: Map<String, Any?>): this(
        (hashItems["subject"] as String?) ?: "",
        (hashItems["body"] as String?) ?: "",
        (hashItems["emails"] as List<String>?) ?: Collections.emptyList(),
        (hashItems["isActive"] as Boolean?) ?: true,
        (hashItems["contactInformation"] as String?) ?: "",
        (hashItems["contactInformationUrl"] as String?) ?: ""
    )
}
