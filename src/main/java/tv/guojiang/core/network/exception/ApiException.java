package tv.guojiang.core.network.exception;

/**
 * The server answered, but with a non-zero errno: the code and the server's msg.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
