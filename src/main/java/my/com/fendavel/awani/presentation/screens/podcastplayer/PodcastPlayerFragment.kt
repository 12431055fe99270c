/*
 * Shows a podcast episode player in a bottom sheet. It feeds button clicks, seek-bar releases and
 * inherited streams into a presenter action object, and draws the presenter's view-state streams
 * into the layout. onStarted builds and binds the actions, setupOnShowListener sets up the sheet,
 * close button and seek bar, and onAttached subscribes to title, queue, current item, progress and
 * isPlaying. The playlist field is written by the queue subscription and read by the current-item
 * subscription, so the last-item check only works once queue has emitted. Every subscription and
 * the bind result go into the shared dispose bag.
 */
package my.com.fendavel.awani.presentation.screens.podcastplayer

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jakewharton.rxbinding3.view.clicks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.wasabeef.blurry.Blurry
import my.com.fendavel.android.shared.commons.images.ImageLoader
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.databinding.PodcastContainerViewModel
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseBottomSheetDialogFragment

class PodcastPlayerFragment
    : BaseBottomSheetDialogFragment<PodcastPlayerViewModel, PodcastContainerViewModel>() {

    // getPeekHeight returns this value as the sheet's peek height.
    private var layoutId = 0

    // Turns seek-bar releases into the actions' seekPosition stream. A PublishSubject only reaches
    // current subscribers, so a release before bind runs is not replayed.
    private val seekSubject: PublishSubject<Int> = PublishSubject.create()

    // Latest queue from the view state. It stays empty until queue emits, and while empty,
    // isLastItem is set to false.
    private var playlist: List<PlayableMedia> = listOf()

    override fun onStarted() {
        super.onStarted()

        val actions = object : PodcastPlayerViewModel.PodcastPlayerActions {
            override val deeplink = deeplinkStream
            // Merging means either a back press or a closeSubject emission triggers the timestamp
            // action.
            override fun observeTimestamp() = Observable.merge(getBackPressedStream(), closeSubject)
            override fun observeRefreshing() = getConnectivityStream()
            override val playMedia = getPlayableMediaStream()
            override val close = binding.ibCloseButton.clicks()
            override val episodes = getPlayableListStream()
            override val showMoreEpisodes = binding.ivPodcastPlayerPlaylistButton.clicks()
            override val playNext = binding.ibNextButton.clicks()
            override val playPrevious = binding.ibPreviousButton.clicks()
            override val play = binding.ibPlayButton.clicks()
            override val pause = binding.ibPauseButton.clicks()
            override val searchQuery = getTextData()
            override val forward10s = binding.ibForward10Button.clicks()
            override val rewind10s = binding.ibRewind10Button.clicks()
            override val seekPosition: Observable<Int> = seekSubject
            override val progress = getTimeRangeStream()
        }

        // If presenter is null, nothing is bound and no disposable is added.
        presenter?.bind(actions)?.disposedBy(getDisposeBag())
    }

    override fun getPeekHeight(): Int = layoutId

    override fun setupOnShowListener() {
        dialog?.setOnShowListener { di ->
            val bottomSheet = view!!.parent as View
            val bottomSheetDialog = di as BottomSheetDialog

            // Clearing this flag stops the dialog from dimming the content behind it.
            bottomSheetDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            val sheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            // With skipCollapsed set, the sheet hides directly instead of stopping at the
            // collapsed state.
            val sheetBehaviour = BottomSheetBehavior.from(sheet).apply {
                peekHeight = bottomSheet.measuredHeight
                skipCollapsed = true
            }
            val radius =
                context!!.resources.getDimensionPixelSize(R.dimen.rounded_rect_radius).toFloat() // Set the round corner.
            val container = binding.ivCoverArt
            UiUtils.applyAllRoundCorners(container, radius)
            binding.tvSongName.isSelected = true // marquee scroll effect

            configureDialog(bottomSheetDialog)
        }

        // The close button is only visible while the window has focus.
        view!!.viewTreeObserver.addOnWindowFocusChangeListener {
            if (it) {
                UiUtils.setVisible(binding.ibCloseButton, true)
            } else {
                UiUtils.setVisible(binding.ibCloseButton, false)
            }
        }

        // Seek when the user releases the seek bar
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The seek bar's progress holds the percentage written by the playbackProgress
                // subscription, e.g. 50 at the middle. A value is sent only on release, so
                // dragging emits nothing in between.
                seekSubject.onNext(seekBar!!.progress)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        })

        binding.pbBuffering.indeterminateDrawable
            .setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
    }

    override fun createBinding(inflater: LayoutInflater) = PodcastContainerViewModel.inflate(inflater)

    override fun onAttached() {
        super.onAttached()

        // Without a presenter or view state, no view subscriptions are made.
        val model = presenter?.viewState ?: return

        // The title stream carries playback state strings. Values other than the three handled
        // leave the views as they are. distinctUntilChanged skips repeated states.
        model.title
            .distinctUntilChanged()
            .subscribe({
                when (it) {
                    "BUFFERING" -> {
                        binding.ibPlayButton.visibility = View.GONE
                        binding.ibPauseButton.visibility = View.GONE
                        binding.pbBuffering.visibility = View.VISIBLE
                        binding.sbProgress.isEnabled = false
                    }
                    "PLAYING" -> {
                        binding.ibPlayButton.visibility = View.GONE
                        binding.ibPauseButton.visibility = View.VISIBLE
                        binding.pbBuffering.visibility = View.GONE
                        binding.sbProgress.isEnabled = true // Stop buffering show and enable seekbar
                    }
                    "PAUSED" -> {
                        binding.ibPlayButton.visibility = View.VISIBLE
                        binding.ibPauseButton.visibility = View.GONE
                        binding.pbBuffering.visibility = View.GONE
                        binding.sbProgress.isEnabled = true
                    }
                }
            }, {

            }).disposedBy(getDisposeBag())

        model.queue
            .subscribe({
                playlist = it
            }, {

            }).disposedBy(getDisposeBag())

        model.currentMediaItem
            .map {
                val coverImageURL = it.coverImageURL
                if (coverImageURL.isNullOrBlank()) it.imageURL else coverImageURL
            }
            .distinctUntilChanged()
            .subscribe({
                // Load the cover art and the blurred background image
                val loader = ImageLoaderProvider.getImageLoader()
                loader.load(it, binding.ivCoverArt, ImageView.ScaleType.CENTER_CROP)
                loader.loadBitmap(it, 200, 0, object : ImageLoader.LoadCallback {
                    override fun onSuccess(loadedImage: Bitmap) {
                        // The callback arrives asynchronously. Returning when not added keeps
                        // context, resources and binding from being used after the fragment is
                        // detached.
                        if (!isAdded) return
                        // A radius of 25 with sampling 2 blurs a downscaled copy, tinted with the
                        // gradient colour, into the background view.
                        Blurry.with(context).radius(25).sampling(2).color(
                            ResourcesCompat.getColor(
                                resources, R.color.blackGradientColor1, null /* theme */
                            )
                        ).async().from(loadedImage).into(binding.ivBlurBackground)
                    }

                    override fun onFailure() {

                    }

                })
            }, {

            }).disposedBy(getDisposeBag())

        model.currentMediaItem
            .subscribe({
                // Compares by equality with the queue's last element. For a queue [A, B, C],
                // current item C gives true and B gives false.
                binding.setIsLastItem(
                    if (playlist.isNotEmpty()) it == playlist.last() else false
                )
                binding.tvSongName.text = it.displaySongName
                binding.tvNetworkName.text = if (it.networkName.isNotBlank()) it.networkName else it.networkDescription
            }, {

            }).disposedBy(getDisposeBag())

        model.playbackProgress
            .subscribe({
                val position = it.first
                val duration = it.second

                // Update seek bar progress
                val percentage = if (duration > 0) (position.toFloat() / duration) * 100 else 0f
                binding.sbProgress.progress = percentage.toInt()

                val currentTime =
                    DateTimeUtils.formatHoursMinutes(if (position < 0) 0L else position, false)
                binding.tvCurrentTime.text = currentTime
                val totalTime = DateTimeUtils.formatHoursMinutes(duration, false)
                binding.tvTotalTime.text = totalTime
            }, {

            }).disposedBy(getDisposeBag())

        model.isPlaying
            .subscribe({
                // The connection-error layout is shown whenever isPlaying is false and hidden
                // while it is true.
                UiUtils.setVisible(binding.layoutNetworkError.rlConnectionError, !it)
            }, {

            }).disposedBy(getDisposeBag())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
