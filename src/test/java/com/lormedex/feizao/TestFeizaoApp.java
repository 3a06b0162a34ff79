package com.lormedex.feizao;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.websocket.service.GPushService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as Robolectric hosts it (robolectric.properties). Each test starts the app as a new
 * process would, though Robolectric keeps static fields from test to test: the click guards that
 * remember the last tap (Utils' and ButterKnife's) start afresh, and a bind to the app's push
 * service gets that service's binder, as Android gives it, instead of Robolectric's default null.
 */
public class TestFeizaoApp extends FeizaoApp {

    @Override
    public void onCreate() {
        try {
            Field lastClick = Utils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -1);
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent(this, GPushService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, GPushService.class),
                Robolectric.buildService(GPushService.class, intent).create().get().onBind(intent));
        super.onCreate();
    }
}
