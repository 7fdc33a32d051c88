/* Stand-in for the host receipt framework: the host's store of download details, kept in memory. */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final List<DownloadListDetail> details = new ArrayList<>();

    public synchronized void save(DownloadListDetail detail) {
        details.add(detail);
    }

    public synchronized List<DownloadListDetail> selectByRefId(long refId) {
        return details.stream().filter(detail -> detail.getRefId() == refId).toList();
    }
}
