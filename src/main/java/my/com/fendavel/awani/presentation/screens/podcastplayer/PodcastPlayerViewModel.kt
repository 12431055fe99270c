/*
 * Declares the contract of the podcast player view model as RxJava streams. The view passes user
 * events into bind as PodcastPlayerActions and disposes the returned Disposable to stop them. The
 * view model answers with PodcastPlayerOutput commands on output, exposes playback state through
 * viewState, and signals closing through the closePlayer subject held in subjects.
 */
package my.com.fendavel.awani.presentation.screens.podcastplayer

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PodcastPlayerViewModel : ScreenEvents {
  /**
   * The property names differ from their types. viewState is the inputs stream holder and subjects
   * is the navigation holder. User events arrive through bind as PodcastPlayerActions.
   */
  val viewState: PodcastPlayerInputs
  val subjects: PodcastPlayerNavigation
  val output: Observable<PodcastPlayerOutput>
  fun bind(playerActions: PodcastPlayerActions): Disposable

  /**
   * The class is sealed, so handlers can match every command. Only Seek carries data, and the
   * other cases are shared singleton objects.
   */
  sealed class PodcastPlayerOutput {
    /**
     * The Seek position is an Int, unlike the Long pairs in playbackProgress.
     */
    class Seek(val position: Int) : PodcastPlayerOutput()
    object PlayMedia : PodcastPlayerOutput()
    object PauseMedia : PodcastPlayerOutput()
    object ClosePlayer : PodcastPlayerOutput()
    object PlayNextMedia : PodcastPlayerOutput()
    object PlayPreviousMedia : PodcastPlayerOutput()
    object ShowMoreEpisodes : PodcastPlayerOutput()
    object Rewind10s : PodcastPlayerOutput()
    object Forward10s : PodcastPlayerOutput()
  }

  interface PodcastPlayerInputs : ScreenEvents.DialogEvents {
    val playbackProgress: Observable<Pair<Long, Long>>
    val queue: Observable<List<PlayableMedia>>
    val isPlaying: Observable<Boolean>
    val currentMediaItem: Observable<PlayableMedia>
    val title: Observable<String>
  }

  interface PodcastPlayerActions : ScreenEvents.ToggleEvents {
    val searchQuery: Observable<String>
    val episodes: Observable<List<PlayableMedia>>
    val play: Observable<Unit>
    val pause: Observable<Unit>
    val progress: Observable<Pair<Long, Long>>
    val close: Observable<Unit>
    val playNext: Observable<Unit>
    val playMedia: Observable<PlayableMedia>
    val playPrevious: Observable<Unit>
    val showMoreEpisodes: Observable<Unit>
    val rewind10s: Observable<Unit>
    val forward10s: Observable<Unit>
    val deeplink: Observable<DeeplinkModel>
    /**
     * This is an Int stream, the same type as Seek's position.
     */
    val seekPosition: Observable<Int>
  }

  interface PodcastPlayerNavigation {
    /**
     * As a PublishSubject, it gives a subscriber only the close events emitted after it
     * subscribes.
     */
    val closePlayer: PublishSubject<Unit>
  }

}
