/*
 * Renders the mini player bar and connects it to a MiniPlayerViewModel in both directions.
 * bindSubscriptions feeds the view's taps and the base fragment's streams into bindInputs.
 * bindViewModel subscribes to the view model's state to switch the play, pause and buffer views
 * and to fill in the station icon, title and subtitle. Every subscription goes into disposeBag,
 * and nothing is bound when viewModel is null.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.databinding.MiniPlayerBinding
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class MiniPlayerFragment: BaseFragment<MiniPlayerViewModel, MiniPlayerBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): MiniPlayerBinding {
        return MiniPlayerBinding.inflate(inflater)
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()
        // Tap streams of the mini player views are fed to the view model as inputs
        object : MiniPlayerViewModel.MiniPlayerInput {
            // Each getter builds a new stream every time it is read, so reading a property twice
            // creates two separate click subscriptions.
            override val stationNameStream: Observable<String>
                get() = activityMessages
            override val playerFrameTaps: Observable<Unit>
                get() = binding.flMiniPlayerRoot.clicks()
            override val closeTaps: Observable<Unit>
                get() = binding.ivMiniPlayerClose.clicks()
            override val mediaItemStream: Observable<PlayableMedia>
                get() = getPlayableMediaStream()
            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
            override val playTaps: Observable<Unit>
                get() = binding.btnMiniPlayerPlay.clicks()
            override val pauseTaps: Observable<Unit>
                get() = binding.btnMiniPlayerPause.clicks()

        }.let {
            // With no view model, the input object is dropped and nothing is added to disposeBag.
            viewModel?.bindInputs(it)?.disposedBy(disposeBag)
        }

    }

    override fun setupViews() {
        super.setupViews()
        // Selecting the title lets a TextView with marquee ellipsizing scroll long track names.
        binding.tvMediaTitle.isSelected = true
        // Tints the indeterminate buffering spinner white; SRC_IN keeps the drawable's shape and
        // replaces its colours.
        binding.pbMiniPlayerBuffer.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.white),
            PorterDuff.Mode.SRC_IN
        )
    }


    override fun bindViewModel() {
        super.bindViewModel()
        if (viewModel == null) return
        val state = viewModel!!.state

        // Errors of the state streams are ignored
        state.playbackStateStream.subscribe({ key ->
            when(key){
                "PLAYING" -> {
                    binding.btnMiniPlayerPlay.visibility = View.GONE
                    binding.btnMiniPlayerPause.visibility = View.VISIBLE
                    binding.pbMiniPlayerBuffer.visibility = View.GONE
                }
                "PAUSED" -> {
                    binding.btnMiniPlayerPlay.visibility = View.VISIBLE
                    binding.btnMiniPlayerPause.visibility = View.GONE
                    binding.pbMiniPlayerBuffer.visibility = View.GONE
                }
                "BUFFERING" -> {
                    binding.btnMiniPlayerPlay.visibility = View.GONE
                    binding.btnMiniPlayerPause.visibility = View.GONE
                    binding.pbMiniPlayerBuffer.visibility = View.VISIBLE
                }
                "IDLE" -> {
                    binding.btnMiniPlayerPlay.visibility = View.VISIBLE
                    binding.btnMiniPlayerPause.visibility = View.GONE
                    binding.pbMiniPlayerBuffer.visibility = View.GONE
                }
            }
            // INVISIBLE hides the close button while buffering but keeps its space in the layout.
            // "BUFFERING" hides it, and every other key, even an unknown one, shows it.
            binding.ivMiniPlayerClose.visibility = if (key == "BUFFERING") View.INVISIBLE else View.VISIBLE

        }, { })
            .disposedBy(disposeBag)

        // distinctUntilChanged skips repeats of an equal media item, so the icon is not reloaded.
        // A non-zero imageResourceId takes priority, and imageURL is loaded only when the id is 0.
        state.currentMediaItem.distinctUntilChanged()
            .subscribe({
                if (it.imageResourceId != 0) binding.ivRadioStationIcon.setImageResource(it.imageResourceId)
                else ImageLoaderProvider.getImageLoader().load(it.imageURL, binding.ivRadioStationIcon, ImageView.ScaleType.CENTER_CROP)
            }, { })
            .disposedBy(disposeBag)

        state.currentMediaItem
            .subscribe({
                binding.tvMediaTitle.text = it.displayTrackName
                // A blank networkName, including one made only of spaces, falls back to
                // networkDescription.
                binding.tvMediaSubtitle.text = if(it.networkName.isBlank()) it.networkDescription else it.networkName
            }, { })
            .disposedBy(disposeBag)

    }

}
