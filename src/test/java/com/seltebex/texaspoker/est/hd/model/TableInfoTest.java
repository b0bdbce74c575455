/*
 * Checks TableInfo and its pot classes on tables built in memory. It covers pot totals over all
 * pots or up to an index, and the seat of a winner without showdown. It also covers finding a
 * player by seat, by user id or as the signed-in user, and resetToBegin clearing one hand while
 * the seats and room name stay. A byte argument selects the seat or pot-index overload, an int the
 * user-id one.
 */
package com.seltebex.texaspoker.est.hd.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableInfoTest {

	/**
	 * A player with only seat and user id set, the seat narrowed to a byte.
	 */
	private static TablePlayer player(int seat, int userId) {
		TablePlayer player = new TablePlayer();
		player.setSeatNo((byte) seat);
		player.setUserId(userId);
		return player;
	}

	/**
	 * Keyed by each player's byte seat; two players on one seat would leave only the last.
	 */
	private static TableInfo tableWithPlayers(TablePlayer... players) {
		HashMap<Byte, TablePlayer> bySeat = new HashMap<Byte, TablePlayer>();
		for (TablePlayer player : players) {
			bySeat.put(player.getSeatNo(), player);
		}
		TableInfo table = new TableInfo();
		table.setPlayers(bySeat);
		return table;
	}

	@Test
	public void potTotalsCountThePotsUpToTheIndex() {
		TableInfo table = new TableInfo();
		// With no pots set, both totals are expected to be 0 rather than to fail.
		assertEquals(0, table.getAllEndPotValue());
		assertEquals(0, table.getAllUnEndPotValue());

		ArrayList<TableEndPot> endPots = new ArrayList<TableEndPot>();
		for (long money : new long[] { 100, 50, 25 }) {
			TableEndPot pot = new TableEndPot();
			pot.setPotMoney(money);
			endPots.add(pot);
		}
		table.setEndPot(endPots);
		assertEquals(175, table.getAllEndPotValue());
		// Index 1 sums pots 0 and 1, 100 + 50 = 150; index -1 sums none.
		assertEquals(150, table.getAllEndPotValue((byte) 1));
		assertEquals(0, table.getAllEndPotValue((byte) -1));

		ArrayList<TablePotInfo> pots = new ArrayList<TablePotInfo>();
		for (long money : new long[] { 30, 20 }) {
			TablePotInfo pot = new TablePotInfo();
			pot.setPotValue(money);
			pots.add(pot);
		}
		table.setPotInfo(pots);
		assertEquals(50, table.getAllPotValue());

		TableUnEndPotInfo unEnd = new TableUnEndPotInfo();
		unEnd.setPotMoney(new ArrayList<Long>(Arrays.asList(40L, 60L)));
		table.setUnEndPotInfo(unEnd);
		assertEquals(100, table.getAllUnEndPotValue());
		// Index 0 counts only the first unfinished pot: 40 of 40 + 60.
		assertEquals(40, unEnd.getAllPotValue((byte) 0));
	}

	@Test
	public void theWinnerWithoutShowdownSitsWhereHisResultSays() {
		ArrayList<TableUnEndPlayerInfo> results = new ArrayList<TableUnEndPlayerInfo>();
		for (int[] idSeat : new int[][] { { 3, 1 }, { 7, 4 } }) {
			TableUnEndPlayerInfo result = new TableUnEndPlayerInfo();
			result.setmPlayerId(idSeat[0]);
			result.setmSeatId((byte) idSeat[1]);
			results.add(result);
		}
		TableUnEndPotInfo unEnd = new TableUnEndPotInfo();
		unEnd.setLstUnEndPlayerInfo(results);
		unEnd.setWinnerId(7);
		// Winner 7 is the second result, seat 4; id 9 matches no result and gives -1.
		assertEquals(4, unEnd.getWinnerSeatNo());
		unEnd.setWinnerId(9);
		assertEquals(-1, unEnd.getWinnerSeatNo());
	}

	@Test
	public void playersAreFoundBySeatAndByUserId() {
		TablePlayer two = player(2, 502);
		TablePlayer five = player(5, 505);
		TableInfo table = tableWithPlayers(two, five);
		assertSame(five, table.getPlayer((byte) 5));
		assertSame(two, table.getPlayer(502));
		assertNull(table.getPlayer((byte) 3));
		assertNull(table.getPlayer(999));

		PersonInformation me = new PersonInformation();
		me.setUserId(505);
		Game.getHomeModel().setPersionModel(me);
		// getMyPlayer is expected to match the home model's user id, 505, to the player on seat 5.
		assertSame(five, table.getMyPlayer());
	}

	@Test
	public void resetToBeginClearsTheHandAndKeepsTheSeats() {
		TablePlayer folded = player(1, 11);
		// A nonzero status and chip total that resetToBegin must clear on the same player object.
		folded.setStatus((byte) 4);
		folded.setTotalChipInValue(200);
		TableInfo table = tableWithPlayers(folded);
		table.setRoomName("room");
		table.setState((byte) 1);
		table.setOpenPoker(new ArrayList<Byte>(Arrays.asList((byte) 18, (byte) 19, (byte) 20)));
		table.setPotInfo(new ArrayList<TablePotInfo>());
		table.setEndPot(new ArrayList<TableEndPot>());
		table.setShowCardPlayers(new ArrayList<TableEndWinUser>());
		table.setUnEndPotInfo(new TableUnEndPotInfo());
		table.setCardInfo(new TableCardInfo());
		table.setActionInfo(new TablePlayerActionInfo());

		table.resetToBegin();
		assertEquals(0, table.getState());
		assertNull(table.getOpenPoker());
		assertNull(table.getPotInfo());
		assertNull(table.getEndPot());
		assertNull(table.getShowCardPlayers());
		assertNull(table.getUnEndPotInfo());
		assertNull(table.getCardInfo());
		assertNull(table.getActionInfo());
		assertSame(folded, table.getPlayer((byte) 1));
		assertEquals(0, folded.getTotalChipInValue());
		assertEquals(0, folded.getStatus());
		assertEquals("room", table.getRoomName());
	}
}
