package tv.guojiang.core.network.response;

import java.util.List;

/**
 * A successful reply whose data is a JSON array read into a list of T.
 */
public class ListResponse<T> extends ApiResponse<List<T>> {
}
