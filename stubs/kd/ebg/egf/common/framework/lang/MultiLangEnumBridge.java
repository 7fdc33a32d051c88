/* Stand-in for the host receipt framework: a translatable text. */
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String description, String key, String module) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
