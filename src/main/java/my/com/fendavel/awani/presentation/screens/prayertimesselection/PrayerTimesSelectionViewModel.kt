/*
 * Defines the contract between the selection dialog and its view model. The view hands over its
 * input streams through subscribe, then reads back state streams and Output results.
 */
package my.com.fendavel.awani.presentation.screens.prayertimesselection

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PrayerTimesSelectionViewModel : ScreenEvents {

  val state: ViewState
  val dataSource: DataSource2
  val output: Observable<Output>

  fun subscribe(viewEvents: ViewEvents): Disposable

  interface ViewState : ScreenEvents.DialogEvents {
    /**
     * Each value pairs the full entry list with the key of the selected entry.
     */
    fun getListState(): Observable<Pair<List<PrayerTimesSelectionModel>, String>>
    fun getTitleState(): Observable<Boolean>
  }

  interface DataSource2 {
    fun getData(): PublishSubject<Pair<List<PrayerTimesSelectionModel>, String>>
  }

  interface ViewEvents : ScreenEvents.ToggleEvents {
     fun startEvents(): Observable<Unit>
    fun deeplinkEvents(): Observable<DeeplinkModel>
    fun closeClicks(): Observable<Unit>
    fun listItemClicks(): Observable<PrayerTimesSelectionModel>
  }

  /**
   * ItemSelected carries one entry, while Dismissed is a single object with no data.
   */
  sealed class Output {
    class ItemSelected(val item: PrayerTimesSelectionModel) : Output()
    object Dismissed : Output()
  }
}
