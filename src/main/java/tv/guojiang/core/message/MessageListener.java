/*
 * Callback through which a listener is handed each delivered MessageInfo.
 */
package tv.guojiang.core.message;

public interface MessageListener {

    void onMessageReceive(MessageInfo messageInfo);
}
