/*
 * Tests the receipt print, fetch and download jobs through the host stand-in, against the bank
 * stand-in started in-process on a free port.
 */
package kd.ebg.receipt.banks.jnb.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bank.ReceiptBankServer;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.api.BankReceiptPrintImpl;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.MatchStatusEnum;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class BankReceiptServicesTest {
    /**
     * Every request and task uses this day, so it shows up formatted in the expected PDF text, the
     * file names and the backup folder name.
     */
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    private static ReceiptBankServer bank;
    private static AnnotationConfigApplicationContext context;

    /**
     * Shared by all tests and passed on as the receipt.file.root system property, so the fetch
     * test can list the PDFs written beneath it.
     */
    @TempDir
    static Path backupRoot;

    @BeforeAll
    static void startHostAndBank() throws IOException {
        // Port 0 lets the system choose a free port, which getPort reads back for the bank URL.
        // The password holds &, +, space and %, and ReceiptBankServer compares the query against
        // URLEncoder's form of it, so the password must reach the query URL-encoded; a raw & would
        // split it.
        bank = new ReceiptBankServer(0, "se&cr+t %");
        RequestContextUtils.setCharset("UTF-8");
        RequestContextUtils.setBankUrl("http://127.0.0.1:" + bank.getPort());
        // One context for the whole class, registered in SpringContextUtil, so stored() and the
        // services share one DownloadListDetailService. Its contents persist across tests, so each
        // test uses its own task IDs (1, 7, 8).
        context = new AnnotationConfigApplicationContext(DownloadListDetailService.class);
        SpringContextUtil.setApplicationContext(context);
        System.setProperty("receipt.file.root", backupRoot.toString());
    }

    /**
     * Runs before every test because RequestContextUtils keeps values in static fields, and the
     * wrong-password test overwrites this one.
     */
    @BeforeEach
    void logIn() {
        RequestContextUtils.setBankParameterValue("userPassword", "se&cr+t %");
    }

    @AfterAll
    static void stopHostAndBank() {
        // Closing the context drops the saved details, and stop(0) shuts the bank server without
        // delay.
        context.close();
        bank.stop();
    }

    /**
     * Builds the print request for account 6222001 on DAY. ReceiptBankServer answers E0002 when
     * the request XML lacks HxTransSq and E0003 when it lacks Amount, so both parameters are
     * required here.
     */
    private static BankReceiptResponseEB print() {
        BankReceiptRequest request = BankReceiptRequest.builder().accNo("6222001").transDate(DAY).build();
        request.setParamsMap(Map.of("HxTransSq", "88", "Amount", "100.00"));
        return new BankReceiptPrintImpl().doBiz(request);
    }

    @Test
    void printReturnsThePdfOfTheTransaction() throws IOException {
        BankReceiptResponseEB response = print();

        assertEquals(BankReceiptResponseEB.ResultEnum.SUCCESS.getCode(), response.getCode());
        // The success data is a base64 string, so it is decoded and loaded with PDFBox. The text
        // then holds the lines that ReceiptBankServer wrote from the request's HxTransSq and
        // HxTransDate, which shows the date was sent in yyyy-MM-dd form.
        try (PDDocument pdf = Loader.loadPDF(Base64.getDecoder().decode((String) response.getData()))) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("Serial: 88") && text.contains("Date: 2026-12-01"), text);
        }
    }

    @Test
    void printWithAWrongPasswordFailsWithTheBanksCode() {
        // ReceiptBankServer still replies with HTTP 200 when the password is wrong. The failure
        // comes only from the E0001 return code in the reply XML.
        RequestContextUtils.setBankParameterValue("userPassword", "wrong");
        BankReceiptResponseEB response = print();

        assertEquals(BankReceiptResponseEB.ResultEnum.FAIL.getCode(), response.getCode());
        // The failure message is expected to carry the bank's return code.
        assertTrue(response.getMessage().contains("E0001"), response.getMessage());
    }

    /**
     * Saves a detail under the given task ID with the given upload and match flags. It returns the
     * very instance saved, so assertSame can prove that fetch hands back stored objects rather
     * than copies.
     */
    private static DownloadListDetail stored(long taskId, String fileName, int uploadFlag, int matchFlag) {
        DownloadListDetail detail = new DownloadListDetail();
        detail.setRefId(taskId);
        detail.setFileName(fileName);
        detail.setUploadFlag(uploadFlag);
        detail.setMatchFlag(matchFlag);
        context.getBean(DownloadListDetailService.class).save(detail);
        return detail;
    }

    /**
     * Uses the same version, login, account, day and currency as the addDetail calls, so
     * FetchDataUtils finds those transactions under this key.
     */
    private static BankReceiptHandleRequest task(long taskId, TaskStatus status) {
        return new BankReceiptHandleRequest(taskId, status.getId(), "JNB_DC", "login-1", "A1", DAY, "CNY");
    }

    @Test
    void fetchReusesStoredDetailsAndDownloadsTheRest() {
        // Three stored details for task 1: one uploaded, one matched and one neither. Their names
        // equal what fetch would build for the transactions with serials 90, 70 and 71.
        DownloadListDetail uploaded = stored(1L, "A1_2026-12-01_D_7.00_90.pdf", UploadStatusEnum.UPLOAD_SUCCESS.getId(), 0);
        DownloadListDetail matched = stored(1L, "A1_2026-12-01_D_5.00_70.pdf", 0, MatchStatusEnum.SUCCESS.getId());
        stored(1L, "A1_2026-12-01_D_6.00_71.pdf", 0, 0);
        // Six transactions: three that match the stored names, two identical credits with serial
        // 88 to test duplicate naming, and one without Amount, which ReceiptBankServer rejects
        // with E0003.
        for (String transaction : List.of("{\"TransSq\":\"90\",\"Amount\":\"7.00\",\"DCFlag\":\"D\"}",
                "{\"TransSq\":\"70\",\"Amount\":\"5.00\",\"DCFlag\":\"D\"}",
                "{\"TransSq\":\"71\",\"Amount\":\"6.00\",\"DCFlag\":\"D\"}",
                "{\"TransSq\":\"88\",\"Amount\":\"100.00\",\"DCFlag\":\"C\"}",
                "{\"TransSq\":\"88\",\"Amount\":\"100.00\",\"DCFlag\":\"C\"}",
                "{\"TransSq\":\"91\",\"DCFlag\":\"C\"}")) {
            FetchDataUtils.addDetail("JNB_DC", "login-1", "A1", DAY, "CNY", new DetailInfoOnReceipt(transaction));
        }

        // PROCESSING is the status fetch matches.
        List<DownloadListDetail> result = new BankReceiptFetchImpl().doBiz(task(1L, TaskStatus.PROCESSING)).getData();

        // Uploaded and matched details are reused; one neither uploaded nor matched is downloaded again;
        // the bank refuses the transaction with no Amount, which is left out.
        assertSame(uploaded, result.get(0));
        assertSame(matched, result.get(1));
        // Names follow account_date_DCFlag_amount_serial.pdf, for example
        // A1_2026-12-01_C_100.00_88.pdf, and the second identical transaction gets the _0001
        // suffix. The list keeps the order of the transactions.
        assertEquals(List.of("A1_2026-12-01_D_7.00_90.pdf", "A1_2026-12-01_D_5.00_70.pdf", "A1_2026-12-01_D_6.00_71.pdf",
                "A1_2026-12-01_C_100.00_88.pdf", "A1_2026-12-01_C_100.00_88_0001.pdf"),
                result.stream().map(DownloadListDetail::getFileName).toList());
        // Only newly downloaded PDFs are written (serial 71 and both serial 88), not the two
        // reused ones. The listing is sorted because File.list gives no fixed order.
        String[] written = backupRoot.resolve("JNB_DC").resolve("A1").resolve("2026-12-01").toFile().list();
        assertEquals(List.of("A1_2026-12-01_C_100.00_88.pdf", "A1_2026-12-01_C_100.00_88_0001.pdf",
                "A1_2026-12-01_D_6.00_71.pdf"), Arrays.stream(written).sorted().toList());
    }

    @Test
    void fetchMatchesOnlyProcessingTasks() {
        // Only the task status decides the match, because the two requests differ in nothing else.
        assertTrue(new BankReceiptFetchImpl().match(task(1L, TaskStatus.PROCESSING)));
        assertFalse(new BankReceiptFetchImpl().match(task(1L, TaskStatus.DOWNLOADING)));
    }

    @Test
    void downloadReturnsTheStoredDetailsOfItsOwnTaskOnly() {
        // Task 8's detail sits in the same store and must be filtered out by task ID.
        stored(7L, "own.pdf", 0, 0);
        stored(8L, "other.pdf", 0, 0);
        BankReceiptDownloadImpl download = new BankReceiptDownloadImpl();

        List<DownloadListDetail> result = download.doBiz(task(7L, TaskStatus.DOWNLOADING)).getData();

        assertEquals(List.of("own.pdf"), result.stream().map(DownloadListDetail::getFileName).toList());
        // Download refuses PROCESSING tasks, so for a task only one of fetch and download runs at
        // each status.
        assertFalse(download.match(task(7L, TaskStatus.PROCESSING)));
    }
}
