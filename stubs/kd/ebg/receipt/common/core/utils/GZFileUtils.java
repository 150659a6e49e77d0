// Host stand-in: unzips a package.
package kd.ebg.receipt.common.core.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class GZFileUtils {
    public static boolean unZipFiles(String zip, String destDir) {
        try (ZipFile file = new ZipFile(zip)) {
            Files.createDirectories(Path.of(destDir));
            for (ZipEntry entry : file.stream().toList()) {
                // Entries replace any same-named files in destDir.
                Files.copy(file.getInputStream(entry), Path.of(destDir, entry.getName()), StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
