/* Stand-in for the host receipt framework: the host's store of bank transactions, kept in memory. */
package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;

public class FetchDataUtils {
    private static final Map<List<Object>, List<DetailInfoOnReceipt>> details = new HashMap<>();

    public static synchronized void addDetail(String bankVersionId, String bankLoginId, String accNo,
            LocalDate transDate, String currency, DetailInfoOnReceipt detail) {
        details.computeIfAbsent(List.of(bankVersionId, bankLoginId, accNo, transDate, currency),
                key -> new ArrayList<>()).add(detail);
    }

    public static synchronized List<DetailInfoOnReceipt> queryDetailFromReceipt(String bankVersionId,
            String bankLoginId, String accNo, LocalDate transDate, String currency) {
        return new ArrayList<>(details.getOrDefault(List.of(bankVersionId, bankLoginId, accNo, transDate, currency),
                List.of()));
    }
}
