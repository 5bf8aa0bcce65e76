/*
 * Sends a repeating stream of XML requests over one TCP connection to port 9009 on the local host
 * and prints each response. The constructor makes the connection, so a refused connection surfaces
 * in main, which prints the stack trace and returns without starting the thread. The run loop
 * reuses that single Communicator for every request. It pauses one second between rounds and stops
 * only when a write or read throws CommunicateException.
 */
package com.tallevia.nonair.gateway.client;

import com.tallevia.nonair.gateway.connect.Communicator;
import com.tallevia.nonair.gateway.connect.SocketCmm;
import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.net.Socket;

public class TestAmadeusProxy extends Thread {
    private Communicator communicator = null;
    private Socket socket = null;

    public TestAmadeusProxy() throws Exception {
        socket = new Socket("127.0.0.1", 9009);
        communicator = new SocketCmm(socket);
    }

    public static void main(String[] args) {
        TestAmadeusProxy proxy = null;

        try {
            proxy = new TestAmadeusProxy();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // start calls run on a new thread; main then returns, and that non-daemon thread keeps the
        // JVM alive until its loop breaks.
        proxy.start();
    }

    public void run() {
        // The request type cycles through these three values in order, one per request.
        String[] strTypes = { "login", "transfer", "logout" };
        String[] instru = {
                "<Hotel_AvailabilitySingleProperty_Query><SerialNo>3</SerialNo><Chain>CY</Chain><CityCode>LAX</CityCode><Property>CYC</Property><RateCode>SpecialRate1</RateCode><CheckInDate>10Sep2003</CheckInDate><NumOfNights>1</NumOfNights><ForeignCurrency>CNY</ForeignCurrency><DoubleOccupancy>1</DoubleOccupancy><Status>A</Status></Hotel_AvailabilitySingleProperty_Query>",
                "<PoweredHotel_SingleAvailability><hotelPropertySelection><propertyInformation><chainCode>DI</chainCode><cityCode>LAX</cityCode><propertyCode>021</propertyCode></propertyInformation><checkInDate>260803</checkInDate><checkOutDate>270803</checkOutDate><roomDetails><occupancy>1</occupancy></roomDetails><rateDetails><currency>CNY</currency></rateDetails><negotiatedRateSelection><rateCode/></negotiatedRateSelection></hotelPropertySelection></PoweredHotel_SingleAvailability>",
                "<PoweredHotel_AvailabilityMultiproperties><scrollingInformation><displayRequest>050</displayRequest><maxNumberItems>25</maxNumberItems><nextItemReference/></scrollingInformation><hotelPropertySelection><checkInDate>14SEP2003</checkInDate><roomDetails><availabilityStatus>A</availabilityStatus><occupancy>1</occupancy></roomDetails><rateDetails><rangeMax/><rangeMin/></rateDetails></hotelPropertySelection><hotelLocationPrefInfo><locationSelection><cityCode>LAX</cityCode><areaCode/></locationSelection></hotelLocationPrefInfo></PoweredHotel_AvailabilityMultiproperties>",
            };
        int i;
        int nFlag = -1;

        while (true) {
            nFlag++;
            // nFlag starts at -1 so the first pass yields 0. Passes 0, 1, 2 and 3 give i = 0, 1, 2
            // and 0, that is login, transfer, logout, login.
            i = nFlag % 3;

            // The envelope wraps fixed gds, office, user and password values plus the chosen type,
            // and puts the query inside CDATA so its tags stay text rather than becoming part of
            // the envelope.
            String strRequest = new StringBuffer().append("<request>")
                                                  .append("<gds>")
                                                  .append("1A")
                                                  .append("</gds>")
                                                  .append("<officeId>")
                                                  .append("OFFICE_ID")
                                                  .append("</officeId>")
                                                  .append("<username>")
                                                  .append("testuser")
                                                  .append("</username>")
                                                  .append("<password>")
                                                  .append("PASSWORD")
                                                  .append("</password>")
                                                  .append("<type>")
                                                  .append(strTypes[i])
                                                  .append("</type>")
                                                  .append("<instrus>")
                                                  .append("<instru><![CDATA[")
                                                  .append(instru[0])
                                                  .append("]]></instru>")
                                                  .append("</instrus>")
                                                  .append("</request>")
                                                  .toString();

            try {
                // Each write is followed by a read, so the next request goes out only after read
                // returns.
                communicator.write(strRequest);

                String strRs = communicator.read();
                System.out.println("------------Response:------------");
                System.out.println(strRs);
            } catch (CommunicateException ex) {
                System.out.println(ex.getMessage());
                // Any communication error ends the loop and with it the thread.
                break;
            }

            try {
                // An interrupt only cuts the pause short; the loop carries on.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
        }
    }
}
