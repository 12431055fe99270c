/*
 * Builds the three presentation view models from dependencies handed in by the caller. Each is
 * returned as its interface type (PlayerViewModel, LaunchContract or RootContract), so callers
 * depend only on those contracts and not on the Default implementations. Every argument is
 * forwarded unchanged, in the same order as it is declared.
 */
package my.com.fendavel.awani.component

import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.AwaniXApplication
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.analytics.AudioClipCallback
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.presentation.screens.launch.DefaultLaunchViewModel
import my.com.fendavel.awani.presentation.screens.launch.LaunchContract
import my.com.fendavel.awani.presentation.screens.root.DefaultRootViewModel
import my.com.fendavel.awani.presentation.screens.root.RootContract
import my.com.fendavel.awani.presentation.services.player.DefaultAudioPlayerServiceViewModel
import my.com.fendavel.awani.presentation.services.player.PlayerViewModel
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

class ViewModelFactory(private val application: AwaniXApplication) {

    /**
     * This is the only builder that takes a LoggerService. Its analytics argument is the
     * audio-clip callback rather than AppViewCallbacks.
     */
    fun createAudioPlayerViewModel(
        provider: SchedulerProvider,
        configRepository: ConfigRepository,
        analyticsService: AudioClipCallback,
        loggerService: LoggerService
    ): PlayerViewModel {
        return DefaultAudioPlayerServiceViewModel(provider, configRepository, analyticsService, loggerService)
    }

    fun createLaunchViewModel(
        provider: SchedulerProvider,
        configRepository: ConfigRepository,
        analyticsService: AppViewCallbacks
    ): LaunchContract {
        return DefaultLaunchViewModel(provider, configRepository, analyticsService)
    }

    /**
     * This is the only builder that needs ContentRepository and the WorkerCreator from the
     * prayer-notification package, on top of the shared scheduler, config and analytics
     * dependencies.
     */
    fun createRootViewModel(
        provider: SchedulerProvider,
        contentRepository: ContentRepository,
        configRepository: ConfigRepository,
        analyticsService: AppViewCallbacks,
        workerCreator: WorkerCreator
    ): RootContract {
        return DefaultRootViewModel(provider, contentRepository, configRepository, analyticsService, workerCreator)
    }
}
