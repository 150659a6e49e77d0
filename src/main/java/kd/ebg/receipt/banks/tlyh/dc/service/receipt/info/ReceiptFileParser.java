/*
 * Maps parsed receipt fields to receipt data by position: account number at 0, date at 1, receipt
 * number at 2, amount at 3 and cd flag at 4, with underscore given as the split string.
 */
package kd.ebg.receipt.banks.tlyh.dc.service.receipt.info;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

public class ReceiptFileParser extends AbstractFileParser {
    public ReceiptFileParser() {

    }

    @Override
    public String getAccNo() {
        return getParsedString(0);
    }

    @Override
    public LocalDate getDate() {
        return LocalDateUtil.parserDate(getParsedString(1));
    }

    @Override
    public String getReceiptNo() {
        return getParsedString(2);
    }

    @Override
    public String getCdFlag() {
        // The cd flag is read from position 4, after the amount at 3, so the order of these
        // methods does not follow the field order.
        return getParsedString(4);
    }

    @Override
    public String getAmount() {
        return getParsedString(3);
    }


    @Override
    public String getFileSplit() {
        return "_";
    }

    @Override
    public String getBankVersion() {
        return "TLYH_DC";
    }
}
