// Host stand-in: the bean container.
package kd.ebg.receipt.common.utils;

public class SpringContextUtil {
    public static <T> T getBean(Class<T> type) {
        try {
            // Builds a new instance per call.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
