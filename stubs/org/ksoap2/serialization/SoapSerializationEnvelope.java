/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope, which no registry here serves: it writes
 * the request as a SOAP 1.1 envelope and reads the reply's result, or its fault.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** .NET services read the operation's namespace as the default one of its properties. */
    public boolean dotNet;

    /**
     * The version is ignored: this stub always writes SOAP 1.1, where ksoap2 takes its namespaces
     * from the version given.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        String tag = dotNet ? request.name : "n0:" + request.name;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body><")
                .append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        for (Map.Entry<String, Object> p : request.properties.entrySet()) {
            if (p.getValue() == null) {
                xml.append('<').append(p.getKey()).append(" xsi:nil=\"true\"/>");
            } else {
                xml.append('<').append(p.getKey()).append('>').append(escape(p.getValue().toString()))
                        .append("</").append(p.getKey()).append('>');
            }
        }
        return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            bodyIn = firstElement(body);
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply: " + e, e);
        }
    }

    /** The text of the result element in the reply; a SOAP fault throws. */
    public Object getResponse() throws IOException {
        // Unlike ksoap2, which returns a SoapPrimitive and throws SoapFault, this stub returns the
        // result's text as a String and throws a plain IOException.
        Element reply = (Element) bodyIn;
        if ("Fault".equals(reply.getLocalName())) {
            throw new IOException("SOAP fault: " + reply.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        Element result = firstElement(reply);
        return result == null ? null : result.getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
