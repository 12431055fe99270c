/*
 * A paginated RecyclerView adapter for a video feed that tracks one selected row and drives a
 * single shared AstroPlayer from whichever row starts playback. A row starts playback on bind when
 * it is the selected row and autoplay or resume-on-bind is set, or when its play icon is tapped.
 * startPlayback re-registers the player's listeners against that row's binding and emits the row's
 * PlayerView on playerViewEvents, so a subscriber can attach the player to it. Player callbacks
 * come back out as events on the adapter's PublishSubjects and on the base eventSubject.
 * setSelectedPosition notifies both the old and the new row, so bind() re-evaluates which row
 * plays. Bookmark and share click subscriptions are disposed on detach or recycle and restored on
 * attach through bindItem.
 */
package my.com.fendavel.awani.presentation.commons.adapters.videofeed

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.android.shared.base.BasePaginationAdapter
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.databinding.ListItemLoadingBinding
import my.com.fendavel.awani.databinding.ListItemVideoFeedBinding
import my.com.fendavel.player.AstroPlayer
import my.com.fendavel.player.PlayerEventListener
import my.com.fendavel.player.view.PlayerView

/**
 * The one player instance is shared by every row; it is not owned per holder, so whichever row
 * last called startPlayback decides which binding its listeners update.
 */
class VideoFeedAdapter(
    items: List<FeedModel>,
    context: Context?,
    private val player: AstroPlayer
) : BasePaginationAdapter<FeedModel, VideoFeedAdapter.BindingViewHolder>(items, context) {

    companion object {
        val TAG = VideoFeedAdapter::class.java.simpleName
    }

    /**
     * One-shot flag: the first bind of the selected row that starts playback clears it, so a later
     * rebind replays only if autoPlay is set.
     */
    private var resumeOnBind = false
    /**
     * Set by startPlayback and cleared when setSelectedPosition stops a playing player; while it
     * is true, every row bound shows the live label, not just the selected one.
     */
    private var playbackRequested = false
    /**
     * Any row whose item equals this one is bound with loading set to true.
     */
    private var selectedItem:FeedModel? = null
    private var fullScreen = false
    /**
     * Created lazily on the first playback and then reused; it is started only for a non-blank
     * video URL and stopped by the first-frame or error listener.
     */
    private var playbackTrace: Trace? = null

    private var autoPlay = true

    private val emptyModel = FeedModel.EMPTY_MODEL
    /**
     * -1 means no row is selected; every method that indexes itemList with it checks for this
     * first.
     */
    private var selectedPosition = -1

    /**
     * PublishSubjects emit only to observers subscribed at the moment of the event; nothing is
     * replayed to late subscribers.
     */
    private val fullscreenEvents = PublishSubject.create<Pair<Boolean, FeedModel>>()
    private val playerViewEvents = PublishSubject.create<Pair<PlayerView, FeedModel>>()
    private val completedEvents = PublishSubject.create< FeedModel>()
    private val pauseEvents = PublishSubject.create< Unit>()
    private val endedEvents = PublishSubject.create< Unit>()
    private val captionEvents = PublishSubject.create< String>()
    private val firstFrameEvents = PublishSubject.create< Unit>()

    fun getEndedEvents(): Observable<Unit> = endedEvents

    fun getCompletedEvents(): Observable<FeedModel> = completedEvents

    fun getCaptionEvents(): Observable<String> = captionEvents

    fun getFullscreenEvents(): Observable<Pair<Boolean, FeedModel>> = fullscreenEvents

    fun isAutoPlay(): Boolean = autoPlay

    fun getSelectedPosition(): Int = selectedPosition

    fun isPlaybackRequested(): Boolean = playbackRequested

    override fun getLoadingItem() = emptyModel

    /**
     * For example, with 5 items and row 4 selected, 5 >= 5 gives -1; with nothing selected (-1) it
     * gives 0, or -1 if the list is empty.
     */
    fun getNextPosition() :Int {
        val nextPos = selectedPosition + 1
        if(nextPos >= itemList.size){
            return -1
        }else{
            return nextPos
        }
    }

    fun isResumeOnBind(): Boolean = resumeOnBind

    /**
     * A linear scan using equals(); it returns the first matching index, or -1 if no item matches.
     */
    fun getIndexOfItem(item :FeedModel) :Int{
        var counter = 0
        itemList.forEach {
            if(it == item){
                return counter
            }
            counter++
        }
        return -1
    }

    abstract inner  class BindingViewHolder(binding :ViewDataBinding)  : BaseAdapter.BindingViewHolder<FeedModel> (binding)

    inner class LoadingViewHolder(binding :ViewDataBinding) : BindingViewHolder(binding)

    inner class ItemViewHolder(binding :ViewDataBinding) : BindingViewHolder(binding){

        private var subs = CompositeDisposable()

        override fun bind(item: FeedModel) {
            super.bind(item)
            val binding = binding as ListItemVideoFeedBinding
            // This local shadows the adapter field: it is true only when this holder's
            // adapterPosition is the adapter's selectedPosition.
            val selectedPosition = selectedPosition == adapterPosition
            // Click bindings are wired first, so they use the same item the row is about to
            // display.
            setupEventSubject(binding, item)

            binding.feed = item

            binding.loading = item == selectedItem

            // For example, for the selected row with autoPlay false and resumeOnBind true,
            // playback starts once and the flag is cleared, so a later refreshSelected() does not
            // restart it.
            val autoPlaying = selectedPosition && (autoPlay || resumeOnBind)

            binding.titleShown = selectedPosition

            //Live label
            binding.live = autoPlaying || playbackRequested


            if(autoPlaying) {
                startPlayback(item, binding)
                setResumeOnBind(false)
            }

            // Returning false leaves the event to the player view's own handling; on a move, the
            // parent is stopped from intercepting, so a drag on the player is not taken over as a
            // list scroll.
            binding.player.playerView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    event?.let {
                        if(it.action == MotionEvent.ACTION_MOVE){
                            //Request disallow parent to intercept
                            v?.parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                    return false
                }
            })
        }

        /**
         * A composite that already holds subscriptions means the row is still wired, and returning
         * here avoids double click subscriptions; after releaseSubscriptions the disposed
         * composite reports size 0, so the row is wired again.
         */
        fun bindItem(item: FeedModel) {
            if(subs.size() > 0){
                return
            }
            (binding as? ListItemVideoFeedBinding)?.let {
                setupEventSubject(it, item)
            }
        }

        /**
         * The listeners are registered and the trace is started before the PlayerView is emitted,
         * so the timing covers whatever the subscriber does to begin playback. A null or blank URL
         * still emits, but leaves the trace unstarted.
         */
        private fun startPlayback(item: FeedModel, binding: ListItemVideoFeedBinding){
            playbackRequested = true

            registerPlayerCallbacks(binding)
            if(playbackTrace == null){
                playbackTrace = FirebasePerformance.getInstance().newTrace(
                    "video_start_time")
            }

            item.videoUrl?.let {
                if(!it.isBlank()){
                    playbackTrace?.start()
                }
            }

            playerViewEvents.onNext(Pair(binding.player, item))
        }

        private fun setupEventSubject(binding: ListItemVideoFeedBinding, item: FeedModel){
            // A disposed CompositeDisposable disposes anything added to it at once, so it has to
            // be replaced before new click subscriptions are added.
            if(subs.isDisposed){
                subs = CompositeDisposable()
            }

            subs.add(binding.ivVideoFeedBookmark.clicks()
                .map{ BaseAdapter.ViewEvent("CLICK_BOOKMARK", item)}
                .bind(eventSubject))

            subs.add(binding.ivVideoFeedShare.clicks()
                .map{ BaseAdapter.ViewEvent("CLICK_SHARE", item)}
                .bind(eventSubject))

            // A plain click listener replaces any earlier one on the view, so it is not tracked in
            // subs and survives releaseSubscriptions.
            binding.playIcon.setOnClickListener({
                binding.titleShown = true
                binding.live = true
                startPlayback(item, binding)
            })

        }

        private fun showLoading(binding: ListItemVideoFeedBinding){
            binding.progressBar.visibility = View.VISIBLE
        }

        private fun hideLoading(binding: ListItemVideoFeedBinding){
            binding.progressBar.visibility = View.GONE
        }

        /**
         * Each listener captures this holder and its binding; adapterPosition and selectedPosition
         * are read when the event arrives, not when the listener is registered.
         */
        private fun registerPlayerCallbacks(binding: ListItemVideoFeedBinding) {
            this@VideoFeedAdapter.player.setOnBufferListener { state ->
                Logger.debug(TAG, "onBuffer: $state")
                // Player states are compared by reference
                when {
                    state === "PLAYING" || state === "IDLE" -> {
                        hideLoading(binding)
                        // Reads the item at selectedPosition when the event arrives, not the item
                        // this row was bound with; with no selected row (-1) the event is dropped.
                        if(selectedPosition >= 0){
                            eventSubject.onNext(BaseAdapter.ViewEvent("CLICK_PLAY", itemList[selectedPosition]))
                        }
                    }
                    state === "PAUSED" -> {
                        hideLoading(binding)
                        if(selectedPosition >= 0){
                            eventSubject.onNext(BaseAdapter.ViewEvent("CLICK_PAUSE", itemList[selectedPosition]))
                        }
                    }
                    state === "BUFFERING" -> {
                        showLoading(binding)
                    }
                }
            }

            this@VideoFeedAdapter.player.setOnCaptionsListListener { list ->
                Logger.debug(TAG, "onCaptionList: ${list.size}")
            }

            this@VideoFeedAdapter.player.setOnErrorListener { error ->
                Logger.error(TAG, "onError: $error")
                // Both the error and first-frame listeners stop the same trace, and each records
                // its own metric.
                playbackTrace?.incrementMetric("video_playback_failure", 1)
                playbackTrace?.stop()
            }

            this@VideoFeedAdapter.player.setOnFirstFrameListener {
                Logger.debug(TAG, "onFirstFrame: ")
                hideLoading(binding)
                firstFrameEvents.onNext(Unit)
                playbackTrace?.incrementMetric("video_playback_success", 1)
                playbackTrace?.stop()
            }

            this@VideoFeedAdapter.player.setOnIdleListener {
                Logger.debug(TAG, "onIdle: $it")
            }

            this@VideoFeedAdapter.player.setOnVisualQualityListener {
                Logger.debug(TAG, "onVisualQuality: ${it.track.label} | ${it.mode.name} | ${it.reason.name}")
            }

            this@VideoFeedAdapter.player.setOnTimeListener { milliSecs, duration ->
                Logger.debug(TAG, "onTime: $milliSecs | $duration")
            }

            this@VideoFeedAdapter.player.setOnAudioTrackChangedListener {
                Logger.debug(TAG, "onAudioTrackChanged: $it")
            }

            this@VideoFeedAdapter.player.setOnAudioTracksListener {
                Logger.debug(TAG, "onAudioTracks: ${it.size}")
            }

            this@VideoFeedAdapter.player.setOnSeekedListener {
                Logger.debug(TAG, "onSeeked: ")
            }

            this@VideoFeedAdapter.player.setOnCompleteListener {
                Logger.debug(TAG, "onComplete: ")
                // Unlike the buffer events, completion reports this holder's own current position;
                // -1 means the holder is no longer in the adapter, and the event is dropped.
                if(adapterPosition >= 0){
                    completedEvents.onNext(itemList[adapterPosition])
                }
            }

            this@VideoFeedAdapter.player.setOnFullscreenListener {
                Logger.debug(TAG, "onFullscreen: $it")
                // The button state is set back to IN_LANDSCAPE on every fullscreen callback,
                // before the event goes out.
                this@VideoFeedAdapter.player.setFullScreenButtonState(AstroPlayer.FullScreenButtonState.IN_LANDSCAPE)
                if(adapterPosition >= 0){
                    fullscreenEvents.onNext(Pair(it, itemList[adapterPosition]))
                }
            }

            this@VideoFeedAdapter.player.setOnVideoSizeChangedListener{ _, _ ->

            }

            this@VideoFeedAdapter.player.setOnSurfaceDestroyedListener(VideoFeedPlaybackListener.INSTANCE)

            // Ad callbacks are mapped onto adapter streams: a warning goes to pauseEvents, a
            // message goes to captionEvents with its category (an empty string when null), and
            // onPause goes to endedEvents.
            this@VideoFeedAdapter.player.setOnAdListener(object : PlayerEventListener {
                override fun onWarning(message: String?) {
                    pauseEvents.onNext(Unit)
                }

                override fun onMessage(message: String?, category: String?) {
                    captionEvents.onNext(category?:"")
                }

                override fun onTiming(total: Long, left: Long) {

                }

                override fun onPause() {
                    endedEvents.onNext(Unit)
                }

                override fun onResume() {

                }

                override fun onStart() {

                }

                override fun onStop() {

                }
            })
        }

        fun releaseSubscriptions(){
            subs.dispose()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when(viewType){
            // Loading row
            100 ->{
                val binding = DataBindingUtil.inflate<ListItemLoadingBinding>(LayoutInflater.from(context), R.layout.list_item_loading, parent, false)
                LoadingViewHolder(binding)
            }
            else -> {
                // Every view type other than the loading type gets a video row.
                val binding = DataBindingUtil.inflate<ListItemVideoFeedBinding>(LayoutInflater.from(context), R.layout.list_item_video_feed, parent, false)
                ItemViewHolder(binding)
            }
        }

    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder) {
        super.onViewAttachedToWindow(holder)

        // adapterPosition is -1 until the holder is laid out. A holder with no item, or whose
        // subscriptions were released on detach, gets its click bindings back here without a
        // full rebind.
        if((holder.getItem() == null || holder is ItemViewHolder) && holder.adapterPosition != -1){
            when(holder){
                is ItemViewHolder ->{
                    // The item is stored before bindItem, so getItem() is non-null for later
                    // attach checks.
                    holder.setItem(itemList[holder.adapterPosition])
                    holder.bindItem(itemList[holder.adapterPosition])
                }
                is LoadingViewHolder ->{

                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder) {
        super.onViewDetachedFromWindow(holder)

        when(holder){
            is ItemViewHolder ->{
                // Detach only disposes the click subscriptions; the player keeps its listeners,
                // which still point at this binding.
                holder.releaseSubscriptions()
            }
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder) {
        super.onViewRecycled(holder)

        when(holder){
            is ItemViewHolder ->{
                // Disposing an already disposed composite does nothing, so releasing on both
                // detach and recycle is harmless.
                holder.releaseSubscriptions()
            }
        }
    }

    fun pausePlayback(){
        player.pause()
    }


    fun getPauseEvents(): Observable<Unit> = pauseEvents

    fun refreshSelected(){
        // The rebind runs bind() again, which may restart playback on the selected row if autoPlay
        // or resumeOnBind is set.
        notifyItemChanged(selectedPosition)
    }

    fun setAutoPlay(autoPlay: Boolean){
        this.autoPlay = autoPlay
    }

    fun setSelectedItem(feed:FeedModel?){
        this.selectedItem = feed
    }

    fun setFullScreenButtonState(state :AstroPlayer.FullScreenButtonState){
        player.setFullScreenButtonState(state)
    }

    fun setMuted(muted :Boolean){
        fullScreen = muted
        player.setMuted(muted)
    }

    fun setPlaybackRequested(requested :Boolean){
        this.playbackRequested = requested
    }

    fun setResumeOnBind(resume:Boolean){
        resumeOnBind = resume
    }

    fun getPlayerViewEvents(): Observable<Pair<PlayerView, FeedModel>> = playerViewEvents

    fun getFirstFrameEvents(): Observable<Unit> = firstFrameEvents

    fun setSelectedPosition(position:Int) {
        // Reselecting the current position leaves a playing player running, but both rows are
        // still notified below.
        if(position != selectedPosition && player.isPlaying()){
            player.stop()
            playbackRequested = false
        }
        //Rebind the previously and newly selected items
        if(selectedPosition != -1){
            notifyItemChanged(selectedPosition)
        }
        // notifyItemChanged only schedules rebinds, so both rows bind after the field changes. For
        // example, going from 2 to 5 first stops playback, then row 2 rebinds as unselected and
        // row 5 rebinds as selected and autoplays if autoPlay is true.
        selectedPosition = position
        if(position != -1){
            notifyItemChanged(position)
        }
    }
}
