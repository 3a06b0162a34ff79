/*
 * Maps each reply body to a ListResponse of the given item class, failing as ResponseParser does.
 */
package tv.guojiang.core.network.response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Reads a reply whose data is an array of the given class.
 */
public class ListResponseTransformer<T> implements ObservableTransformer<String, ListResponse<T>> {

    private final Type type;

    public ListResponseTransformer(Class<T> itemClass) {
        // Builds ListResponse<itemClass> at run time, since erasure leaves no T to read; with
        // String.class Gson fills data as a List<String>.
        type = TypeToken.getParameterized(ListResponse.class, itemClass).getType();
    }

    @Override
    public ObservableSource<ListResponse<T>> apply(Observable<String> upstream) {
        return upstream.map(body -> ResponseParser.<ListResponse<T>>parse(body, type));
    }
}
