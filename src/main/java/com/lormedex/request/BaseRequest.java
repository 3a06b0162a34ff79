package com.lormedex.request;

import com.lormedex.feizao.common.GsonHelper;
import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.model.ResultListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.guojiang.core.message.MessageBus;
import tv.guojiang.core.message.MessageBusManager;
import tv.guojiang.core.message.MessageInfo;

/**
 * Base for requests that parse a JSON reply and broadcast the result on the shared message bus.
 */
public abstract class BaseRequest {

    public MessageBus messageBus;

    public BaseRequest() {
        // All requests share one bus instance, so posts reach listeners registered anywhere.
        messageBus = MessageBusManager.getInstance();
    }

    /**
     * handle response
     * @param jsonString
     */
    public abstract void handleResponse(String jsonString);

    /**
     * send post message
     * @param result result
     * @param key
     */
    public void postResult(Result result, String key) {
        // Listeners get the result under its cmd and the given key; result must not be null,
        // because cmd is read first.
        messageBus.post(new MessageInfo(result.cmd, key,result));
    }

    /**
     * send post message
     * @param resultBean resultBean
     */
    public void postResultBean(ResultBean resultBean, String key) {
        messageBus.post(new MessageInfo(resultBean.cmd, key,resultBean));
    }

    /**
     * 解析响应结果中的bean
     * @param jsonStr
     * @param bean an anonymous subclass, e.g. new ResultBean&lt;OnInitRoomBean&gt;() {}, whose
     *             superclass keeps T past erasure
     * @param <T>
     * @return
     */
    public <T> ResultBean<T> parseBean(String jsonStr, ResultBean<T> bean) {
        return GsonHelper.fromJson(jsonStr, bean.getClass().getGenericSuperclass());
    }

    /**
     * 解析响应结果中的bean
     * @param jsonStr
     * @param token
     * @param <T>
     * @return
     */
    public <T> ResultBean<T> parseBeanToken(String jsonStr, TypeToken<ResultBean<T>> token) {
        return GsonHelper.fromJson(jsonStr, token.getType());
    }

    /**
     * 解析响应结果中的bean
     * @param jsonStr
     * @param <T>
     * @return
     */
    public <T> ResultListBean<T> parseListBean(String jsonStr, Type type) {
        return GsonHelper.fromJson(jsonStr, type);
    }

    /**
     * 传入多个合并类
     * @param jsonStr
     * @param classes 由外向内依次传入，如 bean ---> RoomInfo
     * @param <T>
     * @return
     */
    public <T> ResultBean<T> parseBeanOfClasses(String jsonStr, Class<?>... classes) {
        try {
            // ResultBean.class is the outermost type and classes fill its type parameters in
            // order; any parse exception is printed and null is returned, so callers must check
            // for null.
            return GsonHelper.fromJson(jsonStr, ResultBean.class, classes);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * 解析响应结果
     * @param jsonStr
     * @return
     */
    public Result parseResult(String jsonStr) {
        try {
            // Returns null instead of throwing when the text cannot be parsed into a Result.
            return GsonHelper.fromJson(jsonStr, Result.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
