// Host stand-in: downloads a URL into a folder.
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class DownloadUtils {
    public static void download(String url, String name, String dir) {
        // Any IO failure becomes a ReceiptException carrying the exception's text.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, Path.of(dir, name), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ReceiptException(e.toString());
        }
    }
}
