/*
 * Hosts a frame container and binds its view model to the back presses, activity toggles and
 * appearance events that BaseFragment supplies. Binding happens in setViewModelViewEvent, and the
 * resulting subscription lives in disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.podcastcontainer

import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.databinding.FragmentPodcastContainerBinding
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class PodcastContainerFragment : BaseFragment<PodcastContainerViewModel, FragmentPodcastContainerBinding>() {

    val containerRoot: FrameLayout
        get() = binding.container

    private val startSignal = PublishSubject.create<Unit>()
    /**
     * A fragment that is started but paused counts as inactive, since only the RESUMED state
     * passes.
     */
    override fun isActive(): Boolean {
        return lifecycle.currentState == Lifecycle.State.RESUMED
    }

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        object : PodcastContainerViewModel.PodcastContainerInput {

            // Back presses only count while the fragment is resumed
            override fun observeRefreshing(): Observable<Boolean> = this@PodcastContainerFragment.observeActivityToggle()

            // Uses the same RESUMED check as isActive, so a press that arrives while paused or
            // stopped is dropped rather than queued.
            override fun observeTimestamp(): Observable<Long> {
                return this@PodcastContainerFragment.observeBackButtonPressed().filter { this@PodcastContainerFragment.lifecycle.currentState == Lifecycle.State.RESUMED }
            }

            // Each appearance of this fragment is delivered to the view model.
            override val appearEvents: Observable<Unit>
                get() = this@PodcastContainerFragment.observeAppears()
        }.run {
            // With no view model set, the safe calls skip binding entirely and nothing is added to
            // disposeBag.
            viewModel?.bind(this)?.disposedBy(disposeBag)
        }

    }

    override fun onStart() {
        super.onStart()
        // A PublishSubject keeps nothing, so only subscribers already present at onStart see this
        // signal.
        startSignal.onNext(Unit)
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentPodcastContainerBinding {
        return FragmentPodcastContainerBinding.inflate(inflater)
    }
}
