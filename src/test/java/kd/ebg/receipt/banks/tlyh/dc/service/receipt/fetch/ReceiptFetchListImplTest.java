package kd.ebg.receipt.banks.tlyh.dc.service.receipt.fetch;

import static org.junit.jupiter.api.Assertions.*;

import bankserver.BankServer;
import example.FetchExample;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import kd.ebg.receipt.banks.tlyh.dc.service.receipt.info.ReceiptFileParser;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ReceiptFetchListImplTest {
    static final String ACC = "6222000011112222";
    /**
     * Shared by all tests, since the bank is started only once. The store field below is a new
     * folder for each test, so the existence checks see only that test's downloads.
     */
    @TempDir
    static Path dir;
    @TempDir
    Path store;

    @BeforeAll
    static void startBank() throws Exception {
        try (FileReader reader = new FileReader("example.properties")) {
            System.getProperties().load(reader);
        }
        Path day = Files.createDirectories(dir.resolve("data/" + ACC + "/20261201"));
        // This writes names from R001_1.00_C.pdf to R051_51.00_C.pdf. The zero padding makes the
        // bank's sorted order match number order, and R999 sorts last, so the bank lists 52
        // entries.
        for (int i = 1; i <= 51; i++) {
            Files.writeString(day.resolve(String.format("R%03d_%d.00_C.pdf", i, i)), "receipt " + i);
        }
        Files.createDirectory(day.resolve("R999_9.00_D.pdf")); // listed by the bank, but not in its package
        BankServer bank = new BankServer(dir.resolve("data"), dir.resolve("out"), 0, 0, System.getProperty("sftpUser"), System.getProperty("sftpPassword"));
        System.setProperty("bank_url", "http://localhost:" + bank.http.getAddress().getPort() + "/");
        System.setProperty("sftpPort", "" + bank.sftp.getPort());
        // The bank's output folder is also the SFTP root, so its packages can be reached by path
        // there or through this front proxy folder.
        System.setProperty("frontProxyPath", dir.resolve("out") + "/");
    }

    @BeforeEach
    void settings() {
        System.setProperty("storagePath", store.toString());
        System.setProperty("accNo", ACC);
        System.setProperty("ftpPath", "/");
        System.setProperty("receiptAchieveWay", "sftp");
        System.setProperty("is_url_download", "no");
    }

    // Two pages; the receipt missing from its package is left out.
    @ParameterizedTest
    @CsvSource({"sftp, no, " + ACC + "/", "sftp, yes, http://", "bank_login, no, " + ACC + "/"})
    void fetchesTheDayPageByPage(String way, String urlDownload, String link) {
        System.setProperty("receiptAchieveWay", way);
        System.setProperty("is_url_download", urlDownload);
        List<DownloadListDetail> details = FetchExample.fetch();
        assertEquals(51, details.size());
        ReceiptFileParser parser = new ReceiptFileParser();
        for (DownloadListDetail detail : details) {
            parser.parse(detail.getFileName());
            // For example, R007 gives 7, so the name must carry amount 7.00 and flag C, as the
            // written files do.
            int n = Integer.parseInt(parser.getReceiptNo().substring(1));
            assertEquals(List.of(ACC, LocalDate.of(2026, 12, 1), n + ".00", "C"), List.of(parser.getAccNo(), parser.getDate(), parser.getAmount(), parser.getCdFlag()));
            assertTrue(detail.getFileLink().startsWith(link));
            assertTrue(Files.exists(store.resolve("TLYH_DC/" + ACC + "/20261201/" + detail.getFileName())));
        }
    }

    @Test
    void onlyProcessingTasksMatch() {
        ReceiptFetchListImpl handle = new ReceiptFetchListImpl();
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        // A new request has a null status, and match must answer false for it rather than fail. It
        // must also answer false for status 2, one past PROCESSING.
        assertFalse(handle.match(request));
        request.setTaskStatus(TaskStatus.PROCESSING.getId() + 1);
        assertFalse(handle.match(request));
    }

    @Test
    void bankErrorOrMissingOrCorruptPackageFails() throws Exception {
        System.setProperty("accNo", "4444");
        // No data folder exists for account 4444, so the bank answers with an error code. The
        // exception carries the bank's message, which ends with the account number.
        assertTrue(assertThrows(ReceiptException.class, FetchExample::fetch).getMessage().endsWith("4444"));
        System.setProperty("accNo", ACC);
        System.setProperty("ftpPath", "/nowhere/");
        assertThrows(ReceiptException.class, FetchExample::fetch);
        // Each package is named after its page's start number. Putting text that is not a zip at
        // 1.zip and 51.zip under the new ftpPath makes the unpacking step fail.
        Path corrupt = Files.createDirectories(dir.resolve("out/corrupt/" + ACC + "/20261201"));
        Files.writeString(corrupt.resolve("1.zip"), "not a zip");
        Files.writeString(corrupt.resolve("51.zip"), "not a zip");
        System.setProperty("ftpPath", "/corrupt/");
        assertThrows(ReceiptException.class, FetchExample::fetch);
    }
}
