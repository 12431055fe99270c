// Stand-in for the events of the Dailymotion player SDK (com.dailymotion.dailymotion-sdk-android
// is not served by any registry): the event classes AstroDailyMotionPlayer reads, with the SDK's
// event names. The stand-in PlayerWebView sends them.
package com.dailymotion.android.player.sdk.events

sealed class PlayerEvent(val name: String, open val payload: String? = null)

class AdEndEvent : PlayerEvent("ad_end")
class AdPauseEvent : PlayerEvent("ad_pause")
class AdPlayEvent : PlayerEvent("ad_play")
class AdStartEvent : PlayerEvent("ad_start")
class AdTimeUpdateEvent(payload: String?) : PlayerEvent("ad_timeupdate", payload)
class ApiReadyEvent : PlayerEvent("apiready")
class DurationChangeEvent(payload: String?) : PlayerEvent("durationchange", payload)
class EndEvent : PlayerEvent("end")
class FullScreenChangeEvent(payload: String?) : PlayerEvent("fullscreenchange", payload)
class FullScreenToggleRequestedEvent : PlayerEvent("fullscreen_toggle_requested")
class LoadedMetaDataEvent : PlayerEvent("loadedmetadata")
class PauseEvent : PlayerEvent("pause")
class PlayEvent : PlayerEvent("play")
class PlaybackReadyEvent : PlayerEvent("playback_ready")
class PlayingEvent : PlayerEvent("playing")
class ProgressEvent(payload: String?) : PlayerEvent("progress", payload)
class QualitiesAvailableEvent(payload: String?, val qualities: List<String>?) : PlayerEvent("qualitiesavailable", payload)
class QualityChangeEvent(payload: String?) : PlayerEvent("qualitychange", payload)
class SeekedEvent(payload: String?) : PlayerEvent("seeked", payload)
class SeekingEvent(payload: String?) : PlayerEvent("seeking", payload)
class StartEvent : PlayerEvent("start")
class TimeUpdateEvent(payload: String?) : PlayerEvent("timeupdate", payload)
class VideoEndEvent : PlayerEvent("video_end")
class VideoStartEvent : PlayerEvent("video_start")
class VolumeChangeEvent(payload: String?) : PlayerEvent("volumechange", payload)
