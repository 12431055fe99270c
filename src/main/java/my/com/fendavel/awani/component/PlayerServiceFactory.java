/*
 * Obtains the audio player view model from the ViewModelFactory, passing the scheduler, config
 * repository, clip callback and logger that the component supplies. A null result becomes a
 * NullPointerException with a fixed message, so callers never receive null.
 */
package my.com.fendavel.awani.component;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.awani.analytics.AudioClipCallback;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.services.player.PlayerViewModel;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class PlayerServiceFactory {
    public static PlayerViewModel providePlayerService(ViewModelFactory mainComponentViewModelFactory, SchedulerProvider schedulerProvider, ConfigRepository configRepository, AudioClipCallback audioClickHandler, LoggerService settingsLogger) {
        return Preconditions.checkNotNull(mainComponentViewModelFactory.createAudioPlayerViewModel(schedulerProvider, configRepository, audioClickHandler, settingsLogger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
