/*
 * A PoolStrategy that reuses sockets to the configured server while they are at most 30 minutes
 * old. getSocket rereads address and timeout from the pool's config, then takes the first list
 * entry that is free and fresh, or connects a new socket and appends it marked used. releaseSocket
 * replaces the socket's entry with one stamped at release time and marked free, so freshness
 * counts from the last return. Calls reach it through SocketPool, which locks the shared list.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.log.Logging;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.log4j.Logger;

public class TimeStampStrategy implements PoolStrategy{
	private Logger  logger = Logging.getLogger();  
	private SocketPool socketPool=null;
  private String toIp=null;
  private int toPort=0;
  /**
   * toIp, toPort and timeout are overwritten by each getSocket and then read by
   * createTimeStampSocket, so they must be set before a socket is created.
   */
  private int timeout=0;

  private boolean isFresh(TimeStampSocket tss) {
     Calendar c = Calendar.getInstance();
     int now_day = c.get(Calendar.DAY_OF_MONTH);
     int now_hour = c.get(Calendar.HOUR_OF_DAY);
     int now_minute = c.get(Calendar.MINUTE);
     int now_second = c.get(Calendar.SECOND);
     int s_day = tss.getDay();
     int s_hour = tss.getHour();
     int s_minute = tss.getMinute();
     int s_second = tss.getSecond();
     int days = now_day - s_day;
     // Example: stamped day 31 at 23:50, now day 1 at 00:15; days is -30, adding a 31-day previous
     // month gives 1, and (1*24+0-23)*60+15-50 is 25 minutes, so still fresh.
     if (days < 0) {
       // made last month
       Calendar last = (Calendar) c.clone();
       last.add(Calendar.MONTH, -1);
       days += last.getActualMaximum(Calendar.DAY_OF_MONTH);
     }
     // Elapsed time is counted in whole minutes; exactly 30 still counts as fresh.
     if ((days * 24 + now_hour - s_hour) * 60 + now_minute - s_minute > 30) {
       return false;
     }
     return true;
   }

  // 查找未被使用且未超出时间戳的socket
  private TimeStampSocket findFreeSocket() {
    boolean find=false;
    TimeStampSocket tss=null;
    LinkedList ls=socketPool.getSocketList();
    // Entries that are busy or stale are skipped, not removed, so the list keeps them.
    for(int i=0;i<ls.size();i++){
      tss=(TimeStampSocket)ls.get(i);
      if(tss.getIsUsed()){
        continue;
      }
      if(!isFresh(tss)){
        continue;
      }
      find=true;
      break;
    }
    if(!find){
      tss=null;
    }
    return tss;
  }

  public java.net.Socket getSocket() throws CommunicateException {
  	SocketPoolValObj s_obj = socketPool.getPoolValueObj();
  	if(s_obj==null){
  		throw new CommunicateException("can not get SocketPoolValObj reference");
  	}
  	try{
  		toIp = s_obj.getToIp();
  		toPort = Integer.parseInt(s_obj.getToPort());
  		timeout = Integer.parseInt(s_obj.getTimeout());
    }catch(NumberFormatException nfe) {
    	logger.error(nfe.getMessage());
    	throw new CommunicateException("can not get SocketPoolValObj property:port or timeout not a number");
    }
    // Zero doubles as unset here, so a configured port or timeout of 0 is rejected.
    if(toIp==null||toPort==0||timeout==0){
    	throw new CommunicateException("can not get SocketPoolValObj property:IP or port or timeout null");
    }
    LinkedList ls=socketPool.getSocketList();
    if(ls==null){
      LinkedList newList=newSocketList();
      TimeStampSocket tss=createTimeStampSocket();
      newList.addLast(tss);
      return tss.getSocket();
    }
    TimeStampSocket tss = findFreeSocket();
    if(tss==null){
      tss=createTimeStampSocket();
      // createTimeStampSocket returns entries marked free, so the flag is set here before the
      // entry joins the list.
      tss.setIsUsed(true);
      ls.addLast(tss);
      return tss.getSocket();
    }else{
      tss.setIsUsed(true);
      return tss.getSocket();
    }
  }

  private LinkedList newSocketList(){
    return new LinkedList();
  }

  private TimeStampSocket createTimeStampSocket() throws CommunicateException  {
    Socket socket;
    TimeStampSocket tss=new TimeStampSocket();
    Calendar c = Calendar.getInstance();
    socket = null;
    try {
      socket = new Socket();
      // The same timeout value, in milliseconds, bounds both connecting and each blocking read.
      socket.connect(new InetSocketAddress(toIp,toPort),timeout);
      socket.setSoTimeout(timeout);
    }
    catch (Exception e) {
      throw new CommunicateException("create socket error");
    }
    tss.setIsUsed(false);
    tss.setSocket(socket);
    tss.setDay(c.get(Calendar.DAY_OF_MONTH));
    tss.setHour(c.get(Calendar.HOUR_OF_DAY));
    tss.setMinute(c.get(Calendar.MINUTE));
    tss.setSecond(c.get(Calendar.SECOND));
    return tss;
  }

  public void releaseSocket(java.net.Socket socket) {
    Calendar c = Calendar.getInstance();
    TimeStampSocket tss=new TimeStampSocket();
    tss.setIsUsed(false);
    tss.setSocket(socket);
    tss.setDay(c.get(Calendar.DAY_OF_MONTH));
    tss.setHour(c.get(Calendar.HOUR_OF_DAY));
    tss.setMinute(c.get(Calendar.MINUTE));
    tss.setSecond(c.get(Calendar.SECOND));
    LinkedList ls=socketPool.getSocketList();
    // the socket's earlier entry goes, so the list holds each socket once
    for(Iterator it=ls.iterator();it.hasNext();){
      // Matched by identity, so only the exact Socket object handed out is replaced.
      if(((TimeStampSocket)it.next()).getSocket()==socket){
        it.remove();
      }
    }
    // Released entries go to the tail, so findFreeSocket prefers older entries nearer the head.
    ls.addLast(tss);
  }

  /**
   * SocketPool creates strategies with newInstance, which needs this public no-arg constructor.
   */
  public TimeStampStrategy() {
    socketPool=null;
    toIp=null;
    toPort=0;
    timeout=0;
  }

/* (non-Javadoc)
 * @see com.tallevia.nonair.gateway.connect.PoolStrategy#setPool(com.tallevia.nonair.gateway.connect.SocketPool)
 */
public void setPool(SocketPool socketPool) {
	this.socketPool=socketPool;
}
}
