package com.lormedex.feizao.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParseException;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.common.GsonHelper;

/**
 * Keeps each config object as JSON under its own key in one SharedPreferences file. Without an
 * application context nothing is read or written.
 */
final class ConfigStore {

    private static final String PREFS_NAME = "feizao_config";

    private ConfigStore() {
    }

    /** The stored object, or null if none is stored or it can't be parsed. */
    static <T> T load(String key, Class<T> type) {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    static void save(String key, Object config) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, GsonHelper.toJson(config)).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = FeizaoApp.appContext;
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
