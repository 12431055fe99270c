package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.PodcastModel

/** Analytics events of the podcast tab (channels and latest episodes). */
interface PodcastCallback {
    fun openUrl(screenName: String)
    fun showMessage(screenName: String)
    fun navigateTo(iconName: String)
    fun onPodcastSubscribed(channel: PodcastModel)
    fun onPodcastQueryChanged(type: String)
    fun onPodcastAudioClipPlayed(audioClip: AudioClipModel)
}
