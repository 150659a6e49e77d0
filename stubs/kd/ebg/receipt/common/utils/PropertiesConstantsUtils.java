// Host stand-in: reads a yes/no parameter.
package kd.ebg.receipt.common.utils;

public class PropertiesConstantsUtils {
    public static boolean checkValueIsYes(String value) {
        return "yes".equalsIgnoreCase(value);
    }
}
