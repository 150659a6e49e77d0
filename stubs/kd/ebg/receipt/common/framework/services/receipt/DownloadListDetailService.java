// Host stand-in: a service bean.
package kd.ebg.receipt.common.framework.services.receipt;

public class DownloadListDetailService {
}
