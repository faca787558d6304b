/*
 * Pairs an SSLSocketFactory with its X509TrustManager in two public fields, both null until
 * assigned.
 */
package com.lanrelio.residentxz.datalibrary.https;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SSLParams {

    public SSLSocketFactory sSLSocketFactory;
    public X509TrustManager trustManager;
}
