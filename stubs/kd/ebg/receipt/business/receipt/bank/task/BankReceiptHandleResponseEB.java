// Host stand-in: a handle's answer to the task runner.
package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(staticName = "success")
public class BankReceiptHandleResponseEB {
    private List<DownloadListDetail> data;
}
