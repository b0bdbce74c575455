/*
 * Owns one Socket at a time, held in m_socket under the object's lock. connect opens the socket on
 * the calling thread and starts a thread running read for it. read passes the stream to the
 * OnSocketReader until the stream ends, then closes the socket only if it is still the current one
 * and reports null. close, isConnected and send all go through m_socket, so a null there means not
 * connected.
 */
package com.seltebex.texaspoker.est.hd.communication;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;

/**
 * A TCP connection with a reader thread. The thread waits for data and hands the stream to the
 * OnSocketReader, packet by packet. When the peer closes, a read fails or the reader returns a
 * negative value, the socket is closed and the reader gets null once. A close() by the owner
 * ends the thread without that call. connect() may be called again after either.
 */
public class SocketClient {
	private String m_szHost;
	private int m_nPort;
	private OnSocketReader m_reader;
	private Socket m_socket = null;

	public SocketClient(String szHost, int nPort, OnSocketReader reader) {
		// The host may be written as an address with a scheme, such as https://host.
		int nScheme = szHost.indexOf("://");
		m_szHost = nScheme < 0 ? szHost : szHost.substring(nScheme + 3);
		m_nPort = nPort;
		m_reader = reader;
	}

	/**
	 * Returns true at once when already connected.
	 */
	public synchronized boolean connect() {
		if (m_socket != null) {
			return true;
		}
		try {
			// Blocks the caller until the socket opens or fails. A failure leaves m_socket null,
			// so a later connect tries again.
			final Socket socket = new Socket(m_szHost, m_nPort);
			m_socket = socket;
			// The thread keeps its own socket reference, so after a close and a new connect the
			// old thread can tell its socket is no longer current.
			new Thread(new Runnable() {
				@Override
				public void run() {
					read(socket);
				}
			}, "SocketClient").start();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized void close() {
		if (m_socket != null) {
			try {
				// Closing makes the reader thread's blocked read throw, which ends its loop.
				// m_socket is null by then, so that thread returns without calling
				// onReceive(null).
				m_socket.close();
			} catch (IOException e) {
			}
			m_socket = null;
		}
	}

	public synchronized boolean isConnected() {
		return m_socket != null;
	}

	/**
	 * Returns the count of bytes sent: len, or 0 when the send fails.
	 */
	public synchronized int send(byte[] bytes, int len) {
		try {
			// When not connected, m_socket is null; the exception is caught like a write failure
			// and 0 is returned. Because send is synchronized, sends from several threads are not
			// interleaved.
			OutputStream out = m_socket.getOutputStream();
			out.write(bytes, 0, len);
			out.flush();
			return len;
		} catch (Exception e) {
			return 0;
		}
	}

	private void read(Socket socket) {
		try {
			PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
			int next;
			// One byte is read ahead to wait for data and to see the end of the stream.
			while ((next = in.read()) != -1) {
				in.unread(next);
				if (m_reader.onReceive(in) < 0) {
					break;
				}
			}
		} catch (IOException e) {
		}
		// The check and the close happen as one locked step, so an owner close() racing this
		// thread either wins and the thread returns, or loses and the drop is reported once.
		synchronized (this) {
			if (m_socket != socket) {
				// Closed by the owner.
				return;
			}
			close();
		}
		// Called after the lock is released, so the reader's handling of the drop does not block
		// send, connect or close on other threads.
		m_reader.onReceive(null);
	}
}
