// Host stand-in: a receipt task as the task runner hands it to a handle.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;
import lombok.Data;

@Data
public class BankReceiptHandleRequest {
    private Integer taskStatus;
    private String accNo;
    private LocalDate transDate;
    private String bankLoginId;
}
