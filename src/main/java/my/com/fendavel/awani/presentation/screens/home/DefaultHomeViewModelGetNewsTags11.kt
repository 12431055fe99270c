/*
 * Sets selected on the tag at the given index, mutating that shared object, and emits the whole
 * list once. An empty list is emitted with nothing selected.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import my.com.fendavel.awani.core.models.NewsTagModel

internal class DefaultHomeViewModelGetNewsTags11(val tags: List<NewsTagModel>) : (Int) -> Observable<List<NewsTagModel>> {
    override fun invoke(p1: Int): Observable<List<NewsTagModel>> {
        if (tags.isNotEmpty()) {
            tags[p1].selected = true
        }
        return Observable.just(tags)
    }

}
