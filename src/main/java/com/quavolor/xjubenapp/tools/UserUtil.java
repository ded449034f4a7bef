package com.quavolor.xjubenapp.tools;

import com.quavolor.xjubenapp.model.User;

public class UserUtil {

    private UserUtil() {
    }

    /** The logged-in user as UserPrefs keeps it, or null when nobody is logged in. */
    public static User getLoginUser() {
        return UserPrefs.getUser();
    }
}
