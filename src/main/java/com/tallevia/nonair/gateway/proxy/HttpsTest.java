/*
 * Manual check that sends one HTTPS GET through an HTTP proxy with Commons HttpClient, then prints
 * the request URL, the response body and the status line.
 */
package com.tallevia.nonair.gateway.proxy;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

public class HttpsTest {

	public static void main(String[] args) {
		
		HttpClient httpclient = new HttpClient();
		
		// The proxy host comes from the https.proxyHost system property, defaulting to the local
		// machine, and the port is fixed at 8080.
		httpclient.getHostConfiguration().setProxy(System.getProperty("https.proxyHost", "127.0.0.1"), 8080);

		String HOST_ADDRESS="203.0.113.20";     	
		// The single-argument URLEncoder.encode uses the platform default charset.
		String sRequest = "https://" +  HOST_ADDRESS + "/cmbbjweb/servlet/com.cmbbj.netpayment.NetPaymentServlet?CoNo="+URLEncoder.encode("CO_NO_PLACEHOLDER")+
		"&OperMode="+URLEncoder.encode("LoginC");

		System.out.println("request:" + sRequest);
	
		GetMethod httpget = new GetMethod(sRequest);

		try {
			httpclient.executeMethod(httpget);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		System.out.println("response:" + httpget.getResponseBodyAsString());
		System.out.println(httpget.getStatusLine().toString());
	}

}
