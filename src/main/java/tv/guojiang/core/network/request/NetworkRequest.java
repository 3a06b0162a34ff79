package tv.guojiang.core.network.request;

/**
 * A request to the API. NetworkClient sends each field of a subclass under its
 * {@code @SerializedName} name (the field name when there is none); null fields are left out.
 * The url is where it goes and is not sent as a field.
 */
public class NetworkRequest {

    public transient String url;
}
