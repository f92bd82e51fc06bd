/*
 * Stand-in for the SOAP web service that Registration calls, which can't be had here: an HTTP
 * server on a loopback port that reads SOAP 1.1 requests. MobileAppRegistration stores the fields
 * sent under their sRegID and answers 1; MobileAppUsage answers 1 and records the use when its
 * sRegID is registered, 0 when it is not; another operation or an unreadable body gets a SOAP
 * fault. It prints one line for each call it answers.
 */
package services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapWebService {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The fields of each registration, by sRegID. */
    public final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    /** The fields of each usage report that was answered 1. */
    public final List<Map<String, String>> uses = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SoapWebService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/TestWebService.asmx";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node soapBody = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element operation = firstElement(soapBody);
            Map<String, String> fields = new HashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    fields.put(n.getLocalName(), n.getTextContent());
                }
            }
            String name = operation.getLocalName();
            String answer = answer(name, fields);
            System.out.println("SOAP " + name + " sRegID=" + fields.get("sRegID") + " -> " + answer);
            body = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + answer
                    + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            System.out.println("SOAP fault: " + e);
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + String.valueOf(e).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(String operation, Map<String, String> fields) {
        String id = fields.get("sRegID");
        switch (operation) {
        case "MobileAppRegistration":
            registrations.put(id, fields);
            return "1";
        case "MobileAppUsage":
            if (id == null || !registrations.containsKey(id)) {
                return "0";
            }
            uses.add(fields);
            return "1";
        default:
            throw new IllegalArgumentException("unknown operation " + operation);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }
}
