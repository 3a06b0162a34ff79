package tv.guojiang.core.message;

/**
 * The in-app bus: listeners register by key, and a message goes to each listener of its key.
 */
public interface MessageBus {

    void register(String key, MessageListener listener);

    void register(String[] keys, MessageListener listener);

    void unregister(String key, MessageListener listener);

    void unregister(String[] keys, MessageListener listener);

    void post(MessageInfo messageInfo);
}
