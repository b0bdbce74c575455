/*
 * Fills a PersonInformation as a seated player would have it, then checks that reset returns every
 * field to its empty value: zeros, false, seat -1 and null for the VIP card list.
 */
package com.seltebex.texaspoker.est.hd.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;

public class PersonInformationTest {

	@Test
	public void resetLeavesNothingOfThePreviousSession() {
		PersonInformation person = new PersonInformation();
		person.setUserId(5);
		person.setGameMoney(1000L);
		person.setSitdown(true);
		person.setSeatNo((byte) 3);
		person.setNowBuyIn(400);
		person.setVipCards(new ArrayList<VipCard>());
		person.reset();
		assertEquals(0, person.getUserId());
		assertEquals(0, person.getGameMoney());
		assertFalse(person.getSitdown());
		assertEquals(-1, person.getSeatNo());
		assertEquals(0, person.getNowBuyIn());
		assertNull(person.getVipCards());
	}
}
