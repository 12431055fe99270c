/*
 * Hosts the search screen: a tab bar with a pager, a search header, a nav bar and a connection
 * error layout. setViewModelViewEvent hands the view model its input streams through bind, and
 * bindViewData renders its Outputs; both kinds of subscription go into disposeBag. The coordinator
 * has to be set before setupViews runs, because the pager adapter is taken from it there; with no
 * coordinator the pager has no adapter. The window's soft input mode is switched on create and on
 * destroy, and every onStart pushes into startEvents so that the view model can learn whether an
 * "Article" fragment is on screen.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer

import android.content.Context.INPUT_METHOD_SERVICE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.databinding.SearchContainerBinding
import my.com.fendavel.awani.presentation.commons.utilities.UiUtils
import my.com.fendavel.awani.presentation.screens.base.BaseFragment

class SearchContainerFragment : BaseFragment<SearchViewModel, SearchContainerBinding>() {

    private var coordinator: SearchContainerCoordinator? = null
    /**
     * A PublishSubject does not replay, so a start sent before the view model subscribes through
     * startScreen is lost.
     */
    private val startEvents = PublishSubject.create<Unit>()

    override fun inflateBinding(inflater: LayoutInflater): SearchContainerBinding = SearchContainerBinding.inflate(inflater)

    fun setCoordinator(coordinator: SearchContainerCoordinator?) {
        this.coordinator = coordinator
    }

    override fun setViewModelViewEvent() {
        super.setViewModelViewEvent()
        val viewEvents = object : SearchViewModel.ViewEvents {
            override fun observeRefreshing(): Observable<Boolean> = observeActivityToggle()

            override fun observeTimestamp(): Observable<Long> = observeBackButtonPressed()

            override fun deeplinkEvents(): Observable<DeeplinkModel> = deeplinkStream

            override fun cancelClicks(): Observable<Unit> = binding.layoutHeaderSearch.tvIncludedCancel.clicks()

            override fun searchFocusChanges(): Observable<Boolean> = binding.layoutHeaderSearch.etSearchText.focusChanges()

            // skipInitialValue drops the text that exists at subscription. Later changes are still
            // emitted, and that includes the setText calls driven by queryTextStream.
            override fun searchTextChanges(): Observable<CharSequence> = binding.layoutHeaderSearch.etSearchText.textChanges().skipInitialValue()

            override fun navBackClicks(): Observable<Unit> = binding.layoutNavBar.ivIncludedNavbarBack.clicks()

            override fun headerCloseClicks(): Observable<Unit> = binding.layoutHeaderSearch.ivHeaderSearchClose.clicks()

            // On every start, tells whether an article screen is already shown
            override fun startScreen(): Observable<Boolean> {
                return startEvents.map {
                    // A fragment that is not attached has no fragment manager, so it reports false
                    // instead of failing.
                    val fragmentManager = fragmentManager ?: return@map false
                    fragmentManager.findFragmentByTag("Article") != null
                }
            }
        }

        // With no view model nothing is bound, and none of these streams is subscribed.
        viewModel?.bind(viewEvents)?.disposedBy(disposeBag)
    }

    override fun setupViews() {
        super.setupViews()

        // The pager stays hidden until viewPagerVisibility or a non-blank nav title makes it
        // visible.
        binding.vpSearchContainerPager.visibility = View.INVISIBLE

        binding.vpSearchContainerPager.adapter = coordinator?.SearchPagerAdapter(childFragmentManager)
        // Gives each existing tab an inflated TextView as its view. With zero tabs the range 0..-1
        // is empty, so the loop body never runs.
        for (i in 0..(binding.tlSearchContainer.tabCount - 1)) {
            val inflateTabView = LayoutInflater.from(context).inflate(R.layout.view_custom_tab, null) as TextView
            binding.tlSearchContainer.getTabAt(i)!!.customView = inflateTabView
        }
        // Selecting a tab moves the pager to the same index.
        binding.tlSearchContainer.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.vpSearchContainerPager.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This mode shows the keyboard and resizes the layout for it. Because the setting lives on
        // the activity's window, onDestroy sets it back.
        adjustSoftInputMode(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        adjustSoftInputMode(false)
    }

    override fun onStart() {
        super.onStart()
        // Each start, including a return from another screen, emits once.
        startEvents.onNext(Unit)
    }

    override fun bindViewData() {
        super.bindViewData()

        // Without a view model no output is rendered.
        if (viewModel == null) return
        val outputs = viewModel!!.outputs

        outputs.viewPagerVisibility()
            .subscribe({
                with(UiUtils) {
                    setVisible(binding.vpSearchContainerPager, it)
                }
            }, { it.printStackTrace() })
            .disposedBy(disposeBag)

        // true hides the keyboard at once. false shows it only after delayUI.
        outputs.keyboardVisibilityChanges()
            .subscribe({
                if (it) {
                    updateSoftInput(view!!, false)
                } else {
                    delayUI {
                        updateSoftInput(view!!, true)
                    }
                }
            }, { })
            .disposedBy(disposeBag)

        // A blank title, such as "" or "  ", shows the search header and hides the nav bar. A
        // non-blank title does the reverse, writes the title into the nav bar and also forces the
        // pager visible.
        outputs.navTitleChanges()
            .subscribe({ title ->
                with(UiUtils) {
                    setVisible(binding.layoutHeaderSearch.root, title.isBlank())
                    setVisible(binding.layoutNavBar.root, !title.isBlank())
                    if (!title.isBlank()) {
                        binding.layoutNavBar.tvIncludedNavbarTitle.text = title
                        setVisible(binding.vpSearchContainerPager, true)
                    }
                }
            }, { })
            .disposedBy(disposeBag)

        outputs.queryTextStream()
            .subscribe({ binding.layoutHeaderSearch.etSearchText.setText(it) }, {})
            .disposedBy(disposeBag)

        // The error layout is shown when the emitted value is false and hidden when it is true.
        outputs.connectionErrorChanges()
            .subscribe({
                with(UiUtils) {
                    setVisible(binding.layoutConnectionError.rlConnectionError, !it)
                }
            }, {  })
            .disposedBy(disposeBag)
    }

    private fun adjustSoftInputMode(enable: Boolean) {
        val window = getRootActivity()?.window ?: return
        if (enable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    private fun updateSoftInput(rootView: View, showKeyboard: Boolean) {
        // Showing goes through toggleSoftInput, while hiding needs the window token of the given
        // view.
        val imm = rootView.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (showKeyboard) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(rootView.windowToken, 0)
        }
    }
}
