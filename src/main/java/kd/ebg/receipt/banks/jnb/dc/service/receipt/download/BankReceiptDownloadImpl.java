/*
 * Completes the download stage for tasks in DOWNLOADING status. The fetch stage has already
 * written every receipt file, so doBiz makes no bank call. It returns the task's stored download
 * details as a success. The service field is looked up from the Spring context in init, which
 * doBiz calls first, so the field is unset until then.
 */
package kd.ebg.receipt.banks.jnb.dc.service.receipt.download;

import java.util.List;

import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 功能说明：下载回单
 */
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {


    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Only DOWNLOADING tasks are handled here. PROCESSING tasks go to BankReceiptFetchImpl
        // instead.
        if (request.getTaskStatus() != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    /**
     * 查询下载明细列表，本行没有单独下载接口，处于下载阶段则表示下载列表已查询完成，可直接返回下载成功
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        //初始化参数
        init(request);

        long taskId = request.getTaskId();
        // Details are found with the task id as their reference id. An empty list still produces a
        // success response.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        return BankReceiptHandleResponseEB.success(downloadListDetails);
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
