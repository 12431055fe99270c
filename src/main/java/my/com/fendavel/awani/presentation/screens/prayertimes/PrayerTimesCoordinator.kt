/*
 * Builds the prayer times fragment through its module and hands the base coordinator a stream
 * pair: the fragment view model's output as values, and a local subject as unit signals.
 * createPresentation must run before view is read, since view is lateinit.
 */
package my.com.fendavel.awani.presentation.screens.prayertimes

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class PrayerTimesCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost
) : BaseCoordinator<PrayerTimesViewModel.Output>(presentationComponent, navigationManager, coordinatorManager) {
    lateinit var view: PrayerTimesFragment
        private set
    /**
     * A PublishSubject replays nothing, so subscribers see only signals emitted after they
     * subscribe.
     */
    private val triggerSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun createPresentation(): ValueStream<PrayerTimesViewModel.Output> {
        view = PrayerTimesModule(presentationComponent).createFragment()

        return object : ValueStream<PrayerTimesViewModel.Output> {
            override fun getValueObservable(): Observable<PrayerTimesViewModel.Output> {
                // This is resolved on each call, and a null view model makes the !! throw.
                return (view.viewModel as PrayerTimesViewModel?)?.output!!
            }

            override fun getUnitObservable(): Observable<Unit> {
                return triggerSubject
            }
        }
    }
}
