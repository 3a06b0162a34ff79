/*
 * Keeps listeners per key in a ConcurrentHashMap of CopyOnWriteArrayLists. post queues one Handler
 * task per message, and the task looks up the key's list only when it runs. A listener registered
 * or removed after post but before delivery is therefore counted at delivery time.
 */
package tv.guojiang.core.message;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one bus. Messages are delivered on the main thread, in the order they were posted.
 */
public class MessageBusManager implements MessageBus {

    private static final MessageBusManager INSTANCE = new MessageBusManager();

    private final Map<String, List<MessageListener>> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MessageBusManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void register(String key, MessageListener listener) {
        // computeIfAbsent creates a key's list once, even when two threads register under that key
        // together.
        List<MessageListener> list = listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        // A listener already in the list is not added again, so repeated register calls do not
        // double deliveries.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void register(String[] keys, MessageListener listener) {
        for (String key : keys) {
            register(key, listener);
        }
    }

    @Override
    public void unregister(String key, MessageListener listener) {
        List<MessageListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void unregister(String[] keys, MessageListener listener) {
        for (String key : keys) {
            unregister(key, listener);
        }
    }

    @Override
    public void post(MessageInfo messageInfo) {
        mainHandler.post(() -> {
            List<MessageListener> list = listeners.get(messageInfo.key);
            if (list != null) {
                // Copy-on-write iteration walks a snapshot, so onMessageReceive may unregister
                // listeners without a ConcurrentModificationException.
                for (MessageListener listener : list) {
                    listener.onMessageReceive(messageInfo);
                }
            }
        });
    }
}
