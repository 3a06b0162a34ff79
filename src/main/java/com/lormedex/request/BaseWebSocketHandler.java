package com.lormedex.request;

/**
 * Base for the socket handlers: each text frame is parsed and posted on the message bus with the
 * parse and post helpers of BaseRequest.
 */
public abstract class BaseWebSocketHandler extends BaseRequest {

    /**
     * Parses one text frame and posts its result.
     */
    public void parse(String message) {
        handleResponse(message);
    }
}
