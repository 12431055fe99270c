/*
 * Reads the tabs list from a ThemeModel, returning that property directly without copying or
 * filtering.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import my.com.fendavel.awani.core.apis.astrocms.models.Theme
import my.com.fendavel.awani.core.models.ThemeModel

internal object ThemeTabs22 : (ThemeModel) -> List<Theme.Tab> by {it.tabs}
