/*
 * Entry screen that hands its intent's data string to the view model, then opens the Play Store or
 * the root screen depending on which signal comes back. onCreate injects viewModel, creates a
 * DisposeBag that disposes on ON_DESTROY, binds the input and then subscribes to the signals.
 * onResume pushes the deep link into deeplinkSubject, so the link reaches the view model after
 * both subscriptions exist. Each resume emits again, but the view model takes only the first query
 * per bind, so later resumes change nothing.
 */
package my.com.fendavel.awani.presentation.screens.launch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.observables.DisposeBag
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.AwaniXApplication
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.commons.utilities.AppInfoUtils
import my.com.fendavel.awani.presentation.screens.root.RootActivity

class LaunchActivity : AppCompatActivity() {

    /**
     * Set by the injection call in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var viewModel: LaunchContract

    private lateinit var disposeBag: DisposeBag
    /**
     * Values sent before anything subscribes are lost, which is why the link is emitted in
     * onResume, after binding in onCreate.
     */
    private val deeplinkSubject: PublishSubject<String> = PublishSubject.create()

    private fun bindViewData() {
        with(viewModel.signals()) {
            retries().subscribe({
                //Redirect to the Play Store
                val url = AppInfoUtils.getAppStoreUrl(applicationContext)
                // If no activity can handle the store intent, a toast is shown and this screen
                // stays open.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    AppInfoUtils.getAppPackageName(applicationContext)
                    intent.data = Uri.parse(url)
                    // Limits the view intent to the Play Store app.
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                    finish()
                } catch (anfe: ActivityNotFoundException) {
                    Toast.makeText(this@LaunchActivity,
                        "Google Play Store is not found.",
                        Toast.LENGTH_LONG).show()
                }
            }, { }).disposedBy(disposeBag)
            refreshes().subscribe({
                //Redirect to app
                val intent = intent
                val homeIntent = Intent(baseContext, RootActivity::class.java)
                // The incoming link data is passed on to RootActivity so it can handle the deep
                // link.
                if (intent.data != null && intent.data != {}) {
                    homeIntent.data = intent.data
                }
                startActivity(homeIntent)
                // Zero animation ids make the switch to the root screen show no transition.
                this@LaunchActivity.overridePendingTransition(0, 0)
                finish()
            }, { }).disposedBy(disposeBag)
        }
    }

    /**
     * Get the app component as AwaniComponent.
     */
    private fun getAppComponent(): AwaniComponent {
        // Throws if the application instance or its component is null.
        return AwaniXApplication.getInstance()?.appComponent!!
    }

    private fun bindDeeplink() {
        viewModel.bind(object : LaunchContract.LaunchInput {
            override fun queries(): Observable<String> = deeplinkSubject

            override fun observeRefreshing(): Observable<Boolean> = Observable.never()

            override fun observeTimestamp(): Observable<Long> = Observable.never()
        }).disposedBy(disposeBag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher start into an already running task just closes this screen
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intentAction != null
                && intentAction == Intent.ACTION_MAIN) {
                finish()
                // Returning here skips injection and binding, so nothing is subscribed for this
                // instance.
                return
            }
        }
        getAppComponent().injectLaunchActivityAgain(this)
        disposeBag = DisposeBag(this, Lifecycle.Event.ON_DESTROY)
        bindDeeplink()
        bindViewData()
    }

    override fun onResume() {
        super.onResume()
        var deeplinkURL = intent.dataString
        Logger.log(LaunchActivity::class.java.simpleName,
                "deeplinkString: ${deeplinkURL ?: ""}")

        // Null or blank data becomes "", which the view model treats as not rate-me and routes
        // through the delayed continue.
        deeplinkURL = if (deeplinkURL == null || deeplinkURL.isBlank()) "" else deeplinkURL
        deeplinkSubject.onNext(deeplinkURL)
    }

}
