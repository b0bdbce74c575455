/*
 * Packs the five header fields of a ByteHashMap into the fixed 8 bytes and unpacks them again.
 * encode writes fields 1 to 5 in order into a big-endian ByteBuffer. decode checks the length and
 * the marker, then rebuilds the map with the same keys and the types that ByteHashMap's getters
 * expect.
 */
package com.seltebex.texaspoker.est.hd.communication;

import java.nio.ByteBuffer;

/**
 * The 8-byte packet header, big-endian: field 1 the marker "LT" (2 bytes), 2 the command (short),
 * 3 and 4 one byte each (1 and 1), 5 the body length (short, read as unsigned).
 */
public class CommandHeader {
	private static final int LENGTH = 8;

	public static byte[] encode(ByteHashMap header) {
		ByteBuffer buffer = ByteBuffer.allocate(LENGTH);
		// Field 1 must encode to exactly 2 bytes; otherwise the later fields land in the wrong
		// places or the buffer overflows.
		buffer.put(header.getString((byte) 1).getBytes());
		buffer.putShort(header.getShort((byte) 2));
		buffer.put(header.getByte((byte) 3));
		buffer.put(header.getByte((byte) 4));
		buffer.putShort(header.getShort((byte) 5));
		return buffer.array();
	}

	/**
	 * Returns null when the bytes are not 8 or do not start with "LT".
	 */
	public static ByteHashMap decode(byte[] bytes) {
		if (bytes.length != LENGTH || bytes[0] != 'L' || bytes[1] != 'T') {
			return null;
		}
		// Reads from offset 2, past the marker already checked, which is put back as a fixed "LT"
		// rather than copied. Field 5 is stored as a signed short, so a length of 40000 comes back
		// as -25536 until it is masked with 0xFFFF.
		ByteBuffer buffer = ByteBuffer.wrap(bytes, 2, LENGTH - 2);
		ByteHashMap header = new ByteHashMap();
		header.putString((byte) 1, "LT".getBytes());
		header.putShort((byte) 2, buffer.getShort());
		header.putByte((byte) 3, buffer.get());
		header.putByte((byte) 4, buffer.get());
		header.putShort((byte) 5, buffer.getShort());
		return header;
	}
}
