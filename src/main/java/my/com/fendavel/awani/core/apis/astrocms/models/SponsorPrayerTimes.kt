/*
 * Turns raw sponsorship strings for prayer times into typed values: a brand alignment enum and
 * five parsed colour ints. The strings arrive through the map constructor or the primary
 * constructor. Colours are parsed once at construction, while alignment is recomputed on every
 * read. Any colour string that Color.parseColor rejects is logged and replaced by a fixed
 * fallback, so bad colour data never aborts construction.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import android.graphics.Color
import java.util.Locale
import my.com.fendavel.awani.core.models.SponsorBrandAlignment
import my.com.fendavel.awani.core.models.SponsorPrayerTimesModel

@RestModel
data class SponsorPrayerTimes(override val isEnabled: Boolean = false,
							  override val bgImage: String = "",
							  override val brandImage: String = "",
							  private val brandAlignmentString: String = "",
							  private val textColorString: String? = "",
							  private val accentColorString: String? = "",
							  private val kiblatBgColorString: String? = "",
							  private val kiblatTextColorString: String? = "",
							  private val kiblatArrowColorString: String? = "") : SponsorPrayerTimesModel
{
	override val brandAlignment: SponsorBrandAlignment
		get()
		{
			// Matching ignores case, so "Center" gives CENTER, while an empty or unrecognised
			// value such as "middle" falls through to RIGHT, the same as "right".
			return when (brandAlignmentString.lowercase(Locale.getDefault()))
			{
				"left" -> SponsorBrandAlignment.LEFT
				"center" -> SponsorBrandAlignment.CENTER
				"right" -> SponsorBrandAlignment.RIGHT
				else -> SponsorBrandAlignment.RIGHT
			}
		}
	
	// Each colour below is an initialiser run once per instance rather than a getter, so parsing
	// happens at construction and on copy(); an empty string, as in EMPTY_MODEL, fails to parse
	// and takes the fallback.
	override val kiblatBgColor = try
	{
		Color.parseColor(kiblatBgColorString)
	}
	catch (e: Exception)
	{
		e.printStackTrace()
		Color.parseColor("#FFFFFF")
	}
	
	override val kiblatTextColor = try
	{
		Color.parseColor(kiblatTextColorString)
	}
	catch (e: Exception)
	{
		e.printStackTrace()
		Color.parseColor("#707070")
	}
	
	override val textColor = try
	{
		Color.parseColor(textColorString)
	}
	catch (e: Exception)
	{
		e.printStackTrace()
		Color.parseColor("#FFFFFF")
	}
	
	override val accentColor = try
	{
		Color.parseColor(accentColorString)
	}
	catch (e: Exception)
	{
		e.printStackTrace()
		Color.parseColor("#fd5e03")
	}
	
	override val kiblatArrowColor = try
	{
		Color.parseColor(kiblatArrowColorString)
	}
	catch (e: Exception)
	{
		e.printStackTrace()
		Color.parseColor("#00aa00")
	}
	
	companion object
	{
		// Uses the primary defaults: disabled, empty images, an empty alignment that reads as
		// RIGHT, and fallback colours.
		val EMPTY_MODEL = SponsorPrayerTimes()
	}
	
	// Absent keys become false, empty strings, or "right" for alignment, while colour keys pass
	// null through to reach the fallback; a value of the wrong type throws ClassCastException.
	@Suppress("UNCHECKED_CAST")
	constructor(map: FirebaseMap) : this(
			isEnabled = map["isEnabled"] as Boolean? ?: false,
			bgImage = map["bgImage"] as String? ?: "",
			brandImage = map["brandImage"] as String? ?: "",
			brandAlignmentString = map["brandAlignment"] as String? ?: "right",
			textColorString = map["textColor"] as String?,
			accentColorString = map["accentColor"] as String?,
			kiblatBgColorString = map["kiblatBgColor"] as String?,
			kiblatTextColorString = map["kiblatTextColor"] as String?,
			kiblatArrowColorString = map["kiblatArrowColor"] as String?
	)
}
