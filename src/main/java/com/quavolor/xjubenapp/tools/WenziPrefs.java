/*
 * Static get and put helpers for the private SharedPreferences file wenzi_info, storing strings,
 * ints and booleans under keys the caller chooses. setContext must be called on the singleton
 * before any helper, since each helper dereferences the static context. Missing keys read back as
 * the empty string, 0 or false. A stored value equal to one of those defaults therefore cannot be
 * told apart from no value.
 */
package com.quavolor.xjubenapp.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class WenziPrefs {
    private static Context appContext;

    private static final WenziPrefs instance = new WenziPrefs();



    public void setContext(Context context) {
        appContext = context;
    }

    public static WenziPrefs getInstance() {
        return instance;
    }

    private WenziPrefs() {}

    public static String getWenziString(String key){
        return appContext.getSharedPreferences("wenzi_info", Context.MODE_PRIVATE).getString(key,"");
    }
    public static void putWenziString(String key,String value){
        SharedPreferences prefs=appContext.getSharedPreferences("wenzi_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString(key,value);

        // apply returns before the disk write completes, but a get straight afterwards already
        // sees the new value in memory.
        editor.apply();
    }
    public static int getWenziInt(String key){
        return appContext.getSharedPreferences("wenzi_info", Context.MODE_PRIVATE).getInt(key,0);
    }
    public static void putWenziInt(String key,int value){
        SharedPreferences prefs=appContext.getSharedPreferences("wenzi_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt(key,value);

        editor.apply();
    }
    public static boolean getWenziBoolean(String key){
        return appContext.getSharedPreferences("wenzi_info", Context.MODE_PRIVATE).getBoolean(key,false);
    }
    public static void putWenziBoolean(String key,boolean value){
        SharedPreferences prefs=appContext.getSharedPreferences("wenzi_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putBoolean(key,value);

        editor.apply();
    }
}
