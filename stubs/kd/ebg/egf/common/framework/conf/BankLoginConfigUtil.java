/* Stand-in for the host receipt framework: builds the extra login fields of a bank. */
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name,
            MultiLangEnumBridge description, String defaultValue, boolean first, boolean second, boolean third) {
        return new BankLoginConfig(key, name);
    }
}
