package my.com.fendavel.awani.presentation.screens.setting

/**
 * Maps every Unit emission to Output.Close and discards the value.
 */
internal object CloseOutputMapper : Function1<Unit, SettingViewModel.Output> {

    override fun invoke(it: Unit): SettingViewModel.Output =
            SettingViewModel.Output.Close
}
