/*
 * Holds the bank version identifiers, the timestamp pattern for request headers and the separator
 * used in receipt file names.
 */
package kd.ebg.receipt.banks.jnb.dc.constants;

import java.time.format.DateTimeFormatter;

public interface JNBDcConstants {
    String BANKVERSIONID = "JNB_DC";
    String BANKSHORTNAME = "JNB";
    /**
     * Date and time are joined with no separator between the day and the hour.
     */
    DateTimeFormatter DATE_TIME_SEPARATION_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-ddHH:mm:ss");
    String FILE_SPLIT = "_";
}
