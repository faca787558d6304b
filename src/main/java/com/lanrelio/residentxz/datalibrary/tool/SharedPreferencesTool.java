/*
 * Keeps the logged-in User and one ResForm04 form as Gson JSON strings in private
 * SharedPreferences files, and holds the last value of each in static fields so later reads skip
 * the file. The user is stored under SP_KEY_USER in the SP_NAME_USER file. A form is stored in a
 * file named by the caller's spName, under a key equal to that same name. Save methods commit and
 * then set the cache, get methods read the file only when the cache is empty or holds another
 * form, and clear methods empty a file and null the cache. The cache is static, so all callers in
 * the process share it.
 */
package com.lanrelio.residentxz.datalibrary.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrelio.residentxz.datalibrary.model.User;
import com.lanrelio.residentxz.datalibrary.result.ResForm04;

public class SharedPreferencesTool {

    public final static String SP_NAME_USER = "sp_name_user";
    public final static String SP_KEY_USER = "sp_key_user";
    public final static String SP_KEY_FORM = "sp_key_form";
    public final static String SP_NAME_FORM = "sp_name_form";

    /**
     * Cached user. Once set, getLoginInfo returns it without reading the file again.
     */
    private static User mUser;
    private static ResForm04 mForm04;
    /**
     * The spName that mForm04 was saved to or read from. getFormInfo compares against it to decide
     * whether the cache fits.
     */
    private static String mFormName;
    private static String mUserName;

    /**
     * 存入用户信息
     *
     * @param context
     * @param user
     */
    public static void saveLoginInfo(Context context, User user) {
        // A null user changes nothing: the stored JSON and the cache stay as they were.
        if (user != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME_USER, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new Gson();
            String spStr = gson.toJson(user, User.class);
            editor.putString(SP_KEY_USER, spStr);
            // commit writes synchronously on the calling thread.
            editor.commit();
            mUser = user;
        }
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static User getLoginInfo(Context context) {
        // The file is read only when nothing is cached. If no JSON is stored, null is returned and
        // the cache stays null, so the next call reads the file again.
        if (mUser == null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME_USER, Context.MODE_PRIVATE);
            String spStr = sp.getString(SP_KEY_USER, "");
            if (!TextUtils.isEmpty(spStr)) {
                Gson gson = new Gson();
                mUser = gson.fromJson(spStr, User.class);
            }
        }
        return mUser;
    }

    /**
     * 清除用户信息
     *
     * @param context
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears every key in the SP_NAME_USER file, not only SP_KEY_USER.
        editor.clear();
        editor.commit();
        mUser = null;
    }

    /**
     * 存入表单信息
     *
     * @param context
     * @param bean
     */
    public static void saveFormInfo(Context context, ResForm04 bean, String spName) {
        if (bean != null) {
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Gson gson = new Gson();
            String spStr = gson.toJson(bean, ResForm04.class);
            // The key is the same string as the file name. For example, spName "form_a" writes
            // file form_a under key form_a, and getFormInfo reads back that same pair.
            editor.putString(spName, spStr);
            editor.commit();
            mForm04 = bean;
            mFormName = spName;
        }
    }

    /**
     * 获取表单信息
     *
     * @param context
     * @return
     */
    public static ResForm04 getFormInfo(Context context, String spName) {
        // One form is cached, with the spName it came from; another spName reads its own file.
        if (mForm04 == null || !spName.equals(mFormName)) {
            // The cache is reset before reading. For example, if form "a" is cached and "b" is
            // asked for but its file holds nothing, the method returns null and mFormName becomes
            // "b".
            mForm04 = null;
            mFormName = spName;
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            String spStr = sp.getString(spName, "");
            if (!TextUtils.isEmpty(spStr)) {
                Gson gson = new Gson();
                mForm04 = gson.fromJson(spStr, ResForm04.class);
            }
        }
        return mForm04;
    }

    /**
     * 更新表单信息
     *
     * @param context
     */
    public static void updateForm(Context context, String changeG0401, String type) {
        if (mForm04 != null && mForm04.getData() != null && mForm04.getData().size() > 0) {
            for (int j = 0; j < mForm04.getData().size(); j++) {
                if (mForm04.getData().get(j).getG0401().equals(changeG0401)) {
                    for (int i = 0; i < mForm04.getData().size(); i++) {
                        if (type.equals(mForm04.getData().get(i).getG0401())) {
                        }
                    }
                }
            }
        }
    }

    /**
     * 清除表单信息
     *
     * @param context
     */
    public static void clearFormInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME_FORM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        // Only the SP_NAME_FORM file is emptied. mFormName is kept, but with mForm04 null the next
        // getFormInfo reads its file again.
        mForm04 = null;
    }

}
