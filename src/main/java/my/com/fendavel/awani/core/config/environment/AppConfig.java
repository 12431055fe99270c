package my.com.fendavel.awani.core.config.environment;

/**
 * One build environment: its back-end address, device identity and feature switches.
 */
public interface AppConfig {
    boolean isAdsEnabled();

    boolean isAnalyticsEnabled();

    boolean isCrashReportingEnabled();

    boolean isDebug();

    boolean isLoggingEnabled();

    boolean isStaging();

    /** Base URL of the back ends, with a trailing slash. */
    String getBaseUrl();

    String getDeepLinkScheme();

    String getDeviceId();

    /** Short name of the environment; part of the session token. */
    String key();

    String getBreakingNewsConfigKey();

    String getCrossPromoConfigKey();

    String getVersionName();

    String getCdnUrl();
}
