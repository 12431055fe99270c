/*
 * Declares the Qibla screen's contract. It has a data source of location events, alert dialogs,
 * sponsor prayer times and the qibla angle. It has input streams that the view supplies through
 * bind, and output events that QiblaCoordinator reacts to. bind returns a Disposable for the
 * caller to dispose.
 */
package my.com.fendavel.awani.presentation.screens.qibla

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.SponsorPrayerTimesModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents
import my.com.fendavel.awani.presentation.screens.base.locations.LocationEvents
import my.com.fendavel.awani.presentation.screens.base.locations.LocationStatusEvents

interface QiblaViewModel : ScreenEvents {
    //data source
    interface QiblaDataSource : LocationEvents {
        fun getAlertDialog(): Observable<AlertDialogModel>
        fun getSponsorPrayerTimes(): Observable<SponsorPrayerTimesModel>
        fun getQiblaAngle(): Observable<Float>
    }

    /**
     * Has no members.
     */
    interface QiblaBindings

    //inputs
    interface  QiblaInputs : LocationStatusEvents {
        val retryTaps: Observable<Unit>
        val permissionTaps: Observable<Unit>
        val settingsTaps: Observable<Unit>
        val backTaps: Observable<Unit>
        val deeplinkModel: Observable<DeeplinkModel>
    }

    //output
    sealed class QiblaOutput {
        object Dismiss : QiblaOutput()
        object NavigateBack : QiblaOutput()
    }

    val dataSource: QiblaDataSource
    fun bind(inputs: QiblaInputs): Disposable
    /**
     * QiblaCoordinator both routes these events and returns this stream as its value stream.
     */
    val output: Observable<QiblaOutput>
}
