// Host stand-in: the request context.
package kd.ebg.egf.common.context;

public class EBContext {
    public static EBContext getContext() {
        return new EBContext();
    }

    public String getCustomID() {
        return System.getProperty("customID");
    }
}
