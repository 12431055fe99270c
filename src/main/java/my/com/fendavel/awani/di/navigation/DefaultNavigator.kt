/*
 * Carries out navigation for the root activity. It adds fragments to the flRootMain container,
 * pops or removes them, and publishes the fragment now on top through a BehaviorSubject, so a new
 * observer gets the latest one as soon as it subscribes. It also launches outside screens by
 * intent: app details and notification settings, the store page, a share chooser, email
 * composition and arbitrary URLs, some of them only after checking that an activity resolves the
 * intent. Publication follows each add, pop or removal and falls back to the manager's last
 * fragment when none is passed.
 */
package my.com.fendavel.awani.di.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import my.com.fendavel.awani.R
import my.com.fendavel.awani.presentation.commons.utilities.AppInfoUtils
import my.com.fendavel.awani.presentation.screens.article.ArticleFragment
import my.com.fendavel.awani.presentation.screens.webview.WebViewFragment

class DefaultNavigator constructor(
    private val fragmentManager: FragmentManager,
    private val rootActivity: AppCompatActivity
) : UiNavigator {

    private var listener: BackStackListener? = null
    /**
     * Nothing is emitted until the first publish. After that, each new subscriber receives the
     * most recent fragment.
     */
    private val fragmentSubject: io.reactivex.subjects.BehaviorSubject<Fragment> = io.reactivex.subjects.BehaviorSubject.create()

    init {
        fragmentManager.addOnBackStackChangedListener {
            listener?.onBackStackChanged()
        }
    }

    interface BackStackListener {
        fun onBackStackChanged()
    }

    /**
     * Given a fragment, it emits that fragment. Given null, it emits the manager's last fragment,
     * or nothing if the manager holds none.
     */
    private fun publishFragment(fragment: Fragment?) {
        fragment?.let {
            fragmentSubject.onNext(it)
        } ?: fragmentManager.fragments.lastOrNull()?.let(fragmentSubject::onNext)
    }

    override fun showToast(message: String, duration: Int, center: Boolean) {
        Toast.makeText(rootActivity, message, duration).apply {
            if (center) setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    override fun showFragment(fragment: Fragment) {
        // Acts only if the manager currently holds this fragment, compared with equals; otherwise
        // the call does nothing.
        val fragmentToRemove = fragmentManager.fragments.firstOrNull { it == fragment }
        if (fragmentToRemove != null) {
            fragmentManager.beginTransaction().remove(fragmentToRemove).commit()
            // Runs the removal at once, so that fragments no longer lists the removed fragment
            // when publishFragment(null) picks the last one.
            fragmentManager.executePendingTransactions()
            publishFragment(null)
        }
    }

    override fun getFragmentObservable(): Observable<Fragment> = fragmentSubject

    override fun showDialog(fragment: DialogFragment) {
        fragment.show(fragmentManager, fragment.toString())
    }

    override fun dismissDialog() {
        // Opens the system app-details screen for this package as a new task.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", rootActivity.packageName, null)
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        rootActivity.startActivity(intent)
    }

    override fun hideProgress() {
        rootActivity.applicationContext.let {
            // Delegates to openStore with this app's package name.
            openStore(AppInfoUtils.getAppPackageName(it))
        }
    }

    override fun showAlert(message: String, url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, message)
        // The text is the message and the URL joined by one space, e.g. message A and url B give
        // "A B". The chooser title is fixed.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "$message $url")
        rootActivity.startActivity(Intent.createChooser(shareIntent, "Share Link"))
    }

    override fun showConfirm(url: String, packageName: String) {
        var packagename: String? = packageName;
        // Known app schemes are opened in their own apps
        if (url == "whatsapp://") {
            packagename = "com.whatsapp";
        } else if (url == "line://") {
            packagename = "jp.naver.line.android";
        }
        // mailto: URLs use ACTION_SENDTO with no flags or package. Every other URL uses
        // ACTION_VIEW in a new task and is limited to packagename when that is non-empty.
        val intent =
            if (url.startsWith("mailto:")) {
                Intent(Intent.ACTION_SENDTO).apply { setData(Uri.parse(url)) }
            } else {
                Intent(Intent.ACTION_VIEW).apply {
                    setData(Uri.parse(url))
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (packagename != null && packagename.isNotEmpty()) {
                        setPackage(packagename)
                    }
                }
            }
        // The intent is launched only when some activity resolves it, so a target app that is not
        // installed makes the call do nothing instead of throwing.
        if (intent.resolveActivity(rootActivity.packageManager) != null) {
            rootActivity.startActivity(intent)
        }
    }

    override fun shareContent(email: List<String>, subject: String, body: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
            .apply {
                // Recipients are comma-joined and URI-encoded along with the subject and body,
                // e.g. [a@x, b@y] becomes the encoded form of "a@x,b@y" before ?subject=.
                data = Uri.parse(
                    "mailto:" + Uri.encode(email.joinToString(separator = ","))
                            + "?subject=" + Uri.encode(subject)
                            + "&body=" + Uri.encode(body)
                )
            }
        if (emailIntent.resolveActivity(rootActivity.packageManager) != null) {
            rootActivity.startActivity(emailIntent)
        } else {
            // With no email app available the user gets a toast. Duration and centring come from
            // the defaults declared on UiNavigator's showToast.
            val error = rootActivity.baseContext.getString(R.string.feedback_email_error)
            showToast(error)
        }
    }


    override fun navigateBack() {
        val packageName = rootActivity.packageName
        val intent = Intent()

        // The notification settings screen is reached differently per API level
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            // API levels from Lollipop up to, but not including, O use the same action with the
            // app_package and app_uid extras.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", rootActivity.applicationInfo.uid)
            }
            // KitKat falls back to the app-details screen. Any older level returns without
            // launching anything.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT -> {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
            }
            else -> return
        }
        rootActivity.startActivity(intent)
    }

    override fun finishScreen() {
        // Pops only when the back stack has an entry. popBackStackImmediate runs synchronously, so
        // publishFragment(null) sees the fragment that is now on top.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()
            publishFragment(null)
        }
    }

    override fun hasPermission(packageName: String): Boolean {
        return try {
            // Returns true exactly when getApplicationInfo finds the package. Flags of 0 request
            // no extra information.
            rootActivity.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
    }


    override fun replaceFragment(fragment: Fragment) {
        // Article and web-view fragments slide in and out vertically and are tagged "Article".
        // Other fragments are added with no animation and no tag. In both cases the fragment is
        // added on top of what is shown and pushed on the back stack under fragment.toString().
        if (fragment is ArticleFragment || fragment is WebViewFragment) {
            fragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_slide_in_up, 0, 0, R.anim.fragment_slide_out_up
                )
                .add(R.id.flRootMain, fragment, "Article")
                .addToBackStack(fragment.toString())
                .commit()
        } else {
            fragmentManager.beginTransaction()
                .add(R.id.flRootMain, fragment)
                .addToBackStack(fragment.toString())
                .commit()
        }
        // Published at once, even though commit is asynchronous, so observers may see it before it
        // is attached.
        publishFragment(fragment)

    }

    fun openStore(packageName: String) {
        val storeUrl =
            rootActivity.applicationContext.let {
                AppInfoUtils.getAppStoreUrl(it)
            }
        // Tries the store app first. If no activity handles the intent, the URL is opened through
        // showConfirm with no package restriction.
        try {
            rootActivity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse(storeUrl))
                setPackage("com.android.vending")
            }
            )
        } catch (e: ActivityNotFoundException) {
            showConfirm(storeUrl, "")
        }
    }
}
