/*
 * Tests the registration job: what the host reads from JNBDcMetaDataImpl and BankBusinessConfig.
 */
package kd.ebg.receipt.banks.jnb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.jnb.dc.service.receipt.fetch.BankReceiptFetchImpl;

import org.junit.jupiter.api.Test;

/**
 * Checks what a host reads from JNBDcMetaDataImpl once both init calls have run.
 */
class JNBDcMetaDataImplTest {
    @Test
    void registersVersionLoginFieldServicesAndPropertyConfig() {
        JNBDcMetaDataImpl metaData = new JNBDcMetaDataImpl();
        // baseConfigInit runs before metaDataInit, the same order ReceiptTaskExample uses before
        // it reads any getter.
        metaData.baseConfigInit();
        metaData.metaDataInit();

        assertEquals("JNB_DC", metaData.getBankVersionID());
        assertEquals("UTF-8", metaData.getCharSet());
        List<BankLoginConfig> loginFields = metaData.getBankLoginExtraConfig();
        // Exactly one extra login field is expected, and its key is userPassword, the key
        // BankReceiptServicesTest puts into RequestContextUtils before each bank call.
        assertEquals(1, loginFields.size());
        assertEquals("userPassword", loginFields.get(0).getKey());
        // containsAll rather than equality, so registering further services does not fail this
        // check.
        assertTrue(metaData.getBizImplClasses().containsAll(
                List.of(BankReceiptFetchImpl.class, BankReceiptDownloadImpl.class)));
        assertEquals("JNB_DC", metaData.getPropertyConfig().getBankVersionID());
    }
}
