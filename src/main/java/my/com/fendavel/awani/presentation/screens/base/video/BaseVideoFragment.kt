/*
 * Base for fragments that play video through an AstroPlayer. When setupViews runs, it creates a
 * player unless one is already set. Time updates reach subclasses on progressSubject as
 * whole-second (current, total) pairs, and errors reach them on errorSubject. onPause, onResume,
 * onStop and onDestroy are passed to the player before the superclass handles them, and are
 * skipped while player is null.
 */
package my.com.fendavel.awani.presentation.screens.base.video

import androidx.viewbinding.ViewBinding
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.presentation.screens.base.BaseFragment
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents
import my.com.fendavel.awani.presentation.screens.base.ScreenStateHolder
import my.com.fendavel.player.AstroDynamicPlayer
import my.com.fendavel.player.AstroPlayer

abstract class BaseVideoFragment<T: ScreenEvents, VB: ViewBinding>: BaseFragment<T, VB>(), ScreenStateHolder<T> {

    /**
     * Public and nullable, so it can be assigned before setupViews runs.
     */
    var player: AstroPlayer? = null

    /**
     * A PublishSubject does not replay, so subscribers see only ticks emitted after they
     * subscribe.
     */
    protected val progressSubject: PublishSubject<Pair<Int, Int>> = PublishSubject.create()
    protected val errorSubject: PublishSubject<Throwable> = PublishSubject.create()

    /**
     * The background audio's playing state (RootActivity.playingSubject).
     */
    protected val playerStateChanged: Observable<Boolean>
        get() = getPresentationStateObservable()

    protected open fun initPlayer() {
        // A player assigned to player (by a coordinator), or made by an earlier call, is kept instead of replaced.
        if (player != null) return
        player = AstroDynamicPlayer(requireContext())
        player?.detach()
        player?.setOnTimeListener { current, total ->
            // player reports milliseconds, subscribers get whole seconds
            val currentTime: Int = (current/1000).toInt()
            val totalTime: Int = (total/1000).toInt()
            progressSubject.onNext(Pair(currentTime, totalTime))
        }
        player?.setOnErrorListener { throwable ->
            throwable?.let {
                errorSubject.onNext(it)
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        // Runs after the base setup, while the fragment is attached, because requireContext throws
        // otherwise.
        initPlayer()
    }

    override fun onDestroy() {
        // The player is released before the superclass tears the fragment down.
        player?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        player?.onPause()

        super.onPause()
    }

    override fun onResume() {
        player?.onResume()

        super.onResume()
    }

    override fun onStop() {
        player?.onStop()

        super.onStop()
    }

    companion object{

        val TAG: String = BaseVideoFragment::class.java.simpleName

    }
}
