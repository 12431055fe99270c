/*
 * Contract for prayer times and the user's country, with a helper that fills omitted getPrayerTime
 * arguments. Every getPrayerTime parameter is boxed, and the helper passes null for omitted ones,
 * so implementations must accept null in each position.
 */
package my.com.fendavel.awani.core.repositories.prayertime;

import io.reactivex.Observable;

import my.com.fendavel.awani.core.apis.awanimiddleware.models.Country;
import my.com.fendavel.awani.core.models.PrayerListModel;

public interface PrayerTimeRepository {

    Observable<PrayerListModel> getPrayerTime(Double d, Double d2, String str, Long l, Integer n);

    Observable<Country> getCountry();

    public static final class PrayerTimeRepositoryDefaults {
        // Sets every parameter flagged in the mask to null before delegating.
        public static Observable getPrayerTime$default(PrayerTimeRepository prayerTimeRepository, Double d, Double d2, String str, Long l, Integer n, int i, Object obj) {
            // A non-null last argument marks an unsupported super call, so the helper throws
            // before touching the repository.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPrayerTime");
            }
            // Each of the five bits maps to one argument in order: mask 0x1F nulls all five, while
            // mask 5 (bits 1 and 4) nulls d and str and keeps d2, l and n.
            if ((i & 1) != 0) {
                d = null;
            }
            if ((i & 2) != 0) {
                d2 = null;
            }
            if ((i & 4) != 0) {
                str = null;
            }
            if ((i & 8) != 0) {
                l = null;
            }
            if ((i & 0x10) != 0) {
                n = null;
            }
            return prayerTimeRepository.getPrayerTime(d, d2, str, l, n);
        }
    }
}
