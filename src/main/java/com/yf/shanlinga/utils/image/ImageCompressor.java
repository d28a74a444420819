/*
 * Loads an image file as a bitmap. When the file exceeds the size limit, it re-encodes the image
 * as JPEG at falling quality into a temporary sibling file and returns the bitmap decoded from the
 * last pass.
 */
package com.yf.shanlinga.utils.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static Bitmap compressImage(String str) throws IOException {
        File file = new File(str);
        if (!file.exists()) {
            return null;
        }
        // The temporary file sits beside the source and is named after the current time in
        // milliseconds.
        File file2 = new File(file.getParent(), System.currentTimeMillis() + ".jpg");
        Bitmap decodeFile = BitmapUtils.decodeFile(str);
        int i = 100;
        long size = file.length();
        // lower the JPEG quality step by step until the output fits in 10 MB
        while (decodeFile != null && size > 10485760 && i > 10) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            decodeFile.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try (FileOutputStream fileOut = new FileOutputStream(file2))
            {
                fileOut.write(byteArray);
            }
            catch (Throwable ex)
            {
                ex.printStackTrace();
            }
            
            // This pass's output size drives the next check; the qualities tried are 100, 90 and
            // so on down to 20.
            size = byteArray.length;
            i -= 10;
        }
        Bitmap decodeFile2 = BitmapUtils.decodeFile(file2.getAbsolutePath());
        file2.delete();
        // If the loop never ran, file2 was never written and its decode returns null, so the
        // original bitmap is returned.
        return decodeFile2 == null ? decodeFile : decodeFile2;
    }
}
