/*
 * Turns a loosely typed map into the feature configuration by handing its home, video and setting
 * sub-maps to their own parsers, while EMPTY_MODEL gives a ready default.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.FeatureModel

data class Feature(
    override val home: FeatureHome,
    override val video: FeatureVideo,
    override val setting: FeatureSetting
) : FeatureModel {

    companion object {
        val EMPTY_MODEL = Feature(FeatureHome.EMPTY_MODEL, FeatureVideo.EMPTY_MODEL, FeatureSetting.EMPTY_MODEL)
    }

    /**
     * A missing or null section becomes an empty HashMap, but a non-map value throws
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(map: Map<String, Any?>) : this(
        FeatureHome((map["home"] as Map<String, Any?>?) ?: HashMap()),
        FeatureVideo((map["video"] as Map<String, Any?>?) ?: HashMap()),
        FeatureSetting((map["setting"] as Map<String, Any?>?) ?: HashMap())
    )
}
