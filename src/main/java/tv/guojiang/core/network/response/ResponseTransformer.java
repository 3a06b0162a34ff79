package tv.guojiang.core.network.response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Reads a reply into the raw ResponseData, data left untyped.
 */
public class ResponseTransformer implements ObservableTransformer<String, ResponseData> {

    @Override
    public ObservableSource<ResponseData> apply(Observable<String> upstream) {
        return upstream.map(body -> ResponseParser.<ResponseData>parse(body, ResponseData.class));
    }
}
