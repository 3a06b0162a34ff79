/*
 * Maps each reply body to an ApiResponse whose data is of the given class, failing as
 * ResponseParser does.
 */
package tv.guojiang.core.network.response;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Reads a reply whose data is one object of the given class.
 */
public class ObjectResponseTransformer<T> implements ObservableTransformer<String, ApiResponse<T>> {

    private final Type type;

    public ObjectResponseTransformer(Class<T> dataClass) {
        // Builds ApiResponse<dataClass> at run time, since erasure leaves no T; with String.class
        // Gson reads data as a String.
        type = TypeToken.getParameterized(ApiResponse.class, dataClass).getType();
    }

    @Override
    public ObservableSource<ApiResponse<T>> apply(Observable<String> upstream) {
        return upstream.map(body -> ResponseParser.<ApiResponse<T>>parse(body, type));
    }
}
