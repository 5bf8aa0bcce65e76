/*
 * Pool entry pairing a socket with an in-use flag and the day of month, hour, minute and second it
 * was created or last released; TimeStampStrategy reads these to judge freshness.
 */
package com.tallevia.nonair.gateway.connect;

import java.net.Socket;

public class TimeStampSocket {
  /**
   * Day of month only, with no month or year stored.
   */
  private int day;
  private int hour;
  private int minute;
  private int second;
  private Socket socket;
  private boolean ifUsed;

  public int getDay() {
    return day;
  }

public int getHour() {
    return hour;
}

public boolean getIsUsed() {
    return ifUsed;
}

public int getMinute() {
    return minute;
}

public int getSecond() {
    return second;
}

public Socket getSocket() {
    return socket;
}

public void setDay(int day) {
    this.day = day;
}

public void setHour(int hour) {
    this.hour = hour;
}

public void setIsUsed(boolean b) {
    ifUsed = b;
}

public void setMinute(int minute) {
    this.minute = minute;
}

public void setSecond(int second) {
    this.second = second;
}

public void setSocket(Socket socket) {
    this.socket = socket;
}
}
