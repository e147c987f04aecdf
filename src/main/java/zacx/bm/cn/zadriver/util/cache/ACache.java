/*
 * Stores each key as a file named after the key, in an ACache directory under the app's files dir.
 * Each file holds one Java-serialized object. init must run before getInstance returns anything
 * but null. put overwrites a key's file. The typed getters return null or -1 when the stored
 * object has another type.
 */
package zacx.bm.cn.zadriver.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small key-value store in the app's private files, one file per key, so values survive a
 * restart of the app.
 */
public class ACache {

    private static ACache instance;
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // Creates the directory if it is absent; if it already exists, mkdirs changes nothing.
        mDir.mkdirs();
    }

    public static void init(Context context) {
        instance = new ACache(new File(context.getFilesDir(), "ACache"));
    }

    public static ACache getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A value stored under the key with another type, such as an Integer from putInt, reads as
        // null here.
        return value instanceof String ? (String) value : null;
    }

    public void putInt(String key, int value) {
        put(key, Integer.valueOf(value));
    }

    /**
     * -1 when the key is absent.
     */
    public int getInt(String key) {
        Object value = getAsObject(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    public void put(String key, Serializable value) {
        // The file is opened without append, so each put replaces the old value;
        // try-with-resources closes the stream even when writing fails.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key is absent or its file can't be read.
     */
    public Object getAsObject(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A file that can't be read, or whose class can't be found, reads as absent instead of
            // throwing.
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when the file did not exist or could not be deleted.
        return new File(mDir, key).delete();
    }
}
