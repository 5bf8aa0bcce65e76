/*
 * Holds one configured connection pool and delegates socket handout to a PoolStrategy class named
 * in its config. The strategy gets this pool through setPool and works on the list from
 * getSocketList, under the same lock that getSocket and releaseSocket take.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.config.SocketPoolValObj;
import com.tallevia.nonair.gateway.exception.CommunicateException;
import com.tallevia.nonair.gateway.exception.ModelNotFoundException;

import java.net.Socket;
import java.util.LinkedList;

/**
 * TODO choose up conn
 */
public class SocketPool {
    private PoolStrategy strategy;

    private SocketPoolValObj poolValObj = null;

    SocketPool(SocketPoolValObj pov) throws ModelNotFoundException {
        if (pov == null) {
            throw new ModelNotFoundException("The SocketPool isn't configured!");
        }
        poolValObj = pov;
        // 根据决策名构造决策类
        String strStrategy = poolValObj.getStrategy();
        try {
            // The strategy name is a simple class name in this package; for example
            // TimeStampStrategy loads com.tallevia.nonair.gateway.connect.TimeStampStrategy, which
            // needs a public no-arg constructor.
            String strClass = "com.tallevia.nonair.gateway.connect."
                    + strStrategy;            
            Object obj = Class.forName(strClass).newInstance();            
            strategy = (PoolStrategy)obj;
            // socketList is a field initializer, so it already exists when the strategy gets this
            // reference.
            strategy.setPool(this);

        } catch (Exception ex) {
            // A missing class, an abstract one or one that is not a PoolStrategy all land here.
            throw new ModelNotFoundException("The Strategy which name is ["
                    + poolValObj.getKey() + ":" + strStrategy
                    + "] doesn't exist!");
        }
    }

    // 生成内部缓冲区
    private LinkedList socketList = new LinkedList();

    SocketPoolValObj getPoolValueObj() {
        return poolValObj;
    }

    public Socket getSocket() throws CommunicateException {
        Socket conn;
        synchronized (socketList) { // 需要保证同步？？
            conn = strategy.getSocket();
        }
        return conn;
    }

    LinkedList getSocketList() {
        return socketList;
    }

    public void releaseSocket(Socket conn) {
        synchronized (socketList) { // 需要保证同步？？
            strategy.releaseSocket(conn);
        }
    }

}
