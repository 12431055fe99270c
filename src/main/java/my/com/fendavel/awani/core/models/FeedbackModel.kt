package my.com.fendavel.awani.core.models

/**
 * Contact-us / feedback mail settings. subject and body may have their placeholders replaced in
 * place before the mail is composed.
 */
interface FeedbackModel {
    val emails: List<String>
    var subject: String
    var body: String
    val contactInformation: String
    val contactInformationUrl: String
    val isActive: Boolean
}
