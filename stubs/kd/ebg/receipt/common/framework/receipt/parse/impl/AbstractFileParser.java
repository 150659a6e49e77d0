// Host stand-in: base of the receipt file name parsers.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.time.LocalDate;

public abstract class AbstractFileParser {
    private String[] parsed;

    public void parse(String fileName) {
        // Strips the extension and splits on getFileSplit as a regex.
        parsed = fileName.substring(0, fileName.lastIndexOf('.')).split(getFileSplit());
    }

    protected String getParsedString(int index) {
        return parsed[index];
    }

    public abstract String getAccNo();

    public abstract LocalDate getDate();

    public abstract String getReceiptNo();

    public abstract String getCdFlag();

    public abstract String getAmount();

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
