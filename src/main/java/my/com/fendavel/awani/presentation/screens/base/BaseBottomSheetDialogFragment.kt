/*
 * A base for bottom sheet dialog screens that owns a view binding, a presenter and a dispose bag
 * that is replaced on each start, and it exposes streams taken from the hosting RootActivity.
 * onCreate sets the sheet theme and onCreateView builds the binding through createBinding.
 * onViewCreated runs onViewReady and then registers a show listener; when the dialog shows, that
 * listener wires the close callbacks and applies the subclass peek height. onStart builds a new
 * DisposeBag before calling onStarted and onAttached. Both cancelling the dialog and hiding the
 * sheet push a timestamp into closeSubject. When the host is not a RootActivity, every activity
 * stream falls back to Observable.never().
 */
package my.com.fendavel.awani.presentation.screens.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.DisposeBag
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.screens.root.RootActivity

abstract class BaseBottomSheetDialogFragment<T: ScreenEvents, VB: ViewBinding> : BottomSheetDialogFragment(),
    ScreenStateHolder<T> {

    var presenter: T? = null
    private var disposeBag: DisposeBag? = null

    /**
     * This throws if it is read before onCreateView or after onDestroyView, because _binding is
     * null outside that window.
     */
    protected val binding: VB
        get() = _binding!!

    private var _binding: VB? = null

    protected val closeSubject: PublishSubject<Long> = PublishSubject.create()
    /**
     * It is seeded with the hint value at construction, so a late subscriber still gets the latest
     * visibility, which setUserVisibleHint keeps current.
     */
    private val visibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(userVisibleHint)

    private val tag = BaseBottomSheetDialogFragment::class.java.simpleName

    /**
     * Returns true only while the fragment is resumed and is the last entry in its fragment
     * manager's list. It returns false when there is no fragment manager.
     */
    private fun isCurrentTopFragment(): Boolean {
        val currentState = lifecycle.currentState
        if (currentState == Lifecycle.State.RESUMED) {
            fragmentManager?.let { fragmentManager ->
                val topFragment: Fragment? = fragmentManager.fragments.lastOrNull()
                return topFragment == this
            }
        }
        return false
    }

    private fun emitCancel(fragment: BaseBottomSheetDialogFragment<*, *>, di: DialogInterface) {
        fragment.closeSubject.onNext(System.currentTimeMillis())
    }

    /**
     * Called when the dialog is shown. The casts throw unless the dialog is a BottomSheetDialog
     * and its design_bottom_sheet view is a FrameLayout. The peek height is set after
     * configureDialog has run.
     */
    private fun setupBottomSheet(fragment: BaseBottomSheetDialogFragment<*, *>, di: DialogInterface) {
        val d = di as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet as FrameLayout)
        fragment.configureDialog(d)
        bottomSheetBehavior.peekHeight = fragment.getPeekHeight()
    }

    /**
     * The hidden-state callback is added only when the sheet view is a FrameLayout, while the
     * cancel listener is always set.
     */
    protected fun configureDialog(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val root: FrameLayout? = bottomSheet as? FrameLayout

        bottomSheetDialog.setOnCancelListener { di: DialogInterface ->
            emitCancel(this, di)
        }

        root?.let {
            BottomSheetBehavior.from(root).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        closeSubject.onNext(System.currentTimeMillis())
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // no implementation
                }
            })
        }
    }

    /**
     * If dialog is null, no show listener is set, so the sheet keeps its default peek height and
     * gets no close callbacks.
     */
    protected open fun setupOnShowListener() {
        dialog?.apply {
            setOnShowListener { di: DialogInterface ->
                setupBottomSheet(this@BaseBottomSheetDialogFragment, di)
            }
        }
    }

    /**
     * The value is assigned to BottomSheetBehavior.peekHeight, which is measured in pixels.
     */
    protected abstract fun getPeekHeight(): Int

    fun dismissIfVisible() {
        if (isVisible) dismiss()
    }

    protected fun getRootActivity(): RootActivity? = activity as? RootActivity

    /**
     * Observable.never() means a subscriber gets no items and no completion when the host is not a
     * RootActivity.
     */
    protected val deeplinkStream: Observable<DeeplinkModel>
        get() = getRootActivity()?.newDeeplinkSubject ?: Observable.never()

    protected fun getTextData(): Observable<String> = getRootActivity()?.titleSubject ?: Observable.never()

    protected fun getConnectivityStream(): Observable<Boolean> =
        getRootActivity()?.networkSubject ?: Observable.never()

    /**
     * Back presses are only passed on while this sheet is the resumed top fragment, so fragments
     * further down the stack do not react to the same press.
     */
    protected fun getBackPressedStream(): Observable<Long> {
        return getRootActivity()?.backPressSubject
            ?.filter { isCurrentTopFragment() } ?: Observable.never()
    }

    protected fun getPlayableMediaStream(): Observable<PlayableMedia> =
        getRootActivity()?.mediaSubject ?: Observable.never()

    protected fun getPlayableWithSourceStream(): Observable<Pair<PlayableMedia, String>> =
        getRootActivity()?.mediaTitleSubject ?: Observable.never()

    protected fun getPlayableListStream(): Observable<List<PlayableMedia>> =
        getRootActivity()?.queueSubject ?: Observable.never()

    /**
     * This returns null until the first onStart has run.
     */
    fun getDisposeBag(): DisposeBag? = disposeBag

    protected fun getTimeRangeStream(): Observable<Pair<Long, Long>> =
        getRootActivity()?.timeRangeSubject ?: Observable.never()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.log(tag, "${this::class.java.simpleName} onCreateView")

        _binding = createBinding(inflater)

        return _binding!!.root
    }

    abstract fun createBinding(inflater: LayoutInflater): VB

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Logger.log(tag, "${this::class.java.simpleName} onResume")
    }

    override fun onStart() {
        super.onStart()
        Logger.log(tag, "${this::class.java.simpleName} onStart")

        // The bag is created before the hooks run, so subclasses can add subscriptions to it in
        // onStarted and onAttached; it is tied to the ON_STOP event.
        disposeBag = DisposeBag(this, Lifecycle.Event.ON_STOP)
        onStarted()
        onAttached()
    }

    protected open fun onStarted() {
    }

    protected open fun onAttached() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewReady runs before the show listener is registered, so subclass view setup happens
        // first.
        onViewReady()
        setupOnShowListener()
        Logger.log(tag, "${this::class.java.simpleName} onViewCreated")
    }

    protected open fun onViewReady() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This mirrors the visibility hint into visibleSubject for any subscribers.
        visibleSubject.onNext(isVisibleToUser)
    }
}
