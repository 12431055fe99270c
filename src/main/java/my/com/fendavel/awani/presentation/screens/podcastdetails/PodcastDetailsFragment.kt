/*
 * Shows one podcast's header (title, cover, trimmed description with a read-more toggle), a paged
 * episode list and an inline ad, all driven by PodcastDetailsViewModel. bindSubscriptions hands
 * the view model an actions object whose streams carry UI events: retry and refresh clicks,
 * episode clicks, reaching the scroll end, and share taps. bindViewModel subscribes to the view
 * model's outputs to switch between spinner, error root and content, fill the adapter and header,
 * and attach ads. setupViews must create episodeAdapter before the view model reads
 * episodeSelected; otherwise that stream is empty. Fragment fields (podcast, adapter, ad handle,
 * listeners) are cleared in onDestroyView, and every subscription is tied to disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.podcastdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import lib.app.services.ads.handle.AdHandle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.databinding.FragmentPodcastDetailsBinding
import my.com.fendavel.awani.presentation.commons.adapters.podcast.PodcastEpisodeAdapter
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.throttledClicks
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class PodcastDetailsFragment :
    BaseFragment<PodcastDetailsViewModel, FragmentPodcastDetailsBinding>() {

    //region variables
    private var podcast: PodcastModel? = null
    /**
     * The ad currently shown in llAdContainer; showAd replaces it, and pause, resume and destroy
     * are forwarded to it from the lifecycle callbacks.
     */
    private var adView: AdHandle? = null
    private var episodeAdapter: PodcastEpisodeAdapter? = null
    /**
     * Both listeners are kept so the exact same instances can be removed from their
     * ViewTreeObservers in onDestroyView.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener?= null
    private val startSubject = PublishSubject.create<Unit>()
    /**
     * Fed by onScrollChanged each time the scroll view sits exactly at its bottom, and given to
     * the view model as scrollEnd.
     */
    private val scrollEndSubject = PublishSubject.create<Unit>()
    /**
     * Emits the current podcast when the share icon in the header is tapped; exposed to the view
     * model as podcastSelected.
     */
    private val shareSubject = PublishSubject.create<PodcastModel>()
    //endregion

    //region BaseFragment
    override fun inflateBinding(inflater: LayoutInflater): FragmentPodcastDetailsBinding =
        FragmentPodcastDetailsBinding.inflate(inflater)

    override fun bindSubscriptions() {
        super.bindSubscriptions()

        // Getters run each time they are read, so each read builds its stream from the fragment's
        // state at that moment.
        val actions = object :
            PodcastDetailsViewModel.PodcastDetailsActions {
            override val loadMore: Observable<Unit>
                get() = observeAppears()

            override fun observeRefreshing(): Observable<Boolean> {
                return observeActivityToggle()
            }

            override fun observeTimestamp(): Observable<Long> = Observable.never()

            override val mediaSelected: Observable<Pair<PlayableMedia, String>>
                get() = getMediaWithTitle()

            override val retry: Observable<Unit>
                get() = binding.ivRetryButton.throttledClicks()

            override val refresh: Observable<Unit>
                get() = binding.ivRetryRootButton.throttledClicks()

            override val scrollEnd: PublishSubject<Unit>
                get() = scrollEndSubject

            override val podcastSelected: PublishSubject<PodcastModel>
                get() = shareSubject

            override val share: Observable<Unit>
                get() = binding.layoutNavBar.ivIncludedNavbarBack.throttledClicks()

            override val episodeSelected: Observable<Pair<List<AudioClipModel>, Int>>
                get() {
                // If episodeAdapter is still null when this is read, the fallback
                // Observable.empty() means episode clicks never reach the view model.
                return episodeAdapter?.getViewEvents()
                    ?.filter { it.event == "LIST_ITEM_CLICK" }
                    ?.map {
                        // Pairs the adapter's current list with the clicked item's index, e.g.
                        // items [a, b, c] with b clicked gives ([a, b, c], 1); an item no longer
                        // in the list gives index -1.
                        val items = episodeAdapter?.getItems() ?: emptyList()
                        Pair(items, items.indexOf(it.value))
                    } ?: Observable.empty()
            }
        }
        viewModel?.bind(actions)?.disposedBy(disposeBag)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // Binds the data-binding variables on the fragment's root view; loading stays true until
        // bindPodcastHeader sets it false.
        val viewBinding = DataBindingUtil.bind<FragmentPodcastDetailsBinding>(view!!)!!
        viewBinding.loading = true
        viewModel?.inputs?.let { viewModel ->
            viewModel.loading?.subscribe({ loading ->
                setRootProgressVisible(loading)
                // Hides the root container while loading so the retry state is not shown together
                // with the spinner.
                if (loading) {
                    setRootContainerVisible(false)
                }
            }, {})?.disposedBy(disposeBag)

            // Main page error handling
            viewModel.messageText?.subscribe {
                // A main-page error hides the content, shows the root container and reveals the
                // retry button.
                setRootProgressVisible(false)
                setContentAndRootVisible(false, true)
                viewBinding.ivRetryButton.visibility = View.VISIBLE
            }?.disposedBy(disposeBag)

            viewModel.refresh?.subscribe { }?.disposedBy(disposeBag)

            viewModel.shareUrl?.subscribe {
                setRootProgressVisible(false)
                setContentAndRootVisible(false, true)
            }?.disposedBy(disposeBag)

            // Content
            viewModel.podcast?.subscribe { podcast ->
                this.podcast = podcast
                bindPodcastHeader(viewBinding)
            }?.disposedBy(disposeBag)

            viewModel.audioClips?.subscribe { episodes ->
                setContentAndRootVisible(true, false)
                episodeAdapter?.updateItems(episodes)
                // INVISIBLE rather than GONE keeps the title's space, so the header layout does
                // not shift when the list is empty.
                if (episodes.isEmpty()) {
                    viewBinding.layoutDetailHead.tvEpisodesTitle.visibility = View.INVISIBLE
                } else {
                    viewBinding.layoutDetailHead.tvEpisodesTitle.visibility = View.VISIBLE
                }
            }?.disposedBy(disposeBag)
            viewModel.audioClip
                ?.subscribe { clip -> episodeAdapter?.notifyClipChanged(clip) }
                ?.disposedBy(disposeBag)
            // Each emission sets the adapter's loading-more flag; errors are only printed.
            viewModel.scrollEnd?.subscribe(
                { loadingMore -> episodeAdapter?.isLoadingMore = loadingMore },
                { throwable -> throwable.printStackTrace() }
            )?.disposedBy(disposeBag)
            // Passes the played clip and its state to the adapter so the matching row can update.
            viewModel.mediaPlayed?.subscribe({ pair ->
                episodeAdapter?.updateClipState(pair.first as AudioClipModel, pair.second)
            },
            { })?.disposedBy(disposeBag)
            viewModel.adItem
                ?.subscribe({ setupAndShowAds(it) }) {}
                ?.disposedBy(disposeBag)
            viewModel.observeVisible()?.subscribe({ shouldAutoPlay ->
                episodeAdapter?.setAutoPlay(shouldAutoPlay)
            },
            { })?.disposedBy(disposeBag)
            // A false value removes all ads from the container and shows the root container
            // instead of content; a true value shows the held ad again.
            viewModel.emptyStateVisible
                ?.subscribe({ visible ->
                        if(!visible){
                            // Emptying the container also makes the next setupAndShowAds call
                            // request a new ad, because adView's view is no longer a child.
                            viewBinding.layoutDetailHead.llAdContainer.removeAllViews()
                            setRootProgressVisible(false)
                            setContentAndRootVisible(false, true)
                        }else{
                            adView?.show()
                        }
                },
                { })
                ?.disposedBy(disposeBag)
            viewModel.observeAlertDialog()
                ?.subscribe({ showAlert(it) }) {
                    // Errors are logged under the class name, with an empty message when the
                    // throwable has none.
                    Logger.log(this.javaClass.simpleName,it.message ?: "")
                }
                ?.disposedBy(disposeBag)
        }

    }

    override fun setupViews() {
        super.setupViews()
        binding.layoutNavBar.tvIncludedNavbarTitle.text = context?.resources?.getString(R.string.podcast_title)
        binding.rvPodcastEpisodes.layoutManager = LinearLayoutManager(context)
        // With no item animator, list changes are applied without RecyclerView's default item
        // animations.
        binding.rvPodcastEpisodes.itemAnimator = null
        episodeAdapter = PodcastEpisodeAdapter(Collections.emptyList(), context)
        // Stable ids require the adapter to return a unique id for each item.
        episodeAdapter?.setHasStableIds(true)
        binding.rvPodcastEpisodes.adapter = episodeAdapter
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            onScrollChanged()
        }
        // The NestedScrollView, not the RecyclerView, carries the scroll, so end-of-list and title
        // fading are detected from its scroll changes.
        binding.nsvPodcastDetailsContent.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
        // Nested scrolling is turned off so the RecyclerView is laid out inside the scroll view
        // and moves with it.
        ViewCompat.setNestedScrollingEnabled(binding.rvPodcastEpisodes, false)
        binding.layoutDetailHead.ivPodcastDetailsShare.setOnClickListener { onShareClicked(it) }
    }

    override fun onDestroy() {
        // adView is normally already null here because onDestroyView destroys and clears it.
        adView?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {

        // Listeners are removed before the fields are nulled, since removal needs the same
        // instances that were added.
        binding.nsvPodcastDetailsContent.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        binding.layoutDetailHead.tvPodcastDescription.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        scrollListener = null
        layoutListener = null
        podcast = null
        episodeAdapter = null
        adView?.destroy()
        adView = null
        super.onDestroyView()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onStart() {
        super.onStart()
        startSubject.onNext(Unit)
    }

    //endregion

    private fun setRootProgressVisible(visible: Boolean) {
        UiUtils.setVisible(binding.includedRlRootProgress, visible)
    }

    private fun setRootContainerVisible(visible: Boolean) {
        UiUtils.setVisible(binding.includedRlRoot, visible)
    }

    private fun setContentAndRootVisible(contentVisible: Boolean, rootVisible: Boolean) {
        UiUtils.setVisible(binding.nsvPodcastDetailsContent, contentVisible)
        UiUtils.setVisible(binding.includedRlRoot, rootVisible)
    }


    private fun bindPodcastHeader(binding: FragmentPodcastDetailsBinding) {
        binding.title = podcast?.title
        binding.toolbarTitle = podcast?.title
        podcast?.coverImageUrl?.let { Url ->
            ImageLoaderProvider.getImageLoader().loadSimple(
                Url,
                binding.layoutDetailHead.ivPodcastDetailsCoverImage
            )
        }
        UiUtils.applyAllRoundCorners(
            binding.layoutDetailHead.ivPodcastDetailsCoverImage,
            binding.layoutDetailHead.detailHeadRoot.resources.getDimensionPixelSize(
                R.dimen.margin_xs).toFloat())
        podcast?.description?.let { description ->
            if (description.isNotEmpty()) {
                UiUtils.setVisible(binding.layoutDetailHead.llPodcastDetailsDescription, true)
                binding.description = description.trim()
                addLayoutListener()
            }
        }

        binding.loading = false
    }

    /**
     * Covers both a missing handle and one whose view was removed, e.g. after the empty state
     * cleared llAdContainer, in which case indexOfChild returns -1.
     */
    private fun setupAndShowAds(item: Advertisement.AdvertisementItem) {
        // Only request an ad when none is attached to the container yet
        if (null == adView || binding.layoutDetailHead.llAdContainer.indexOfChild(adView?.view) == -1) {
            val adObservable = AdServiceHolder.adService
                .loadAd(
                    requireContext(), item
                )
            // Each successful load goes to showAd; load errors are only printed.
            adObservable.subscribe({showAd(it)},{it.printStackTrace()}).disposedBy(disposeBag)
        }
    }

    private fun showAd(handle: AdHandle){
        // The identity check destroys the previous handle only when a different one arrives, so
        // receiving the same handle again keeps it alive.
        if (adView !== handle) adView?.destroy()
        adView = handle
        val viewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewLayoutParams.topMargin = requireContext().resources.getDimension(R.dimen.margin_s).toInt()
        viewLayoutParams.bottomMargin = 0
        viewLayoutParams.leftMargin = 0
        viewLayoutParams.rightMargin = 0
        adView?.view?.layoutParams = viewLayoutParams
        // The view is added only when it has no parent, since Android throws if a view that
        // already has a parent is added again.
        if(adView?.view?.parent==null){
            binding.layoutDetailHead.llAdContainer.addView(adView?.view)
        }
    }

    /**
     * Removes any earlier listener first, so binding the header again does not stack several
     * listeners on the description.
     */
    private fun addLayoutListener(){
        layoutListener?.let {
            binding.layoutDetailHead.tvPodcastDescription.viewTreeObserver
                .removeOnGlobalLayoutListener(it)
        }
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            updateDescriptionToggle()
        }
        binding.layoutDetailHead.tvPodcastDescription.viewTreeObserver
            .addOnGlobalLayoutListener(layoutListener)
    }

    // Shows the read-more toggle while the description is ellipsized or expanded
    private fun updateDescriptionToggle(){
        // Runs on every layout pass of the description view and does nothing when bindingOrNull is
        // null or the text has no layout yet.
        bindingOrNull?.let { binding ->
            val layout = binding.layoutDetailHead.tvPodcastDescription.layout
            if (layout != null) {
                // getEllipsisStart on the last visible line is 0 when that line is not ellipsized,
                // so the prefix below is empty unless text is cut off.
                val lineEndIndex =
                    binding.layoutDetailHead.tvPodcastDescription.layout.getEllipsisStart(
                        binding.layoutDetailHead.tvPodcastDescription.layout.lineCount - 1
                    )
                val text = binding.layoutDetailHead.tvPodcastDescription.text.subSequence(
                    0,
                    lineEndIndex
                ) as String
                // A non-empty prefix means the text is truncated, so the toggle is shown and wired
                // to expand it.
                if (text.isNotEmpty()) {
                    binding.layoutDetailHead.tvReadMore.visibility = View.VISIBLE
                    binding.layoutDetailHead.tvReadMore.setOnClickListener {
                        toggleDescriptionLines(
                            it
                        )
                    }
                } else {
                    // Untruncated text keeps the toggle only when maxLines is Int.MAX_VALUE, i.e.
                    // expanded, so the user can collapse it again.
                    if (binding.layoutDetailHead.tvPodcastDescription.maxLines != Int.MAX_VALUE) {
                        binding.layoutDetailHead.tvReadMore.visibility = View.GONE
                    } else {
                        binding.layoutDetailHead.tvReadMore.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun toggleDescriptionLines(view: View){
        val maxLines = binding.layoutDetailHead.detailHeadRoot.resources.getInteger(
            R.integer.count_podcast_description_max_visible_lines)
        // Any maxLines other than the resource count, including Int.MAX_VALUE, takes the collapse
        // branch.
        if(binding.layoutDetailHead.tvPodcastDescription.maxLines == maxLines) {
            binding.layoutDetailHead.tvPodcastDescription.maxLines = Int.MAX_VALUE
            binding.layoutDetailHead.tvReadMore.text = getString(R.string.label_show_less)
        }else{
            binding.layoutDetailHead.tvPodcastDescription.maxLines = maxLines
            binding.layoutDetailHead.tvReadMore.text = getString(R.string.label_read_more)
        }
    }

    private fun onScrollChanged() {
        bindingOrNull?.nsvPodcastDetailsContent?.let { scrollView ->
            val view = scrollView.getChildAt(scrollView.childCount - 1)
            // Distance from the viewport's bottom to the last child's bottom, e.g. child bottom
            // 2000, height 800, scrollY 1200 gives 0.
            val diff = view.bottom - (scrollView.height + scrollView.scrollY)
            if (diff == 0) {
                // The scroll-end emission is deferred through delayUI and fires on every scroll
                // event while diff stays 0.
                delayUI { emitScrollToEnd(it) }
            }

            // Check scroll pos for ActionBar title fading
            updateTitleFading(scrollView)
        }
    }

    private fun emitScrollToEnd(t: Long) {
        scrollEndSubject.onNext(Unit)
    }

    private fun updateTitleFading(nestedScrollView: NestedScrollView) {
        try {
            // Once the episodes header's y plus the scroll offset passes the inline title's y, the
            // fading overlay is shown and the inline title is made transparent; otherwise the
            // reverse.
            if (binding.episodesHeader.y + nestedScrollView.scrollY > binding.layoutDetailHead.tvEpisodesTitle.y) {
                UiUtils.setVisible(binding.flPodcastDetailsEpisodesTitleFading, true)
                binding.layoutDetailHead.tvEpisodesTitle.alpha = 0f
            } else {
                UiUtils.setVisible(binding.flPodcastDetailsEpisodesTitleFading, false)
                binding.layoutDetailHead.tvEpisodesTitle.alpha = 1f
            }
        } catch (e: Exception) {
            // Exceptions from the position checks are only logged.
            Logger.log("List Title", "setupUI: ${e.message}")
        }
    }

    private fun onShareClicked(it: View) {
        // Emits nothing until a podcast has been received, or after onDestroyView has cleared it.
        podcast?.let {
            shareSubject.onNext(it)
        }

    }


}
