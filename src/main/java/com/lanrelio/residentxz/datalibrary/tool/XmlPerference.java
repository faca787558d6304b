/*
 * Wraps SharedPreferences for typed reads and writes, mostly in the file named by Pref_Name, with
 * overloads that take another file name. getInstance hands out one lazily created instance, and
 * the public constructor can make more. Objects pass through putObject and getObject as Gson JSON
 * strings, stored with the String saveKey and read with getKeyStringValue. Each write opens the
 * file, changes one key or clears the file, and commits synchronously. Each read returns the
 * caller's default when the key is absent. All files are opened with MODE_MULTI_PROCESS.
 */
package com.lanrelio.residentxz.datalibrary.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;

public class XmlPerference {
    /**
     * Instance shared by all getInstance callers.
     */
    private static XmlPerference inst;

    /**
     * The Context from the first call is kept for the life of the process; later calls ignore
     * their argument.
     */
    public static XmlPerference getInstance(Context context) {
        if (inst == null)
            inst = new XmlPerference(context);
        return inst;
    }

    private Context context;

    public XmlPerference(Context context) {
        super();
        this.context = context;
    }


    public static final String Pref_Name = "sharedata";

    /**
     * Returns null when the key is missing, when the stored string is empty, or when Gson throws
     * while parsing it into tClass.
     */
    public <T> T getObject(String key, Class<T> tClass) {
        String json = this.getKeyStringValue(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, tClass);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gson turns a null object into the string "null", which getObject later parses back to null.
     */
    public void putObject(String key, Object object) {
        String json = new Gson().toJson(object);
        this.saveKey(key, json);
    }

    /**
     * Gives the fully qualified class name, such as
     * "com.lanrelio.residentxz.datalibrary.model.User", for use as a per-type key with putObject
     * and getObject.
     */
    public static String getKey(Class<?> cls) {
        return cls.getName();
    }

    public void saveKey(String key, String object) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.putString(key, object);
            editor.commit();
        }
    }

    /**
     * putLong takes a primitive, so a null Long throws NullPointerException on unboxing. The Float
     * overload behaves the same way.
     */
    public void saveKey(String key, Long object) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.putLong(key, object);
            editor.commit();
        }
    }

    /**
     * Writes to the file named Xml_Name instead of Pref_Name. Read the value back with the
     * three-argument getKeyStringValue.
     */
    public void saveKey(String key, String object, String Xml_Name) {
        SharedPreferences pre = context.getSharedPreferences(Xml_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.putString(key, object);
            editor.commit();
        }
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type. The
     * other typed getters behave the same way.
     */
    public String getKeyStringValue(String Key, String defaultvalue) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            return pre.getString(Key, defaultvalue);
        }
        return null;
    }

    public String getKeyStringValue(String Key, String defaultvalue, String Xml_Name) {
        SharedPreferences pre = context.getSharedPreferences(Xml_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            return pre.getString(Key, defaultvalue);
        }
        return null;
    }

    public int getKeyIntValue(String Key, int defaultvalue) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            return pre.getInt(Key, defaultvalue);
        }
        return Context.MODE_MULTI_PROCESS;
    }

    public boolean getKeyBooleanValue(String Key, boolean defaultvalue) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            return pre.getBoolean(Key, defaultvalue);
        }
        return false;
    }

    /**
     * The int default is widened to float, so 3 becomes 3.0f, and the result is boxed.
     */
    public Float getKeyFloatValue(String Key, int defaultvalue) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            return pre.getFloat(Key, defaultvalue);
        }
        return null;
    }

    /**
     * The int default is widened to long and the result is boxed to Long.
     */
    public Long getKeyLongValue(String Key, int defaultvalue) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            return pre.getLong(Key, defaultvalue);
        }
        return null;
    }

    public void saveKey(String key, int object) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.putInt(key, object);
            editor.commit();
        }
    }

    public void saveKey(String key, boolean object) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.putBoolean(key, object);
            editor.commit();
        }
    }

    public void saveKey(String key, Float object) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.putFloat(key, object);
            editor.commit();
        }
    }

    /**
     * 清除全部数据
     */
    public void clear() {
        // Removes every key in the Pref_Name file, including objects stored through putObject.
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Removes the key only from the Pref_Name file, not from files passed as Xml_Name.
     */
    public void removeKey(String key) {
        SharedPreferences pre = context.getSharedPreferences(Pref_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Empties the named file. The no-argument clear handles the Pref_Name file.
     */
    public void clear(String Xml_Name) {
        SharedPreferences pre = context.getSharedPreferences(Xml_Name,
                Context.MODE_MULTI_PROCESS);
        if (pre != null) {
            Editor editor = pre.edit();
            editor.clear();
            editor.commit();
        }
    }
}
