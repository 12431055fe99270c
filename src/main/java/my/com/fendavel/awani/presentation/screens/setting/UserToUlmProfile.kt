/*
 * Extracts the ulmProfile held by a user model and returns that property value as the function
 * result.
 */
package my.com.fendavel.awani.presentation.screens.setting

import my.com.fendavel.awani.core.models.UlmProfileModel
import my.com.fendavel.awani.core.models.UserModel

internal object UserToUlmProfile : (UserModel) -> UlmProfileModel {
    override operator fun invoke(userModel: UserModel): UlmProfileModel = userModel.ulmProfile
}
