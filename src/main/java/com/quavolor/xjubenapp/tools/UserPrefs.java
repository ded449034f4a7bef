/*
 * Reads and writes the signed-in user's profile and tokens in the private SharedPreferences file
 * user_info, through static methods. The static context is set by calling setContext on the
 * singleton. Every other method dereferences that context, so setContext must run first or the
 * calls throw NullPointerException. saveUser and getUser use the same keys and defaults, and a
 * non-empty userId is what marks a stored user. All writes use apply.
 */
package com.quavolor.xjubenapp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavolor.xjubenapp.model.User;

public class UserPrefs {
    /**
     * Static, so whatever context is passed here is kept for the life of the process.
     */
    private static Context appContext;

    private static final UserPrefs instance = new UserPrefs();



    /**
     * An instance method that writes a static field, so it is reached through getInstance().
     */
    public void setContext(Context context) {
        appContext = context;
    }

    // 获取Instance实例
    public static UserPrefs getInstance() {
        return instance;
    }

    private UserPrefs() {}

    public static String getUserId() {
        String userId=appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("userId","");
        // An empty stored id and a missing key both come back as the empty string.
        if (TextUtils.isEmpty(userId)){
            return "";
        }
        return userId;
    }

    public static void setMobile(String mobile){
        SharedPreferences prefs=appContext.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString("mobile",mobile);
        editor.apply();
    }

    public static void setLoginStatus(String status){
        SharedPreferences prefs=appContext.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString("isLogin",status);
        editor.apply();
    }

    public static void clearUser(){
        SharedPreferences prefs=appContext.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        // Login state and text fields are reset, but sex, level and both tokens are left as they
        // were; with userId empty, getUser returns null afterwards.
        editor.putString("isLogin","No");
        editor.putString("mobile","");
        editor.putString("userName","");
        editor.putString("userId","");
        editor.putString("photo","");
        editor.putString("background","");
        editor.apply();
    }

    public static void saveUser(User loginedUser) {
        SharedPreferences prefs=appContext.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();

        editor.putString("isLogin","Yes");
        editor.putString("mobile", loginedUser.getMobile());
        editor.putString("userName", loginedUser.getNickname());
        editor.putString("photo", loginedUser.getAvatarurl());
        editor.putString("userId", loginedUser.getUserid());
        // A null sex falls back to 0 and a null level to 1, the same defaults getUser applies to
        // missing keys, so both cases read back alike.
        if (loginedUser.getSex()!=null) {
            editor.putInt("sex",loginedUser.getSex());
        }else{
            editor.putInt("sex",0);
        }
        editor.putString("background", loginedUser.getBackgroundPic());
        if (loginedUser.getLevel()==null){
            editor.putInt("level",1);
        }else{
            editor.putInt("level",loginedUser.getLevel());
        }

        editor.apply();
    }

    public static User getUser(){
        SharedPreferences prefs=appContext.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        String phone=prefs.getString("mobile","");
        String userId=prefs.getString("userId","");

        String userPhoto=prefs.getString("photo","");
        String userName=prefs.getString("userName","");
        String background=prefs.getString("background","");
        int sex=prefs.getInt("sex",0);
        int level=prefs.getInt("level",1);

        // An empty userId means no one is saved, so null is returned even if other keys still hold
        // values.
        if (TextUtils.isEmpty(userId)){
            return null;
        }else{
            User user=new User();

            user.setMobile(phone);
            user.setUserid(userId);
            user.setAvatarurl(userPhoto);
            user.setNickname(userName);
            user.setSex(sex);

            user.setBackgroundPic(background);
            user.setLevel(level);

            return user;

        }

    }

    //获取accessToken
    public static String getAccessToken(){
        return appContext.getSharedPreferences("user_info",Context.MODE_PRIVATE).getString("accessToken","");
    }
    //获取refreshToken
    public static String getRefreshToken(){
        return appContext.getSharedPreferences("user_info",Context.MODE_PRIVATE).getString("refreshToken","");
    }

    //存储新的refreshToken 和 accessToken
    public static void saveTokens(String accessToken,String refreshToken){
        SharedPreferences prefs=appContext.
                getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString("accessToken",accessToken);
        editor.putString("refreshToken",refreshToken);

        editor.apply();
    }
    //清除refreshToken 和 accessToken

    public static void clearTokens(){
        SharedPreferences prefs=appContext.
                getSharedPreferences("user_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        // Tokens are overwritten with empty strings rather than removed, matching the empty
        // default the getters return.
        editor.putString("accessToken","");
        editor.putString("refreshToken","");

        editor.apply();
    }

}
