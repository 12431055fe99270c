/*
 * Implements ImageLoader on top of the Picasso singleton. init must run first: it installs a
 * singleton with an OkHttp downloader and an LRU memory cache, and stores the context that isReady
 * checks. Until then, view loads return early and loadBitmap reports failure. Empty URLs and
 * failed loads show a random solid-colour placeholder, built lazily from hex strings the first
 * time one is needed.
 */
package my.com.fendavel.android.shared.commons.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class PicassoImageLoader : ImageLoader {

    private var context: Context?=null

    /**
     * Hex strings are kept without '#', since preload adds it before parsing.
     */
    private val placeholderColors = listOf("d3cddd", "d8e3e5", "dedac8", "f2e4e6", "ddc8b9")
    private val placeholderDrawables: ArrayList<Drawable> = arrayListOf()
    private val colorDrawables: ArrayList<Drawable> = arrayListOf()

    /**
     * Fetch the next placeholder
     */
    private fun nextPlaceholder(): Drawable {
        // random() throws NoSuchElementException on an empty list, so preload must have been given
        // at least one colour.
        return if (!colorDrawables.isEmpty()) {
            colorDrawables.random()
        } else {
            preload(placeholderColors)
            colorDrawables.random()
        }
    }

    private fun loadWithScale(url: String, view: ImageView, type: ImageView.ScaleType) {
        // Before init, the view is left exactly as it was, with no placeholder.
        if (!isReady()) return
        Picasso.get()
            .load(url)
            .centerCrop()
            .fit()
            .placeholder(nextPlaceholder())
            .noFade()
            .into(view, object : Callback {
                    override fun onSuccess() {
                        // The requested scale type is applied only after a successful load. The
                        // placeholder keeps the view's existing scale type.
                        view.scaleType = type
                    }

                    override fun onError(e: Exception) {
                        setPlaceholder(view)
                    }

                })
    }

    private fun setPlaceholder(view: ImageView) {
        view.setImageDrawable(nextPlaceholder())
    }

    override fun load(url: String, imageView: ImageView, scaleType: ImageView.ScaleType) {
        // Whitespace-only URLs count as missing here, while loadResized, loadPlaceholder and
        // loadBitmap only treat the empty string as missing.
        if (!url.isBlank()) {
            loadWithScale(url, imageView, scaleType)
        } else {
            setPlaceholder(imageView)
        }
    }

    override fun loadResized(
        url: String,
        imageView: ImageView,
        width: Int, height: Int,
        scaleType: ImageView.ScaleType
    ) {
        if (!TextUtils.isEmpty(url)) {
            if (!isReady()) return
            val u1: RequestCreator = Picasso.get().load(url)
            // -1 in either dimension skips resizing. onlyScaleDown keeps images that are already
            // smaller than the target at their natural size. For example, 200 by -1 loads at full
            // size.
            if (width != -1 && height != -1) {
                u1.resize(width, height).onlyScaleDown()
            }
            u1.placeholder(nextPlaceholder()).noFade()
                .into(imageView, object : Callback {
                        override fun onSuccess() {
                            imageView.scaleType = scaleType
                        }

                        override fun onError(e: Exception) {
                            setPlaceholder(imageView)
                        }
                    })
        } else {
            setPlaceholder(imageView)
        }
    }

    override fun preload(placeholderColors: List<String>) {
        // Both lists are cleared first, so each call replaces the palette rather than appending to
        // it. Color.parseColor throws IllegalArgumentException on an invalid string.
        placeholderDrawables.clear()
        colorDrawables.clear()

        for (s in placeholderColors) {
            GradientDrawable().also {
                it.setColor(Color.parseColor("#$s"))
                it.shape = GradientDrawable.OVAL
                placeholderDrawables.add(it)
            }

            colorDrawables.add(ColorDrawable(Color.parseColor("#$s")))
        }
    }

    override fun loadPlaceholder(
        url: String,
        imageView: ImageView,
        @DrawableRes placeholder: Int
    ) {
        if (!TextUtils.isEmpty(url)) {
            if (!isReady()) return
            Picasso.get()
                .load(url)
                .fit()
                .centerCrop()
                .placeholder(nextPlaceholder())
                .noFade()
                .into(imageView, object : Callback {
                        override fun onSuccess() {
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        }

                        override fun onError(e: Exception) {
                            // On failure the view gets the given drawable resource, but an empty
                            // URL gets a random colour instead.
                            Picasso.get()
                                .load(placeholder)
                                .fit()
                                .centerCrop()
                                .noFade()
                                .into(imageView)
                        }
                    })
        } else {
            imageView.setImageDrawable(nextPlaceholder())
        }
    }

    override fun loadBitmap(
        url: String, width: Int, height: Int,
        listener: ImageLoader.LoadCallback
    ) {
        // For an empty URL or before init, onFailure is invoked.
        if (!TextUtils.isEmpty(url)) {
            if (!isReady()) {
                listener.onFailure()
                return
            }
            val u1: RequestCreator = Picasso.get().load(url)
            if (width != -1 && height != -1) {
                u1.resize(width, height).onlyScaleDown()
            }
            // fetch only warms the cache without a target. After success, request.get() reads the
            // image synchronously, which must not run on the main thread, so it is moved to the io
            // scheduler. The listener is therefore called on an io thread.
            u1.fetch(object : Callback {
                    override fun onSuccess() {
                        Observable.just(u1).subscribeOn(Schedulers.io())
                            .subscribe({ request: RequestCreator ->
                                    try {
                                        val bitmap: Bitmap = request.get()
                                        listener.onSuccess(bitmap)
                                    } catch (e: IOException) {
                                        listener.onFailure()
                                    }
                                }) { listener.onFailure() }
                    }

                    override fun onError(e: Exception) {
                        listener.onFailure()
                    }
                })
        } else {
            listener.onFailure()
        }
    }

    override fun init(context: Context) {
        this.context = context
        val builder: Picasso.Builder = Picasso.Builder(context)
        builder.downloader(OkHttp3Downloader(context))
        builder.memoryCache(LruCache(context))
        val PICASSO: Picasso = builder.build()
        // Picasso.setSingletonInstance throws IllegalStateException if a singleton already exists,
        // so init may run only once and before any Picasso.get() call.
        Picasso.setSingletonInstance(PICASSO)
    }

    override fun loadSimple(url: String, imageView: ImageView) {
        load(url, imageView, ImageView.ScaleType.CENTER_CROP)
    }
    fun isReady() = context != null
}
