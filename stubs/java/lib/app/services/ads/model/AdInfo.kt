// Stand-in for the in-house ads library's ad placement description (not served by any registry).
package lib.app.services.ads.model

/** One ad placement: its unit ids (default network and Huawei) and its size type. */
interface AdInfo {
    val adUnitId: String?
    val type: Int?
    val adUnitIdHuawei: String?
}
