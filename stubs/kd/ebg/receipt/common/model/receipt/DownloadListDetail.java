// Host stand-in: one fetched receipt file.
package kd.ebg.receipt.common.model.receipt;

import lombok.Data;

@Data
public class DownloadListDetail {
    private String fileName;
    private String fileLink;
}
