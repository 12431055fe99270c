/*
 * Runs the settings screen by feeding its clicks and switch states to a SettingPresenter as Input
 * streams, then drawing the presenter's state streams into the bound views. setViewModelViewEvent
 * builds the inputs, setupViews hides some shared header icons, and bindViewData subscribes to
 * each state stream. Every subscription, and whatever bindInput returns, is added to disposeBag.
 * Switch-backed inputs read a switch at click time, while state streams such as notificationStatus
 * and playbackEnabled write those same switches, so both sides share the switch values.
 */
package my.com.fendavel.awani.presentation.screens.setting

import android.view.LayoutInflater
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.databinding.FragmentSettingBinding
import my.com.fendavel.awani.presentation.commons.utilities.JobSchedulerUtils
import my.com.fendavel.awani.presentation.commons.utilities.NotificationHelper
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class SettingFragment : BaseFragment<SettingPresenter, FragmentSettingBinding>() {

    /**
     * Each Input method returns an Observable built from a view or lifecycle event; bindInput
     * receives the anonymous object, and any non-null result it returns is added to disposeBag.
     */
    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        viewModel?.apply {
            bindInput(object : SettingPresenter.Input {
                override fun pressLogout(): Observable<Unit> = binding.rlLogout.clicks()

                override fun pressLogin(): Observable<Unit> = binding.btnLogin.clicks()

                override fun pressAboutUs(): Observable<Unit> = binding.rlSettingAboutUs.clicks()

                // Re-reads the OS notification permission each time the screen resumes
                override fun getOSNotificationStatus(): Observable<Boolean> = observeAppearsV2()
                        .map { NotificationHelper.areNotificationsEnabled2(context!!) == true }

                // Each row click becomes the switch's isChecked value read at that moment, so the
                // presenter gets the current switch state rather than a bare click.
                override fun pressBackdoorProductionApi(): Observable<Boolean> = binding.rlSettingBackdoorApi.clicks()
                        .map { binding.switchBackdoor.isChecked }

                override fun pressFeedback(): Observable<Unit> = binding.rlSettingFeedback.clicks()

                override fun pressFAQ(): Observable<Unit> = binding.rlSettingFAQ.clicks()

                override fun pressBookmark(): Observable<Unit> = binding.rlSettingBookmark.clicks()

                override fun pressGridView(): Observable<Unit> = binding.llGridView.clicks()

                // Uses the same observeAppearsV2 stream as getOSNotificationStatus, so a resume
                // and a fresh permission check arrive together.
                override fun onViewResumed(): Observable<Unit> = observeAppearsV2()

                override fun pressPrayerTimes(): Observable<Boolean> = binding.rlSettingPrayerTimes.clicks()
                        .map { binding.switchPrayerTimes.isChecked }

                // Observable.never emits nothing and never completes, so no timer ticks reach the
                // presenter from this screen.
                override fun timerTick(): Observable<Long> = Observable.never()

                override fun pressContactUs(): Observable<Unit> = binding.rlSettingContactUs.clicks()

                override fun pressNotification(): Observable<Boolean> = binding.rlSettingNotification.clicks()
                        .map { binding.switchNotification.isChecked }

                // Forwards positiveAlertSubjectValue, so positive dialog button presses reach the
                // presenter as the AlertDialogModel that was emitted.
                override fun onPositiveClicks(): Observable<AlertDialogModel> = positiveAlertSubjectValue

                override fun pressVideoAutoplay(): Observable<Unit> = binding.rlSettingVideoAutoplay.clicks()

                override fun pressListView(): Observable<Unit> = binding.llListView.clicks()
            })?.disposedBy(disposeBag)
        }
    }

    /**
     * Hides the search, cross-promo and prayer-times icons in the shared header layout.
     */
    override fun setupViews() {
        super.setupViews()
        binding.layoutHeader.apply {
            UiUtils.setVisible(ivHeaderMainSearch, false)
            UiUtils.setVisible(ivHeaderMainCrossPromo, false)
            UiUtils.setVisible(ivHeaderMainPrayerTimes, false)
        }
    }

    /**
     * Every subscription here has an empty error handler except secondAlertDialog, so an error
     * ends that stream with nothing shown or logged.
     */
    override fun bindViewData() {
        super.bindViewData()
        viewModel?.apply {
            state.dismissEvent.subscribe(
                    {
                        // Scrolls the settings container back to the top whenever dismissEvent
                        // emits.
                        binding.svSettingContainer.smoothScrollTo(0, 0)
                    }, {}
            ).disposedBy(disposeBag)

            state.onDialogDismissed().subscribe(
                    {
                        // Hides both the login prompt and the logout row; a later loginState
                        // emission of true shows rlLogout again.
                        binding.llLoginPrompt.visibility = View.GONE
                        binding.rlLogout.visibility = View.GONE
                    }, {}
            ).disposedBy(disposeBag)

            // True selects both list icons and clears both grid icons; false does the reverse, so
            // exactly one layout looks active.
            state.listView.subscribe(
                    {
                        binding.ivListToggle.isSelected = it
                        binding.ivListToggleAlt.isSelected = it
                        binding.ivGridToggle.isSelected = it.not()
                        binding.ivGridToggleAlt.isSelected = it.not()
                    }, {}
            ).disposedBy(disposeBag)

            state.theme.subscribe(
                    {
                        // The theme may be null, and then every title is set to null text, which a
                        // TextView shows as empty.
                        binding.aboutUsTitle.text = it?.settingAboutUsTitle
                        binding.faqTitle.text = it?.settingFaqTitle
                        binding.contactUsTitle.text = it?.settingContactUsTitle
                        binding.feedbackTitle.text = it?.settingFeedbackTitle
                        binding.notificationTitle.text = it?.settingNotificationTitle
                        binding.prayerTimesTitle.text = it?.settingPrayerTimesTitle
                        binding.bookmarksTitle.text = it?.settingBookmarksTitle
                        binding.presentationTypeTitle.text = it?.settingPresentationTypeTitle
                        binding.videoAutoPlayTitle.text = it?.settingVideoAutoPlayTitle
                    }, {}
            ).disposedBy(disposeBag)

            // The emitted value is handed to the image loader as the source for the header image,
            // and the header always gets the same fixed content description.
            state.snackbarMessage.subscribe(
                    { initialValue ->
                        ImageLoaderProvider.getImageLoader().loadSimple(initialValue, binding.layoutHeader.ivHeaderMainImage)
                        binding.layoutHeader.ivHeaderMainImage.contentDescription = "settingHeaderTitle"
                    }, {}
            ).disposedBy(disposeBag)

            // The condition is 1-based: 1 picks wifi only, 2 data and wifi, 3 disable; any value
            // outside 1..3 makes get throw.
            state.autoPlaybackCondition.subscribe(
                    { autoPlaybackCondition ->
                        val videoAutoPlayValueResId = listOf(
                                getString(R.string.video_auto_playback_wifi_only),
                                getString(R.string.video_auto_playback_data_and_wifi),
                                getString(R.string.video_auto_playback_disable)
                        ).get(autoPlaybackCondition.condition - 1)
                        binding.videoAutoPlayValue.text = videoAutoPlayValueResId
                    }, {}
            ).disposedBy(disposeBag)

            // For example, 150 shows "99+", 7 shows "7", and 0 hides the badge while leaving its
            // old text untouched.
            state.unreadCount.subscribe(
                    { count ->
                        if (count > 99)
                            binding.notificationBadge.text = "99+"
                        else if (count > 0)
                            binding.notificationBadge.text = "$count"
                        binding.notificationBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
                    }, {}
            ).disposedBy(disposeBag)

            state.notificationStatus.subscribe(
                    {
                        // Keeps the switch in step with the presenter so the next
                        // pressNotification click reads the current value.
                        binding.switchNotification.isChecked = it
                    }, {}
            ).disposedBy(disposeBag)

            state.playbackEnabled.subscribe(
                    {
                        // Keeps the prayer-times switch in step with state so pressPrayerTimes
                        // reads the current value.
                        binding.switchPrayerTimes.isChecked = it
                    }, {}
            ).disposedBy(disposeBag)

            state.downloadsEnabled.subscribe(
                    {
                        // downloadsEnabled alone decides whether the backdoor API row is visible.
                        UiUtils.setVisible(binding.rlSettingBackdoorApi, it)
                    }, {}
            ).disposedBy(disposeBag)

            state.offlineMode.subscribe(
                    {
                        binding.switchBackdoor.isChecked = it
                    }, {}
            ).disposedBy(disposeBag)

            state.onRetryClicks().subscribe(
                    {
                        // Cancels all alarms through JobSchedulerUtils; context!! throws if the
                        // fragment has no context when this emits.
                        JobSchedulerUtils.cancelAllAlarms(context!!)
                    }, {}
            ).disposedBy(disposeBag)

            state.loginState.subscribe(
                    {
                        // True shows the logged-in block and logout row and hides the
                        // not-logged-in block; false does the reverse.
                        UiUtils.setVisible(binding.llLoggedIn, it)
                        UiUtils.setVisible(binding.llNotLoggedIn, it.not())
                        UiUtils.setVisible(binding.rlLogout, it)
                    }, {}
            ).disposedBy(disposeBag)

            state.ulmProfile.subscribe(
                    {
                        binding.tvProfileName.text = it.name
                    }, {}
            ).disposedBy(disposeBag)

            state.isLoading.subscribe(
                    {
                        // While loading, only the progress bar shows and the scroll container is
                        // hidden.
                        UiUtils.setVisible(binding.pbSettingLoader, it)
                        UiUtils.setVisible(binding.svSettingContainer, it.not())
                    }, {}
            ).disposedBy(disposeBag)

            state.alertDialog.subscribe(
                    {
                        showAlertDialog(it)
                    }, {}
            ).disposedBy(disposeBag)

            state.secondAlertDialog.subscribe(
                    {
                        // Both alert streams open dialogs the same way, but only this one logs an
                        // error, under the fragment's simple class name.
                        showAlertDialog(it)
                    }, {
                        Logger.error(this@SettingFragment.javaClass.simpleName, it.message ?: it.toString())
                    }
            ).disposedBy(disposeBag)
        }
    }

    /**
     * Inflates the layout without a parent container.
     */
    override fun inflateBinding(inflater: LayoutInflater): FragmentSettingBinding = FragmentSettingBinding.inflate(inflater)
}
