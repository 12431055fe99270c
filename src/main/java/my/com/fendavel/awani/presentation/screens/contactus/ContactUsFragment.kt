/*
 * Renders the contact-us screen and connects its view to the view model. bindSubscriptions hands
 * the view model a ViewEvents object built from this fragment's streams. bindViewData feeds the
 * view model's connection status and contact text back into the layout. onStart emits on
 * startSubject, which the view model treats as the cue to load contact details.
 */
package my.com.fendavel.awani.presentation.screens.contactus

import android.view.LayoutInflater
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.FragmentSettingContactUsBinding
import my.com.fendavel.awani.databinding.layoutConnectionError
import my.com.fendavel.awani.databinding.layoutNavBar
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class ContactUsFragment : BaseFragment<ContactUsViewModel, FragmentSettingContactUsBinding>() {

    /**
     * A PublishSubject keeps nothing, so an onStart emission made before the view model subscribes
     * through set is lost.
     */
    private val startSubject = PublishSubject.create<Unit>()

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        val viewEvents = object : ContactUsViewModel.ViewEvents {
            override val viewAppear: Observable<Unit>
                get() = startSubject

            override val receiveDeeplink: Observable<DeeplinkModel>
                get() = deeplinkStream

            override val pressBack: Observable<Unit>
                get() = binding.layoutNavBar.ivIncludedNavbarBack.throttledClicks()

            override fun observeRefreshing(): Observable<Boolean> =
                this@ContactUsFragment.observeActivityToggle()

            // The view model maps any emission here to NavigateBack, the same as a tap on the nav
            // bar back icon.
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

        }
        viewModel?.set(viewEvents)?.disposedBy(disposeBag)
    }

    override fun onStart() {
        super.onStart()
        startSubject.onNext(Unit)
        binding.layoutNavBar.tvIncludedNavbarTitle.text = getString(R.string.setting_contact_us)
    }

    override fun bindViewData() {
        super.bindViewData()
        viewModel?.viewData?.let { viewData ->
            viewData.connectionStatus
                .subscribe({
                    // The connection error banner is visible only while the status is false.
                    UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !it)
                }, {})
                .disposedBy(disposeBag)

            // The empty error handlers end these streams silently on failure, and the view then
            // stops updating.
            viewData.contactInformation.subscribe({
                binding.titleView.text = it
            }, {})
                .disposedBy(disposeBag)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentSettingContactUsBinding {
        return FragmentSettingContactUsBinding.inflate(inflater)
    }

}
