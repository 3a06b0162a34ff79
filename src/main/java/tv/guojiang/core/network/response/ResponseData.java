package tv.guojiang.core.network.response;

/**
 * The API's reply envelope: {"errno":0,"msg":"...","data":...}. errno 0 is success. Without a type
 * argument data is the JSON value as Gson reads it (a Map, a List, a String, a Double...).
 */
public class ResponseData<T> {

    public int errno;

    public String msg;

    public T data;
}
