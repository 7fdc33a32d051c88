/* Stand-in for the host receipt framework: one property configuration item. */
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
