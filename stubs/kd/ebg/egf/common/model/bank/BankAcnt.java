// Host stand-in: a registered bank account.
package kd.ebg.egf.common.model.bank;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankAcnt {
    private String currency;
}
