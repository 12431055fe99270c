/*
 * Turns two phrases inside the subtitle into tappable links and sends those taps to the view model
 * as one events object, together with agree-button clicks, back presses and deeplinks. setupViews
 * builds the spans. bindSubscriptions passes the events to vm.bind and keeps the returned
 * subscription in disposeBag. Link taps go through textActionSubject, a PublishSubject, so a tap
 * made before binding reaches nobody. When the screen pauses, the window leaves fullscreen and
 * translucent-status mode.
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy

import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.PrivacyPolicyBinding
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class PrivacyPolicyFragment :
    BaseFragment<PrivacyPolicyViewModel, PrivacyPolicyBinding>() {
    /**
     * Both spans push into this subject, and the view model reads it as textActionClicks, one
     * TextActionType per tap.
     */
    private val textActionSubject = PublishSubject.create<PrivacyPolicyViewModel.TextActionType>()

    private fun applyClickableLinks() {

        // Works on a copy of the text already in the subtitle and writes the copy back at the end,
        // so the layout text must be set before this runs.
        val spanString = SpannableString(binding.subTitle.text)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(tvPrivacyPolicySubTitle: View) {
                textActionSubject.onNext(PrivacyPolicyViewModel.TextActionType.PRIVACYPOLICY)
            }

            // super applies the link color and underline, and only the color is then forced to
            // black, so the phrase stays underlined.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.black)
            }
        }

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(tvPrivacyPolicySubTitle: View) {
                textActionSubject.onNext(PrivacyPolicyViewModel.TextActionType.TERMSANDCONDITIONS)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.black)
            }
        }

        // indexOf finds only the first occurrence, and each phrase must appear in the subtitle,
        // since a result of -1 gives a negative start that setSpan rejects. Example: a phrase at
        // index 10 with length 14 spans 10 until 24, with the end exclusive.
        var text = getString(R.string.splash_privacy_policy)
        var startIndexOfLink = spanString.indexOf(text)
        var endIndexOfLink = startIndexOfLink + getString(R.string.splash_privacy_policy).length

        var text2 = getString(R.string.splash_general)
        var startIndexOfLink2 = spanString.indexOf(text2)
        var endIndexOfLink2 = startIndexOfLink2 + getString(R.string.splash_general).length

        // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either edge.
        spanString.setSpan(
            clickableSpan,
            startIndexOfLink,
            endIndexOfLink,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spanString.setSpan(
            clickableSpan2,
            startIndexOfLink2,
            endIndexOfLink2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.subTitle.text = spanString
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        binding.subTitle.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tint that a link otherwise shows while it is pressed.
        binding.subTitle.highlightColor = Color.TRANSPARENT
    }

    override fun bindSubscriptions() {
        super.bindSubscriptions()
        val events = object : PrivacyPolicyViewModel.PrivacyPolicyViewEvents {
            // The getter runs on each read, so every access builds a new click observable over the
            // agree button.
            override val acknowledgeClicks: Observable<Unit>
                get() = binding.agreeButton.clicks()

            override val deeplinks: Observable<DeeplinkModel>
                get() = deeplinkStream

            // Back presses reach the view model under the name observeTimestamp.
            override fun observeTimestamp(): Observable<Long> {
                return observeBackButtonPressed()
            }

            override val textActionClicks: Observable<PrivacyPolicyViewModel.TextActionType>
                get() = textActionSubject

            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()
        }

        // When viewModel is null, nothing is bound and no events reach it.
        viewModel?.let { vm ->
            vm.bind(events)
                ?.disposedBy(disposeBag)
        }
    }

    override fun setupViews() {
        super.setupViews()
        applyClickableLinks()
    }

    override fun onPause() {
        super.onPause()
        // Clears the fullscreen and translucent status flags and resets system UI visibility to 0,
        // so the next screen starts with a normal status bar.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity!!.window.decorView.setSystemUiVisibility(0)
        // From API 23 the light status bar flag is set, which draws dark status icons. Earlier
        // versions keep the cleared state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity!!.window
                .decorView
                .setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): PrivacyPolicyBinding {
        return PrivacyPolicyBinding.inflate(inflater)
    }
}
