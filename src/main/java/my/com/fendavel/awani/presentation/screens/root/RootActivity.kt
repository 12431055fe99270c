/*
 * Hosts the root screen. It builds navigation and presentation, connects a view model through Rx
 * subjects, parses incoming deep-link URIs and binds to an audio player service. Lifecycle
 * callbacks, back presses, network broadcasts and deep links are pushed into subjects that feed
 * the view model's outputs. The view model's inputs drive the service, either through intent
 * extras or through direct calls on PlayerControls. Once the service connects, its streams are
 * relayed onto the main thread into public subjects. Every subscription goes into a DisposeBag, so
 * onCreate must inject dependencies and create the bag before any binding runs.
 */
package my.com.fendavel.awani.presentation.screens.root

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.commons.observables.DisposeBag
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.android.shared.commons.orientation.OrientationListener
import my.com.fendavel.android.shared.commons.orientation.OrientationListenerFactory
import my.com.fendavel.android.shared.commons.utilities.NetworkMeteredUtils
import my.com.fendavel.awani.AwaniXApplication
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.databinding.ActivityRootBinding
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.DefaultScreenHolder
import my.com.fendavel.awani.di.navigation.DefaultNavigator
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.commons.utilities.AdServiceHolder
import my.com.fendavel.awani.presentation.services.player.AudioPlayerService
import my.com.fendavel.awani.presentation.services.player.PlayerControls

/**
 * Other code reaches this instance through currentActivity and reads its public subjects. A
 * BehaviorSubject gives a late subscriber its latest value, while a PublishSubject only delivers
 * what is emitted after subscribing.
 */
class RootActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: RootContract

    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Assigned in onCreate before the coordinator receives it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigationManager: UiNavigator

    /**
     * The same intent object is reused for every startService and bindService call, so its extras
     * build up across calls unless they are removed.
     */
    lateinit var playRadioStationIntent: Intent
    /**
     * Null until onCreate creates it; every disposedBy call in this class runs after that point.
     */
    var disposeBag: DisposeBag? = null
        private set
    var playerControls: PlayerControls? = null
    var orientationListener: OrientationListener? = null
    private lateinit var networkChangeReceiver: BroadcastReceiver
    private lateinit var binding: ActivityRootBinding

    /**
     * Carries the System.currentTimeMillis() value of each back press and reaches the view model
     * as observeTimestamp().
     */
    val backPressSubject = PublishSubject.create<Long>()
    val timeRangeSubject = PublishSubject.create<Pair<Long, Long>>()
    val titleSubject = BehaviorSubject.create<String>()
    val playingSubject = BehaviorSubject.create<Boolean>()
    val mediaSubject = BehaviorSubject.create<PlayableMedia>()
    val mediaTitleSubject = BehaviorSubject.create<Pair<PlayableMedia, String>>()
    val queueSubject = BehaviorSubject.create<List<PlayableMedia>>()
    val completionSubject = PublishSubject.create<Unit>()
    val errorSubject = PublishSubject.create<Throwable>()
    /**
     * Holds the latest connectivity result from the receiver and stays empty until the first
     * broadcast arrives.
     */
    val networkSubject = BehaviorSubject.create<Boolean>()
    private val deeplinkSubject = PublishSubject.create<DeeplinkModel>()
    private val destroySubject = PublishSubject.create<Unit>()
    val resumeSubject = PublishSubject.create<Unit>()
    private val pauseSubject = PublishSubject.create<Unit>()
    private val reloadSubject = PublishSubject.create<Unit>()
    val newDeeplinkSubject = PublishSubject.create<DeeplinkModel>()

    /**
     * firstLaunch and deeplinkReceived together decide whether the next media update puts autoplay
     * into the service intent; both are cleared once used.
     */
    private var firstLaunch = true
    private var deeplinkReceived = false
    /**
     * Set by onNewIntent and checked in onResume, so a link delivered to a running instance is
     * parsed when the activity returns to the foreground.
     */
    var lastNewIntent = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to each fragment in the activity's top-level fragment list.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // super is not called, so the framework's default back handling does not run; a press only
        // emits its timestamp for the view model to act on.
        backPressSubject.onNext(System.currentTimeMillis())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRootBinding.inflate(layoutInflater)

        playRadioStationIntent = Intent(this@RootActivity, AudioPlayerService::class.java)
        // Each new instance replaces this static reference; onDestroy clears it only while it
        // still points at this instance.
        currentActivity = this

        // Must come first, because viewModel and scheduler are lateinit and the binding steps
        // below use them.
        awaniComponent().injectRootActivity(this)

        // The bag must exist before any disposedBy call; onDestroy also disposes it explicitly.
        disposeBag = DisposeBag(this, Lifecycle.Event.ON_DESTROY, false)

        // Pops every back stack entry, including entries restored after recreation, so the
        // coordinator starts from an empty stack.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // initialize the ad service
        AdServiceHolder.getAdService().initialize(this)

        navigationManager = DefaultNavigator(supportFragmentManager, this)
        val screenHolder = DefaultScreenHolder(this)
        RootCoordinator(awaniComponent(), navigationManager, screenHolder, this).createPresentation()

        // init your orientation observer
        initOrientationListener()

        setContentView(binding.root)

        // then bind your viewmodel
        setViewModelViewEvent()
        // Outputs are bound before the inputs are subscribed and before setupUI and reloadSubject
        // emit. Those subjects are PublishSubjects, which drop any value emitted while nothing is
        // subscribed.
        bindViewData()

        // finally, setup your other UI stuff.
        setupUI()

        registerNetworkReceiver()

        if (!serviceConnected) {
            // A new instance starts with serviceConnected false, so this bind runs on every
            // creation; BIND_AUTO_CREATE creates the service if it is not running.
            bindService(playRadioStationIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
        // Emitted last, so the view model is already subscribed through reloads().
        reloadSubject.onNext(Unit)
    }

    override fun onDestroy() {
        // Emitted before dispose, so the view model, subscribed to destroySubject through
        // menuOpens(), still receives it.
        destroySubject.onNext(Unit)
        disposeBag?.dispose()
        if (currentActivity === this) {
            currentActivity = null
        }
        // Unregistered on applicationContext because it was registered there; otherwise the
        // receiver would outlive this activity.
        applicationContext.unregisterReceiver(networkChangeReceiver)
        unbindService(serviceConnection)
        super.onDestroy()
    }

    private fun initOrientationListener() {
        orientationListener = OrientationListenerFactory.createSensorOrientationListener(this, OrientationListenerFactory.MODE_DEFAULT)
    }

    private fun setViewModelViewEvent() {
        // Each output hands the view model one activity subject. The pairing follows the subjects,
        // not the method names: closes() fires on onPause, backPresses() on onResume and
        // menuOpens() on onDestroy.
        viewModel
            .bind(object : RootContract.RootOutputs {
                override fun reloads(): Observable<Unit> {
                    return reloadSubject
                }

                override fun searchResults(): Observable<Pair<String, Boolean>> {
                    // Each player error becomes the localized audio-stream message paired with the
                    // latest network flag; value!! requires networkSubject to already hold a value
                    // when an error arrives.
                    return errorSubject.map { Pair(applicationContext.getString(R.string.error_stream_audio), networkSubject.value!!) }
                }

                override fun menuOpens(): Observable<Unit> {
                    return destroySubject
                }

                override fun deeplinkOpens(): Observable<DeeplinkModel> {
                    return deeplinkSubject
                }

                override fun deeplinkShares(): Observable<DeeplinkModel> {
                    return newDeeplinkSubject
                }

                override fun closes(): Observable<Unit> {
                    return pauseSubject
                }

                override fun backPresses(): Observable<Unit> {
                    return resumeSubject
                }

                override fun observeRefreshing(): Observable<Boolean> = networkSubject

                override fun observeTimestamp(): Observable<Long> = backPressSubject
            })
            .disposedBy(disposeBag)
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.log(
            RootActivity::class.java.simpleName, "onNewIntent: ${intent?.dataString ?: ""}"
        )
        lastNewIntent = true
        // setIntent replaces getIntent(), so onResume reads the new URI instead of the launch URI.
        setIntent(intent)
        super.onNewIntent(intent)
    }

    private fun setupUI() {
        val deeplinkData = intent.dataString
        Logger.log(
            RootActivity::class.java.simpleName, "setupUI: ${deeplinkData ?: ""}"
        )
        // Missing or empty data still sends EMPTY_DEEPLINKMODEL, so deeplinkOpens() gets one value
        // per creation.
        if (deeplinkData != null && !deeplinkData.isEmpty()) {
            handleDeeplink(deeplinkData, false)
        } else {
            deeplinkSubject.onNext(DeeplinkModel.EMPTY_DEEPLINKMODEL)
        }
    }

    private fun handleDeeplink(deeplinkData: String, newDeeplink: Boolean) {
        Logger.log(
            RootActivity::class.java.simpleName, "deeplinkUri: $deeplinkData"
        )
        val newValue = deeplinkData.replace(" ", "%20")
            .replace("+", "%20")
        val deeplinkUri = Uri.parse(newValue)

        val params = HashMap<String, String>()
        // A URI without a host, such as "mailto:x" or "awani:///x", carries no host to route on, so
        // it is reported as an empty deeplink.
        if (deeplinkUri.host.isNullOrEmpty()) {
            deeplinkSubject.onNext(DeeplinkModel.EMPTY_DEEPLINKMODEL)
        } else {
            // Adds one entry per parameter name; when a name repeats, getQueryParameter returns
            // its first value, and a null result is stored as "".
            deeplinkUri.queryParameterNames
                .forEach { query ->
                    params[query] = deeplinkUri.getQueryParameter(query) ?: ""
                }

            val model = DeeplinkModel(deeplinkUri.host!!, deeplinkUri.pathSegments, params)
            // Cleared only on this branch, so a hostless link leaves lastNewIntent set and the
            // same intent is parsed again on the next resume.
            lastNewIntent = false

            // Links handled from onResume go to deeplinkShares() and arm autoplay for the next
            // media update; the launch link goes to deeplinkOpens().
            if (newDeeplink) {
                deeplinkReceived = true
                newDeeplinkSubject.onNext(model)
            } else {
                deeplinkSubject.onNext(model)
            }
        }
    }

    private fun bindViewData() {

        val inputs = viewModel.inputs

        // hide the loading background and restore the regular window flags
        inputs.loadMore
            .subscribe({
                UiUtils.setVisible(binding.ivRootBackground, false)
                // Clearing the fullscreen and translucent-status flags and resetting
                // systemUiVisibility to 0 brings back the normal status bar. On API 23 and up,
                // where the flag exists, the status bar then gets light-mode icons.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.decorView.systemUiVisibility = 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }, {}).disposedBy(disposeBag)

        inputs.mediaUpdates
            .subscribe({ pair ->
                val bundle = Bundle().apply {
                    putSerializable("PlayableMedia", pair.first as Serializable)
                    // autoplay only on first launch or right after a deeplink
                    if (firstLaunch || deeplinkReceived) {
                        putBoolean("autoplay", pair.second)
                        firstLaunch = false
                        deeplinkReceived = false
                    }
                }
                // putExtras merges into the one shared intent, so autoplay and index keys from
                // earlier calls are removed first.
                playRadioStationIntent.removeExtra("autoplay")
                playRadioStationIntent.removeExtra("MediaIndexToPlay")
                playRadioStationIntent.putExtras(bundle)
                // startService delivers the extras to the running service; the bind follows only
                // while no connection is recorded.
                startService(playRadioStationIntent)
                if (!serviceConnected) {
                    bindService(playRadioStationIntent, serviceConnection, Context.BIND_AUTO_CREATE)
                }
            }, {})
            .disposedBy(disposeBag)

        inputs.playlistRequests
            .subscribe({ pair ->
                val bundle = Bundle().apply {
                    putSerializable("PlayableMedia", pair.first as Serializable)
                    putInt("MediaIndexToPlay", pair.second)
                }
                // Only autoplay is removed here, because putInt below overwrites MediaIndexToPlay;
                // this keeps an old autoplay flag from travelling with a playlist request.
                playRadioStationIntent.removeExtra("autoplay")
                playRadioStationIntent.putExtras(bundle)
                startService(playRadioStationIntent)
                if (!serviceConnected) {
                    bindService(playRadioStationIntent, serviceConnection, Context.BIND_AUTO_CREATE)
                }
            }, {})
            .disposedBy(disposeBag)

        inputs.menuToggles
            .subscribe({
                // Each input from here down calls one PlayerControls method. Until the service
                // connects, or after it disconnects, playerControls is null and the emission does
                // nothing. The empty error handlers end a subscription silently on error.
                playerControls?.play()
            }, {})
            .disposedBy(disposeBag)

        inputs.refreshRequests
            .subscribe({
                playerControls?.pause()
            }, {})
            .disposedBy(disposeBag)

        inputs.videoRequests
            .subscribe({
                playerControls?.next()
            }, {})
            .disposedBy(disposeBag)

        inputs.pageRequests
            .subscribe({
                playerControls?.stop()
            }, {})
            .disposedBy(disposeBag)

        inputs.retryRequests
            .subscribe({
                playerControls?.rewind()
            }, {})
            .disposedBy(disposeBag)

        inputs.resumeRequests
            .subscribe({
                playerControls?.prepare()
            }, {})
            .disposedBy(disposeBag)

        inputs.pauseRequests
            .subscribe({
                playerControls?.release()
            }, {})
            .disposedBy(disposeBag)

        inputs.positionUpdates
            .subscribe({
                // The emitted value is passed unchanged as the seek target.
                playerControls?.seekTo(it)
            }, {})
            .disposedBy(disposeBag)

        inputs.searchInputs
            .subscribe({
                // A non-blank value goes to the image loader as the background source; a blank one
                // falls back to a bundled drawable chosen by is_tablet.
                if (!it.isBlank()) {
                    ImageLoaderProvider.getImageLoader().loadSimple(it, binding.ivRootBackground)
                } else {
                    binding.ivRootBackground.setImageResource(if (isTablet()) R.drawable.bg_loading_privacy_tablet else R.drawable.bg_loading_privacy)
                }
            }, {
                it.printStackTrace()
            })
            .disposedBy(disposeBag)
    }

    private fun isTablet(): Boolean {
        // Read from resources, so the value follows the resource qualifiers of the current
        // configuration.
        return resources.getBoolean(R.bool.is_tablet)
    }

    private fun registerNetworkReceiver() {
        networkChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Each connectivity broadcast pushes the current connection state; context!!
                // relies on the framework passing a non-null context.
                networkSubject.onNext(NetworkMeteredUtils.isConnected(context!!))
            }
        }

        applicationContext.registerReceiver(networkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * Set to true only after every relay below is subscribed; it is checked before each
     * bindService call.
     */
    private var serviceConnected = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            // The cast succeeds only when the service returns its LocalBinder, which requires the
            // service to run in this process.
            val binder = iBinder as AudioPlayerService.LocalBinder
            playerControls = binder.getService()

            // Each service stream is moved to the main thread, relayed into the matching subject
            // and added to the bag.
            playerControls!!.time
                .observeOn(scheduler.mainThread())
                .subscribe({
                    timeRangeSubject.onNext(it)
                }, {})
                .disposedBy(disposeBag)

            playerControls!!.observeTitle()
                .observeOn(scheduler.mainThread())
                .subscribe({
                    titleSubject.onNext(it)
                }, {})
                .disposedBy(disposeBag)

            playerControls!!.observeIsPlaying()
                .observeOn(scheduler.mainThread())
                .subscribe({
                    playingSubject.onNext(it)
                }, {})
                .disposedBy(disposeBag)

            // debounce forwards an item only after 500 ms pass with no newer one. Three media
            // changes 100 ms apart yield only the third, 500 ms after it arrives.
            playerControls!!.getMediaItem()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(scheduler.mainThread())
                .subscribe({
                    mediaSubject.onNext(it)
                }, {})
                .disposedBy(disposeBag)

            // distinctUntilChanged drops repeated pairs before the debounce, so an identical pair
            // does not restart the 500 ms wait.
            playerControls!!.observeTrackChange()
                .distinctUntilChanged()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(scheduler.mainThread())
                .subscribe({
                    mediaTitleSubject.onNext(it)
                }, {})
                .disposedBy(disposeBag)

            playerControls!!.observeQueue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(scheduler.mainThread())
                .subscribe({
                    queueSubject.onNext(it)
                }, {})
                .disposedBy(disposeBag)

            playerControls!!.error
                .observeOn(scheduler.mainThread())
                .subscribe({
                    errorSubject.onNext(it)
                }, {})
                .disposedBy(disposeBag)

            playerControls!!.onCompletion()
                .observeOn(scheduler.mainThread())
                .subscribe({
                    // Whatever the completion stream emits is discarded; subscribers receive Unit.
                    completionSubject.onNext(Unit)
                }, {})
                .disposedBy(disposeBag)

            serviceConnected = true
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            // Called when the connection is lost, not on unbindService. Nulling the controls turns
            // the control inputs into no-ops until the service connects again.
            serviceConnected = false
            playerControls = null
        }
    }

    private fun hideKeyboard(view: View?) {
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The flags value 0 hides the keyboard without conditions, using the window token of
            // the view it is given.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onPause() {
        val rootMain = findViewById<View>(R.id.flRootMain)
        hideKeyboard(rootMain)
        super.onPause()
        // Emitted after super.onPause and seen by the view model as closes().
        pauseSubject.onNext(Unit)
    }

    override fun onResume() {
        super.onResume()
        // Asks the orientation listener for portrait on each resume; nothing happens if no
        // listener was created.
        resetOrientation()
        resumeSubject.onNext(Unit)

        // Only links delivered through onNewIntent are handled here; setupUI already handled the
        // launch link.
        if (lastNewIntent) {
            val deeplinkData = intent?.dataString
            Logger.log(
                RootActivity::class.java.simpleName, "onResume: ${deeplinkData ?: ""}"
            )
            if (!deeplinkData.isNullOrBlank()) {
                handleDeeplink(deeplinkData, true)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Like onActivityResult, this passes the result to each top-level fragment after the
        // framework handles it.
        supportFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The !! throws if the application instance or its appComponent is null.
     */
    private fun awaniComponent(): AwaniComponent = AwaniXApplication.getInstance()?.appComponent!!
    private fun resetOrientation() = orientationListener?.onPortrait()

    companion object {
        // Holds a strong reference to the newest created instance until that instance's onDestroy
        // clears it.
        var currentActivity: RootActivity? = null
    }
}
