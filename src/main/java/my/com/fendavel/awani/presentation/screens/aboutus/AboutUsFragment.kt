package my.com.fendavel.awani.presentation.screens.aboutus

import android.view.LayoutInflater
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.AboutUsBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class AboutUsFragment: BaseFragment<AboutUsViewModel, AboutUsBinding>() {
    /**
     * A PublishSubject gives nothing to late subscribers, so an onStart emission reaches the view
     * model only if bindEvents has already subscribed to it.
     */
    private val startSubject = PublishSubject.create<Unit>()
    override fun bindSubscriptions() {
        super.bindSubscriptions()
        val events = object : AboutUsViewModel.ViewEvents{
            // Each getter builds a new stream every time it is read, and click getters use
            // whatever binding holds at that moment.
            override val aboutUsClicks: Observable<Unit>
                get() = startSubject
            override val tncClicks: Observable<Unit>
                get() = binding.rlAboutUsGeneralTerms.clicks()
            override val userTermsClicks: Observable<Unit>
                get() = binding.rlAboutUsUserTerms.clicks()
            override val privacyClicks: Observable<Unit>
                get() = binding.rlAboutUsPrivacyPolicy.clicks()
            override val pressBackClicks: Observable<Unit>
                get() = binding.layoutNavBar.ivIncludedNavbarBack.clicks()
            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
            override val deeplinkEvents: Observable<DeeplinkModel>
                get() = deeplinkStream
        }
        viewModel?.bindEvents(events)?.disposedBy(disposeBag)
    }

    override fun onStart() {
        super.onStart()
        // This fires on every start, including returns from the background, so the view model sees
        // aboutUsClicks once per start.
        startSubject.onNext(Unit)
        binding.layoutNavBar.tvIncludedNavbarTitle.text = getString(R.string.setting_about_us)
    }

    override fun bindViewData() {
        super.bindViewData()

        // This early return is what makes the !! on the next line safe to reach.
        viewModel ?: return
        viewModel!!.bindings
            .let {
                // Each subscription has an empty error handler, so an error ends that stream
                // quietly and leaves the view as it was.
                it.versionStream.subscribe({
                    binding.tvAboutUsCopyright.text = resources.getString(R.string.android_version_copyright_message, it)
                }, {}).disposedBy(disposeBag)

                // The connection-error layout is shown exactly when loadingState is false; for
                // example, true hides it.
                it.loadingState.subscribe({ show ->
                    UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !show)
                }, {}).disposedBy(disposeBag)

                it.tncDocument.subscribe({
                    binding.tvTncTitle.text = it.title
                }, {}).disposedBy(disposeBag)

                it.privacyDocument.subscribe({
                    binding.tvPrivacyTitle.text = it.title
                }, {}).disposedBy(disposeBag)


            }
    }

    override fun inflateBinding(inflater: LayoutInflater): AboutUsBinding {
        return AboutUsBinding.inflate(inflater)
    }
}
