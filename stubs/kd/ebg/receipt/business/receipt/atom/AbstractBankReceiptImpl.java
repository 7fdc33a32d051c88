/* Stand-in for the host receipt framework: the transport that sends a packed request to the bank over HTTP. */
package kd.ebg.receipt.business.receipt.atom;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        HttpRequest post = HttpRequest.newBuilder(URI.create(RequestContextUtils.getBankUrl() + factory.getUri()))
                .POST(HttpRequest.BodyPublishers.ofString(pack(request), charset))
                .build();
        String reply;
        try {
            reply = HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (IOException | InterruptedException e) {
            return BankReceiptResponseEB.fail(e.getMessage());
        }
        return parse(request, reply);
    }
}
