/* Stand-in for the host receipt framework: one receipt task, for one account and day. */
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

public record BankReceiptHandleRequest(long getTaskId, int getTaskStatus, String getBankVersionId,
        String getBankLoginId, String getAccNo, LocalDate getTransDate, Header getHeader) {
    public BankReceiptHandleRequest(long taskId, int taskStatus, String bankVersionId, String bankLoginId,
            String accNo, LocalDate transDate, String currency) {
        this(taskId, taskStatus, bankVersionId, bankLoginId, accNo, transDate, new Header(new Acnt(currency)));
    }

    public record Header(Acnt getAcnt) {
    }

    public record Acnt(String getCurrency) {
    }
}
