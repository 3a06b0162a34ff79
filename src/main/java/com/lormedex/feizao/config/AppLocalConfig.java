/*
 * Keeps the login flag in ConfigStore under app_local_config: getInstance loads it once or starts
 * fresh, and updateLoginStatus writes each change through.
 */
package com.lormedex.feizao.config;

/**
 * Local state of the app: whether a user is logged in.
 */
public class AppLocalConfig {

    private static final String KEY = "app_local_config";

    private static AppLocalConfig instance;

    public boolean isLogged;

    private AppLocalConfig() {
    }

    public static synchronized AppLocalConfig getInstance() {
        if (instance == null) {
            instance = ConfigStore.load(KEY, AppLocalConfig.class);
            if (instance == null) {
                instance = new AppLocalConfig();
            }
        }
        return instance;
    }

    /**
     * Saves at once, so the flag survives a restart and getInstance reads it back.
     */
    public synchronized void updateLoginStatus(boolean logged) {
        isLogged = logged;
        ConfigStore.save(KEY, this);
    }
}
