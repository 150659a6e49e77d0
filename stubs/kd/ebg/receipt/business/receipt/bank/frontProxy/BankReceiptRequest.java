// Host stand-in: a request to the bank.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class BankReceiptRequest {
    private String requestStr;
}
