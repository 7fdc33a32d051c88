/* Stand-in for the host receipt framework: a service class that a bank plug-in registers. */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
