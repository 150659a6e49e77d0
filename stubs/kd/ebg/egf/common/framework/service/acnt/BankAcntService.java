// Host stand-in: the registered accounts.
package kd.ebg.egf.common.framework.service.acnt;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankAcntService {
    public static BankAcntService getInstance() {
        return new BankAcntService();
    }

    public BankAcnt selectByCustomIDAndAccNo(String accNo, String customID) {
        // The currency comes from the system property acnt.customID.accNo.
        return new BankAcnt(System.getProperty("acnt." + customID + "." + accNo));
    }
}
