/*
 * Static wrappers around Glide, each starting a request bound to the ImageView's lifecycle and
 * ending in that view. The video helpers load as a Bitmap with frameOf(0), which takes the frame
 * at time zero, and loadBackground then blurs that frame with BlurTransformation.
 */
package com.yf.shanlinga.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yf.shanlinga.utils.image.BlurTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Image loading with Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(ImageView imageView, Object model) {
        Glide.with(imageView).load(model).into(imageView);
    }

    /** Shows the image and hands its bitmap to onBitmap. */
    public static void loadImage(ImageView imageView, Object model, Function1<Bitmap, Unit> onBitmap) {
        // A CustomTarget does not set the view itself, so onResourceReady shows the bitmap and
        // then passes that same bitmap to the optional onBitmap.
        Glide.with(imageView).asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                if (onBitmap != null) onBitmap.invoke(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // On clear Glide may reuse the bitmap, so the view switches to the placeholder and
                // drops its reference.
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    /** The first frame of a video. */
    public static void loadVideoCover(ImageView imageView, String url) {
        Glide.with(imageView).asBitmap().load(url).apply(RequestOptions.frameOf(0)).into(imageView);
    }

    /** A small, centre-cropped frame of a video or image. */
    public static void loadThumbnail(ImageView imageView, String url) {
        // thumbnail(0.1f) first shows a copy at a tenth of the target size while the full frame
        // loads.
        Glide.with(imageView).asBitmap().load(url).apply(RequestOptions.frameOf(0).centerCrop()).thumbnail(0.1f).into(imageView);
    }

    public static void loadCover(ImageView imageView, String url) {
        // Plain load with centerCrop, with no frame extraction.
        Glide.with(imageView).load(url).centerCrop().into(imageView);
    }

    /** A blurred frame, used as a background. */
    public static void loadBackground(ImageView imageView, String url) {
        Glide.with(imageView).asBitmap().load(url).apply(RequestOptions.frameOf(0))
                .transform(new BlurTransformation(imageView.getContext(), 25, 1)).into(imageView);
    }
}
