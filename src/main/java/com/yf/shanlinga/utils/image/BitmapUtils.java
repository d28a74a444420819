/*
 * Decodes bitmaps from paths, files or streams as ARGB_8888 with a chosen sample size, and encodes
 * a bitmap as Base64 JPEG text. The path and File overloads return null for empty input or a
 * missing file, and otherwise funnel into decodeStream.
 */
package com.yf.shanlinga.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    static {
        // Runs once at class load and reads the GL maximum texture size into iArr.
        int[] iArr = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, iArr, 0);
        Math.max(iArr[0], 2048);
    }

    public static Bitmap decodeFile(String str) throws IOException {
        // Decodes at full size, with a sample size of 1.
        return decodeFile(str, 1);
    }

    public static Bitmap decodeStream(InputStream inputStream, int i) {
        if (inputStream == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // BitmapFactory keeps one pixel in every i per dimension, so 2 gives half the width and
        // height and a quarter of the memory.
        options.inSampleSize = i;
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    public static Bitmap decodeFile(File file, int i) throws IOException {
        Bitmap bitmap = null;
        if (file == null || !file.exists()) {
            return null;
        }
        // The stream is closed right after decoding; a null decode result passes through as null.
        FileInputStream fileInputStream = new FileInputStream(file);
        Bitmap decodeStream = decodeStream(fileInputStream, i);
        fileInputStream.close();
        if (decodeStream != null) {
            bitmap = decodeStream;
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String str, int i) throws IOException {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return decodeFile(new File(str), i);
    }

    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // bitmap must be non-null. It is encoded at JPEG quality 100, and Base64.DEFAULT inserts
        // line breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }
}
