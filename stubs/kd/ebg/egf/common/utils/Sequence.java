// Host stand-in: a new 18-digit number each call.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 100000);

    public static String gen18Sequence() {
        return String.valueOf(SEQ.incrementAndGet());
    }
}
