/*
 * Starts Glide loads tied to the target view, optionally cropped to rounded corners or a circle.
 * Every load uses the one app-wide placeholder, which is set beforehand with setPlaceholderImage.
 */
package com.wcy.app.lib.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * Loads images into views with Glide, showing the placeholder until the image arrives.
 */
public class ImageLoaderManager {

    /**
     * A drawable resource id. The default 0 means no placeholder at all.
     */
    private static int placeholder;

    public static void setPlaceholderImage(int resId) {
        placeholder = resId;
    }

    private static RequestBuilder<Drawable> load(String url, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url);
        // Once a placeholder is set, it is also shown when the load fails.
        return placeholder == 0 ? request : request.placeholder(placeholder).error(placeholder);
    }

    public static void loadImage(String url, ImageView imageView) {
        load(url, imageView).into(imageView);
    }

    public static void loadRoundCornerImage(String url, int radius, ImageView imageView) {
        // Glide's RoundedCorners takes the radius in pixels.
        load(url, imageView).transform(new RoundedCorners(radius)).into(imageView);
    }

    public static void loadCircleImage(String url, ImageView imageView) {
        load(url, imageView).transform(new CircleCrop()).into(imageView);
    }
}
