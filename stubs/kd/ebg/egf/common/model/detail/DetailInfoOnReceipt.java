/* Stand-in for the host receipt framework: one bank transaction, held as JSON text. */
package kd.ebg.egf.common.model.detail;

public class DetailInfoOnReceipt {
    private final String jsonMap;

    public DetailInfoOnReceipt(String jsonMap) {
        this.jsonMap = jsonMap;
    }

    public String getJsonMap() {
        return jsonMap;
    }
}
