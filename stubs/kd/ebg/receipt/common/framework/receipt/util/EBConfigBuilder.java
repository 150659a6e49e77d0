// Host stand-in: builds a bank login's settings object.
package kd.ebg.receipt.common.framework.receipt.util;

import kd.ebg.receipt.common.utils.SpringContextUtil;

public class EBConfigBuilder {
    public static EBConfigBuilder getInstance() {
        return new EBConfigBuilder();
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        return SpringContextUtil.getBean(type);
    }
}
