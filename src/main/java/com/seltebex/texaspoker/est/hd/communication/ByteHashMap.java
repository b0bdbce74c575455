/*
 * Gives typed access to a HashMap keyed by byte field number, which CommandHeader and CommandBody
 * use for headers and bodies. The put methods box the value, or turn UTF-8 bytes into a String.
 * The number getters read any stored Number and narrow or widen it to the width asked for.
 */
package com.seltebex.texaspoker.est.hd.communication;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The fields of a header or a body, keyed by field number. Numbers are kept boxed, strings as
 * String (decoded from the UTF-8 bytes that putString takes), so two maps with the same fields
 * are equal. Lists of maps, ArrayList&lt;Byte&gt; and int[] are put and got with put and get. An
 * absent key reads as 0 from the number getters and as null from get and getString.
 */
public class ByteHashMap extends HashMap<Byte, Object> {
	private static final long serialVersionUID = 1L;

	public void putByte(byte key, byte value) {
		put(key, value);
	}

	public void putShort(byte key, short value) {
		put(key, value);
	}

	public void putInt(byte key, int value) {
		put(key, value);
	}

	public void putLong(byte key, long value) {
		put(key, value);
	}

	public void putString(byte key, byte[] value) {
		put(key, new String(value, StandardCharsets.UTF_8));
	}

	/**
	 * A value put at another width is converted: an Integer 300 read with getByte gives 44 (300
	 * minus 256). A stored value that is not a number throws ClassCastException.
	 */
	public byte getByte(byte key) {
		Object value = get(key);
		return value == null ? 0 : ((Number) value).byteValue();
	}

	public short getShort(byte key) {
		Object value = get(key);
		return value == null ? 0 : ((Number) value).shortValue();
	}

	public int getInt(byte key) {
		Object value = get(key);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public long getLong(byte key) {
		Object value = get(key);
		return value == null ? 0 : ((Number) value).longValue();
	}

	/**
	 * A stored value that is not a String throws ClassCastException.
	 */
	public String getString(byte key) {
		return (String) get(key);
	}
}
