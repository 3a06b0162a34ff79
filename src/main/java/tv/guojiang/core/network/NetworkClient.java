/*
 * Turns NetworkRequest objects into HTTP calls: the request's non-null fields, read by reflection
 * with superclass fields first, become query parameters for get and form or multipart fields for
 * post, and the reply text is returned after a 2xx check. Every call goes through one
 * OkHttpClient, built on first use by getInstance. get and post only build a deferred Observable,
 * so nothing is sent until subscription, and the call then blocks the subscribing thread; download
 * alone moves itself to the io scheduler. Bad urls, IO errors and non-2xx statuses all reach the
 * subscriber as NetworkException through onError.
 */
package tv.guojiang.core.network;

import com.google.gson.annotations.SerializedName;
import com.sytadex.lib.network.ApiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tv.guojiang.core.network.exception.NetworkException;
import tv.guojiang.core.network.request.NetworkRequest;

/**
 * Sends API requests on OkHttp with the session cookies of ApiHelper. Each call returns an
 * Observable of the reply body's text, made when it is subscribed to and on that thread; the
 * parsers in the response package read it. A failed call ends in NetworkException.
 */
public class NetworkClient {

    /**
     * Content type given to every File part of a multipart body, whatever the file holds.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * volatile so that a thread seeing a non-null instance in getInstance's unlocked check also
     * sees its client fully built.
     */
    private static volatile NetworkClient instance;

    private final OkHttpClient client;

    private NetworkClient() {
        client = new OkHttpClient.Builder()
                .cookieJar(ApiHelper.getInstance())
                .build();
    }

    public static NetworkClient getInstance() {
        // The first test skips the lock once the client exists; the second keeps two threads that
        // both saw null from each building one.
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * GET, the request's fields added to the url's query.
     */
    public Observable<String> get(NetworkRequest request) {
        // fromCallable defers the whole call to subscription and turns any thrown exception into
        // onError; with no subscribeOn here the caller chooses the thread, for instance with
        // SchedulerTransformer.
        return Observable.fromCallable(() -> {
            // Query parameters already in the url are kept and the fields appended: a url ending
            // in ?x=1 with a BaseRequest of pager 2 and pagerSize 20 gives ?x=1&page=2&limit=20.
            HttpUrl.Builder url = parseUrl(request.url).newBuilder();
            for (Map.Entry<String, Object> field : fields(request).entrySet()) {
                url.addQueryParameter(field.getKey(), String.valueOf(field.getValue()));
            }
            return call(new Request.Builder().url(url.build()).get().build());
        });
    }

    /**
     * POST, the request's fields as form fields; a File field makes it a multipart form.
     */
    public Observable<String> post(NetworkRequest request) {
        return Observable.fromCallable(() -> {
            Map<String, Object> fields = fields(request);
            // A single File field switches the whole body to multipart; otherwise it is
            // url-encoded form fields, an empty form when no field is non-null.
            RequestBody body = hasFile(fields) ? multipartBody(fields) : formBody(fields);
            return call(new Request.Builder().url(parseUrl(request.url)).post(body).build());
        });
    }

    /**
     * request, requestWithParams and execute are all plain POSTs, the same as post.
     */
    public Observable<String> request(NetworkRequest request) {
        return post(request);
    }

    public Observable<String> requestWithParams(NetworkRequest request) {
        return post(request);
    }

    public Observable<String> execute(NetworkRequest request) {
        return post(request);
    }

    /**
     * Saves what the url answers into the file, on the io scheduler, and emits the file.
     */
    public Observable<File> download(String url, File file) {
        // Unlike get and post this subscribes itself on the io scheduler, so the copy runs off the
        // subscribing thread.
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(parseUrl(url)).get().build();
            // try-with-resources closes the response whether the copy ends or throws; a non-2xx
            // status throws NetworkException from checked, which is not an IOException and so
            // leaves with its own message.
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = checked(response);
                File parent = file.getParentFile();
                // When the folder cannot be made, opening the FileOutputStream throws
                // FileNotFoundException, an IOException, which the catch below reports.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // The body is streamed to disk 8 KiB at a time rather than read whole; an existing
                // file is truncated and overwritten.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                return file;
            } catch (IOException e) {
                throw new NetworkException("download of " + url + " failed: " + e.getMessage(), e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The body is read into a String here because the response is closed before this method
     * returns.
     */
    private String call(Request request) {
        try (Response response = client.newCall(request).execute()) {
            return checked(response).string();
        } catch (IOException e) {
            // Only the encoded path goes into the message, so query fields stay out of it.
            throw new NetworkException(request.url().encodedPath() + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * Only 2xx replies with a body pass; 304 and 404 alike throw with the code and path.
     */
    private static ResponseBody checked(Response response) {
        if (!response.isSuccessful() || response.body() == null) {
            throw new NetworkException("HTTP " + response.code() + " from " + response.request().url().encodedPath());
        }
        return response.body();
    }

    /**
     * HttpUrl.parse answers null for anything but a well-formed http or https url, so a null url,
     * a relative path or another scheme all end as NetworkException.
     */
    private static HttpUrl parseUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new NetworkException("not an http url: " + url);
        }
        return parsed;
    }

    /**
     * The request's non-null instance fields, subclass fields last, by their wire names.
     */
    private static Map<String, Object> fields(NetworkRequest request) {
        Map<String, Object> fields = new LinkedHashMap<>();
        addFields(request.getClass(), request, fields);
        return fields;
    }

    private static void addFields(Class<?> type, Object request, Map<String, Object> fields) {
        if (type == null || type == Object.class) {
            return;
        }
        // Superclass first, so a BaseRequest subclass sends page and limit before its own fields;
        // when two fields share a wire name the later put, the subclass's, wins.
        addFields(type.getSuperclass(), request, fields);
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Static constants, transient fields such as NetworkRequest.url, and synthetic fields
            // such as an inner class's outer reference are never sent.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(request);
            } catch (IllegalAccessException e) {
                // Not expected once setAccessible has succeeded, so it is rethrown unchecked;
                // inside fromCallable it still reaches onError.
                throw new IllegalStateException(e);
            }
            // Primitive fields can't be null, so an unset int such as pager is still sent, as 0.
            if (value != null) {
                SerializedName name = field.getAnnotation(SerializedName.class);
                fields.put(name != null ? name.value() : field.getName(), value);
            }
        }
    }

    private static boolean hasFile(Map<String, Object> fields) {
        for (Object value : fields.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }

    private static RequestBody formBody(Map<String, Object> fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            form.add(field.getKey(), String.valueOf(field.getValue()));
        }
        return form.build();
    }

    private static RequestBody multipartBody(Map<String, Object> fields) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // The part carries the file's own name and is read from disk when OkHttp writes
                // the body.
                form.addFormDataPart(field.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
            } else {
                form.addFormDataPart(field.getKey(), String.valueOf(value));
            }
        }
        return form.build();
    }
}
