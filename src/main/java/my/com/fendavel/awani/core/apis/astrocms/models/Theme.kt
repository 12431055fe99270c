/*
 * Holds the app's theme settings (landing screen text and images, colour settings and per-tab
 * section data) and exposes them through the ThemeModel properties. Each nested type can be built
 * from a loosely typed map, where missing keys fall back to empty strings, empty lists or a 500
 * delay. updateTabs rebuilds the tab list by turning raw items into JSON and parsing them back
 * with Moshi. Title properties look up a tab by its Tab key, then a section by its Section key,
 * and use a fixed string when either is absent. Because tabs is mutable, these titles follow
 * whichever list updateTabs last assigned.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import com.squareup.moshi.Json
import java.util.Collections
import java.util.HashMap
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.util.JsonHelper
import my.com.fendavel.awani.core.models.ThemeModel

/**
 * tabs is a var so updateTabs can replace it after the landing and colour data are set.
 */
data class Theme(val landing: Landing, val colors: Colors, override var tabs: List<Tab>): ThemeModel {
    override val placeholderColors get() = colors.placeholderColors

    /**
     * Only the lg variant of each image set is exposed; md and sm are kept but not read by these
     * properties.
     */
    override val landingImageURL get() = landing.images.lg

    override val landingTabletImageURL get() = landing.tabletImage.lg

    override val landingTitle get() = landing.title

    override val landingContent get() = landing.subtitle

    companion object {
        /**
         * The two models differ only in their landing title and subtitle, since both Colors models
         * are identical and both start with no tabs.
         */
        val EMPTY_MODEL = Theme(Landing.EMPTY_MODEL, Colors.EMPTY_MODEL, emptyList())
        val DEFAULT_MODEL = Theme(Landing.DEFAULT_MODEL, Colors.DEFAULT_MODEL, emptyList())
    }

    /**
     * A missing landing or colors entry becomes an empty map, so every field takes its own
     * fallback. The tabs list is taken as it is, with its elements not converted, while a value of
     * the wrong type throws ClassCastException.
     */
    constructor(hashItems: Map<String, Any?>): this(
        Landing((hashItems["landing"] as Map<String, Any?>?) ?: HashMap()),
        Colors((hashItems["colors"] as Map<String, Any?>?) ?: HashMap()),
        (hashItems["tabs"] as List<Tab>?) ?: Collections.emptyList()
    )

    /**
     * Uses the first tab with a matching key and then the first section in it with a matching key.
     * The placeholder is returned only when the tab or the section is absent, so a found section
     * whose title is "" yields "".
     */
    private fun getSectionTitle(tabKey: String, sectionKey: String, placeholder: String): String {
        val section = tabs.firstOrNull { it.key == tabKey }

        return section?.sections?.firstOrNull { it.key == sectionKey }?.title ?: placeholder
    }

    override val videoLatestTitle: String
        get() = getSectionTitle(Tab.VIDEO_KEY, Section.VIDEO_LATEST_KEY, "Latest")

    override val videoTrendingTitle: String
        get() = getSectionTitle(Tab.VIDEO_KEY, Section.VIDEO_TRENDING_KEY, "Trending")

    override val videoLiveTvTitle: String
        get() = getSectionTitle(Tab.VIDEO_KEY, Section.VIDEO_LIVETV_KEY, "Live TV")

    override val videoCategoriesTitle: String
        get() = getSectionTitle(Tab.VIDEO_KEY, Section.VIDEO_CATEGORIES_KEY, "Categories")

    override val liveTvVideoScheduleTitle: String
        get() {
            // Stays "JADUAL" unless the video tab has a live TV section. When that section exists,
            // its scheduleTitle is used even if it is empty.
            var title = "JADUAL"

            tabs.firstOrNull { it.key == Tab.VIDEO_KEY }?.let { videoTab ->
                videoTab.sections.firstOrNull { it.key == Section.VIDEO_LIVETV_KEY }?.let { livetvSection ->
                    title = livetvSection.scheduleTitle
                }
            }

            return title
        }

    override val settingPresentationTypeTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.PRESENTATION_TYPE_KEY, "Persembahan Berita")

    override val settingVideoAutoPlayTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.VIDEO_AUTO_PLAY_KEY, "Video Auto Main")

    override val settingPrayerTimesTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.PRAYER_TIMES_KEY, "Info Solat")

    override val podcastChannelsTitle: String
        get() = getSectionTitle(Tab.PODCAST_KEY, Section.PODCAST_CHANNELS_KEY, "Saluran")

    override val podcastLatestTitle: String
        get() = getSectionTitle(Tab.PODCAST_KEY, Section.PODCAST_LATEST_KEY, "Terkini")

    override val settingNotificationTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.NOTIFICATION_KEY, "Notifikasi")

    override val settingAboutUsTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.ABOUT_US_KEY, "Tentang Kami")

    override val settingFaqTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.FAQ_KEY, "Soalan Lazim")

    override val settingContactUsTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.CONTACT_US_KEY, "Hubungi Kami")

    override val settingFeedbackTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.FEEDBACK_KEY, "Maklum Balas")

    override val settingBookmarksTitle: String
        get() = getSectionTitle(Tab.SETTING_KEY, Section.BOOKMARKS_KEY, "Disimpan")

    // Converts each raw item into a Tab by serialising it to JSON and parsing it back;
    // the tabs parsed before any failure are kept.
    fun updateTabs(jsonTabs: Any?) {
        val tabList = mutableListOf<Tab>()
        try {
            // A jsonTabs value that is null or not an ArrayList throws here, and the catch then
            // leaves tabs as an empty list.
            for (obj in jsonTabs as ArrayList<Any>) {
                // The Any adapter writes the raw map back to JSON text, so that the typed Tab
                // adapter can parse it with the field names the data classes declare.
                val adapter = JsonHelper.moshi().adapter(Any::class.java)
                val tabItem = adapter.toJson(obj)

                tabList.add(JsonHelper.moshi().adapter(Tab::class.java).fromJson(tabItem) ?: Tab::class.java.newInstance())
            }
        } catch (e: Exception) {
            Logger.log(Theme::class.java.simpleName, "Error: ${e.message}")
        }
        tabs = tabList
    }

    data class Landing(
        val subtitle: String,
        val title: String,
        val delay: Int,
        @Json(name = "image") val images: Images,
        @Json(name = "tabletImage") val tabletImage: Images
    ) {
        /**
         * The delay is read as a Double, the type JSON numbers take in such maps, and then
         * truncated. For example, 750.0 becomes 750, while a missing delay becomes 500.
         */
        constructor(hashItems: Map<String, Any?>): this(
            (hashItems["subtitle"] as String?) ?: "",
            (hashItems["title"] as String?) ?: "",
            (hashItems["delay"] as Double?)?.toInt() ?: 500,
            Images((hashItems["image"] as Map<String, Any?>?) ?: HashMap()),
            Images((hashItems["tabletImage"] as Map<String, Any?>?) ?: HashMap())
        )

        companion object {
            // Blank image URLs with the same 500 delay as the map constructor's fallback.
            val EMPTY_MODEL = Landing("", "", 500, Images("", "", ""), Images("", "", ""))

            val DEFAULT_MODEL = Landing(
                "Saluran berita \n24-jam Nombor 1 di Malaysia",
                "Berita terkini, Politik, Live TV, Video dan Podcast. Segalanya disini.",
                500,
                Images("", "", ""),
                Images("", "", "")
            )
        }
    }

    data class Images(val lg: String, val md: String, val sm: String) {
        /**
         * Each size that is missing or null becomes "".
         */
        constructor(hashItems: Map<String, Any?>): this(
            (hashItems["lg"] as String?) ?: "",
            (hashItems["md"] as String?) ?: "",
            (hashItems["sm"] as String?) ?: ""
        )
    }

    data class Colors(val tabSelectionColor: String, val placeholderColors: List<String>) {
        companion object {
            val EMPTY_MODEL = Colors("", emptyList())

            val DEFAULT_MODEL = Colors("", emptyList())
        }

        /**
         * Only the nested lightMode list is read. For example, {"placeholderColors": {"lightMode":
         * ["#111", "#222"]}} gives two colours, while an absent placeholderColors or lightMode
         * gives an empty list.
         */
        constructor(hashItems: Map<String, Any?>): this(
            (hashItems["tabSelectionColor"] as String?) ?: "",
            ((hashItems["placeholderColors"] as Map<String, Any>?)?.get("lightMode") as List<String>?) ?: Collections.emptyList()
        )
    }

    data class Tab(
        val key: String,
        val title: String,
        val deeplink: String,
        val headerTitle: String,
        val headerImage: String,
        val sections: List<Section>
    ) {

        /**
         * The sections list is cast without converting its elements. Any other absent string field
         * becomes "".
         */
        constructor(hashItems: Map<String, Any?>): this(
            (hashItems["key"] as String?) ?: "",
            (hashItems["title"] as String?) ?: "",
            (hashItems["deeplink"] as String?) ?: "",
            (hashItems["title"] as String?) ?: "",
            (hashItems["headerImage"] as String?) ?: "",
            (hashItems["sections"] as List<Section>?) ?: Collections.emptyList()
        )

        companion object {
            // These values are compared with Tab.key when Theme looks up a tab for its titles.
            val HOME_KEY = "home"
            val VIDEO_KEY = "video"
            val PODCAST_KEY = "podcast"
            val CONTEST_KEY = "contest"
            val SETTING_KEY = "setting"
        }
    }

    data class Section(
        val key: String,
        val title: String,
        val color: String,
        val carouselAxis: String,
        val scheduleTitle: String
    ) {
        /**
         * Every field that is missing or null becomes "". A live TV section lacking scheduleTitle
         * therefore makes liveTvVideoScheduleTitle return "".
         */
        constructor(hashItems: Map<String, Any?>): this(
            (hashItems["key"] as String?) ?: "",
            (hashItems["title"] as String?) ?: "",
            (hashItems["color"] as String?) ?: "",
            (hashItems["carouselAxis"] as String?) ?: "",
            (hashItems["scheduleTitle"] as String?) ?: ""
        )

        companion object {
            // These values are compared with Section.key inside the matching tab, so a key the
            // theme data spells differently leaves the caller's placeholder title in use.
            const val PRESENTATION_TYPE_KEY = "presentationType"
            const val VIDEO_AUTO_PLAY_KEY = "videoAutoMain"
            const val PRAYER_TIMES_KEY = "prayerTimes"
            const val BRANDS_KEY = "brands"

            const val VIDEO_LATEST_KEY = "video-latest"
            const val VIDEO_TRENDING_KEY = "video-trending"
            const val VIDEO_LIVETV_KEY = "video-live"
            const val VIDEO_CATEGORIES_KEY = "video-categories"

            const val PODCAST_CHANNELS_KEY = "podcast-channels"
            const val PODCAST_LATEST_KEY = "podcast-latest"

            const val NOTIFICATION_KEY = "notification"
            const val ABOUT_US_KEY = "aboutUs"
            const val FAQ_KEY = "faq"
            const val CONTACT_US_KEY = "contactUs"
            const val FEEDBACK_KEY = "feedback"
            const val BOOKMARKS_KEY = "bookmarks"
        }
    }
}
