/*
 * Shows a bottom-sheet list of prayer-times entries and connects it to its view model in both
 * directions. setupOnShowListener creates the list adapter, and onStarted hands the presenter a
 * ViewEvents object built from view streams. onAttached renders the presenter's list and title
 * state, and onStart sends the start signal. Every subscription goes into the base class dispose
 * bag.
 */
package my.com.fendavel.awani.presentation.screens.prayertimesselection

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.databinding.DialogPrayerTimesSelectionBinding
import my.com.fendavel.awani.presentation.commons.adapters.prayertimes.PrayerTimesSelectionAdapter
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.screens.base.BaseBottomSheetDialogFragment

class PrayerTimesSelectionDialogFragment : BaseBottomSheetDialogFragment<PrayerTimesSelectionViewModel, DialogPrayerTimesSelectionBinding>() {
  /**
   * A PublishSubject keeps no past values, so the onStart signal reaches the presenter only if its
   * subscription already exists.
   */
  private val startSubject = PublishSubject.create<Unit>()
  /**
   * Null until setupOnShowListener runs; every use goes through a null-safe call.
   */
  private var adapter: PrayerTimesSelectionAdapter? = null

  override fun onStarted() {
    super.onStarted()
    presenter?.subscribe(object : PrayerTimesSelectionViewModel.ViewEvents {
      override fun startEvents(): Observable<Unit> = startSubject

      override fun deeplinkEvents(): Observable<DeeplinkModel> = deeplinkStream

      override fun closeClicks(): Observable<Unit> = binding.closeButton.throttledClicks()

      override fun observeTimestamp(): Observable<Long> = getBackPressedStream()

      override fun observeRefreshing(): Observable<Boolean> = Observable.never()

      // The adapter is read once, when the presenter subscribes; if it is still null then, this
      // stream never emits and item taps are lost.
      override fun listItemClicks(): Observable<PrayerTimesSelectionModel> =
          adapter?.getViewEvents()
              ?.filter { it.event == "LIST_ITEM_CLICK" }
              ?.map { it.value } ?: Observable.never()

    })?.disposedBy(getDisposeBag())
  }

  override fun setupOnShowListener() {
    super.setupOnShowListener()
    binding.selectionList.layoutManager = LinearLayoutManager(context)
    // Starts with an empty list; rows arrive later through updateSelection from the list state.
    adapter = PrayerTimesSelectionAdapter(listOf(), context).apply {
      setHasStableIds(true)
    }
    binding.selectionList.adapter = adapter
  }

  override fun createBinding(inflater: LayoutInflater): DialogPrayerTimesSelectionBinding = DialogPrayerTimesSelectionBinding.inflate(inflater)

  override fun onAttached() {
    super.onAttached()
    val viewModel = presenter ?: return
    val state = viewModel.state
    // Each emission pairs the entries with the selected key and is passed straight to the adapter.
    state.getListState().subscribe {
      adapter?.updateSelection(it.first, it.second)
    }.disposedBy(getDisposeBag())
    state.getTitleState().subscribe {
      // True picks the prayer_time_dropdown_title_state string, false picks the
      // prayer_time_dropdown_title_zone string.
      if (it) {
        binding.titleView.text = getString(R.string.prayer_time_dropdown_title_state)
      } else {
        binding.titleView.text = getString(R.string.prayer_time_dropdown_title_zone)
      }
    }.disposedBy(getDisposeBag())
  }

  /**
   * A view's height is 0 until it has been laid out.
   */
  override fun getPeekHeight() = binding.container.height

  override fun onStart() {
    super.onStart()
    startSubject.onNext(Unit)
  }

}
