package kd.ebg.receipt.banks.tlyh.dc.service.receipt.api.helper;

import java.util.Map;

public class RequestPacker {
    // key=value lines. Type "0": a page of the day's list; type "1": the package of numMap's receipts.
    public static String queryReceiptRequest(String accNo, String transDate, String clientNo, String type, int pageSize, int startNum,
            Map<String, String> numMap, String bankCurrency, boolean isUrlDownload) {
        return String.join("\n", "type=" + type, "clientNo=" + clientNo, "accNo=" + accNo, "transDate=" + transDate,
                "currency=" + bankCurrency, "pageSize=" + pageSize, "startNum=" + startNum,
                "receiptNos=" + String.join(",", numMap.keySet()), "urlDownload=" + isUrlDownload);
    }
}
