/* Stand-in for the host receipt framework: unique sequence numbers. */
package kd.ebg.egf.common.utils;

import java.util.UUID;

public class Sequence {
    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
