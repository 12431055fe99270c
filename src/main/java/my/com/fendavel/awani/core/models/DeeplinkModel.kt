/*
 * Classifies a deep link by its host and path segments so callers can tell which screen it
 * targets. getPath turns the host plus the path list into one 1-based sequence of segments.
 * firstPath, secondPath and thirdPath read that sequence one place further on when the host is a
 * www host. All the is* flags are built from those three values. The flags can overlap, so the
 * order in which a caller tests them decides the route.
 */
package my.com.fendavel.awani.core.models

@Suppress("MemberVisibilityCanBePrivate")
class DeeplinkModel(
    private val host: String,
    private val paths: List<String> = listOf(),
    private val queryParameters: Map<String, String> = mapOf(),
    var shouldNavigate: Boolean = true
) {
    companion object {
        /**
         * Sentinel instance. isEmpty matches it by reference, so a new
         * DeeplinkModel("app.example") does not count as empty.
         */
        val EMPTY_DEEPLINKMODEL = DeeplinkModel("app.example")
        /**
         * When the host is one of these, the host is a domain rather than a route, and every
         * logical segment moves one place further on.
         */
        val WWW_DEEPLINK_HOSTS =
            listOf("www.news-portal.example", "stage.www.news-portal.example", "web-portal-stg.news-portal.example", "web-portal-dev.news-portal.example")
    }

    /**
     * Exact, case-sensitive match on the untrimmed host, unlike getPath, which trims.
     */
    private fun isWwwHostDeeplink() = WWW_DEEPLINK_HOSTS.contains(host)

    /**
     * Index 1 is the host and index n ≥ 2 is paths[n - 2]. For example, with host "video" and
     * paths ["live", "schedule"], getPath(3) gives "schedule". Indexes below 1 or past the end
     * give "" rather than throwing.
     */
    fun getPath(index: Int) = when {
        index < 1 -> ""
        index == 1 -> host.trim()
        else -> {
            // With 2 paths, index 4 maps to paths[2], and 2 <= 2 makes it return "".
            if (paths.isEmpty() || paths.size <= (index - 2)) {
                ""
            } else {
                paths[index - 2].trim()
            }
        }
    }

    /**
     * A missing key gives "", so callers cannot tell an absent key from an empty value.
     */
    fun getQueryParameter(key: String) = queryParameters[key] ?: ""

    // for a www host deep link, the host itself is the first segment,
    // so the 2nd path is used as the first path
    val firstPath: String
        get() {
            return if (isWwwHostDeeplink()) { // www host
                getPath(2)
            } else // app host
            {
                getPath(1)
            }
        }

    val secondPath: String
        get() {
            return if (isWwwHostDeeplink()) { // www host
                getPath(3)
            } else // app host
            {
                getPath(2)
            }
        }

    val thirdPath: String
        get() {
            return if (isWwwHostDeeplink()) { // www host
                getPath(4)
            } else // app host
            {
                getPath(3)
            }
        }

    /**
     * home conditions:
     * 1. route home / www.../home
     * 2. startsWith berita- / gaya-hidup then secondPath is empty
     */
    val isHome: Boolean
        get() = firstPath == "home" || (firstPath.startsWith("berita-", true) || firstPath.contains("gaya-hidup", true)) && secondPath.isEmpty()
    /**
     * Matches the exact segment "video" or any segment starting with "video-" in any case, such as
     * "video-terkini".
     */
    val isVideo: Boolean
        get() = firstPath == "video" || (firstPath.startsWith("video-", ignoreCase = true))
    val isShow: Boolean
        get() = firstPath.contains("rancangan", ignoreCase = true)
    /**
     * Combines the flags for destinations that are shown inside the home container.
     */
    val isHomeContainer: Boolean
        get() = isHome || isVideo || isShow || isPodcast || isNotification || isSetting || isLatestVideo || isTvSchedule || isFullScreenTv || isCategoryVideo || isAboutUsSetting ||
            isTnCAboutUsSetting

    val isFeaturedShow: Boolean
        get() = isShow && secondPath.isNotBlank()
    val isPodcast: Boolean
        get() = firstPath == "podcast"
    val isPodcastPlayer: Boolean
        get() = firstPath == "podcastplayer"
    /**
     * Also true when there is no second segment, because "" is not "list".
     */
    val isSpecificPodcast: Boolean
        get() = isPodcast && secondPath != "list"
    val isListPodcast: Boolean
        get() = isPodcast && secondPath == "list"
    val isLatestPodcastPlayer: Boolean
        get() = isPodcastPlayer && secondPath == "latest"
    val isPlaylistPodcastPlayer: Boolean
        get() = isPodcastPlayer && secondPath != "latest"
    val isNotification: Boolean
        get() = firstPath == "notification"
    val isSetting: Boolean
        get() = firstPath == "setting"
    val isNotificationSetting: Boolean
        get() = isSetting && secondPath == "notificationSetting"
    val isVideoAutoPlaybackSetting: Boolean
        get() = isSetting && secondPath == "autoplay"
    val isBookmarkSetting: Boolean
        get() = isSetting && secondPath == "bookmark"
    /**
     * Two forms count as about-us: setting/aboutus and pages/about. The privacy, tnc and
     * disclaimer flags below build on this one.
     */
    val isAboutUsSetting: Boolean
        get() = (isSetting && secondPath == "aboutus") || (firstPath == "pages" && secondPath == "about")
    val isFeedbackSetting: Boolean
        get() = isSetting && secondPath == "feedback"
    val isFAQSetting: Boolean
        get() = isSetting && secondPath == "faq"
    val isPrivacyPolicyAboutUsSetting: Boolean
        get() = isAboutUsSetting && thirdPath == "privacypolicy"
    val isTnCAboutUsSetting: Boolean
        get() = (isAboutUsSetting && thirdPath == "tnc") || (firstPath == "pages" && secondPath == "terms")
    val isPrivacyNoticeAboutUsSetting: Boolean
        get() = isAboutUsSetting && thirdPath == "privacynotice"
    val isWebsiteDisclaimerAboutUsSetting: Boolean
        get() = isAboutUsSetting && thirdPath == "websitedisclaimer"
    val isTrendingTopic: Boolean
        get() = firstPath == "topic"
    val isSearch: Boolean
        get() = firstPath == "search"
    val isULMAuthentication: Boolean
        get() = firstPath == "authenticated"
    val isOpenSpecificNotificationFeed: Boolean
        get() = isNotification && secondPath.isNotBlank()
    /**
     * For video/live/schedule, isFullScreenTv is true as well, so callers must test this flag
     * first.
     */
    val isTvSchedule: Boolean
        get() = (isVideo && secondPath == "live" && thirdPath == "schedule") || firstPath == "schedule" || firstPath == "jadual"
    val isFullScreenTv: Boolean
        get() = (isVideo && secondPath == "live") || firstPath == "live-tv"
    /**
     * A bare "video" link counts as a category, while "video-terkini" with no second segment
     * counts as latest instead.
     */
    val isCategoryVideo: Boolean
        get() = isVideo && ((secondPath == "category" && thirdPath.isNotBlank()) || (secondPath.isBlank() && (!firstPath.contains("video-terkini", ignoreCase = true))))
    val isTrendingVideo: Boolean
        get() = isVideo && secondPath == "trending"
    val isLatestVideo: Boolean
        get() = isVideo && (secondPath == "latest" || firstPath.contains("video-terkini", ignoreCase = true))
    val isFeaturedVideo: Boolean
        get() = isVideo && secondPath == "feature"
    /**
     * Category video links are not excluded here, so a bare "video" link is both category and
     * specific.
     */
    val isSpecificVideo: Boolean
        get() = isVideo && !(isTvSchedule || isFeaturedVideo || isTrendingVideo || isLatestVideo || isFullScreenTv)
    val isSpecificVideoShow: Boolean
        get() = isFeaturedShow && thirdPath.isNotBlank()
    /**
     * Relies on the default reference equality, since the class does not override equals.
     */
    fun isEmpty(): Boolean = this == EMPTY_DEEPLINKMODEL
}
