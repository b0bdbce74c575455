/*
 * Stand-in for the game's servers (not the game's own server code): one client's TCP connection
 * to the game server. Packets are an 8-byte header (the project's CommandHeader) and a body (the
 * project's CommandBody); each one is handed to StandInServer, which answers it.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.CommandBody;
import com.seltebex.texaspoker.est.hd.communication.CommandHeader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class Connection implements Runnable {
	public final StandInServer server;
	private final Socket socket;
	/** The player logged in on this connection (20486), null before. */
	public Player player;

	Connection(StandInServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[8];
			while (true) {
				in.readFully(head);
				ByteHashMap header = CommandHeader.decode(head);
				if (header == null) {
					break;
				}
				short cmd = header.getShort((byte) 2);
				byte[] bytes = new byte[header.getShort((byte) 5) & 0xFFFF];
				in.readFully(bytes);
				ByteHashMap body = new ByteHashMap();
				if (cmd == 20483) {
					// The room list request's body is one raw byte, not a CommandBody: field 1.
					body.putByte((byte) 1, bytes[0]);
				} else if (bytes.length > 0) {
					body = CommandBody.decode(cmd, bytes);
				}
				server.answer(this, cmd, body);
			}
		} catch (IOException e) {
			// The client went away.
		}
		close();
	}

	/**
	 * Sends one packet; a null body sends the header alone. A failed send closes the connection.
	 */
	public synchronized void send(short cmd, ByteHashMap body) {
		byte[] bytes = body == null ? new byte[0] : CommandBody.encode(cmd, body);
		ByteHashMap header = new ByteHashMap();
		header.putString((byte) 1, "LT".getBytes());
		header.putShort((byte) 2, cmd);
		header.putByte((byte) 3, (byte) 1);
		header.putByte((byte) 4, (byte) 1);
		header.putShort((byte) 5, (short) bytes.length);
		try {
			OutputStream out = socket.getOutputStream();
			out.write(CommandHeader.encode(header));
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
