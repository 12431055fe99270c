package my.com.fendavel.awani.core.models

/**
 * CMS feature switches, per tab.
 */
interface FeatureModel {
    val home: FeatureHomeModel
    val video: FeatureVideoModel
    val setting: FeatureSettingModel
}
