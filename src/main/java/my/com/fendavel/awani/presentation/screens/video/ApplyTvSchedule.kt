/*
 * Merges a TV schedule entry into the live-TV model shared through a mutable reference, then emits
 * that model on the view model's feed update subject.
 */
package my.com.fendavel.awani.presentation.screens.video

import kotlin.jvm.internal.Ref
import my.com.fendavel.awani.core.models.LiveTvModel
import my.com.fendavel.awani.core.models.TvScheduleModel

internal class ApplyTvSchedule(private val currentLiveTv: Ref.ObjectRef<LiveTvModel>, private val viewModel: DefaultVideoViewModel) : Function1<TvScheduleModel?, Unit> {
	override fun invoke(model: TvScheduleModel?): Unit {
    @Suppress("NAME_SHADOWING")
    val model = model!!
    applySchedule(model)
	}

  private fun applySchedule(model: TvScheduleModel) {
    // Null or blank titles and descriptions keep the existing placeholder text, but the start and
    // end times are overwritten on every call.
    if (!model.title.isNullOrBlank()) {
      currentLiveTv.element!!.placeholderTitle = model.title
    }
    if (!model.description.isNullOrBlank()) {
      currentLiveTv.element!!.placeholderSubtitle = model.description
    }
    currentLiveTv.element!!.scheduleStartTime = model.startTime
    currentLiveTv.element!!.scheduleEndTime = model.endTime

    viewModel.feedUpdateSubject.onNext(currentLiveTv.element)
  }
}
