/* Stand-in for the host receipt framework: the connection settings a service fills in. */
package kd.ebg.egf.common.framework.communication;

public class ConnectionFactory {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
