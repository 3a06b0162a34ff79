package com.lormedex.feizao.activities;

import android.app.Activity;
import android.os.Bundle;

import com.lormedex.feizao.config.AppLocalConfig;

/**
 * A stand-in for the sign-in screen and its sign-in service, which are not part of this code: it
 * marks the user logged in and returns to the screen that asked for it.
 */
public class LoginActivity extends Activity {

    public static final String EXTRA_SESSION_READY = "sessionReady";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLocalConfig.getInstance().updateLoginStatus(true);
        setResult(RESULT_OK);
        finish();
    }
}
