/*
 * Supplies the property configuration for the JNB_DC bank version. It declares no items of its own
 * and returns only the additional items that the base class provides.
 */
package kd.ebg.receipt.banks.jnb.dc;

import java.util.List;

import kd.ebg.receipt.banks.jnb.dc.constants.JNBDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

/**
 * 功能说明：开发者可以在这里增加个性化参数配置。
 */
public class BankBusinessConfig extends BankPropertyConfig {
    @Override
    public String getBankVersionID() {
        return JNBDcConstants.BANKVERSIONID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return super.getBankAddtionalPropertyConfigItems();
    }
}
