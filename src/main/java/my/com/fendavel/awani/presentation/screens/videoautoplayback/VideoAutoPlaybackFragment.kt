/*
 * Shows the video auto-playback settings screen and connects it to its view model in two steps.
 * bindSubscriptions passes the view model one inputs object: the back-button and option-row
 * clicks, plus appearance, deeplink, activity-toggle and back-press streams taken from the base
 * fragment. bindViewData then subscribes to the view model's outputs. These mark the selected
 * playback option and show or hide the connection error banner. Every subscription is added to
 * disposeBag, so all of them are released together.
 */
package my.com.fendavel.awani.presentation.screens.videoautoplayback

import android.view.LayoutInflater
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.LayoutSettingVideoAutoplaybackBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class VideoAutoPlaybackFragment : BaseFragment<VideoAutoPlaybackViewModel, LayoutSettingVideoAutoplaybackBinding>() {

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        // Setup bindings
        val inputs = object : VideoAutoPlaybackViewModel.VideoAutoPlaybackInputs {
            override fun backClicks(): Observable<Unit> = binding.layoutNavBar.ivIncludedNavbarBack.clicks()

            override fun wifiOnlyClicks(): Observable<Unit> = binding.rlVideoAutoPlaybackWifiOnly.clicks()

            override fun dataAndWifiClicks(): Observable<Unit> = binding.rlVideoAutoPlaybackDataAndWifi.clicks()

            override fun disableClicks(): Observable<Unit> = binding.rlVideoAutoPlaybackDisable.clicks()

            // Appearance events from the base fragment are passed to the view model as connection
            // retries.
            override fun connectionRetries(): Observable<Unit> = observeAppears()

            override fun deeplinks(): Observable<DeeplinkModel> = deeplinkStream

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()
        }

        // Nothing is bound without a view model. The returned disposable goes into disposeBag, so
        // these bindings end along with the output subscriptions.
        viewModel?.bindInputs(inputs)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        binding.layoutNavBar.tvIncludedNavbarTitle.text = getString(R.string.video_auto_playback)
    }

    override fun bindViewData() {
        super.bindViewData()

        // Outputs are only subscribed when a view model has been injected.
        val viewModel = viewModel ?: return
        val outputs = viewModel.getOutputs()
        outputs.autoPlaybackConditions()
            .subscribe({ condition ->

                // Only the icon matching the current condition is shown as selected
                val allConditions = listOf(AutoPlaybackCondition.WIFI, AutoPlaybackCondition.WIFI_DATA, AutoPlaybackCondition.DISABLE)
                // Icons are listed in the same order as the conditions, and the index match below
                // depends on that order.
                val allIcons = listOf(binding.ivVideoAutoPlayBackWifiOnly, binding.ivVideoAutoPlayBackDataAndWifi, binding.ivVideoAutoPlayBackDisable)
                // The index is shared by both lists. For example, WIFI_DATA gives 1, so only the
                // data-and-Wi-Fi icon is selected. A condition missing from the list gives -1,
                // which clears every icon.
                val selectedIndex = allConditions.indexOf(condition)

                allIcons.forEachIndexed { index, icon ->
                    icon.isSelected = index == selectedIndex
                }

            }, {}).disposedBy(disposeBag)

        outputs.connectionStatus()
            .subscribe({ isConnected ->
                // show the connection error banner while not connected
                UiUtils.setVisible(binding.layoutConnectionError.rlConnectionError, !isConnected)
            }, {
            }).disposedBy(disposeBag)
    }

    override fun inflateBinding(inflater: LayoutInflater): LayoutSettingVideoAutoplaybackBinding {
        return LayoutSettingVideoAutoplaybackBinding.inflate(inflater)
    }
}
