/*
 * Opens a Jolt session to a Tuxedo application and hands out remote service handles bound to it.
 * The address is either passed in or built from the gateway2tuxedo socket-pool config; initSession
 * sets the address and three timeouts, then logs in with the stored user, role and passwords.
 * getService, isAlive and close all use the session made in the constructor.
 */
package com.tallevia.nonair.gateway.connect;

import bea.jolt.JoltRemoteService;
import bea.jolt.JoltSession;
import bea.jolt.JoltSessionAttributes;
import bea.jolt.ServiceException;
import bea.jolt.SessionException;

import com.tallevia.nonair.gateway.config.GatewayContext;
import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.CommunicateException;

public class TuxedoCon {
  // 连接至Tuxedo的用户信息
  private String appPwd = null;
  private String username = null;
  private String userPwd = null;
  /**
   * The five-argument constructor overwrites this default; the no-arg one keeps it, with the user
   * name and passwords left null.
   */
  private String role="joltadmin";

  // Tuxedo 连接信息 与地址有关
  private String host = null;

  private JoltSessionAttributes sessionAttributes = null;
  private JoltSession session = null;

  public TuxedoCon(String tuxHost,String applicationPwd,String userName,String userPassword,String roleName)throws CommunicateException{
    host = tuxHost;
    appPwd = applicationPwd;
    username=userName;
    userPwd=userPassword;
    // All fields must be set before initSession, which reads them.
    role=roleName;
    initSession();
  }

  public TuxedoCon()throws CommunicateException {
    initSession();
  }

  public void close(){
    session.endSession();
  }

  // 获得Tuxedo服务接口类
  public JoltRemoteService getService(String serviceName) throws
      CommunicateException {
    JoltRemoteService service = null;

    try {
      service = new JoltRemoteService(serviceName, session);
    }
    catch (ServiceException ex) {
      throw new CommunicateException("Cann't find the service[" + serviceName +
                                     "]");
    }

    return service;
  }

  // 选择Tuxedo服务地址并初始化Session
  private void initSession() throws CommunicateException {
    try {
      if (host == null) {
        SocketPoolValObj address=GatewayContext.getProperty().getSocketPool("gateway2tuxedo");
        // For toIp h and toPort p this gives the Jolt address form //h:p.
        host="//"+address.getToIp()+":"+address.getToPort();
      }
      System.out.println("Tux Address:"+host);      
      sessionAttributes = new JoltSessionAttributes(); // 创建会话属性变量
      sessionAttributes.setString("APPADDRESS", host); // Tuxedo客户端应用程序地址
      // The level is only printed; it does not change which credentials are sent.
      int authLevel = sessionAttributes.checkAuthenticationLevel();
      switch(authLevel)
     {
     case 0:
     System.out.println("noauth");
     break;
     case 1:
     System.out.println("appassword");
     break;
     case 2:
     System.out.println("userpassword");
     break;
     }
      // 10*60*1000 is 600000; the same value goes to all three timeouts.
      sessionAttributes.setInt("IDLETIMEOUT", 10*60*1000);// 会话时间
      sessionAttributes.setInt("SENDTIMEOUT", 10*60*1000);
      sessionAttributes.setInt("RECVTIMEOUT", 10*60*1000);

      // Jolt takes user name, role, user password and application password in that order.
      session = new JoltSession(sessionAttributes,
                                username,
                                role ,
                                userPwd,
                                appPwd );
    }
    catch (SessionException ex) {
      // Only SessionException is caught and converted, after its trace is printed.
      ex.printStackTrace();
      throw new CommunicateException("Cann't connect to Tuxedo");
    }
  }
  public boolean isAlive(){
    return session.isAlive();
  }

  // 测试程序
  public static void main(String[] args) {
    try {
      TuxedoCon con = new TuxedoCon();
    }
    catch (CommunicateException ex) {
    }

  }

}
