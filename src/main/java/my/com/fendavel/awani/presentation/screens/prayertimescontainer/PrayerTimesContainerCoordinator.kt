/*
 * Coordinates the prayer-times container screen. It builds the container fragment, listens to its
 * view model output and routes each event to the today and tomorrow pages, a selection dialog, a
 * Qibla coordinator or the navigator. The inner pager adapter creates the two pages lazily, each
 * through its own PrayerTimesCoordinator, and their outputs are fed back into the container view
 * model's subjects. containerFragment links both directions, so createPresentation must run before
 * page or dialog output can reach the container. Once closeContainer clears it, those forwards do
 * nothing.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.prayertimes.PrayerTimesCoordinator
import my.com.fendavel.awani.presentation.screens.prayertimes.PrayerTimesFragment
import my.com.fendavel.awani.presentation.screens.prayertimes.PrayerTimesViewModel
import my.com.fendavel.awani.presentation.screens.prayertimescontainer.PrayerTimesContainerViewModel.Output
import my.com.fendavel.awani.presentation.screens.prayertimesselection.PrayerTimesSelectionFragmentFactory
import my.com.fendavel.awani.presentation.screens.prayertimesselection.PrayerTimesSelectionViewModel
import my.com.fendavel.awani.presentation.screens.qibla.QiblaCoordinator

class PrayerTimesContainerCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val deeplinkModel: DeeplinkModel
) : BaseCoordinator<PrayerTimesContainerViewModel.Output>(presentationComponent, navigationManager, coordinatorManager) {

    /**
     * Cached page fragments, filled on first request by the pager adapter and reused afterwards;
     * while one is null, ShowPrayerTimes, loading and retry events skip that page.
     */
    private var todayFragment: PrayerTimesFragment? = null
    private var tomorrowFragment: PrayerTimesFragment? = null

    private var containerFragment: PrayerTimesContainerFragment? = null
    /**
     * Emits once per Dismiss output and backs the unit observable returned by createPresentation.
     */
    private val closeSubject: PublishSubject<Unit> = PublishSubject.create()

    private fun closeContainer() {
        closeSubject.onNext(Unit)
        containerFragment?.let {
            // Cleared before showFragment, so a second Dismiss still emits on closeSubject but
            // does not show the fragment again, and later view model forwards become no-ops.
            containerFragment = null
            showFragment(it)
        }
    }

    private fun openAppSettings() {
        navigationManager.dismissDialog()
    }

    /**
     * A null selections or id becomes an empty list or empty string before reaching both the
     * factory and the dialog's data source.
     */
    private fun showDropdownMenuDialog(selections: List<PrayerTimesSelectionModel>?, id: String?) {
        val dropdownMenuDialog = PrayerTimesSelectionFragmentFactory(presentationComponent, selections.orEmpty(), id.orEmpty()).createFragment()
        // A chosen item is pushed into the container view model's selectionRequests before the
        // dialog is dismissed; Dismissed only closes it.
        dropdownMenuDialog.presenter?.output?.subscribe {
            when (it) {
                PrayerTimesSelectionViewModel.Output.Dismissed -> dropdownMenuDialog.dismissIfVisible()
                is PrayerTimesSelectionViewModel.Output.ItemSelected -> {
                    containerFragment?.viewModel?.subjects()?.selectionRequests?.onNext(it.item)
                    dropdownMenuDialog.dismissIfVisible()
                }
            }
        }?.disposedBy(disposeBag)
        navigationManager.showDialog(dropdownMenuDialog)
        dropdownMenuDialog.presenter?.dataSource?.getData()?.onNext(selections.orEmpty() to id.orEmpty())
    }

    /**
     * Each call starts and subscribes to a new PrayerTimesCoordinator, so the adapter calls it at
     * most once per page while the cached field stays set.
     */
    private fun showPrayerTimes(): PrayerTimesFragment {
        val prayerTimesCoordinator = PrayerTimesCoordinator(
            presentationComponent = presentationComponent,
            navigationManager = navigationManager,
            coordinatorManager = coordinatorManager
        )
        // Page outputs become container requests: a picked prayer time goes to prayerTimeRequests,
        // and ReloadScreen goes to refreshRequests.
        val prayerTimesObservable: Observable<PrayerTimesViewModel.Output> = coordinate(prayerTimesCoordinator).valueObservable
        prayerTimesObservable.subscribe(
            { output ->
                when (output) {
                    is PrayerTimesViewModel.Output.PrayerTimeSelected -> {
                        containerFragment?.viewModel?.subjects()?.prayerTimeRequests?.onNext(output.prayerTimeModel)
                    }
                    PrayerTimesViewModel.Output.ReloadScreen -> {
                        containerFragment?.viewModel?.subjects()?.refreshRequests?.onNext(Unit)
                    }
                }
            },
            ShowPrayerTimesErrorHandler
        ).disposedBy(disposeBag)
        return prayerTimesCoordinator.view
    }

    /**
     * The stream returned by coordinate is not subscribed here; the Qibla coordinator gets the
     * same deeplink model as this screen.
     */
    private fun createQiblaCoordinator() = coordinate(QiblaCoordinator(presentationComponent, navigationManager, coordinatorManager, deeplinkModel))


    override fun createPresentation(): ValueStream<PrayerTimesContainerViewModel.Output> {
        val module = PrayerTimesContainerModule(presentationComponent, deeplinkModel)
        val fragment = module.createFragment()
        // Stored before subscribing so that page and dialog outputs arriving later can reach this
        // fragment's view model.
        containerFragment = fragment
        navigateToView(fragment)

        fragment.setCoordinator(this)
        val containterViewModel = fragment.viewModel
        containterViewModel?.output?.subscribe(
                { output ->
                    when (output) {
                        Output.Dismiss -> {
                            closeContainer()
                        }
                        is Output.ShowPrayerTimes -> {
                            // Both pages get the same selectedIndex, each paired with its own
                            // day's prayers; for example, index 2 goes with todayPrayers to page 0
                            // and with tmrwPrayers to page 1.
                            todayFragment?.viewModel?.outputs?.prayerTimes?.onNext(output.todayPrayers to output.selectedIndex)
                            tomorrowFragment?.viewModel?.outputs?.prayerTimes?.onNext(output.tmrwPrayers to output.selectedIndex)
                        }
                        Output.Refresh -> {
                            createQiblaCoordinator()
                        }
                        Output.NavigateBack -> {
                            openAppSettings()
                        }
                        is Output.ShowSelection -> {
                            showDropdownMenuDialog(output.selections, output.selectedId)
                        }
                        is Output.OpenLink -> {
                            // Empty title; the message is the URL and app name joined by one
                            // space.
                            showAlert("", output.url + " " + output.appName)
                        }
                        Output.OpenSettings -> {
                            todayFragment?.viewModel?.outputs?.loadingSubject?.onNext(true)
                            tomorrowFragment?.viewModel?.outputs?.loadingSubject?.onNext(true)
                        }
                        Output.OpenNotifications -> {
                            todayFragment?.viewModel?.outputs?.retrySignal?.onNext(Unit)
                            tomorrowFragment?.viewModel?.outputs?.retrySignal?.onNext(Unit)
                        }
                        Output.OpenSponsor -> {
                            navigationManager.navigateBack()
                        }
                    }
                },
                StartErrorHandler)?.disposedBy(disposeBag)


        // Callers get closeSubject for closing and the raw view model output for values; the
        // latter is read when requested, so the fragment's view model must be set by then.
        return object : ValueStream<PrayerTimesContainerViewModel.Output> {
            override fun getUnitObservable(): Observable<Unit> = closeSubject
            override fun getValueObservable(): Observable<PrayerTimesContainerViewModel.Output> =
                fragment.viewModel?.output!!

        }
    }

    /**
     * Serves today at position 0 and tomorrow at 1. It builds each through showPrayerTimes on
     * first request and returns the cached instance afterwards, so the state adapter gets the same
     * fragment object if it asks again.
     */
    inner class PrayerTimesPagerAdapter(
        fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    if (todayFragment == null) {
                        todayFragment = showPrayerTimes()
                    }
                    todayFragment!!
                }
                1 -> {
                    if (tomorrowFragment == null) {
                        tomorrowFragment = showPrayerTimes()
                    }
                    tomorrowFragment!!
                }
                else -> {
                    PrayerTimesFragment()
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "Hari ini"
                else -> "Esok"
            }
        }
    }
}
