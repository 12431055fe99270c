/*
 * Runs a bookmarks list screen that feeds view clicks and adapter events into the view model as
 * inputs, then redraws header, list, delete button and status panels from its output streams. The
 * adapter is created in setupViews and dropped in onDestroyView, and every adapter access goes
 * through a safe call so late emissions do nothing. Edit mode is tracked in notEditing, which
 * setEditModeUi writes and renderBookmarks reads, so header visibility depends on which of the two
 * ran last. Selection counts are read from the adapter each time the delete button or select-all
 * label is refreshed.
 */
package my.com.fendavel.awani.presentation.screens.bookmark

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.Locale
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.LocalNotificationModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.databinding.BookmarkBinding
import my.com.fendavel.awani.databinding.btnBookmarkDelete
import my.com.fendavel.awani.databinding.includeHeader
import my.com.fendavel.awani.databinding.layoutProgressBar
import my.com.fendavel.awani.databinding.layoutRetry
import my.com.fendavel.awani.databinding.rlBookmarkDeleteContainer
import my.com.fendavel.awani.databinding.rlConnectionError
import my.com.fendavel.awani.databinding.rvBookmarks
import my.com.fendavel.awani.databinding.tvNoBookmarks
import my.com.fendavel.awani.presentation.commons.adapters.bookmark.BookmarkAdapter
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class BookmarkFragment : BaseFragment<BookmarkViewModel, BookmarkBinding>() {

    // Emits each time the fragment starts
    private val startSubject = PublishSubject.create<Unit>()

    /**
     * Starts true, so the header shows the normal, non-editing controls until emptyStates switches
     * the screen into edit mode.
     */
    private var notEditing = true

    /**
     * Null before setupViews and after onDestroyView.
     */
    private var bookmarkAdapter: BookmarkAdapter? = null

    /**
     * An empty list shows the no-bookmarks text and back icon and hides both the choice and edit
     * labels, whatever notEditing holds; a non-empty list shows the choice label only while
     * editing.
     */
    private fun renderBookmarks(notifications: List<NotificationModel>) {
        binding.run {
            UiUtils.setVisible(tvNoBookmarks, notifications.isEmpty())
            UiUtils.setVisible(includeHeader.ivIncludedNavbarBack, notifications.isEmpty() || notEditing)
            UiUtils.setVisible(includeHeader.tvIncludedNavbarChoice, notifications.isNotEmpty() && !notEditing)
            UiUtils.setVisible(includeHeader.tvIncludedNavbarEdit, notifications.isNotEmpty())
        }
        bookmarkAdapter?.updateItems(notifications)
    }

    private fun updateSelectAllLabel(all: Boolean) {
        binding.includeHeader.tvIncludedNavbarChoice.text = if (all) {
            resources.getString(R.string.included_unselect_all)
        } else {
            resources.getString(R.string.included_select_all)
        }
    }

    /**
     * The button is enabled only when an adapter exists and at least one item is selected, and the
     * label is rebuilt from the same count.
     */
    private fun updateDeleteButton() {
        binding.btnBookmarkDelete.isEnabled = bookmarkAdapter != null && bookmarkAdapter!!.countSelected() > 0
        binding.btnBookmarkDelete.text = if (binding.btnBookmarkDelete.isEnabled) {
            // The selected count fills the format argument, so three selected items give the
            // placeholder string with 3 in it.
            resources.getString(R.string.bookmark_delete_placeholder, bookmarkAdapter?.countSelected())
        } else {
            resources.getString(R.string.bookmark_delete)
        }
    }

    private fun setEditModeUi(editMode: Boolean) {
        notEditing = !editMode
        binding.includeHeader.apply {
            // The cancel label is uppercased with the device's default locale, while the edit
            // label is shown as stored.
            tvIncludedNavbarEdit.text = if (editMode) resources.getString(R.string.included_cancel).uppercase(Locale.getDefault()) else resources.getString(R.string.included_edit)
            tvIncludedNavbarTitle.text = if (editMode) resources.getString(R.string.edit_bookmark_title) else resources.getString(R.string.bookmark_title)
            UiUtils.setVisible(ivIncludedNavbarBack, !editMode)
            UiUtils.setVisible(tvIncludedNavbarChoice, editMode)
        }
        UiUtils.setVisible(binding.rlBookmarkDeleteContainer, editMode)
    }

    override fun inflateBinding(inflater: LayoutInflater) = BookmarkBinding.inflate(inflater)

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        // If the adapter is still null when these inputs are bound, the two adapter-based streams
        // are permanently empty, so setupViews has to run before this method.
        viewModel?.bindInputs(object : BookmarkViewModel.BookmarkInputs {
            override fun reminderToggles(): Observable<Pair<NotificationModel, Boolean>> {
                bookmarkAdapter?.run {
                    // The pair carries the selected flag read at the moment the event is mapped,
                    // not a later value.
                    return getViewEvents().filter { it.event == "LIST_ITEM_CHECKBOX_CLICK" }.map { it.value to it.value.selected }
                }
                return Observable.empty()
            }

            override fun reminderSelections(): Observable<NotificationModel> {
                bookmarkAdapter?.run {
                    return getViewEvents().filter { it.event == "LIST_ITEM_CLICK" }.map { it.value }
                }
                return Observable.empty()
            }

            // Each input below is a plain click stream from one view, handed over under the name
            // the input interface uses.
            override fun refreshRequests(): Observable<Unit> = binding.layoutRetry.ivRetryButton.clicks()

            override fun backClicks(): Observable<Unit> = binding.includeHeader.tvIncludedNavbarChoice.clicks()

            override fun shareClicks(): Observable<Unit> = binding.btnBookmarkDelete.clicks()

            override fun videoClicks(): Observable<Unit> = binding.includeHeader.ivIncludedNavbarBack.clicks()

            override fun closeClicks(): Observable<Unit> = binding.includeHeader.tvIncludedNavbarEdit.clicks()

            override fun articleClicks(): Observable<Unit> = observeAppearsV2()

            override fun deeplinkClicks() = deeplinkStream

            override fun observeRefreshing() = observeActivityToggle()

            override fun observeTimestamp() = observeBackButtonPressed()

        })?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()
        binding.run {
            rvBookmarks.layoutManager = LinearLayoutManager(context)
            bookmarkAdapter = BookmarkAdapter(Collections.emptyList(), context)
            rvBookmarks.adapter = bookmarkAdapter
            rvBookmarks.addItemDecoration(
                TopSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.margin_s)
                )
            )
            includeHeader.tvIncludedNavbarTitle.text = resources.getString(R.string.bookmark_title)
            includeHeader.tvIncludedNavbarChoice.text = resources.getString(R.string.included_select_all)
        }
    }

    /**
     * Cleared before the view is torn down, so output emissions that arrive afterwards skip all
     * adapter work.
     */
    override fun onDestroyView() {
        bookmarkAdapter = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        startSubject.onNext(Unit)
    }

    override fun bindViewData() {
        super.bindViewData()
        viewModel?.outputs?.run {
            notifications.subscribe {
                renderBookmarks(it)
            }.disposedBy(disposeBag)
            // True shows the fullscreen retry panel and hides the edit label.
            processingStates.subscribe({
                binding.run {
                    UiUtils.setVisible(layoutRetry.rlRetryPanelFullscreen, it)
                    UiUtils.setVisible(includeHeader.tvIncludedNavbarEdit, !it)
                }
            }, {}).disposedBy(disposeBag)
            progressStates.subscribe({
                UiUtils.setVisible(binding.layoutProgressBar.includedProgressBarLoader, it)
            }, {}).disposedBy(disposeBag)
            loadingStates.subscribe({
                // The connection-error panel is shown only while this stream emits false.
                UiUtils.setVisible(binding.rlConnectionError, !it)
            }, {}).disposedBy(disposeBag)
            // Writes the toggled flag back onto the model, then recounts the selected items. With
            // 4 of 4 selected, allSelected is true and the label offers to unselect all.
            reminderUpdates.subscribe({ (first, second) ->
                (first as LocalNotificationModel).selected = second
                updateDeleteButton()
                val selected = bookmarkAdapter?.countSelected()
                val allSelected = selected == bookmarkAdapter?.itemCount
                updateSelectAllLabel(allSelected)
            }, {}).disposedBy(disposeBag)
            // The full data-set refresh after switching mode makes every row rebind with the new
            // selection state.
            emptyStates.subscribe({
                bookmarkAdapter?.publishSelection(it)
                setEditModeUi(it)
                bookmarkAdapter?.notifyDataSetChanged()
            }, {}).disposedBy(disposeBag)
            // The emitted flag picks the select-all label directly, and the delete button is then
            // recounted from the adapter.
            loadingMoreStates.subscribe({ all ->
                updateSelectAllLabel(all)
                updateDeleteButton()
            }, {}).disposedBy(disposeBag)
            // Resets the delete button to disabled with its plain label, without reading the
            // adapter's count.
            emptyStateEvents.subscribe({
                binding.btnBookmarkDelete.run {
                    isEnabled = false
                    text = resources.getString(R.string.bookmark_delete)
                }
            }, {}).disposedBy(disposeBag)
        }
    }

    // Adds a top offset above the first list item
    private class TopSpacingItemDecoration(
        private val topOffset: Int
    ): RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the row at adapter position 0 gets the top offset. Every other row, and any
            // view whose position is unknown, keeps a zero offset.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = topOffset
            }
        }
    }
}
