/* Stand-in for the host receipt framework: the request context (charset, bank login values, bank address). */
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
    private static String charset;
    private static String bankUrl;
    private static final Map<String, String> bankParameters = new HashMap<>();

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String value) {
        charset = value;
    }

    public static String getBankUrl() {
        return bankUrl;
    }

    public static void setBankUrl(String value) {
        bankUrl = value;
    }

    public static String getBankParameterValue(String key) {
        return bankParameters.get(key);
    }

    public static void setBankParameterValue(String key, String value) {
        bankParameters.put(key, value);
    }
}
