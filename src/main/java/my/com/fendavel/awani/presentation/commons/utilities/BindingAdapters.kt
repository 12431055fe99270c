/*
 * Data binding adapters for image sources and view visibility. URL images go to the shared image
 * loader.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider

/**
 * Both adapters use android:src: data binding picks this one for a Drawable and setSrcUrl for a
 * String. A null drawable leaves the current image in place.
 */
@BindingAdapter("android:src")
fun setSrcDrawable(view: ImageView, drawable : Drawable?) {
    drawable ?: return
    view.setImageDrawable(drawable)
}

@BindingAdapter("android:src")
fun setSrcUrl(view: ImageView, url: String?) {
    // A null URL is handed on as an empty string.
    ImageLoaderProvider.getImageLoader().loadSimple(if(url == null) "" else url, view)
}

@BindingAdapter("visible")
fun setViewVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible != null && visible) View.VISIBLE else View.GONE
}

@BindingAdapter("isVisible")
fun setVisible(view: View, visible: Boolean?) {
    // Same rule as "visible": only true shows the view, anything else makes it GONE.
    setViewVisible(view, visible)
}

@BindingAdapter("goneIfFalse")
fun goneIfFalse(view: View, visible: Boolean?) {
    // Unlike "visible", a null here keeps the view VISIBLE; only an explicit false hides it.
    view.visibility = if (visible == false) View.GONE else View.VISIBLE
}

@BindingAdapter("imageUrl")
fun loadImageUrl(view: ImageView, url: String?) {
    setSrcUrl(view, url)
}
