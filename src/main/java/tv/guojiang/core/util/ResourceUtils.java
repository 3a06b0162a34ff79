package tv.guojiang.core.util;

/**
 * Resources of the app context.
 */
public class ResourceUtils {

    public static float getDimension(int dimenRes) {
        return ContextHolder.getContext().getResources().getDimension(dimenRes);
    }
}
