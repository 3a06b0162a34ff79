package tv.guojiang.core.network.response;

/**
 * A successful reply whose data is read into one object of type T.
 */
public class ApiResponse<T> extends ResponseData<T> {
}
