// Host stand-in: the request context, with the bank login's parameters.
package kd.ebg.receipt.common.framework.context;

public class RequestContextUtils {
    public static String getBankParameterValue(String key) {
        return System.getProperty(key);
    }

    public static void setZipName(String name) {
    }
}
