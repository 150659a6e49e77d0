// Host stand-in: the logger; hands on to slf4j.
package kd.ebg.receipt.common.framework.frame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Call getLogger before info; getLogger sets the slf4j logger.
 */
public class EBGLogger {
    private Logger logger;

    public static EBGLogger getInstance() {
        return new EBGLogger();
    }

    public EBGLogger getLogger(Class<?> type) {
        logger = LoggerFactory.getLogger(type);
        return this;
    }

    public void info(String pattern, Object... args) {
        logger.info(pattern, args);
    }
}
