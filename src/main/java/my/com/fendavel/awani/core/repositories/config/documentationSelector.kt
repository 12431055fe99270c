/*
 * Returns the documentation entries of a Config as an Iterable, using a property reference.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.astrocms.models.Documentation

internal object documentationSelector : (Config) -> Iterable<Documentation> by Config::documentation
