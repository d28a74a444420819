/*
 * Extracts the last path segment of a path or URL after dropping the '#' fragment and then the '?'
 * query; "dir/photo.jpg?w=1#top" gives "photo.jpg".
 */
package com.yf.shanlinga.utils.file;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FileNameUtils {
    public static final String fileName(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        String path = StringsKt.substringBefore(str, '#', str);
        path = StringsKt.substringBefore(path, '?', path);
        return StringsKt.substringAfterLast(path, '/', path);
    }

    public static final String fileExtension(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // A name without a dot gives "".
        return StringsKt.substringAfterLast(fileName(str), '.', "");
    }
}
