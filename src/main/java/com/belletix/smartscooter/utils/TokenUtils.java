/*
 * Stores one token string under key "token" in the private "sp_token" preferences; each save
 * replaces the last, and apply() writes it in the background.
 */
package com.belletix.smartscooter.utils;

import android.content.Context;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Keeps the token of the last login.
 */
public class TokenUtils {
    private static final String PREFS = "sp_token";
    private static final String KEY = "token";

    public static void saveToken(String token) {
        BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY, token).apply();
    }
}
