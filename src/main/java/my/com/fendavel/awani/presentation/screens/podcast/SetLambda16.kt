/*
 * Prints the throwable's stack trace to standard error and does nothing else.
 */
package my.com.fendavel.awani.presentation.screens.podcast

private object SetLambda16 : Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
                      e.printStackTrace()
  }
}
