/*
 * Serves as the base for screens that inflate a view binding, mirror their lifecycle into an Rx
 * stream and rebuild their subscriptions each time they start. The host RootActivity's subjects
 * are exposed as observables; when the host is not a RootActivity they fall back to
 * Observable.never(). onCreateView inflates the binding, onViewCreated calls setupViews, and
 * onStart creates a fresh DisposeBag before calling bindSubscriptions, setViewModelViewEvent,
 * bindViewModel and bindViewData in that order. onResume repeats that sequence when the bag is
 * already disposed. Alerts are built here, and their button clicks are forwarded to the positive
 * and negative subjects.
 */
package my.com.fendavel.awani.presentation.screens.base

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.commons.observables.DisposeBag
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.orientation.OrientationListenerFactory
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.schedulers.SchedulerProviderImpl
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.screens.root.RootActivity

abstract class BaseFragment<T : ScreenEvents, VB : ViewBinding>: Fragment(), ScreenStateHolder<T> {

    private val TAG = BaseFragment::class.java.simpleName

    /**
     * Seeded with the hint at construction time, and updated only by setUserVisibleHint. Being a
     * BehaviorSubject, it replays the latest value to each new subscriber.
     */
    private val userVisibleHintSubject = BehaviorSubject.createDefault(userVisibleHint)
    /**
     * Seeded with the state at construction, then pushed by hand from the lifecycle overrides
     * below rather than observed from the Lifecycle itself.
     */
    private val lifecycleStateSubject = BehaviorSubject.createDefault(lifecycle.currentState)
    /**
     * Emits only when the swipe layout given to setRefreshListener fires. It keeps no value, so a
     * subscriber added after a refresh does not see it.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    private var viewBinding: VB? = null
    /**
     * Replaced on every onStart, and on onResume when disposed. The delayed and ad helpers add
     * their subscriptions to whichever bag is current.
     */
    var disposeBag: DisposeBag? = null
        private set

    private var positiveAlertSubject = PublishSubject.create<AlertDialogModel>()
    private var negativeAlertSubject = PublishSubject.create<AlertDialogModel>()

    val lifecycleStates: Observable<Lifecycle.State>
        get() = lifecycleStateSubject

    protected val refreshSubjectValue: PublishSubject<Unit>
        get() = refreshSubject

    val negativeAlertSubjectValue: PublishSubject<AlertDialogModel>
        get() = negativeAlertSubject

    val positiveAlertSubjectValue: PublishSubject<AlertDialogModel>
        get() = positiveAlertSubject

    /**
     * Holds the alert currently on screen so showAlert does not stack identical dialogs. It is
     * cleared on resume and on either button click.
     */
    private var currentAlertModel = AlertDialogModel.EMPTY_MODEL

    protected val userVisibleHintSubject_: Observable<Boolean>
        get() = userVisibleHintSubject


    var viewModel: T? = null


    protected fun getRootActivity() : RootActivity? =
        if (activity is RootActivity) activity as RootActivity
        else null

    /**
     * Throws if read before onCreateView or after onDestroyView has cleared it; bindingOrNull is
     * the non-throwing form.
     */
    protected val binding: VB
        get() = viewBinding!!


    /**
     * Observable.never() lets callers subscribe unconditionally: without a RootActivity host they
     * simply receive nothing and no error.
     */
    protected fun observeActivityToggle(): Observable<Boolean> =
        getRootActivity()?.networkSubject ?: Observable.never()


    /**
     * The filter runs per emission, so a back press reaches only the fragment that is resumed and
     * on top at that moment.
     */
    protected fun observeBackButtonPressed(): Observable<Long> =
        getRootActivity()
            ?.backPressSubject
            ?.filter { isActive() }
            ?: Observable.never()

    protected fun observeAppears(): Observable<Unit> =
        userVisibleHintSubject
            .filter { it }
            .map { }

    /**
     * Unlike observeAppears, this follows the lifecycle subject. Because that subject replays,
     * subscribing while resumed emits once immediately.
     */
    protected fun observeAppearsV2(): Observable<Unit> =
        lifecycleStateSubject
            .filter { it == Lifecycle.State.RESUMED }
            .map {  }

    protected val activityEvents: Observable<Unit>
        get() = getRootActivity()?.completionSubject ?: Observable.never()

    protected val activityMessages: Observable<String>
        get() = getRootActivity()?.titleSubject ?: Observable.never()

    protected val bindingOrNull: VB? get() = viewBinding

    protected open fun isActive(): Boolean {
        // A fragment that is resumed but not last in its manager's list returns false. A null
        // fragmentManager yields null from lastOrNull, so the check also returns false.
        val isActive = lifecycle.currentState == Lifecycle.State.RESUMED && this == fragmentManager?.fragments?.lastOrNull()
        Logger.log(TAG, "${javaClass.simpleName} isActive: $isActive")
        return isActive
    }

    protected fun getPresentationStateObservable(): Observable<Boolean> {
        return getRootActivity()?.playingSubject ?: Observable.never()
    }

    protected fun isTablet(): Boolean {
        return resources.getBoolean(R.bool.is_tablet)
    }

    protected fun getPlayableMediaStream(): Observable<PlayableMedia> {
        return getRootActivity()?.mediaSubject ?: Observable.never()
    }

    protected fun getMediaWithTitle() : Observable<Pair<PlayableMedia, String>> {
        return getRootActivity()?.mediaTitleSubject ?: Observable.never()
    }

    protected val deeplinkStream: Observable<DeeplinkModel>
        get() = getRootActivity()?.newDeeplinkSubject ?: Observable.never()

    protected fun isTheLastScreenOpened(): Observable<Boolean> {
        val rootActivity = getRootActivity()
        val uiNavigator = rootActivity?.navigationManager
        val fragmentChanges = uiNavigator?.fragmentObservable

        // Any missing link yields a silent stream. Otherwise it maps each navigation emission to
        // true when the emitted fragment is this one, and false when it is any other.
        return if (rootActivity == null || uiNavigator == null || fragmentChanges == null) Observable.never()
        else fragmentChanges.map { it == this }
    }

    protected fun <V : View> adjustBottomSheetPeekHeight(topContent: View?, container: View?, bottomSheet: View?, bottomSheetBehavior: BottomSheetBehavior<V>) {
        if (topContent != null && container != null && bottomSheet != null) {
            val schedulers = SchedulerProviderImpl.get()

            // The 400 ms delay lets layout measure the views before their heights are read. The
            // result is observed on the main thread because views are modified, and errors are
            // ignored.
            val disposable = Observable.just(Unit)
                .delay(400, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe({
                    val topContentHeight = topContent.height
                    val bottomSheetMaxHeight = container.height
                    Logger.log(javaClass.simpleName, "Bottom Sheet Height: $bottomSheetMaxHeight - $topContentHeight")
                    // For example, a container of 1200 px with top content of 800 px gives 400.
                    // When the two heights are equal, margin_m is used instead so the sheet never
                    // gets zero height.
                    val bottomSheetHeight = if (bottomSheetMaxHeight - topContentHeight == 0) resources.getDimensionPixelSize(R.dimen.margin_m) else bottomSheetMaxHeight - topContentHeight

                    // Skipping unchanged heights avoids re-running the animated peek change on
                    // repeated calls.
                    if (bottomSheet.minimumHeight != bottomSheetHeight) {
                        bottomSheet.minimumHeight = bottomSheetHeight

                        bottomSheetBehavior.setPeekHeight(bottomSheet.minimumHeight, true)
                    }
                }, {

                })

            disposable.disposedBy(disposeBag)
        }
    }

    protected fun setRefreshListener(swipeToRefreshLayout: SwipeRefreshLayout) {
        swipeToRefreshLayout.setOnRefreshListener {
            refreshSubject.onNext(Unit)
        }
    }

    protected open fun bindSubscriptions() {

    }

    protected open fun bindViewModel() {

    }

    /**
     * Binds the view's events to the view model; runs right after bindSubscriptions.
     */
    protected open fun setViewModelViewEvent() {
    }

    /**
     * Binds the view model's outputs to the views; runs right after bindViewModel.
     */
    protected open fun bindViewData() {
    }

    protected open fun setupViews() {

    }

    /**
     * Called from onCreateView with only the inflater; the returned binding's root becomes the
     * fragment's view.
     */
    abstract fun inflateBinding(layoutInflater: LayoutInflater): VB

    // Replaces the activity's orientation listener, only when one is already set
    protected fun requestOrientation(orientation: Int) {
        val activity = getRootActivity() ?: return

        val currentListener = activity.orientationListener
        if (currentListener != null) {
            // The old listener gets onLandscape before being replaced, and the new one gets
            // onPortrait. The !! throws if the factory returns null.
            currentListener.onLandscape()

            val orientationListener =
                OrientationListenerFactory.createSensorOrientationListener(activity, orientation)!!

            orientationListener.onPortrait()
            activity.orientationListener = orientationListener
        }
    }

    private fun buildAlertDialog(alertDialogModel: AlertDialogModel) : AlertDialog {
        // -1 marks "no resource", in which case the plain string field is used instead; the
        // message follows the same rule.
        val title = if (alertDialogModel.dialogTitleResourceId != -1) getString(alertDialogModel.dialogTitleResourceId) else alertDialogModel.dialogTitle
        val message = if (alertDialogModel.dialogMessageResourceId != -1) getString(alertDialogModel.dialogMessageResourceId) else alertDialogModel.dialogMessage

        val color = context!!.resources.getColor(R.color.greyAlpha80)
        val spannableText = ForegroundColorSpan(color)

        val spannableContent = SpannableStringBuilder(message)
        // The span runs from 0 to the full message length, so the whole message is tinted with
        // greyAlpha80.
        spannableContent.setSpan(spannableText, 0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val builder = AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(spannableContent)
                .setPositiveButton(getString(alertDialogModel.positiveDialogCTAResourceId)) { dialogInterface, _ ->
                    onPositiveClicked(alertDialogModel, dialogInterface)
                }

        if (alertDialogModel.negativeDialogCTAResourceId != -1) {
            builder.setNegativeButton(getString(alertDialogModel.negativeDialogCTAResourceId)) { dialogInterface, _ ->
                onNegativeClicked(alertDialogModel, dialogInterface)
            }
        }


        return builder.create()
    }

    private fun onNegativeClicked(alertDialogModel: AlertDialogModel, dialogInterface: DialogInterface) {
        // Clearing before emitting allows the same model to be shown again after it has been
        // answered.
        currentAlertModel = AlertDialogModel.EMPTY_MODEL
        dialogInterface.dismiss()
        negativeAlertSubject.onNext(alertDialogModel)
    }

    private fun onPositiveClicked(alertDialogModel: AlertDialogModel, dialogInterface: DialogInterface) {
        currentAlertModel = AlertDialogModel.EMPTY_MODEL
        dialogInterface.dismiss()
        positiveAlertSubject.onNext(alertDialogModel)
    }

    override fun setUserVisibleHint(isVisible: Boolean) {
        super.setUserVisibleHint(isVisible)
        // Runs after super, so userVisibleHint already reports the new value when subscribers
        // react.
        userVisibleHintSubject.onNext(isVisible)
    }

    protected fun showAlertDialog(alertDialogModel: AlertDialogModel) {
        buildAlertDialog(alertDialogModel).show()
    }

    // Shows the alert only while resumed and when it differs from the one already shown
    protected fun showAlert(alertDialogModel: AlertDialogModel?) {
        // Alerts requested while not resumed are dropped, not queued. A non-null model equal to
        // the one showing is ignored.
        if (lifecycle.currentState == Lifecycle.State.RESUMED && alertDialogModel != null) {
            if (currentAlertModel == alertDialogModel) return
            else {
                currentAlertModel = alertDialogModel
                buildAlertDialog(alertDialogModel).show()
            }
        }
    }

    protected fun setOrientation(newOrientation: Int) {
        getRootActivity()
            ?.orientationListener
            ?.onOrientationChanged(newOrientation)
    }

    /**
     * The ad is shown only when loading emits true. Load errors are swallowed, and the
     * subscription is tied to the current bag.
     */
    protected fun showInterstitialAds(adInfo: lib.app.services.ads.model.AdInfo) {
        AdServiceHolder.getAdService()
            .loadInterstitialAd(requireContext(), adInfo)
            .filter { it }
            .subscribe({
                AdServiceHolder.getAdService().showInterstitialAd()
            }, {

            })
            .disposedBy(disposeBag)
    }

    protected fun delayUI(doOnNext: Consumer<Long>) {
        subscribeDelayed(200, doOnNext)
    }

    private fun subscribeDelayed(delay: Long, doOnNext: Consumer<Long>) {
        val schedulers = SchedulerProviderImpl.get()

        // timer emits 0 once after the delay, 200 ms for delayUI, and the callback runs on the
        // main thread. Errors are only printed.
        val disposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(doOnNext, {
                it.printStackTrace()
            })

        disposable.disposedBy(disposeBag)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.log(TAG, "${javaClass.simpleName} onAttach")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.log(TAG, "${javaClass.simpleName} onCreateView")
        // The binding is kept until onDestroyView clears it, which is the window in which binding
        // is safe to read.
        viewBinding = inflateBinding(inflater)
        return viewBinding!!.root
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, resetting the orientation listener to MODE_DEFAULT while
        // the activity is still reachable.
        requestOrientation(OrientationListenerFactory.MODE_DEFAULT)

        super.onDestroy()
        Logger.log(TAG, "${javaClass.simpleName} onDestroy")
        lifecycleStateSubject.onNext(Lifecycle.State.DESTROYED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log(TAG, "${javaClass.simpleName} onDetach")
    }

    override fun onPause() {
        super.onPause()
        Logger.log(TAG, "${javaClass.simpleName} onPause")
        // Pause maps back to STARTED and stop to CREATED, matching the state androidx reports
        // after those events.
        lifecycleStateSubject.onNext(Lifecycle.State.STARTED)
    }

    override fun onResume() {
        super.onResume()
        Logger.log(TAG, "${javaClass.simpleName} onResume")
        // Cleared so an alert requested again after returning to the screen is not blocked as a
        // duplicate.
        currentAlertModel = AlertDialogModel.EMPTY_MODEL

        lifecycleStateSubject.onNext(Lifecycle.State.RESUMED)

        // Rebind when the existing subscriptions have already been disposed
        if (disposeBag?.isDisposed == true) {
            // Repeats onStart's order so view-event bindings are in place before the view model
            // and view-data bindings.
            disposeBag = DisposeBag(this, Lifecycle.Event.ON_STOP)
            bindSubscriptions()
            setViewModelViewEvent()
            bindViewModel()
            bindViewData()
        }

    }

    override fun onStart() {
        super.onStart()
        Logger.log(TAG, "${javaClass.simpleName} onStart")
        lifecycleStateSubject.onNext(Lifecycle.State.STARTED)

        // The bag is created before the bind hooks run so that the subscriptions they make can be
        // added to it. It is constructed with this fragment and ON_STOP.
        @Suppress("LeakingThis")
        disposeBag = DisposeBag(this, Lifecycle.Event.ON_STOP)
        bindSubscriptions()
        setViewModelViewEvent()
        bindViewModel()
        bindViewData()
    }

    override fun onStop() {
        super.onStop()
        Logger.log(TAG, "${javaClass.simpleName} onStop")
        lifecycleStateSubject.onNext(Lifecycle.State.CREATED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        Logger.log(TAG, "${javaClass.simpleName} onViewCreated")
        // Pushes whatever state the lifecycle reports at this point, so observers see the step the
        // view has just reached.
        lifecycleStateSubject.onNext(lifecycle.currentState)
    }
}
