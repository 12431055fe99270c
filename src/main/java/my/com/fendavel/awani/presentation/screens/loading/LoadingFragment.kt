/*
 * Renders the loading screen and links it to LoadingViewModel both ways. bindViewModel subscribes
 * the view state's streams to the progress bar, title, subtitle, image preloading and alert
 * dialogs. bindSubscriptions hands the view model a LoadingViewEvents object built from the
 * fragment's streams. Each onStart pushes a value into startSubject, which the view model sees as
 * retries, and a positive tap on the technical error dialog reaches it through
 * positiveAlertSubjectValue. All subscriptions go into disposeBag; lifecycle hooks also request
 * the notification permission and draw the screen under a transparent status bar.
 */
package my.com.fendavel.awani.presentation.screens.loading

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.utilities.PermissionUtils
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.LoadingFragmentBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment
import my.com.fendavel.awani.presentation.screens.loading.LoadingViewModel.LoadingViewEvents

class LoadingFragment : BaseFragment<LoadingViewModel, LoadingFragmentBinding>() {

    /**
     * Emits on every onStart, the first included, and is exposed as retries; a PublishSubject
     * drops values emitted while nothing is subscribed.
     */
    private val startSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Sets the given bits with OR or clears them with AND of their inverse, leaving other flags as
     * they were; assigning the attributes back is what makes the window apply the change.
     */
    private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 13+ needs a runtime grant to show notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionUtils.requestPermission(
                    requireActivity(),
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    103
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // API 19 and 20 lack statusBarColor, so the status bar is made translucent there; from API
        // 21 that flag is cleared and the bar made transparent instead, so content can draw under
        // the status bar on every version from 19.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.KITKAT..(Build.VERSION_CODES.LOLLIPOP - 1)) {
            setWindowFlag(activity!!, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lays content out full screen, under the status bar, with stable insets.
            activity!!.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity!!, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            activity!!.window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onStart() {
        super.onStart()
        this.startSubject.onNext(Unit)
    }

    override fun bindViewModel() {
        super.bindViewModel()

        val view = this.view!!
        val viewBinding = DataBindingUtil.bind<LoadingFragmentBinding>(view)!!

        // Runs before the null check, so the layout gets isTablet() even with no view model
        // attached.
        viewBinding.setLoading(isTablet())
        
        if (this.viewModel == null) {
            return
        }

        val viewState = this.viewModel!!.viewState

        // Each subscription here logs errors under this class name; after an error that stream
        // ends and its part of the view stops updating.
        viewState.placeholderColors.subscribe(
            { ImageLoaderProvider.getImageLoader().preload(it) },
            { Logger.log(javaClass.simpleName, it.message ?: it.toString()) }
        ).disposedBy(disposeBag)

        viewState.observeVisible().subscribe(
            { UiUtils.setVisible(viewBinding.progressBar, it) },
            { Logger.log(javaClass.simpleName, it.message ?: it.toString()) }
        ).disposedBy(disposeBag)

        viewState.observeAlertDialog().subscribe({
            // The technical error dialog offers a retry or closing the app
            if (it == AlertDialogModel.TECHNICAL_ERROR_DIALOG) {
                // The whole message, from index 0 to its length, is colored greyAlpha80.
                val clr = context!!.resources.getColor(R.color.greyAlpha80)
                val span = ForegroundColorSpan(clr)
                val builder = SpannableStringBuilder(getString(it.dialogMessageResourceId))
                builder.setSpan(span, 0, getString(it.dialogMessageResourceId).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Not cancellable by back or an outside tap, so the user must choose: the positive
                // button sends the model into positiveAlertSubjectValue, which the view model
                // reads as alertDialogs, and the negative one finishes the activity.
                AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle(it.dialogTitle)
                        .setMessage(builder)
                        .setPositiveButton(getString(it.positiveDialogCTAResourceId)) { _, _ -> positiveAlertSubjectValue.onNext(it)}
                        .setNegativeButton(getString(R.string.close)) { _, _ -> this.activity!!.finish() }
                        .create()
                        .show()
            }
            else {
                // Other dialog models get the base class alert without the colored message or the
                // close button.
                showAlert(it)
            }
        }, { Logger.log(javaClass.simpleName, it.message ?: it.toString()) }
                ).disposedBy(disposeBag)

        // A second alert stream that always uses showAlert, never the technical error dialog.
        viewState.showAlertDialog.subscribe(
                { showAlert(it) },
                { Logger.log(javaClass.simpleName, it.message ?: it.toString()) }
        ).disposedBy(disposeBag)

        viewState.landingTitle.subscribe(
                { viewBinding.titleView.text = it },
                { Logger.log(javaClass.simpleName, it.message ?: it.toString()) }
        ).disposedBy(disposeBag)

        viewState.statusText.subscribe(
                { viewBinding.subTitleView.text = it },
                { Logger.log(javaClass.simpleName, it.message ?: it.toString()) }
        ).disposedBy(disposeBag)
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        // The getters return the fragment's own subjects, so values pushed into startSubject or
        // positiveAlertSubjectValue after binding still reach the view model.
        val viewEvents = object : LoadingViewEvents {
            override val deeplinks: Observable<DeeplinkModel>
                get() = deeplinkStream

            // isTablet() is read once, when this is read. Later changes are not emitted.
            override val connectivity: Observable<Boolean>
                get() = Observable.just(isTablet())

            override val retries: Observable<Unit>
                get() = startSubject

            override val alertDialogs: Observable<AlertDialogModel>
                get() = positiveAlertSubjectValue

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            // Back button presses are passed on as the timestamp stream.
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
        }

        // Skipped when no view model is attached; otherwise the returned disposable joins
        // disposeBag.
        this.viewModel?.bindEvents(viewEvents)?.disposedBy(this.disposeBag)
    }

    override fun inflateBinding(inflater: LayoutInflater): LoadingFragmentBinding {
        return LoadingFragmentBinding.inflate(inflater)
    }
}
