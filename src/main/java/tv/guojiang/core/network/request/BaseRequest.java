package tv.guojiang.core.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * A request for one page of a list: the page number and the page size, sent as "page" and "limit".
 */
public class BaseRequest extends NetworkRequest {

    @SerializedName("page")
    public int pager;

    @SerializedName("limit")
    public int pagerSize;
}
