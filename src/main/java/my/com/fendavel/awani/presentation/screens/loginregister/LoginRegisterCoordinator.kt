package my.com.fendavel.awani.presentation.screens.loginregister

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class LoginRegisterCoordinator protected constructor(
) : BaseCoordinator<LoginRegisterViewModel.Output>(null, null, null) {

    private var finishSubject: PublishSubject<Unit> = PublishSubject.create()
    private lateinit var url : String

    override fun start(): ValueStream<LoginRegisterViewModel.Output> {
        val fragment = LoginRegisterFragmentProvider(presentationComponent, url).buildFragment()
        coordinate(fragment)

        fragment.viewModel?.output?.subscribe {
            when (it) {
                is LoginRegisterViewModel.Output.NavigateBack -> emitFinish()
                is LoginRegisterViewModel.Output.SidReceived -> emitFinish()
            }
        }?.disposedBy(disposeBag)

        return object : ValueStream<LoginRegisterViewModel.Output> {
            override val unitObservable: Observable<Unit>
                get() = finishSubject
            override val valueObservable: Observable<LoginRegisterViewModel.Output>
                get() = fragment.viewModel?.output!!
        }
    }

    private fun emitFinish() {
        finishSubject.onNext(Unit)
        goBack()
    }

    companion object {
        private val TAG = LoginRegisterCoordinator::class.java.simpleName
    }
}
