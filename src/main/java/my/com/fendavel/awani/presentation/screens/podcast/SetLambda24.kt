/*
 * Accepts a Throwable and discards it without logging or rethrowing.
 */
package my.com.fendavel.awani.presentation.screens.podcast

private object SetLambda24 : Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
  }
}
