/*
 * Declares, without implementing, the contract between the podcast screen and its view model. A
 * view hands bind a PodcastInput of its UI event streams and keeps the returned Disposable to end
 * that binding. In the other direction, the view renders the PodcastState streams and reacts to
 * each PodcastOutput command from the single output stream. The subjects let other code push play,
 * pause, query and deeplink events into the view model directly, alongside whatever arrives
 * through bind.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PodcastViewModel : ScreenEvents {
    val subjects: PodcastSubjects
    val state: PodcastState
    val output: Observable<PodcastOutput>
    /**
     * Each call wires in a new input. The caller owns the returned Disposable, and disposing it is
     * how the view model stops reacting to that input's streams.
     */
    fun bind(input: PodcastInput) : Disposable

    /**
     * Being PublishSubjects, these replay nothing, so a value pushed before the view model
     * subscribes is lost.
     */
    interface PodcastSubjects {
        val playEvents : PublishSubject<Unit>
        val pauseEvents : PublishSubject<Unit>
        val queryEvents : PublishSubject<String>
        val deeplinkEvents : PublishSubject<DeeplinkModel>
    }

    interface PodcastInput : ScreenEvents.ToggleEvents {
        val backClicks : Observable<Unit>
        val pullToRefreshes : Observable<Unit>
        val closeClicks : Observable<Unit>

        val followClicks : Observable<Unit>
        val shareRequests : Observable<Pair<PlayableMedia, String>>
        val podcastSelections : Observable<PodcastModel>
        val scrollChanges : Observable<Pair<Int, Int>>
        val mediaSelections : Observable<PlayableMedia>
        val audioClipSelections : Observable<AudioClipModel>

        val startEvents : Observable<Unit>
        val stopEvents : Observable<Unit>
        val reloadEvents : Observable<Unit>
        val retryClicks : Observable<Unit>

        val resumeEvents : Observable<Unit>

        val pageChanges : Observable<Int>
    }

    interface PodcastState : ScreenEvents.DialogEvents {
        val theme : Observable<ThemeModel>
        val title : Observable<String>
        val subtitle : Observable<String>
        val podcastList: Observable<List<PodcastModel>>
        val position : Observable<Int>
        val isError: Observable<Boolean>
        val isEmpty: Observable<Boolean>
        val isLoading : Observable<Boolean>
        val isPlaying : Observable<Boolean>
        val isBuffering : Observable<Boolean>
        val scrollToTopEvents : Observable<Unit>
        val isFollowing: Observable<Boolean>
        val sharedClip : Observable<Pair<AudioClipModel, String>>
        val topAd : Observable<Advertisement.AdvertisementItem>
        val bottomAd : Observable<Advertisement.AdvertisementItem>
        val audioClipList: Observable<List<AudioClipModel>>
        val retryEvents: Observable<Unit>
    }

    /**
     * Objects carry no data and are matched by identity; only ShowPodcast and PlayAudioClips carry
     * payloads. Being sealed lets a when over it be exhaustive without an else branch.
     */
    sealed class PodcastOutput {
        object NavigateBack : PodcastOutput()
        class ShowPodcast(val podcastModel : PodcastModel) : PodcastOutput()
        object ClosePodcast : PodcastOutput()
        object OpenSearch : PodcastOutput()
        class PlayAudioClips(val audioClips: List<PlayableMedia>, val startIndex: Int) : PodcastOutput()
        object ShowLoading : PodcastOutput()
        object ShowError : PodcastOutput()
        object ShowEmpty : PodcastOutput()
        object ShowContent : PodcastOutput()
    }
}
