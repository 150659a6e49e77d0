// The start, in the host task runner's place: runs a receipt task on example.properties and prints what it fetched.
package example;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.tlyh.dc.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.banks.tlyh.dc.service.receipt.info.ReceiptFileParser;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/**
 * Loads example.properties into the system properties, keeping values already set, then runs the
 * receipt handle once and prints each fetched file's link and the fields parsed back out of its
 * name.
 */
public class FetchExample {
    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (FileReader reader = new FileReader("example.properties")) {
            settings.load(reader);
        }
        settings.forEach(System.getProperties()::putIfAbsent);
        List<DownloadListDetail> details = fetch();
        if (details == null) {
            System.out.println("task not handled: it is not PROCESSING");
            return;
        }
        ReceiptFileParser parser = new ReceiptFileParser();
        for (DownloadListDetail detail : details) {
            parser.parse(detail.getFileName());
            System.out.printf("%s from %s%n  accNo %s, date %s, receiptNo %s, amount %s, cdFlag %s%n", detail.getFileName(), detail.getFileLink(),
                    parser.getAccNo(), parser.getDate(), parser.getReceiptNo(), parser.getAmount(), parser.getCdFlag());
        }
    }

    // null when the task is not handled
    public static List<DownloadListDetail> fetch() {
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setTaskStatus(Integer.getInteger("taskStatus", TaskStatus.PROCESSING.getId()));
        request.setAccNo(System.getProperty("accNo"));
        request.setTransDate(LocalDateUtil.parserDate(System.getProperty("transDate")));
        ReceiptFetchListImpl handle = new ReceiptFetchListImpl();
        return handle.match(request) ? handle.doBiz(request).getData() : null;
    }
}
