/*
 * Static helpers read and write the app's default SharedPreferences. Every write uses commit,
 * which saves synchronously before the method returns. The getters return the given default when
 * the key is missing or holds another type. One instance method removes a fixed set of login and
 * profile keys in a single commit.
 */
package com.belnodex.buysmart.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    // PREF_VALUE_PROPERTIES
    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes to disk before returning; its boolean result is ignored.
        editor.commit();
    }

    // RETRIEVE_VALUE_FROM_PREFS
    public static String getFromPrefs(Context context, String key, String defVal) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String tmp = defVal;

        try {
            // getString throws ClassCastException if the key holds a non-String value. The catch
            // then keeps tmp at defVal.
            tmp = settings.getString(key, defVal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmp;
    }

    public static void saveBoolean(Context context, String key, Boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The key comes before the context here, which is the reverse of the other helpers.
     */
    public static boolean getBoolean(String key, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        boolean tmp = false;

        try {
            // A missing key or a non-boolean value both yield false.
            tmp = settings.getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmp;
    }
    public static void removeFromPrefs(Context context, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void removeAllFromPrefs(Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // Removes every key in the default preferences file, not only those listed in
        // removeMoneyPref.
        editor.clear();
        editor.commit();
    }
    /**
     * Unlike the other helpers, this is an instance method. All removals go into one editor, so a
     * single commit applies them together. Keys not listed, such as "userid" and "password", are
     * kept.
     */
    public void removeMoneyPref(Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("login");
        editor.remove("BALANCE");
        editor.remove("NAME");
        editor.remove("MIDDLENAME");
        editor.remove("LASTNAME");
        editor.remove("DOB");
        editor.remove("PINCODE");
        editor.remove("ADDRESS");
        editor.remove("CITY");
        editor.remove("EMAILID");
        editor.remove("STATE");
        editor.remove("MOBILE");
        editor.remove("KYCSTATUS");
        editor.remove("CARDNO");
        editor.remove("SECURITYKEY");
        editor.remove("TRANSACTIONLIMIT");
        editor.commit();
    }
}
