// Host stand-in: the bank login's receipt settings.
package kd.ebg.receipt.common.framework.receipt.bank;

/**
 * Each value is read from a same-named system property.
 */
public class BankFtpProperties {
    public String getReceiptAchieveWay() {
        return System.getProperty("receiptAchieveWay");
    }

    public String getFtpPath() {
        return System.getProperty("ftpPath");
    }

    public String getFrontProxyPath() {
        return System.getProperty("frontProxyPath");
    }
}
