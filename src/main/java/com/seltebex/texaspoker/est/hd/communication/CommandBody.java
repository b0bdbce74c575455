/*
 * Turns a ByteHashMap into the self-describing body bytes and back. encode runs writeMap over a
 * DataOutputStream on a byte array; writeMap picks each field's tag from the Java class of its
 * value and recurses for lists of maps. decode wraps the bytes in a ByteBuffer, whose default
 * order is big-endian like DataOutputStream's, and readMap rebuilds the map by each field's tag.
 * Writer and reader must agree tag for tag, so a new value type needs a constant, a write branch
 * and a read case.
 */
package com.seltebex.texaspoker.est.hd.communication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * A packet body, coded so that it describes itself: the same coding for every command, so the
 * command id is not needed to read it. Big-endian throughout.
 * <pre>
 * map    = count (short), then per field: key (byte), type (byte), value
 * type 1 byte     value: 1 byte
 * type 2 short    value: 2 bytes
 * type 3 int      value: 4 bytes (also an Integer put with put)
 * type 4 long     value: 8 bytes
 * type 5 string   value: length (short), UTF-8 bytes
 * type 6 maps     value: count (short), that many maps (an ArrayList of ByteHashMap)
 * type 7 bytes    value: count (short), that many bytes (an ArrayList of Byte)
 * type 8 ints     value: count (short), that many ints (an int[])
 * </pre>
 * The body is one map. Lengths and counts are unsigned. Fields are written in the map's order;
 * the reader takes them by key. An empty list is written as type 6.
 */
public class CommandBody {
	/**
	 * These are the tags written before each value; readMap's switch uses the same constants.
	 */
	private static final byte TYPE_BYTE = 1;
	private static final byte TYPE_SHORT = 2;
	private static final byte TYPE_INT = 3;
	private static final byte TYPE_LONG = 4;
	private static final byte TYPE_STRING = 5;
	private static final byte TYPE_MAPS = 6;
	private static final byte TYPE_BYTES = 7;
	private static final byte TYPE_INTS = 8;

	public static byte[] encode(short cmd, ByteHashMap body) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			writeMap(new DataOutputStream(bytes), body);
		} catch (IOException e) {
			// A ByteArrayOutputStream does not fail.
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public static ByteHashMap decode(short cmd, byte[] body) {
		return readMap(ByteBuffer.wrap(body));
	}

	/**
	 * Writes the field count, then each entry's key, tag and value in HashMap iteration order. A
	 * value of none of the listed classes is cast to ArrayList, so any other type fails there with
	 * ClassCastException. For example, a map holding key 2 as Short 7 is written 00 01, 02, 02, 00
	 * 07.
	 */
	private static void writeMap(DataOutputStream out, ByteHashMap map)
			throws IOException {
		out.writeShort(map.size());
		for (Map.Entry<Byte, Object> entry : map.entrySet()) {
			out.writeByte(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof Byte) {
				out.writeByte(TYPE_BYTE);
				out.writeByte((Byte) value);
			} else if (value instanceof Short) {
				out.writeByte(TYPE_SHORT);
				out.writeShort((Short) value);
			} else if (value instanceof Integer) {
				out.writeByte(TYPE_INT);
				out.writeInt((Integer) value);
			} else if (value instanceof Long) {
				out.writeByte(TYPE_LONG);
				out.writeLong((Long) value);
			} else if (value instanceof String) {
				byte[] text = ((String) value).getBytes(StandardCharsets.UTF_8);
				out.writeByte(TYPE_STRING);
				out.writeShort(text.length);
				out.write(text);
			} else if (value instanceof int[]) {
				int[] ints = (int[]) value;
				out.writeByte(TYPE_INTS);
				out.writeShort(ints.length);
				for (int i : ints) {
					out.writeInt(i);
				}
			} else {
				ArrayList<?> list = (ArrayList<?>) value;
				// The first element decides the tag for the whole list, so a list must not mix
				// Bytes and maps.
				boolean isBytes = !list.isEmpty() && list.get(0) instanceof Byte;
				out.writeByte(isBytes ? TYPE_BYTES : TYPE_MAPS);
				out.writeShort(list.size());
				for (Object item : list) {
					if (isBytes) {
						out.writeByte((Byte) item);
					} else {
						writeMap(out, (ByteHashMap) item);
					}
				}
			}
		}
	}

	/**
	 * Reads one map from the buffer's current position and leaves the position just past it, which
	 * lets the maps case call it again for each nested map. A body cut short makes the ByteBuffer
	 * throw BufferUnderflowException. An unknown tag throws IllegalArgumentException, and the rest
	 * of the body is not read.
	 */
	private static ByteHashMap readMap(ByteBuffer in) {
		ByteHashMap map = new ByteHashMap();
		// Masking makes the count unsigned: the bytes FF FF give 65535, not -1.
		int count = in.getShort() & 0xFFFF;
		for (int i = 0; i < count; i++) {
			byte key = in.get();
			byte type = in.get();
			switch (type) {
			case TYPE_BYTE:
				map.putByte(key, in.get());
				break;
			case TYPE_SHORT:
				map.putShort(key, in.getShort());
				break;
			case TYPE_INT:
				map.putInt(key, in.getInt());
				break;
			case TYPE_LONG:
				map.putLong(key, in.getLong());
				break;
			case TYPE_STRING: {
				byte[] text = new byte[in.getShort() & 0xFFFF];
				in.get(text);
				map.putString(key, text);
			}
				break;
			case TYPE_MAPS: {
				int n = in.getShort() & 0xFFFF;
				// A list of maps comes back as ArrayList<ByteHashMap>, so an empty byte list
				// written by writeMap returns as an empty list of maps.
				ArrayList<ByteHashMap> maps = new ArrayList<ByteHashMap>(n);
				for (int j = 0; j < n; j++) {
					maps.add(readMap(in));
				}
				map.put(key, maps);
			}
				break;
			case TYPE_BYTES: {
				int n = in.getShort() & 0xFFFF;
				ArrayList<Byte> list = new ArrayList<Byte>(n);
				for (int j = 0; j < n; j++) {
					list.add(in.get());
				}
				map.put(key, list);
			}
				break;
			case TYPE_INTS: {
				int[] ints = new int[in.getShort() & 0xFFFF];
				for (int j = 0; j < ints.length; j++) {
					ints[j] = in.getInt();
				}
				map.put(key, ints);
			}
				break;
			default:
				throw new IllegalArgumentException("unknown type " + type
						+ " of field " + key);
			}
		}
		return map;
	}
}
