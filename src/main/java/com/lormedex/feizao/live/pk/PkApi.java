/*
 * Wraps four PK server endpoints as static calls. Each call builds an ApiRequest whose JSON reply
 * is parsed into HttpResult, or into LiveGetPKStateBean for the status query, and passed to the
 * caller's ResponseCallback. It then adds form parameters and sends the request through the
 * inherited sendRequest with the given context. The methods return nothing: callers get results
 * only through the callback.
 */
package com.lormedex.feizao.live.pk;

import android.content.Context;

import cn.lormedex.feizao.framework.net.ApiRequest;
import cn.lormedex.feizao.framework.net.HttpRequest;
import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.JsonResponseCallback;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.common.http.BaseApi;
import com.lormedex.feizao.live.model.http.LiveGetPKStateBean;
import com.lormedex.feizao.model.HttpResult;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PkApi extends BaseApi {

    /**
     * 收到pk 邀请，处理邀请
     *
     * @param pkId     邀请号id
     * @param isAccept true 接受，false拒绝
     */
    public static void dealInvite(Context context, String pkId, boolean isAccept,
                                  ResponseCallback callback) {
        // JsonResponseCallback is given the class to parse into, so the callback receives a parsed
        // HttpResult rather than raw JSON.
        HttpRequest request = new ApiRequest(
                new JsonResponseCallback<>(callback, HttpResult.class),
                NetUrls.buildUrl("/pk/dealInvite"));
        // Parameters are gathered in a local map and then copied into request.params; getPkStatus
        // puts its single entry straight into request.params instead.
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        // type 2 为拒绝，1 为接受
        params.put("type", isAccept ? "1" : "2");
        request.params.putAll(params);
        sendRequest(context, request);
    }

    /**
     * 结束Pk
     *
     * @param pkId pk id
     */
    public static void endPk(Context context, String pkId, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(
                new JsonResponseCallback<>(callback, HttpResult.class),
                NetUrls.buildUrl("/pk/endPk"));
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    /**
     * 使用pk 卡，起发起pk
     *
     * @param pkId pk 单号
     */
    public static void useCard(Context context, String pkId, ResponseCallback callback) {
        HttpRequest request = new ApiRequest(
                new JsonResponseCallback<>(callback, HttpResult.class),
                NetUrls.buildUrl("/pk/useCard"));
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        request.params.putAll(params);
        sendRequest(context, request);
    }

    /**
     * 获取Pk 状态
     */
    public static void getPkStatus(Context context,String rid, ResponseCallback callback){
        // Unlike the other calls, this one parses the reply into LiveGetPKStateBean and is keyed
        // by rid rather than pkId.
        HttpRequest request=new ApiRequest(
                new JsonResponseCallback<>(callback, LiveGetPKStateBean.class),
                NetUrls.buildUrl("/pk/pkStatus"));
        request.params.put("rid",rid);
        sendRequest(context,request);
    }

}
