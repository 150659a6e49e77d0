// Host stand-in: resource strings; answers the default text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object[] args) {
        return text;
    }
}
