package com.seltebex.texaspoker.est.hd.communication;

import java.io.InputStream;

/**
 * Reads what arrives on a SocketClient's connection.
 */
public interface OnSocketReader {
	/**
	 * Called on the reader thread with the connection's stream whenever data is waiting, and once
	 * with null when the connection drops. A negative return ends the connection.
	 */
	int onReceive(InputStream reader);
}
