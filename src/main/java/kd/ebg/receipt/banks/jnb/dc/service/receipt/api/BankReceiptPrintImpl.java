/*
 * Calls the bank's receipt print transaction for a single transaction. pack builds an XML Message
 * with a Head and a Body from the account, the date and the HxTransSq and Amount parameters.
 * configFactory sets the URI, which carries the login password parameter. parse turns the XML
 * reply into a success or failure result. BankReceiptFetchImpl calls this class through doBiz with
 * one shared request whose parameter map it replaces each time, and it treats the data of a
 * successful result as base64 file content.
 */
package kd.ebg.receipt.banks.jnb.dc.service.receipt.api;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.jnb.dc.JNBDcMetaDataImpl;
import kd.ebg.receipt.banks.jnb.dc.constants.JNBDcConstants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.utils.ShowTipUtil;

import org.jdom2.Element;

/**
 * 功能说明：明细回单接口
 */
public class BankReceiptPrintImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptPrintImpl.class);

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "B2ETrsRctPrt";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("明细回单打印。", "BankReceiptPrintImpl_0",
                "ebg-receipt-banks-jnb-dc", new Object[]{});
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        Map<String, Object> paramsMap = bankReceiptRequest.getParamsMap();
        // Both values come from the parameter map that BankReceiptFetchImpl sets. A missing key
        // gives null, and the cast fails if a value is not a String.
        String Amount = (String) paramsMap.get("Amount");
        String HxTransSq = (String) paramsMap.get("HxTransSq");


        Element root = JDomUtils.createRoot("Message");

        // 报文头部
        Element head = JDomUtils.addChild(root, "Head");
        JDomUtils.addChild(head, "TransCode", getBizCode());
        // The timestamp uses the constant's pattern, which places the date and the time directly
        // together.
        JDomUtils.addChild(head, "ERPTrsTimestamp", LocalDateTime.now().format(JNBDcConstants.DATE_TIME_SEPARATION_FORMATTER));
        // Each request generates a fresh sequence number for use as its journal number.
        JDomUtils.addChild(head, "ERPJnlNo", Sequence.genSequence());

        // 报文体
        Element body = JDomUtils.addChild(root, "Body");
        Element list = JDomUtils.addChild(body, "List");
        Element map = JDomUtils.addChild(list, "Map");

        // AcNo sits directly under Body, next to List, while the transaction fields go inside
        // List/Map.
        JDomUtils.addChild(body, "AcNo", bankReceiptRequest.getAccNo());
        JDomUtils.addChild(map, "HxTransSq", HxTransSq);
        JDomUtils.addChild(map, "HxTransDate", LocalDateUtil.formatDate(bankReceiptRequest.getTransDate()));
        JDomUtils.addChild(map, "Amount", Amount);

        return JDomUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());

        // 报文头部
        Element head = root.getChild("Head");
        String iBSReturnCode = head.getChildTextTrim("IBSReturnCode");
        String iBSReturnMsg = head.getChildTextTrim("IBSReturnMsg");
        // Any code other than 000000 counts as a failure. The code and the message are combined
        // into the tip that is logged and returned with the failed result.
        if (!"000000".equals(iBSReturnCode)) {
            String errorTips = ShowTipUtil.getResponseErrorTips(iBSReturnCode, iBSReturnMsg);
            logger.error("明细回单打印接口返回错误：" + errorTips);
            return BankReceiptResponseEB.fail(errorTips);
        }

        // 报文体
        Element body = root.getChild("Body");
        // On success the trimmed text of reInfo becomes the result data, and the fetch step
        // decodes it as base64 PDF content.
        return BankReceiptResponseEB.success(body.getChildTextTrim("reInfo"));
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The path is followed by the password, read from the login parameter registered under
        // USERCIPHER, URL-encoded as a query parameter. SIGDATA=0 is always appended after it.
        StringBuilder sb = new StringBuilder();
        sb.append("/eweb/B2ETrsRctPrt.do");
        sb.append("?").append(JNBDcMetaDataImpl.USERCIPHER).append("=")
                .append(URLEncoder.encode(RequestContextUtils.getBankParameterValue(JNBDcMetaDataImpl.USERCIPHER), StandardCharsets.UTF_8));
        sb.append("&").append("SIGDATA=0");
        factory.setUri(sb.toString());
    }
}
