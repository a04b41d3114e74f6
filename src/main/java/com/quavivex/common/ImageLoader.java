/*
 * Wraps Glide image loading into an ImageView, with one overload set for a Fragment and one for a
 * Context. Short overloads fill in defaults: a resource id of -1 and FIT_CENTER scaling. A
 * ScaleType value carries shared static RequestOptions, which each request clones before adding
 * the placeholder and error image.
 */
package com.quavivex.common;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    private static final RequestOptions fitCenterOptions = new RequestOptions()
            .fitCenter();
    private static final RequestOptions centerCropOptions = new RequestOptions()
            .centerCrop();
    private static final RequestOptions centerInsideOptions = new RequestOptions()
            .centerInside();
    /**
     * This is the optional variant, which Glide skips for resource types it cannot transform.
     * circleCrop below is the required form.
     */
    private static final RequestOptions circleCropOptions = new RequestOptions()
            .optionalCircleCrop();
    private static final RequestOptions circleInsideOptions = new RequestOptions()
            .circleCrop();

    public enum ScaleType {

        FIT_CENTER(fitCenterOptions),
        CENTER_CROP(centerCropOptions),
        CENTER_INSIDE(centerInsideOptions),
        CIRCLE_CROP(circleCropOptions),
        CIRCLE_INSIDE(circleInsideOptions),

        ;

        private final RequestOptions options;

        ScaleType(RequestOptions options) {
            this.options = options;
        }

        public RequestOptions getOptions() {
            return options;
        }

    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so it stops when the
     * fragment does.
     */
    public static void load(Fragment fragment, String url, ImageView target) {
        load(fragment, url, target, -1, ScaleType.FIT_CENTER);
    }

    public static void load(Fragment fragment, String url, ImageView target, ScaleType type) {
        load(fragment, url, target, -1, type);
    }

    public static void load(Fragment fragment, String url, ImageView target, int id) {
        load(fragment, url, target, id, ScaleType.FIT_CENTER);
    }

    public static void load(Fragment fragment, String url, ImageView target, int id,
                            ScaleType type) {
        // A null or empty URL never reaches Glide. With a real id the fallback image is shown at
        // once. With -1 the ImageView keeps whatever it already displays.
        if (url == null || url.isEmpty()) {
            if (id != -1) {
                target.setImageResource(id);
            }
            return;
        }

        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(type.getOptions().clone().placeholder(id).error(id))
                .into(target);
    }

    public static void load(Context context, String url, ImageView target) {
        load(context, url, target, -1, ScaleType.FIT_CENTER);
    }

    public static void load(Context context, String url, ImageView target, ScaleType type) {
        load(context, url, target, -1, type);
    }

    public static void load(Context context, String url, ImageView target, int id) {
        load(context, url, target, id, ScaleType.FIT_CENTER);
    }

    public static void load(Context context, String url, ImageView target, int id,
                            ScaleType type) {
        if (url == null || url.isEmpty()) {
            if (id != -1) {
                target.setImageResource(id);
            }
            return;
        }

        // The Context form ties the request to that context rather than to a fragment's lifecycle.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(type.getOptions().clone().placeholder(id).error(id))
                .into(target);
    }


}
