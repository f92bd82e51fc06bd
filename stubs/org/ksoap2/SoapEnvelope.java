/*
 * Stand-in for ksoap2-android's SoapEnvelope, which no registry here serves: written from what
 * Registration calls, not from the library. It holds the request that goes out and the body that
 * comes back.
 */
package org.ksoap2;

/**
 * This stub lacks ksoap2's version constructor and header fields.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;

    /** The request that the transport sends. */
    public Object bodyOut;
    /** The first element in the reply's SOAP body, set by the transport. */
    public Object bodyIn;
}
