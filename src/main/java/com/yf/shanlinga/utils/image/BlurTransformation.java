/*
 * A Glide BitmapTransformation that blurs each loaded bitmap with RenderScript's
 * ScriptIntrinsicBlur at a fixed radius. transform delegates to the static blur.
 * updateDiskCacheKey mixes a constant ID with the radius, so cached results at different radii
 * stay distinct.
 */
package com.yf.shanlinga.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final byte[] ID = "com.example.glide.BlurTransformation".getBytes(Key.CHARSET);
    private Context context;
    private int radius;

    /**
     * Only context and radius are kept; the third argument has no effect.
     */
    public BlurTransformation(Context context, int radius, int ignored) {
        this.radius = radius;
        this.context = context;
    }

    /**
     * Returns null for a null input. Otherwise it returns a new ARGB_8888 bitmap of the same size
     * and leaves the input untouched. ScriptIntrinsicBlur accepts only radii above 0 and up to 25,
     * so other values throw from setRadius.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }

        // The first copy is the blur input with 4-byte pixels matching U8_4; the second is a
        // same-sized output buffer.
        Bitmap createBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap BlurBitmap = createBitmap.copy(Bitmap.Config.ARGB_8888, false);
        RenderScript renderScript = RenderScript.create(context);
        Allocation inAlloc = Allocation.createFromBitmap(renderScript, createBitmap);
        Allocation outAlloc = Allocation.createFromBitmap(renderScript, BlurBitmap);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setRadius((float) radius);
        blurScript.setInput(inAlloc);
        blurScript.forEach(outAlloc);

        outAlloc.copyTo(BlurBitmap);
        inAlloc.destroy();
        outAlloc.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return BlurBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // Adds the radius as four big-endian bytes after the ID; a radius of 5 appends 00 00 00
        // 05.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int width, int height) {
        return blur(this.context, bitmap, this.radius);
    }
}
