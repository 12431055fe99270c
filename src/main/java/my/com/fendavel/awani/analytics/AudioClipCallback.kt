package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.AudioClipModel

/** Analytics events of audio playback (start, progress, stop of a podcast clip). */
interface AudioClipCallback {
    fun playAudioClip(audioClip: AudioClipModel?, seconds: Int)
    fun queueAudioClip(audioClip: AudioClipModel?, seconds: Int)
    fun shareAudioClip(audioClip: AudioClipModel?)
}
