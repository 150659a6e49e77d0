// Host stand-in: fetches a file from the front proxy's folder.
package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

public class BankReceiptApiUtil {
    /**
     * accNo and transDate are ignored in this stub.
     */
    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    public boolean downloadReceiptFileWithPath(String dir, String name, String localDir) {
        try {
            Files.copy(Path.of(dir, name), Path.of(localDir, name), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
