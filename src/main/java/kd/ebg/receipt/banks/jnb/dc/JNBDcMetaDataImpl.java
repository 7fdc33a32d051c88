/*
 * Registers the JNB_DC bank version with the receipt framework. It sets the transport settings and
 * display names, declares one extra login field, and lists the three service classes that do the
 * receipt work. The print service reads the login field back by the USERCIPHER key when it builds
 * its request URI, so both places must use the same key. Property settings come from
 * BankBusinessConfig.
 */
package kd.ebg.receipt.banks.jnb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.jnb.dc.constants.JNBDcConstants;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class JNBDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Key of the extra login parameter. BankReceiptPrintImpl appends its stored value to the
     * request URI under this same name, so renaming it changes both the saved setting and the URL.
     */
    public static final String USERCIPHER = "userPassword";

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("江南农村商业银行", "JNBDcMetaDataImpl_0",
                "ebg-receipt-banks-jnb-dc", new Object[]{}));
        setBankVersionID(JNBDcConstants.BANKVERSIONID);
        setBankShortName(JNBDcConstants.BANKSHORTNAME);
        setBankVersionName(ResManager.loadKDString("江南农村商业银行直联版",
                "JNBDcMetaDataImpl_1",
                "ebg-receipt-banks-jnb-dc", new Object[]{}));
        setDescription(ResManager.loadKDString("江南农村商业银行", "JNBDcMetaDataImpl_0",
                "ebg-receipt-banks-jnb-dc", new Object[]{}));
        // No key names are declared, so an empty list is set.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(
                        USERCIPHER,
                        new MultiLangEnumBridge("用户密码", "JNBDcMetaDataImpl_2", "ebg-receipt-banks-jnb-dc"),
                        new MultiLangEnumBridge("银行提供", "JNBDcMetaDataImpl_3", "ebg-receipt-banks-jnb-dc"),
                        "", false, false, true
                )
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The fetch class handles PROCESSING tasks and the download class handles DOWNLOADING
        // tasks, as their match methods check. FileReceiptImpl is registered alongside them.
        return Lists.newArrayList(
                FileReceiptImpl.class,
                BankReceiptFetchImpl.class,
                BankReceiptDownloadImpl.class
        );
    }


    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    @Override
    public boolean showAchieveWay() {
        return false;
    }

    @Override
    public boolean isSupportTodayReceipt() {
        return true;
    }
}
