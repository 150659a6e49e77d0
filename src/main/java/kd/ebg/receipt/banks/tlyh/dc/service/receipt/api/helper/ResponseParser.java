package kd.ebg.receipt.banks.tlyh.dc.service.receipt.api.helper;

import java.util.Map;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

// The bank answers lines of "|"-separated fields: retCode|retMsg(|list total), then the data.
public class ResponseParser {
    // Puts receiptNo -> accNo_date_receiptNo_amount_cdFlag.pdf; true on the last page.
    public static boolean queryReceiptResponse(String response, int page, int pageSize, Map<String, String> numMap) {
        String[] lines = check(response);
        for (int i = 1; i < lines.length; i++) {
            String[] fields = lines[i].split("\\|");
            numMap.put(fields[2], String.join("_", fields) + ".pdf");
        }
        return page * pageSize >= Integer.parseInt(lines[0].split("\\|")[2]);
    }

    // The package's path or URL.
    public static String queryReceiptResponse(String response) {
        return check(response)[1];
    }

    private static String[] check(String response) {
        String[] lines = response.split("\n");
        String[] head = lines[0].split("\\|");
        if (!"0000".equals(head[0])) {
            throw new ReceiptException(head[1]);
        }
        return lines;
    }
}
