/*
 * Fetches receipt PDFs for one account and day when a task is in PROCESSING status. doBiz loads
 * the task's stored download details, reads the day's bank transactions, and names each
 * transaction with packFileName. If the name matches a detail already uploaded or matched, that
 * detail is reused. Otherwise BankReceiptPrintImpl is called and the returned base64 data is
 * written into the backup folder. The result holds only reused details and successful writes, so a
 * failed call or write leaves that transaction out. The countMap shared across the loop keeps
 * names distinct for repeated transactions. Transactions must therefore arrive in the same order
 * on every run for their names to match the stored details.
 */
package kd.ebg.receipt.banks.jnb.dc.service.receipt.fetch;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.jnb.dc.constants.JNBDcConstants;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.api.BankReceiptPrintImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.MatchStatusEnum;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 功能说明：获取回单，通过明细回单打印接口下载回单文件
 */
public class BankReceiptFetchImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {


    /**
     * Set by init from the Spring context. doBiz calls init before it uses this field.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Only PROCESSING tasks are fetched here. DOWNLOADING tasks go to BankReceiptDownloadImpl.
        if (request.getTaskStatus() != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // 初始化参数
        init(request);

        // 获取taskId
        long taskId = request.getTaskId();
        // 获取交易日期
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // 获取下载路径
        String bankVersionId = request.getBankVersionId();
        String accNo = request.getAccNo();
        // New receipt files are written into this folder, whose location depends on the bank
        // version, the account and the formatted transaction date.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, transDateStr);

        // 根据父任务id查询所有下载任务
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        List<DownloadListDetail> result = new ArrayList<>(1);

        // 查询已经处理过的回单明细
        Map<String, DownloadListDetail> existDownloadMap = Maps.newHashMapWithExpectedSize(1);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            // A detail is skipped only when it is neither uploaded nor matched. Either status
            // alone keeps it, so its receipt is not downloaded again.
            if (downloadListDetail.getUploadFlag() != UploadStatusEnum.UPLOAD_SUCCESS.getId()
                    && downloadListDetail.getMatchFlag() != MatchStatusEnum.SUCCESS.getId()) {
                continue;
            }
            // Keyed by file name. If two details share a name, the later one replaces the earlier
            // one.
            existDownloadMap.put(downloadListDetail.getFileName(), downloadListDetail);
        }

        // 查询银行交易明细
        String bankCurrency = request.getHeader().getAcnt().getCurrency();
        List<DetailInfoOnReceipt> detailInfoList = FetchDataUtils.queryDetailFromReceipt(
                request.getBankVersionId(), request.getBankLoginId(), accNo, transDate, bankCurrency);
        // Counts how often each base name has appeared during this call. It starts empty on every
        // doBiz.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(detailInfoList.size());

        // One request object serves every transaction. Its parameter map is replaced before each
        // print call.
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                .accNo(accNo)
                .transDate(transDate)
                .build();
        BankReceiptPrintImpl bankReceiptPrint = new BankReceiptPrintImpl();
        // 匹配下载回单
        for (DetailInfoOnReceipt detailInfoOnReceipt : detailInfoList) {

            String jsonStr = detailInfoOnReceipt.getJsonMap();
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            // DCFlag, TransSq and Amount are read from the transaction's JSON. A missing key gives
            // null, which StringBuilder writes as the text null in the file name.
            String cdFlag = jsonObject.getString("DCFlag");
            String TransSq = jsonObject.getString("TransSq");
            String amount = jsonObject.getString("Amount");

            // 该文件名用于与已处理过的回单明细的文件名匹配
            String fileName = packFileName(accNo, transDateStr, cdFlag, amount, TransSq, countMap);
            // A reused detail gets the latest JSON, the computed name and the serial number as its
            // file link, with no new download.
            if (existDownloadMap.containsKey(fileName)) {
                // 已经处理过的回单明细
                DownloadListDetail downloadListDetail = existDownloadMap.get(fileName);
                downloadListDetail.setReceiptJson(jsonStr);
                downloadListDetail.setFileName(fileName);
                downloadListDetail.setFileLink(TransSq);
                result.add(downloadListDetail);
            } else {
                // 本次新增回单明细
                DownloadListDetail downloadListDetail = new DownloadListDetail();
                downloadListDetail.setReceiptJson(jsonStr);
                downloadListDetail.setFileName(fileName);
                downloadListDetail.setFileLink(TransSq);

                // 下载回单
                Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(8);
                paramsMap.put("HxTransSq", TransSq);
                paramsMap.put("Amount", amount);
                bankReceiptRequest.setParamsMap(paramsMap);
                // Success is decided by the result code alone. The data is then decoded as base64
                // and written under the backup folder with the generated name. A failed response
                // or a false return from the write leaves the detail out of the result.
                BankReceiptResponseEB receiptResponseEB = bankReceiptPrint.doBiz(bankReceiptRequest);
                if (receiptResponseEB.getCode() == BankReceiptResponseEB.ResultEnum.SUCCESS.getCode()) {
                    String base64Str = (String) receiptResponseEB.getData();
                    if (FileCommonUtils.base64ToFile(base64Str, bakFilePath + File.separator + fileName)) {
                        result.add(downloadListDetail);
                    }
                }
            }
        }

        return BankReceiptHandleResponseEB.success(result);
    }


    /**
     * Builds accNo_date_flag_amount_serial.pdf. The first time a base name appears it gets no
     * suffix and its count is set to 0. Each repeat gets the next count, padded to four digits.
     * Example: account 6222, date text T, flag C, amount 100.00 and serial 88 give
     * 6222_T_C_100.00_88.pdf the first time, then 6222_T_C_100.00_88_0001.pdf, then
     * ..._88_0002.pdf.
     */
    public String packFileName(String accNo, String transDateStr, String cdFlag, String Amount, String serialNo, Map<String, Integer> countMap) {
        StringBuilder fileName = new StringBuilder();
        fileName.append(accNo).append(JNBDcConstants.FILE_SPLIT);
        fileName.append(transDateStr).append(JNBDcConstants.FILE_SPLIT);
        fileName.append(cdFlag).append(JNBDcConstants.FILE_SPLIT);
        fileName.append(Amount).append(JNBDcConstants.FILE_SPLIT);
        fileName.append(serialNo);
        // The count is looked up and stored under the base name without any suffix, so all repeats
        // share one counter.
        if (countMap.containsKey(fileName.toString())) {
            int recount = countMap.get(fileName.toString());
            countMap.put(fileName.toString(), recount + 1);
            fileName.append(JNBDcConstants.FILE_SPLIT).append(String.format("%04d", recount + 1));
        } else {
            countMap.put(fileName.toString(), 0);
        }
        // The extension is appended last, so any count suffix comes before .pdf.
        fileName.append(".pdf");
        return fileName.toString();
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }


}
