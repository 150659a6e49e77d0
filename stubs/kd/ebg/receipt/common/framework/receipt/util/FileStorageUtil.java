// Host stand-in: the receipt file store.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bankVersion, String accNo, String date) {
        // Folder under the storagePath property, created if missing.
        File dir = new File(System.getProperty("storagePath"), bankVersion + File.separator + accNo + File.separator + date);
        dir.mkdirs();
        return dir.getPath();
    }
}
