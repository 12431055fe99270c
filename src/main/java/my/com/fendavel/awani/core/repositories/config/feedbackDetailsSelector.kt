/*
 * Returns the contact-us section of a Config's settings, typed as a FeedbackModel.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.models.FeedbackModel

internal object feedbackDetailsSelector : (Config) -> FeedbackModel by
({ it: Config -> it.feature.setting.contactUs })
