/*
 * Example that does the host's part: loads the JNB_DC plug-in, prints its registration, sets the
 * request context and the host stand-in's stores from a task file, and runs the task as PROCESSING,
 * then as DOWNLOADING. Run: ReceiptTaskExample <task.json> [-Djnb.bank.url=http://127.0.0.1:8090].
 */
package host;

import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.jnb.dc.JNBDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class ReceiptTaskExample {
    public static void main(String[] args) throws Exception {
        JSONObject task = JSONObject.parseObject(Files.readString(Path.of(args[0])));
        JNBDcMetaDataImpl meta = new JNBDcMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        System.out.println("Bank: " + meta.getBankName() + ", version " + meta.getBankVersionID() + " "
                + meta.getBankVersionName() + ", short name " + meta.getBankShortName());
        System.out.println("Transport: " + meta.getExchangeProtocol() + ", time-out " + meta.getTimeOut()
                + ", charset " + meta.getCharSet() + "; today's receipts: " + meta.isSupportTodayReceipt());
        System.out.println("Property config: " + meta.getPropertyConfig().getBankVersionID() + ", "
                + meta.getPropertyConfig().getAllPropertyConfigItems().size() + " items");
        System.out.println("Services: " + meta.getBizImplClasses());

        RequestContextUtils.setCharset(meta.getCharSet());
        for (BankLoginConfig field : meta.getBankLoginExtraConfig()) {
            System.out.println("Login field: " + field.getKey() + " (" + field.getName().getDescription() + ")");
            RequestContextUtils.setBankParameterValue(field.getKey(), task.getJSONObject("bankLogin").getString(field.getKey()));
        }
        RequestContextUtils.setBankUrl(System.getProperty("jnb.bank.url", "http://127.0.0.1:8090"));

        long taskId = task.getLongValue("taskId");
        String loginId = task.getString("bankLoginId");
        String accNo = task.getString("accNo");
        String currency = task.getString("currency");
        LocalDate transDate = LocalDate.parse(task.getString("transDate"));
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DownloadListDetailService.class)) {
            SpringContextUtil.setApplicationContext(context);
            DownloadListDetailService store = context.getBean(DownloadListDetailService.class);
            for (DownloadListDetail detail : task.getJSONArray("stored").toJavaList(DownloadListDetail.class)) {
                detail.setRefId(taskId);
                store.save(detail);
            }
            for (JSONObject transaction : task.getJSONArray("transactions").toJavaList(JSONObject.class)) {
                FetchDataUtils.addDetail(meta.getBankVersionID(), loginId, accNo, transDate, currency,
                        new DetailInfoOnReceipt(transaction.toJSONString()));
            }
            for (TaskStatus status : List.of(TaskStatus.PROCESSING, TaskStatus.DOWNLOADING)) {
                BankReceiptHandleRequest request = new BankReceiptHandleRequest(taskId, status.getId(),
                        meta.getBankVersionID(), loginId, accNo, transDate, currency);
                for (Class<? extends IBankService> serviceClass : meta.getBizImplClasses()) {
                    if (serviceClass.getDeclaredConstructor().newInstance() instanceof IBankReceiptHandle handle
                            && handle.match(request)) {
                        System.out.println(status + " by " + serviceClass.getSimpleName() + ":");
                        for (DownloadListDetail detail : handle.doBiz(request).getData()) {
                            System.out.println("  " + detail.getFileName() + " (link " + detail.getFileLink() + ")");
                            if (detail.getRefId() == 0) {
                                // A new detail of the PROCESSING stage: saved under the task before it moves on.
                                detail.setRefId(taskId);
                                store.save(detail);
                            }
                        }
                    }
                }
            }
        }
        System.out.println("Backup folder: " + FileStorageUtil.getFileBakPathByAccNoAndDate(
                meta.getBankVersionID(), accNo, LocalDateUtil.formatDate(transDate)));
    }
}
