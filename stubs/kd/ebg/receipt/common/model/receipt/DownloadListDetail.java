/* Stand-in for the host receipt framework: one downloaded receipt of a task. */
package kd.ebg.receipt.common.model.receipt;

/**
 * Plain holder of one receipt's fields; receiptJson has no getter, and no setter checks its value.
 */
public class DownloadListDetail {
    private long refId;
    private String fileName;
    private String fileLink;
    private String receiptJson;
    private int uploadFlag;
    private int matchFlag;

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setReceiptJson(String receiptJson) {
        this.receiptJson = receiptJson;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public int getMatchFlag() {
        return matchFlag;
    }

    public void setMatchFlag(int matchFlag) {
        this.matchFlag = matchFlag;
    }
}
