// Host stand-in: file helpers.
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static boolean moveFile(File file, String dir, String newName) {
        try {
            // Replaces an existing target; false on any IO failure.
            Files.move(file.toPath(), Path.of(dir, newName), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
