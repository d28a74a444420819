/*
 * Stores small settings keyed by string in one JSON file per named store, and reads come from an
 * in-memory map. A caller creates a Preferences and then calls open; until open succeeds, every
 * put is dropped and every get returns its default. Each put updates the map and queues a full
 * JSON snapshot for a shared background thread to write, so reads never touch disk after loading.
 * Serializable objects are kept as Base64 text of their Java serialization.
 */
package com.ai.common.ui.utils;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

public class Preferences {
    private FileStore fileStore;
    private Context context;

    /**
     * Any non-Application context is swapped for its application context. A null context stays
     * null, which makes the later open fail and leaves the store unusable.
     */
    public Preferences(Context context) {
        this.context = context;
        if (this.context != null) {
            if (!(this.context instanceof Application)) {
                this.context = context.getApplicationContext();
            }
        }
    }

    public void putBoolean(String key, Boolean value) {
        if (this.fileStore == null) return;
        this.fileStore.putBoolean(key, value);
    }

    /**
     * The file name joins name and version, so open("TABLE_NAME_DYNC", 1) uses file
     * TABLE_NAME_DYNC_1. A new version starts an empty file and leaves the old file as it is.
     */
    public void open(String name, int version) {
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append("_");
        builder.append(version);
        name = builder.toString();
        try {
            fileStore = new FileStore(this.context, name);
        } catch (Throwable throwable) {
            // On failure, fileStore keeps its earlier value, which is null if open never
            // succeeded.
            throwable.printStackTrace();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (this.fileStore == null) return defValue;
        return this.fileStore.getBoolean(key, defValue);
    }

    public void putInt(String key, Integer value) {
        if (this.fileStore == null) return;
        this.fileStore.putInt(key, value);
    }

    /**
     * A missing key and an unopened store both give the empty string, not null.
     */
    public String getString(String key) {
        if (this.fileStore == null) return "";
        return this.fileStore.getString(key, "");
    }

    public void putString(String key, String value) {
        if (this.fileStore == null) return;
        this.fileStore.putString(key, value);
    }

    public void putObject(String key, Object value) {
        // A null value is ignored rather than stored, so it cannot clear an existing entry.
        if (value == null) return;
        try {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput);
            objectOutput.writeObject(value);
            objectOutput.flush();
            objectOutput.close();
            // NO_WRAP keeps the text on one line and matches the flag getObject decodes with.
            putString(key, Base64.encodeToString(byteOutput.toByteArray(), Base64.NO_WRAP));
        } catch (Throwable throwable) {
            ErrorLogger.instance.logError(throwable);
        }
    }

    public Object getObject(String key) {
        try {
            String encoded = getString(key);
            // Absent keys and an unopened store give empty text and so null. Any decode or
            // deserialization failure is logged and also yields null.
            if (TextUtils.isEmpty(encoded)) return null;
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            ByteArrayInputStream byteInput = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInput = new ObjectInputStream(byteInput);
            Object object = objectInput.readObject();
            objectInput.close();
            return object;
        } catch (Throwable throwable) {
            ErrorLogger.instance.logError(throwable);
            return null;
        }
    }

    public static abstract interface ErrorCallback {
        // Receives null after a successful write.
        public abstract void onError(Throwable throwable);
    }

    /**
     * Holds one file's map in memory, loads it once on construction, and persists every change
     * asynchronously.
     */
    private static final class FileStore {
        // Writes the serialized map to disk on a background thread.
        private static Handler writeHandler = WorkerThread.startHandler("s", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ErrorCallback errorCallback = null;
                try {
                    // If obj is not a callback, the cast fails and is ignored, so the write still
                    // happens without notification.
                    errorCallback = (ErrorCallback) message.obj;
                } catch (Throwable ignored) {
                }
                try {
                    Bundle bundle = message.getData();
                    String json   = bundle.getString("json");
                    String file   = bundle.getString("file");
                    // Truncates the file and rewrites it with the whole snapshot, so a later
                    // message overwrites an earlier one.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "utf-8");
                        outputStreamWriter.append(json);
                        outputStreamWriter.flush();
                        outputStreamWriter.close();
                    }
                    if (errorCallback != null) {
                        errorCallback.onError(null);
                    }
                    // Returning false lets the Handler's own handleMessage run as well; the plain
                    // Handler built by WorkerThread does nothing there.
                    return false;
                } catch (Throwable e) {
                    ErrorLogger.instance.logError(e);
                    if (errorCallback != null) {
                        errorCallback.onError(e);
                    }
                    return false;
                }
            }
        });
        /**
         * Sent as message.obj with each write. When it is null, the writer thread notifies nobody.
         */
        private ErrorCallback callback;
        private File file;
        private HashMap<String, Object> data;
        private JsonHelper jsonHelper;

        public FileStore(Context context, String fileName) {
            // Files live in a zsp subfolder of the app's private files directory, and the folder
            // is created if missing.
            File dir = new File(context.getFilesDir(), "zsp");
            this.file = new File(dir, fileName);
            if (!this.file.getParentFile().exists()) {
                this.file.getParentFile().mkdirs();
            }
            this.data = new HashMap<String, Object>();
            this.jsonHelper = new JsonHelper();
            // Loads before any get or put, so reads see the stored values from the start.
            load();
        }

        private void load() {
            synchronized (data) {
                if (this.file.exists()) {
                    try (FileInputStream fileInputStream = new FileInputStream(this.file)) {
                        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "utf-8");
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder jsonBuilder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            // Lines are rejoined with a newline only between them, so a trailing
                            // newline in the file is dropped before parsing.
                            if (jsonBuilder.length() > 0) jsonBuilder.append("\n");
                            jsonBuilder.append(line);
                        }
                        bufferedReader.close();
                        // The parsed map replaces the empty one. If reading or parsing throws, the
                        // store starts empty and the next put rewrites the file from that empty
                        // map.
                        this.data = this.jsonHelper.parse(jsonBuilder.toString());
                    } catch (Throwable e) {
                        ErrorLogger.instance.logError(e);
                    }
                }
            }
        }

        private void write(String key, Object value) {
            synchronized (data) {
                this.data.put(key, value);
                // With no writer thread, the change lives only in memory.
                if (writeHandler == null) return;
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The whole map is serialized under the lock, so each message carries a complete
                // snapshot, and messages are written in the order sent.
                bundle.putString("json", this.jsonHelper.toJson(this.data));
                bundle.putString("file", this.file.getAbsolutePath());
                message.setData(bundle);
                message.what = 1;
                message.obj = this.callback;
                writeHandler.sendMessage(message);
            }
        }

        private Object get(String key) {
            synchronized (this.data) {
                return this.data.get(key);
            }
        }

        // Booleans are stored as a byte: 1 for true, 0 for false.
        public void putBoolean(String key, boolean value) {
            putByte(key, (byte) (value ? 1 : 0));
        }

        public boolean getBoolean(String key, boolean defValue) {
            Object value = get(key);
            if (value != null) {
                // Any stored number is accepted: 1 reads as true and every other value, such as 0
                // or 2, reads as false. A non-number makes the cast throw.
                byte b = ((Number) value).byteValue();
                defValue = 1 == b;
            }
            return defValue;
        }

        public void putString(String key, String value) {
            write(key, value);
        }

        public void putByte(String key, byte value) {
            write(key, value);
        }

        public String getString(String key, String defValue) {
            Object value = this.get(key);
            // A stored value that is not a String makes this cast throw ClassCastException.
            if (value != null) defValue = (String) value;
            return defValue;
        }

        public void putInt(String key, int value) {
            write(key, value);
        }
    }
}
