package tv.guojiang.core.message;

/**
 * One message on the bus: the key its listeners registered for (a reply's cmd), the raw text it
 * came from, and the parsed data.
 */
public class MessageInfo {

    public String key;

    public String body;

    public Object data;

    public MessageInfo(String key, String body, Object data) {
        this.key = key;
        this.body = body;
        this.data = data;
    }
}
