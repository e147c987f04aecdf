/*
 * Decides whether an object is empty by testing its runtime type in turn: null, zero-length text,
 * zero-length arrays, empty collections and maps, and empty Android sparse arrays. Any other
 * object, including one of an unrecognized type, counts as non-empty, and isNotEmpty simply
 * negates the result.
 */
package zacx.bm.cn.zadriver.util;

import android.os.Build;
import android.text.Editable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判断集合对象是否为空的工具类
 */

public class EmptyUtils {
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        } else if (o instanceof String && o.toString().length() == 0) {
            return true;
        } else if (o instanceof Editable && o.toString().length() == 0) {
            return true;
        } else if (o instanceof CharSequence && o.toString().length() == 0) {
            return true;
        } else if (o.getClass().isArray() && Array.getLength(o) == 0) {
            return true;
        } else if (o instanceof Collection && ((Collection) o).isEmpty()) {
            return true;
        } else if (o instanceof Map && ((Map) o).isEmpty()) {
            return true;
        } else if (o instanceof SparseArray && ((SparseArray) o).size() == 0) {
            return true;
        } else if (o instanceof SparseBooleanArray && ((SparseBooleanArray) o).size() == 0) {
            return true;
        } else if (o instanceof SparseIntArray && ((SparseIntArray) o).size() == 0) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && o instanceof SparseLongArray && ((SparseLongArray) o).size() == 0) {
            return true;
        }
        return false;


    }

    public static boolean isNotEmpty(Object o) {
        return !EmptyUtils.isEmpty(o);
    }
}
