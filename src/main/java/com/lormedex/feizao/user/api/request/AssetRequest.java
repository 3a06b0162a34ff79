package com.lormedex.feizao.user.api.request;

import tv.guojiang.core.network.request.NetworkRequest;

/**
 * A request that a RequestForwarder passes on; it has no fields of its own.
 */
public class AssetRequest extends NetworkRequest {
}
