/*
 * Wraps a connected socket as a Communicator that exchanges newline-terminated text lines, turning
 * IO failures into CommunicateException.
 */
package com.tallevia.nonair.gateway.connect;

import com.tallevia.nonair.gateway.exception.CommunicateException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketCmm implements Communicator {
	// 输入输出流
	private BufferedReader reader = null;
	private PrintWriter writer = null;
	// 客户端打开的socket连接
	private Socket socket;

	// 建立不同类别服务器访问类
	public SocketCmm(Socket socket) throws CommunicateException {
		try {
			this.socket = socket;
			// No charset is given, so both streams use the platform default encoding.
			reader = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			// Autoflush is on, so each println in write is sent at once.
			writer = new PrintWriter(
					new OutputStreamWriter(socket.getOutputStream()), true);

		} catch (IOException ex) {
			throw new CommunicateException(ex.getMessage());
		}
	}

	// 关闭连接
	public void close() throws CommunicateException {
		try {
			socket.close();
		} catch (IOException ex) {
			throw new CommunicateException("The server isn't available");
		}
	}

	public boolean isAlive() {
		// Only reports whether close was called on this side; a peer that hung up still counts as
		// alive.
		return !socket.isClosed();
	}

	// 读出响应消息
	public String read() throws CommunicateException {

		try {
			// Blocks until a full line arrives; returns null once the peer has closed its side.
			return reader.readLine();
		} catch (IOException ex) {
			throw new CommunicateException(ex.getMessage());
		}

	}

	public String toString() {
		return "RW:" + socket;
	}

	// 向服务器写入消息串
	public void write(String strMessage) throws CommunicateException {
		writer.println(strMessage);
		// PrintWriter keeps its IO errors to itself
		if (writer.checkError()) {
			throw new CommunicateException("The server isn't available");
		}
	}

}
