package tv.guojiang.core.network.exception;

/**
 * The call failed: no reply (the cause is the IO error), a failed HTTP status, or a reply that is
 * not the API's JSON envelope.
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
