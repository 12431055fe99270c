/*
 * Four app languages, each paired with a lowercase label returned by getLanguage, e.g. CHINESE
 * gives "mandarin" and BAHASA gives "malay".
 */
package my.com.fendavel.android.shared.commons.utilities;

public enum AppLanguage {
    ENGLISH("english"),
    CHINESE("mandarin"),
    BAHASA("malay"),
    TAMIL("tamil");

    private final String language;
    AppLanguage(String language) {
        this.language = language;
    }
    public final String getLanguage() { return language; }
}
