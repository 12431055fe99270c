/*
 * Declares the contract for the view model behind the podcast container. Input arrives two ways:
 * bind takes the fragment's toggle and appearance streams and returns a Disposable that ends that
 * binding, while the subjects let other code push selections, refresh and retry signals,
 * deeplinks, titles and playlists in directly. Results leave through the single output stream as
 * PodcastContainerOutput commands.
 */
package my.com.fendavel.awani.presentation.screens.podcastcontainer

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PodcastContainerViewModel : ScreenEvents {

    val subjects: PodcastContainerSubjects
    val output: Observable<PodcastContainerOutput>
    fun bind(input: PodcastContainerInput): Disposable

    /**
     * Each is a PublishSubject, so events pushed before the view model subscribes are not replayed
     * to it.
     */
    interface PodcastContainerSubjects {
        val currentScreenName: PublishSubject<String>
        val podcastSelections: PublishSubject<PodcastModel>
        val finishRequests: PublishSubject<Unit>
        val showPlayerRequests: PublishSubject<Unit>
        val shareEvents: PublishSubject<Unit>
        val retryEvents: PublishSubject<Unit>
        val newDeeplink: PublishSubject<DeeplinkModel>
        val tabTitle: PublishSubject<String>
        val refresh: PublishSubject<Unit>
        val tabReselected: PublishSubject<Unit>
        val playlistSelections: PublishSubject<Pair<List<PlayableMedia>, Int>>
    }

    /**
     * Beyond the toggle events, the fragment's appearances are the only input the container takes.
     */
    interface PodcastContainerInput : ScreenEvents.ToggleEvents {
        val appearEvents: Observable<Unit>
    }

    /**
     * Most cases are payload-free objects; ShowTitle, OpenDeeplink and PlayPodcastList carry data,
     * matching in type the tabTitle, newDeeplink and playlistSelections subjects.
     */
    sealed class PodcastContainerOutput {
        object Dismiss : PodcastContainerOutput()
        object PauseMedia : PodcastContainerOutput()
        object ShowPlayer : PodcastContainerOutput()
        object ShowNotifications : PodcastContainerOutput()
        object PlayMedia : PodcastContainerOutput()
        object Empty : PodcastContainerOutput()
        object Finish : PodcastContainerOutput()
        object ShowLoginPrompt : PodcastContainerOutput()
        object OpenHome : PodcastContainerOutput()
        class ShowTitle(val title: String) : PodcastContainerOutput()
        class OpenDeeplink(val deeplinkModel: DeeplinkModel) : PodcastContainerOutput()
        class PlayPodcastList(val podcastList: List<PlayableMedia>, val startIndex: Int) : PodcastContainerOutput()
    }
}
