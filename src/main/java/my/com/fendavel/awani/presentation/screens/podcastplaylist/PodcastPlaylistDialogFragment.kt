/*
 * Shows a podcast episode list in a bottom sheet and wires it to a PodcastPlaylistViewModel in
 * both directions. setupOnShowListener creates the list adapter. onStarted hands the view model an
 * object of input streams built from the close button, streams from the base class and adapter
 * clicks. onAttached renders the view model's clip list and current-media changes into the
 * adapter. All subscriptions go to the base class's dispose bag.
 */
package my.com.fendavel.awani.presentation.screens.podcastplaylist

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.databinding.DialogPodcastPlaylistBinding
import my.com.fendavel.awani.presentation.commons.adapters.podcast.PodcastEpisodeAdapter
import my.com.fendavel.awani.presentation.screens.base.BaseBottomSheetDialogFragment

class PodcastPlaylistDialogFragment :
    BaseBottomSheetDialogFragment<PodcastPlaylistViewModel, DialogPodcastPlaylistBinding>() {

    // Emits each time the dialog is started
    private val startSignal = PublishSubject.create<Unit>()

    /**
     * Created when the dialog is shown and cleared in onDestroyView, so the fragment holds no
     * adapter past its view; every use goes through ?. for that reason.
     */
    private var adapter: PodcastEpisodeAdapter? = null

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        startSignal.onNext(Unit)
    }

    override fun setupOnShowListener() {
        super.setupOnShowListener()
        binding.episodeList.layoutManager = LinearLayoutManager(context)
        adapter = PodcastEpisodeAdapter(emptyList(), context)
        // Set before the adapter is attached, because RecyclerView rejects a change to stable ids
        // once it observes the adapter.
        adapter?.setHasStableIds(true)
        binding.episodeList.adapter = adapter
    }

    /**
     * A view's height is zero until it has been laid out, so this depends on the container having
     * been measured.
     */
    override fun getPeekHeight(): Int = binding.container.height

    override fun onStarted() {
        super.onStarted()
        val viewEvent = object : PodcastPlaylistViewModel.PodcastPlaylistViewEvents {
            override fun getPlaylist(): Observable<List<PlayableMedia>> = getPlayableListStream()

            override fun getDeeplinks(): Observable<DeeplinkModel> = deeplinkStream

            override fun closeClicks(): Observable<Unit> = binding.closeButton.clicks()

            override fun observeTimestamp(): Observable<Long> = Observable.merge(getBackPressedStream(), closeSubject)

            override fun observeRefreshing(): Observable<Boolean> = getConnectivityStream()

            override fun getPodcastItemPresses(): Observable<Pair<PlayableMedia, String>> = getPlayableWithSourceStream()

            // Pairs the adapter's current items with the index of the clicked one
            override fun pressPodcastItem(): Observable<Pair<List<AudioClipModel>, Int>> = adapter?.getViewEvents()
                ?.filter { it.event == "LIST_ITEM_CLICK" }
                ?.map {
                    // The adapter is read when pressPodcastItem is called; if it is still null
                    // then, the stream is empty and no clicks arrive. With items [a, b, c] and b
                    // clicked, this yields ([a, b, c], 1); a clicked value missing from the list
                    // gives index -1.
                    val items = adapter?.getItems() ?: emptyList()

                    items to items.indexOf(it.value)
                } ?: Observable.empty()
        }

        presenter?.subscribeEvents(viewEvent)?.disposedBy(getDisposeBag())
    }

    override fun createBinding(inflater: LayoutInflater): DialogPodcastPlaylistBinding =
        DialogPodcastPlaylistBinding.inflate(inflater)

    override fun onAttached() {
        super.onAttached()

        presenter?.viewData?.let { viewData ->
            viewData.getAudioClips()?.subscribe {
                adapter?.updateItems(it)
            }?.disposedBy(getDisposeBag())

            viewData.getCurrentMedia()?.subscribe {
                // The items stay the same and every row is rebound for the new current media.
                adapter?.notifyDataSetChanged()
            }?.disposedBy(getDisposeBag())
        }

    }
}
