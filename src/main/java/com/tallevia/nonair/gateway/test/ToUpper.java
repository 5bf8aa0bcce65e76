/*
 * Jolt client that opens a session to a Tuxedo listener, calls the remote service TOUPPER once
 * with an XML request and prints the "response" field it returns. It picks the credentials from
 * the authentication level the session attributes report. It then builds the session, calls the
 * service synchronously and ends the session before the JVM exits.
 */
package com.tallevia.nonair.gateway.test;

import bea.jolt.JoltRemoteService;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;

public class ToUpper{
    public static void main(String argv[]){

        // All three stay null unless the switch below sets them, and JoltSession receives them as
        // they are.
        String userName=null,userPassword=null,appPassword=null;
        String userRole="joltadmin";

        JoltSessionAttributes sattr = new JoltSessionAttributes();
        // set the ip and port of the Tuxedo listener
        //For example, suppose the host for the application server is
        //"tux01" and the port for the Tux/WS listener is "8000"; you
        //could establish a connection to "tux01:8000" with this setString call.
        sattr.setString("APPADDRESS", "//203.0.113.5:6666");

        int iAuth=sattr.checkAuthenticationLevel();
        // Level 0 needs no credentials and 1 only the application password; 2 also needs a user
        // name and password. Any other value leaves all three null.
        switch (iAuth){
            case 1:
                System.out.println("appassword");
                appPassword="appPassword";
                break;
            case 2:
                //For example, to have a client's connection authenticated with the
                // user name "myname" and the password "mysecret":
                System.out.println("userpassword");
                userName="myname";
                userPassword="mysecret";
                appPassword="appPassword";
                break;
            case 0:
                System.out.println("noauth");
                break;
        }

        // if idle for 5 minutes, terminate
        sattr.setInt("IDLETIMEOUT", 300);

        // The JoltSession object that sets up the logical connection
        // to Tux/WS and associates that connection with a SessionId. 
        JoltSession session = new JoltSession(sattr,userName,userRole,userPassword,appPassword);
            
        // created logical remote program TOUPPER.
        // One JoltRemoteService object represents one program in tmx with programName
        // The session parameter is the JoltSession object that sets up the logical
        // connection to Tux/WS and associates that connection with a SessionId.
        // Here we use one JoltSession with one or more JoltRemoteService objects
        // for each JoltSession.
        JoltRemoteService toupper = new JoltRemoteService("TOUPPER",session);

        //set request data to program TOUPPER
        String strRequest="<request><officeId>bjs1e3101中文</officeId><username>sample_user</username><password>PASSWORD_PLACEHOLDER</password><serNo>#@730#@*()#</serNo><type>login/logout/transfer</type><instrus><instru>instruction1</instru><instru>instruction2</instru></instrus></request>";
        // The field name must match the input field TOUPPER reads, and the reply is read back from
        // "response" after the call.
        toupper.setString("request",strRequest);
        
        // the call to the program TOUPPER (synchronous)
        // no need to add a flag to this request to alter its behavior
        toupper.call(null);

        // After return read the field "response" from the toupper object;
        // null is returned if the field is not found.
        String outstr = toupper.getStringDef("response", null);

        // getStringDef gives back the null default when the reply has no "response" field, and
        // then nothing is printed.
        if(outstr != null)
            System.out.println(outstr);
            
        // The session is ended first, and System.exit then stops the JVM even if client threads
        // are still running.
        session.endSession ();
        System.exit(0);
    }
}
