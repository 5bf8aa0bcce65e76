/*
 * Load test that starts five threads, each with its own MsgStub, and each sends the same message
 * every ten seconds without end.
 */
package com.tallevia.nonair.gateway.test;

import com.tallevia.nonair.gateway.service.MsgStub;

public class TestMsgStub extends Thread {
    MsgStub msg=new MsgStub();
    public TestMsgStub() {
        // The field initializer has already set msg before this body runs, so run never sees it
        // null.
        start();
    }

    public static void main(String args[]){
        for(int i=0;i<5;i++){
            TestMsgStub mystub=new TestMsgStub();
        }
    }

    public void run(){
        System.out.println("---------------------start--------------------");
        while(true){
            msg.sendMsg("abcde");
            try{
                // An interrupt is swallowed, so the loop ends only when the process ends.
                sleep(10000);
            }catch(InterruptedException ex){
            }
        }
    }
}
