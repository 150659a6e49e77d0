// Host stand-in: unzips a package.
package kd.ebg.receipt.common.core.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GZFileUtils {
    public static boolean unZipFiles(String zip, String destDir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            Files.createDirectories(Path.of(destDir));
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                Files.copy(in, Path.of(destDir, entry.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
