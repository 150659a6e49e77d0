// Host stand-in: the bank's answer.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankReceiptResponseEB {
    private Object data;
}
