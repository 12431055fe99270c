/*
 * Declares the contract of the podcast details view model as RxJava streams. The screen passes its
 * user events into bind as PodcastDetailsActions and keeps the returned Disposable to stop
 * listening. The view model answers with one PodcastDetailsOutput per reaction on output. It also
 * exposes screen state as streams through inputs and pushes deeplinks through the subject in
 * navigation. Although it is named inputs, that holder carries streams the view reads, while
 * actions carry what the view sends.
 */
package my.com.fendavel.awani.presentation.screens.podcastdetails

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PodcastDetailsViewModel : ScreenEvents {
  val inputs: PodcastDetailsInputs
  val navigation: PodcastDetailsNavigation
  val output: Observable<PodcastDetailsOutput>
  fun bind(actions: PodcastDetailsActions): Disposable

  /**
   * The class is sealed, so a when over output can cover every case. The cases with no data are
   * objects, so each one is a single shared instance.
   */
  sealed class PodcastDetailsOutput {
    class ShowMessage(val message: String, val url: String) : PodcastDetailsOutput()
    class PlayAudioClips(val audioClips: List<PlayableMedia>, val position: Int) :
      PodcastDetailsOutput()

    class ShowPodcast(val podcastModel: PodcastModel) : PodcastDetailsOutput()

    object ShowLoading : PodcastDetailsOutput()

    object ShowNothing : PodcastDetailsOutput()

    object CloseScreen : PodcastDetailsOutput()
  }

  interface PodcastDetailsInputs : ScreenEvents.DialogEvents {

    /**
     * Streams the episodes
     */
    val audioClips: Observable<List<AudioClipModel>>

    /**
     * Emits whether the loading view is displayed
     */
    val loading: Observable<Boolean>

    /**
     * Emits message to show
     */
    val messageText: Observable<String>

    /**
     * This carries the API AudioClip type, not the AudioClipModel list that audioClips streams.
     */
    val audioClip: Observable<AudioClip>

    /**
     * Emits refresh boolean event
     */
    val refresh: Observable<Boolean>

    /**
     * Emits whether the view should display empty message
     */
    val emptyStateVisible: Observable<Boolean>

    /**
     * Emits the media played
     */
    val mediaPlayed: Observable<Pair<PlayableMedia, String>>

    /**
     * Emits the podcast details
     */
    val podcast: Observable<PodcastModel>

    /**
     * Emits the advertisement item
     */
    val adItem: Observable<Advertisement.AdvertisementItem>

    /**
     * Emits the share url
     */
    val shareUrl: Observable<String>

    /**
     * Scroll end
     */
    val scrollEnd: Observable<Boolean>

  }

  /**
   * These are user events the view hands to bind, and each property is a stream the view model
   * subscribes to.
   */
  interface PodcastDetailsActions : ScreenEvents.ToggleEvents {
    val retry: Observable<Unit>

    /**
     * Emit playlist and clicked item
     */
    val episodeSelected: Observable<Pair<List<AudioClipModel>, Int>>
    /**
     * The scrollEnd here carries Unit, while the scrollEnd in inputs carries a Boolean.
     */
    val scrollEnd: Observable<Unit>
    val loadMore: Observable<Unit>
    val refresh: Observable<Unit>
    val share: Observable<Unit>
    val podcastSelected: Observable<PodcastModel>
    /**
     * This pairs a media item with a string, the same shape that inputs.mediaPlayed emits.
     */
    val mediaSelected: Observable<Pair<PlayableMedia, String>>
  }

  interface PodcastDetailsNavigation {
    /**
     * As a PublishSubject, it does not replay a deeplink emitted before a subscriber attaches.
     */
    val deeplinkStream: PublishSubject<DeeplinkModel>
  }

}
