/*
 * Saves a list of liked item ids as one string under a fixed storage key. The write runs inside an
 * Observable on the repository's io scheduler, so it happens only once something subscribes.
 */
package my.com.fendavel.awani.core.repositories.config

import io.reactivex.Observable
import io.reactivex.ObservableSource

private class AddLikedItemIdSaver(private val repository: DefaultConfigRepository) :
    Function1<List<Int>, ObservableSource<out Unit>> {

    override fun invoke(it: List<Int>): ObservableSource<out Unit> =
        Observable.fromCallable { saveLikedItemIds(repository, it) }.subscribeOn(repository.schedulerProvider.io())

    companion object {
        // Stores the liked item ids as a single comma-separated value.
        fun saveLikedItemIds(repository: DefaultConfigRepository, itemIds: List<Int>) {
            // For example, [3, 7] is stored as "3,7", and an empty list is stored as an empty
            // string.
            itemIds.joinToString(",").let {
                repository.dbStorageService.putString("HOME_PREFERENCE_LIKED_ITEMS", it)
            }
        }
    }
}
