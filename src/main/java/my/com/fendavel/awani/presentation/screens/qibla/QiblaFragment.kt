/*
 * Shows a pointer that turns toward the qibla as the phone's heading changes. The view model's
 * data source emits the qibla bearing, which is stored in qiblaDegrees and starts a fresh
 * QiblaCompassSensor. Each heading reported by the sensor goes to rotateArrow, which animates the
 * pointer from the previous heading to the new one, both offset by the bearing. currentDegrees,
 * qiblaDegrees and arrowColor are shared by these steps. Lifecycle callbacks and a connectivity
 * toggle stop and restart the sensor, and error streams grey the pointer and show the locate-me
 * bar or a resolution prompt.
 */
package my.com.fendavel.awani.presentation.screens.qibla

import com.jakewharton.rxbinding3.view.clicks
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.QiblaBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.locations.BaseLocationFragment

class QiblaFragment :
        BaseLocationFragment<QiblaViewModel, QiblaBinding>(),
        QiblaCompassSensor.AzimuthListener {

    /**
     * Last heading passed to rotateArrow; 0 marks the state after creation or resetArrow.
     */
    private var currentDegrees: Float = 0f
    private var qiblaDegrees: Float = 0f
    private var presenter: QiblaCompassSensor? = null
    /**
     * Set from sponsor data; when null, tintArrow falls back to the green resource colour.
     */
    private var arrowColor: Int? = null

    private fun resetArrow() {

        currentDegrees = 0f

        // A 0-to-0 rotation with fillAfter snaps the pointer back to unrotated, replacing any
        // rotation held by an earlier animation.
        val rotateAnimation = RotateAnimation(
                0f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)

        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = 0
        rotateAnimation.fillAfter = true

        binding.qiblaPointer.startAnimation(rotateAnimation)

        // Only a bearing above 0 shows the pointer, so a bearing of exactly 0 or below keeps it
        // hidden.
        if (qiblaDegrees > 0f) {

            binding.qiblaPointer.visibility = View.VISIBLE

        } else {

            binding.qiblaPointer.visibility = View.GONE

        }
    }

    private fun tintArrow(active: Boolean) {

        if (active) {

            // SRC_IN replaces each pixel's colour and keeps its alpha, so the pointer shape stays
            // while the colour changes. A sponsor colour only applies to tint calls made after it
            // arrives.
            binding.qiblaPointer.setColorFilter(
                arrowColor ?: ContextCompat.getColor(context!!, R.color.qibla_pointer_green),
                PorterDuff.Mode.SRC_IN)

        } else {

            binding.qiblaPointer.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.qibla_pointer_grey),
                    PorterDuff.Mode.SRC_IN)
        }
    }

    private fun startCompass() {

        // Detaching and stopping the old sensor before replacing it keeps a repeated bearing
        // emission from leaving two sensors calling back.
        presenter?.setListener(null)
        presenter?.stop()
        presenter = QiblaCompassSensor(context!!)
        presenter?.setListener(this)
        presenter?.start()

    }

    private fun showLocateMeBar() {
        UiUtils.setVisible(binding.locateMeBar, true)
    }

    private fun rotateArrow(newDegrees: Float) {

        // The first heading after a reset turns the pointer back to the active colour. A heading
        // of exactly 0 also matches this check.
        if (currentDegrees == 0f) tintArrow(true)

        // Starts from the last heading shifted by the qibla bearing
        val startDegrees = -currentDegrees + qiblaDegrees
        // Example: with qiblaDegrees 290, a previous heading of 10 and a new heading of 30, the
        // pointer turns from 280 to 260 over 500 ms.
        val endDegrees = -newDegrees + qiblaDegrees

        val rotateAnimation = RotateAnimation(
                startDegrees,
                endDegrees,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)

        // Saved before the animation starts, so the next reading begins where this one ends.
        currentDegrees = newDegrees

        rotateAnimation.duration = 500
        rotateAnimation.repeatCount = 0
        rotateAnimation.fillAfter = true

        // bindingOrNull skips the animation when a sensor callback arrives after the view is gone.
        bindingOrNull?.apply {

            qiblaPointer.startAnimation(rotateAnimation)

            if (qiblaDegrees > 0f) {

                qiblaPointer.visibility = View.VISIBLE

            } else {

                qiblaPointer.visibility = View.GONE

            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) = QiblaBinding.inflate(inflater)

    override fun onAzimuthChanged(direction: Float) {
        rotateArrow(direction)
    }

    override fun onSensorUnavailable() {

        // Fed to the view model as settingsTaps (the no-sensor dialog).
        retrySubject.onNext(Unit)

    }

    /**
     * Being a BehaviorSubject, it replays the last Unit to a subscriber that attaches after
     * onSensorUnavailable fired.
     */
    private val retrySubject = BehaviorSubject.create<Unit>()

    val retry: BehaviorSubject<Unit>
        get() = retrySubject

    override fun bindSubscriptions() {

        // Wires the fragment's streams into the view model's inputs. The subscription is held in
        // disposeBag.
        viewModel?.bind(object : QiblaViewModel.QiblaInputs {

            override val backTaps: Observable<Unit>
                get() = observeAppearsV2()

            override fun observeLocationEnabled(): Observable<Boolean> = settingsResultSubject

            override fun observePermissionGranted(): Observable<Boolean> = dialogResultSubject

            override fun observeGpsEnabled(): Observable<Boolean> = permissionResultSubject

            override val retryTaps: Observable<Unit>
                get() = binding.navBar.ivIncludedNavbarBack.clicks()

            override fun observeRefreshRequest(): Observable<Unit> = permissionGrantedSubject

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            // never() emits nothing, so no refreshing state is ever reported.
            override fun observeRefreshing(): Observable<Boolean> = Observable.never()

            override val settingsTaps: Observable<Unit>
                get() = retry

            override val permissionTaps: Observable<Unit>
                get() = binding.locateMeButton.clicks()

            override val deeplinkModel: Observable<DeeplinkModel>
                get() = deeplinkStream

        })?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()

        binding.navBar.tvIncludedNavbarTitle.text = getString(R.string.qibla_title_page)
        binding.navBar.tvIncludedNavbarTitle.contentDescription = "kiblatTitle"
        binding.navBar.ivIncludedNavbarBack.contentDescription = "kiblatBackButton"
        UiUtils.setVisible(binding.navBar.tvIncludedNavbarTitle, true)

    }

    override fun onDestroyView() {

        // The listener is cleared before stopping, so no heading reaches a destroyed view.
        presenter?.setListener(null)
        presenter?.stop()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // presenter is null until the first bearing arrives, so these lifecycle calls do nothing
        // before that.
        presenter?.stop()
    }

    override fun onResume() {
        super.onResume()
        presenter?.start()
    }

    override fun onStop() {
        super.onStop()
        presenter?.stop()
    }

    override fun bindViewModel() {

        viewModel?.apply {

            // Location and address results are only logged; errors on these streams are swallowed.
            dataSource.observeLocation()
                    .subscribe({
                        Logger.log(this@QiblaFragment.javaClass.simpleName, "$it")
                    }, { })
                    .disposedBy(disposeBag)

            dataSource.observeAddress()
                    .subscribe({
                        Logger.log(this@QiblaFragment.javaClass.simpleName, "Last Location Error")
                    }, { }).disposedBy(disposeBag)

            dataSource.observeRetry()
                    .subscribe({
                        Logger.log(this@QiblaFragment.javaClass.simpleName, "Location Permission Error")
                        // Greys the pointer and offers the locate-me bar so the user can grant
                        // access again.
                        tintArrow(false)
                        showLocateMeBar()
                    }, { })
                    .disposedBy(disposeBag)

            dataSource.observeResolutionRequired()
                    .subscribe({ e ->
                        Logger.log(this@QiblaFragment.javaClass.simpleName, "Location Setting Error")
                        tintArrow(false)
                        // Passes the emitted value to resolveLocationException, after the pointer
                        // is greyed.
                        resolveLocationException(e)
                    }, { })
                    .disposedBy(disposeBag)

            // Each bearing turns the pointer active, hides the locate-me bar and restarts the
            // sensor through startCompass.
            dataSource.getQiblaAngle()
                    .subscribe({
                        tintArrow(true)
                        UiUtils.setVisible(binding.locateMeBar, false)
                        Logger.log(this@QiblaFragment.javaClass.simpleName, "Point to qibla $it")
                        qiblaDegrees = it
                        startCompass()
                    }, {
                        it.printStackTrace()
                    }).disposedBy(disposeBag)

            dataSource.getAlertDialog()
                    .subscribe({
                        tintArrow(false)
                        showAlert(it)
                    }, { })
                    .disposedBy(disposeBag)

            // false shows the connection error layout, resets and greys the pointer and detaches
            // the sensor. true reattaches and restarts it, which does nothing if no bearing has
            // arrived yet.
            observeActivityToggle()
                    .subscribe({
                        UiUtils.setVisible(binding.connectionError.rlConnectionError, !it)

                        if (!it) {

                            resetArrow()
                            presenter?.setListener(null)
                            presenter?.stop()
                            tintArrow(it)

                        } else {

                            presenter?.setListener(this@QiblaFragment)
                            presenter?.start()

                        }
                    }, {
                        it.printStackTrace()
                    }).disposedBy(disposeBag)

            // Applies sponsor text, background and pointer colours. The pointer colour only shows
            // on the next active tint.
            dataSource.getSponsorPrayerTimes()
                    .subscribe({
                        binding.disclaimer.setTextColor(it.kiblatTextColor)
                        binding.content.setBackgroundColor(it.kiblatBgColor)
                        arrowColor = it.kiblatArrowColor
                    }, { })
                    .disposedBy(disposeBag)

        }
    }
}
