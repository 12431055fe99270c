/*
 * Empty WebStoryRouter implementation, because the router interface declares no methods.
 */
package my.com.fendavel.awani.presentation.screens.webstory

internal class NoOpWebStoryRouter : WebStoryViewModel.WebStoryRouter {}
