/*
 * Models download outcomes as three final cases of an abstract base: Progress holds a mutable int,
 * Error wraps a Throwable, and Success holds the resulting File. Each case defines value-based
 * toString, equals and hashCode over its one field. Subclasses reach the private base constructor
 * only through the public constructor that takes a DefaultConstructorMarker, and each of them
 * passes null for it. Error and Success equality treat null fields as equal via
 * Intrinsics.areEqual. Progress is the only case whose state can change after construction.
 */
package com.yf.shanlinga.net.http.download;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadResult {
    private DownloadResult() {

    }

    /**
     * The marker is ignored. It only gives the nested subclasses an accessible constructor that
     * delegates to the private one.
     */
    public DownloadResult(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Progress extends DownloadResult {
        private int progress;

        /**
         * Constructs a new Progress instance with the given value.
         */
        public Progress(int progress) {
            super(null);
            this.progress = progress;
        }

        public Progress() {
            // Passes mask 1 to select the defaulted value, giving progress 0.
            this(0, 1, null);
        }

        // Bit 0 of mask set means the progress argument is defaulted to 0
        public Progress(int progress, int mask, DefaultConstructorMarker marker) {
            // Example: Progress(5, 0, null) keeps 5, while Progress(5, 1, null) yields 0, because
            // only bit 0 of the mask is tested.
            this((mask & 1) != 0 ? 0 : progress);
        }

        /**
         * progress is the whole of equals and hashCode, so changing it changes how this object
         * compares and hashes.
         */
        public final void setProgress(int i) {
            this.progress = i;
        }

        public String toString() {
            return "Progress(progress=" + this.progress + ")";
        }

        public int hashCode() {
            // The hash is the progress value itself, so Progress(7) always hashes to 7.
            return this.progress;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Progress)) {
                return false;
            }
            return this.progress == ((Progress) obj).progress;
        }
    }

    public static final class Error extends DownloadResult {
        private final Throwable throwable;

        /**
         * Constructs a new Error instance with the given values.
         */
        public Error(Throwable th) {
            super(null);
            this.throwable = th;
        }

        public String toString() {
            return "Error(throwable=" + this.throwable + ")";
        }

        public int hashCode() {
            return this.throwable.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Error)) {
                return false;
            }
            // Throwable does not override equals, so two Errors are equal only when they wrap the
            // same exception instance, not merely the same message.
            return Intrinsics.areEqual(this.throwable, ((Error) obj).throwable);
        }
    }

    public static final class Success extends DownloadResult {
        private final File file;

        /**
         * Constructs a new Success instance with the given values.
         */
        public Success(File file) {
            super(null);
            this.file = file;
        }

        public final File getFile() {
            return this.file;
        }

        public String toString() {
            return "Success(file=" + this.file + ")";
        }

        public int hashCode() {
            return this.file.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            // File.equals compares pathnames, so two Successes naming the same path are equal
            // regardless of the file's contents.
            return Intrinsics.areEqual(this.file, ((Success) obj).file);
        }
    }
}
