/*
 * An identity mapping that returns each Documentation unchanged, typed as a DocumentationModel.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Documentation
import my.com.fendavel.awani.core.models.DocumentationModel

internal object documentationToModel : (Documentation) -> DocumentationModel by { it }
