package com.sytadex.lib.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The session's cookies (PHPSESSID, uid, ...): kept from the API's replies and sent with every
 * request. There is one API host, so a cookie is kept by its name alone.
 */
public class ApiHelper implements CookieJar {

    private static final ApiHelper INSTANCE = new ApiHelper();

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private ApiHelper() {
    }

    public static ApiHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The value of the session cookie of that name, or null when there is none.
     */
    public synchronized String getCookie(String name) {
        Cookie cookie = cookies.get(name);
        if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
            return null;
        }
        return cookie.value();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.put(cookie.name(), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() >= now) {
                valid.add(cookie);
            }
        }
        return valid;
    }
}
