package my.com.fendavel.awani.core.apis.astrocms.models

import lib.app.services.ads.model.AdInfo

data class Advertisement(
    val interstitial: AdvertisementItem,
    val mrec: AdvertisementItem,
    val leaderboard: AdvertisementItem,
    val preRoll: AdvertisementItem,
    val preRollLiveTv: AdvertisementItem,
) {
    data class AdvertisementItem(
        val enable: Boolean,
        override val adUnitId: String?,
        val interval: Int?,
        val duration: Double?,
        override val type: Int?,
        val intervalNewsTag: Int? = null,
        val maxPlays: Int? = null,
        val startIndex: Int? = null,
        override val adUnitIdHuawei: String? = "",
    ): AdInfo {
        companion object {
            /**
             * Disabled with an empty ad unit id, so isEnabled() is false.
             */
            val EMPTY_MODEL = AdvertisementItem(false, "", 0, 0.0, 0, 0, 0, 0)

            // Ads enabled with a sample ad unit id
            val DEFAULT_MODEL = AdvertisementItem(true, "/6499/example/banner", 5, 300.0, 0, 0, 0, 0)
        }

        /**
         * Numbers arrive as Double and are truncated, e.g. 5.9 gives 5. Missing keys default:
         * interval 5, duration 300.0, intervalNewsTag 4 (read from "intervalNewsTags5.3.0"). A
         * missing enable key leaves the placement off.
         */
        constructor(hashItems: Map<String, Any?>) : this(
            hashItems["enable"] as Boolean? ?: false,
            hashItems["adUnitId"] as String? ?: "",
            (hashItems["interval"] as Double?)?.toInt() ?: 5,
            hashItems["duration"] as Double? ?: 300.0,
            (hashItems["type"] as Double?)?.toInt() ?: 0,
            (hashItems["intervalNewsTags5.3.0"] as Double?)?.toInt() ?: 4,
            (hashItems["maxPlays"] as Double?)?.toInt() ?: 0,
            (hashItems["startIndex"] as Double?)?.toInt() ?: 0,
            hashItems["adUnitIdHuawei"] as String? ?: ""
        )

        // Enabled and has an ad unit id
        fun isEnabled() = this.enable && !this.adUnitId.isNullOrEmpty()
    }

    companion object {
        // All placements disabled
        val EMPTY_MODEL = Advertisement(
            AdvertisementItem.EMPTY_MODEL,
            AdvertisementItem.EMPTY_MODEL,
            AdvertisementItem.EMPTY_MODEL,
            AdvertisementItem.EMPTY_MODEL,
            AdvertisementItem.EMPTY_MODEL
        )

        val DEFAULT_MODEL = Advertisement(
            AdvertisementItem.DEFAULT_MODEL,
            AdvertisementItem.DEFAULT_MODEL,
            AdvertisementItem.DEFAULT_MODEL,
            AdvertisementItem.DEFAULT_MODEL,
            AdvertisementItem.DEFAULT_MODEL
        )
    }

    /**
     * A missing placement is read from an empty map, so it is off.
     */
    constructor(map: Map<String, Any>) : this(
        AdvertisementItem(map["interstitial"] as Map<String, *>? ?: hashMapOf()),
        AdvertisementItem(map["mrec"] as Map<String, *>? ?: hashMapOf()),
        AdvertisementItem(map["leaderboard"] as Map<String, *>? ?: hashMapOf()),
        AdvertisementItem(map["preRoll"] as Map<String, *>? ?: hashMapOf()),
        AdvertisementItem(map["preRollLiveTv"] as Map<String, *>? ?: hashMapOf())
    )
}
