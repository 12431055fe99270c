/*
 * Reached as FeatureModel.setting. contactUs is a FeedbackModel with mutable subject and body; the
 * others are astrocms items.
 */
package my.com.fendavel.awani.core.models

import my.com.fendavel.awani.core.apis.astrocms.models.CrossPromoItem
import my.com.fendavel.awani.core.apis.astrocms.models.LoginItem

/**
 * CMS features of the setting tab.
 */
interface FeatureSettingModel {
    val contactUs: FeedbackModel
    val login: LoginItem
    val crossPromo: CrossPromoItem
}
