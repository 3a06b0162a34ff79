/*
 * Decides failure before mapping: errno and msg are read from a parsed JSON tree first, and only
 * when errno is 0 is that same tree mapped by Gson onto the requested type, so an error reply's
 * data is never read.
 */
package tv.guojiang.core.network.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * Reads a reply body into the envelope type given: a non-zero errno throws ApiException, a body
 * that is not the envelope throws NetworkException.
 */
final class ResponseParser {

    private static final Gson GSON = new Gson();

    private ResponseParser() {
    }

    static <R> R parse(String body, Type type) {
        JsonObject envelope;
        int errno;
        String msg;
        try {
            // Malformed text throws a JsonParseException, and valid JSON that is not an object,
            // such as an array, an IllegalStateException; both become NetworkException below.
            envelope = JsonParser.parseString(body).getAsJsonObject();
            JsonElement code = envelope.get("errno");
            if (code == null || code.isJsonNull()) {
                throw new NetworkException("reply has no errno: " + body);
            }
            // getAsInt also takes a numeric string, so "errno":"0" counts as 0, while "x" throws
            // NumberFormatException.
            errno = code.getAsInt();
            JsonElement text = envelope.get("msg");
            msg = text == null || text.isJsonNull() ? null : text.getAsString();
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                | NumberFormatException e) {
            throw new NetworkException("reply is not the API's JSON: " + e.getMessage(), e);
        }
        if (errno != 0) {
            throw new ApiException(errno, msg);
        }
        try {
            return GSON.fromJson(envelope, type);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            throw new NetworkException("reply data does not fit " + type + ": " + e.getMessage(), e);
        }
    }
}
