/*
 * Round-trips command headers and bodies through CommandHeader and CommandBody. It checks the
 * exact header bytes, the type each value kind reads back as, and what the getters return for keys
 * that were never written. Header decoding is also shown to return null on a bad marker or short
 * input.
 */
package com.seltebex.texaspoker.est.hd.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CommandCodecTest {

	@Test
	public void headerRoundTripsAsEightBytesAndRejectsAWrongMarker() {
		ByteHashMap header = new ByteHashMap();
		header.putString((byte) 1, "LT".getBytes());
		header.putShort((byte) 2, (short) 20486);
		header.putByte((byte) 3, (byte) 1);
		header.putByte((byte) 4, (byte) 1);
		header.putShort((byte) 5, (short) 40000);
		byte[] bytes = CommandHeader.encode(header);
		// Eight bytes: the two marker letters, then each short high byte first, with the two
		// single bytes between. 20486 is 0x5006 and 40000 is 0x9C40.
		assertArrayEquals(new byte[] { 'L', 'T', 0x50, 0x06, 1, 1, (byte) 0x9C, 0x40 }, bytes);
		assertEquals(header, CommandHeader.decode(bytes));

		bytes[0] = 'X';
		assertNull(CommandHeader.decode(bytes));
		// Seven bytes, one short of a header, also decode to null.
		assertNull(CommandHeader.decode(new byte[7]));
	}

	@Test
	public void bodyRoundTripsEveryKindOfValue() {
		ByteHashMap pot = new ByteHashMap();
		pot.putLong((byte) 3, 123456789012L);
		ByteHashMap player = new ByteHashMap();
		player.putByte((byte) 5, (byte) -3);
		// Non-ASCII text checks that string bytes in a nested map survive the round trip.
		player.putString((byte) 48, "Zoë".getBytes());
		// A list that mixes two differently keyed maps; it must come back as ByteHashMap elements.
		ArrayList<ByteHashMap> pots = new ArrayList<ByteHashMap>(Arrays.asList(pot, player));
		ArrayList<Byte> cards = new ArrayList<Byte>(Arrays.asList((byte) 18, (byte) 78));

		ByteHashMap body = new ByteHashMap();
		body.putByte((byte) 0, (byte) 7);
		body.putShort((byte) 1, (short) -2);
		body.putInt((byte) 2, 100000);
		body.put((byte) 3, 42);
		body.putLong((byte) 4, -1L);
		body.putString((byte) 5, "LT name".getBytes());
		body.put((byte) 75, pots);
		body.put((byte) 60, cards);
		// An empty list must decode to an equal empty list.
		body.put((byte) 77, new ArrayList<ByteHashMap>());
		body.put((byte) 112, new int[] { 1, -1, 70000 });

		// The same command number is given to encode and decode.
		ByteHashMap read = CommandBody.decode((short) 16386, CommandBody.encode((short) 16386, body));

		assertSame(ByteHashMap.class, read.getClass());
		assertEquals(7, read.getByte((byte) 0));
		assertEquals(-2, read.getShort((byte) 1));
		assertEquals(100000, read.getInt((byte) 2));
		// A value stored with plain put as an Integer is read back by getInt just like putInt.
		assertEquals(42, read.getInt((byte) 3));
		assertEquals(-1L, read.getLong((byte) 4));
		assertEquals("LT name", read.getString((byte) 5));
		assertEquals(pots, read.get((byte) 75));
		assertSame(ByteHashMap.class, ((ArrayList<?>) read.get((byte) 75)).get(0).getClass());
		assertEquals(cards, read.get((byte) 60));
		assertEquals(new ArrayList<Object>(), read.get((byte) 77));
		assertArrayEquals(new int[] { 1, -1, 70000 }, (int[]) read.get((byte) 112));
		// Absent keys: 0 for numbers, null for objects and strings.
		assertEquals(0, read.getInt((byte) 9));
		assertEquals(0L, read.getLong((byte) 9));
		assertNull(read.get((byte) 9));
		assertNull(read.getString((byte) 9));
	}
}
