// Host stand-in: currency code table, the settings bankCurrency.<code>.
package kd.ebg.receipt.common.framework.utils;

public class CurrencyUtils {
    public static String convert2Bank(String code) {
        return System.getProperty("bankCurrency." + code, code);
    }
}
