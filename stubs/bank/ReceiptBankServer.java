/*
 * Stand-in for the bank's receipt server (JNB_DC direct link): serves POST /eweb/B2ETrsRctPrt.do on
 * 127.0.0.1, checks the userPassword query parameter and the request XML, and answers with a one-page
 * PDF receipt in base64, or with an error code and message. Run: ReceiptBankServer <port> <password>.
 */
package bank;

import com.google.common.base.Strings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class ReceiptBankServer {
    private final HttpServer server;
    private final String password;

    public ReceiptBankServer(int port, String password) throws IOException {
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/eweb/B2ETrsRctPrt.do", this::print);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReceiptBankServer bank = new ReceiptBankServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Bank receipt stand-in listening on http://127.0.0.1:" + bank.getPort());
    }

    private void print(HttpExchange exchange) throws IOException {
        String reply;
        try (InputStream in = exchange.getRequestBody()) {
            reply = answer(exchange.getRequestURI().getRawQuery(), new SAXBuilder().build(in).getRootElement());
        } catch (JDOMException e) {
            reply = message("E0009", "request is not XML", null);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String query, Element request) throws IOException {
        if (query == null || !List.of(query.split("&")).contains("userPassword=" + URLEncoder.encode(password, StandardCharsets.UTF_8))) {
            return message("E0001", "wrong password", null);
        }
        Element body = request.getChild("Body");
        Element list = body == null ? null : body.getChild("List");
        Element map = list == null || list.getChild("Map") == null ? new Element("Map") : list.getChild("Map");
        if (Strings.isNullOrEmpty(map.getChildTextTrim("HxTransSq"))) {
            return message("E0002", "no serial (HxTransSq)", null);
        }
        if (Strings.isNullOrEmpty(map.getChildTextTrim("Amount"))) {
            return message("E0003", "no amount (Amount)", null);
        }
        byte[] pdf = receiptPdf("Account: " + body.getChildTextTrim("AcNo"),
                "Date: " + map.getChildTextTrim("HxTransDate"),
                "Serial: " + map.getChildTextTrim("HxTransSq"),
                "Amount: " + map.getChildTextTrim("Amount"));
        return message("000000", "success", Base64.getEncoder().encodeToString(pdf));
    }

    private static byte[] receiptPdf(String... lines) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(72, 720);
                content.showText("Transaction receipt");
                for (String line : lines) {
                    content.newLineAtOffset(0, -18);
                    content.showText(line);
                }
                content.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    private static String message(String code, String text, String reInfo) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Message><Head><IBSReturnCode>" + code
                + "</IBSReturnCode><IBSReturnMsg>" + text + "</IBSReturnMsg></Head><Body>"
                + (reInfo == null ? "" : "<reInfo>" + reInfo + "</reInfo>") + "</Body></Message>";
    }
}
