/*
 * Declares an image-loading contract: a URL is drawn into an ImageView, optionally scaled, resized
 * or given a placeholder drawable, fetched as a Bitmap through LoadCallback, or warmed ahead by
 * preloading a list. init receives the Context that implementations work with.
 */
package my.com.fendavel.android.shared.commons.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.util.List;

public interface ImageLoader {
    void init(Context context);

    void load(String url, ImageView imageView, ImageView.ScaleType scaleType);

    void loadSimple(String url, ImageView imageView);

    void loadBitmap(String url, int width, int height, LoadCallback listener);

    void loadPlaceholder(String url, ImageView imageView, @DrawableRes int placeholderRes);

    void loadResized(String url, ImageView imageView, int width, int height, ImageView.ScaleType scaleType);

    void preload(List<String> urls);

    /**
     * Reports the outcome of loadBitmap; onSuccess carries the Bitmap, onFailure carries no cause.
     */
    interface LoadCallback {
        void onFailure();

        void onSuccess(Bitmap bitmap);
    }
}
