/*
 * Turns the privacy policy screen's user events into navigation outputs, and records
 * acknowledgement in the config repository. bind subscribes to four event streams from the view.
 * It maps each emission to a PrivacyPolicyOutput and feeds it into output, which the coordinator
 * subscribes to. Document lookups go through the base class's scheduler transformer before being
 * emitted.
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultPrivacyPolicyViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository
) : BaseViewModel(scheduler), PrivacyPolicyViewModel {

    /**
     * Replays only the latest output, so a subscriber that attaches after an event still receives
     * the most recent one.
     */
    override val output = ReplaySubject.createWithSize<PrivacyPolicyViewModel.PrivacyPolicyOutput>(1)
    private val noOpInput: PrivacyPolicyViewModel.ViewModelMarker = NoOpInput()

    override fun bind(viewEvent: PrivacyPolicyViewModel.PrivacyPolicyViewEvents): Disposable {
        // A fresh composite replaces the base class's field on every call. Calling bind again
        // without disposing the earlier result leaves those subscriptions running.
        disposables = CompositeDisposable()
        // Every emission becomes a back navigation, whatever value it carries.
        disposables.add(viewEvent.observeTimestamp()
            .map<PrivacyPolicyViewModel.PrivacyPolicyOutput> { PrivacyPolicyViewModel.PrivacyPolicyOutput.NavigateBackOutput } bind output)
        disposables.add(viewEvent.acknowledgeClicks
            .map<PrivacyPolicyViewModel.PrivacyPolicyOutput> {
                // Side effect inside map: each acknowledge click writes the subscribed flag before
                // the output is emitted, so two clicks write it twice.
                configRepository.setSubscribed(true)
                PrivacyPolicyViewModel.PrivacyPolicyOutput.AcknowledgedOutput
            } bind output)
        disposables.add(viewEvent.textActionClicks
            .flatMap {
                when (it) {
                    PrivacyPolicyViewModel.TextActionType.PRIVACYPOLICY -> configRepository.aboutUs
                    PrivacyPolicyViewModel.TextActionType.TERMSANDCONDITIONS -> configRepository.privacyPolicy
                    PrivacyPolicyViewModel.TextActionType.PRIVACYNOTICE -> configRepository.helpCenter
                    PrivacyPolicyViewModel.TextActionType.DISCLAIMER -> configRepository.faq
                    PrivacyPolicyViewModel.TextActionType.USERTERMS -> configRepository.termsOfUse
                }.compose(observableSchedulers())
            }
            .map<PrivacyPolicyViewModel.PrivacyPolicyOutput> { PrivacyPolicyViewModel.PrivacyPolicyOutput.DocumentOpenedOutput(it) } bind output)
        // Only deeplinks targeting the home container close this screen; the rest are dropped.
        disposables.add(viewEvent.deeplinks.filter { it.isHomeContainer }
            .map<PrivacyPolicyViewModel.PrivacyPolicyOutput> { PrivacyPolicyViewModel.PrivacyPolicyOutput.NavigateBackOutput } bind output)
        return disposables
    }

    class NoOpInput : PrivacyPolicyViewModel.ViewModelMarker

}
