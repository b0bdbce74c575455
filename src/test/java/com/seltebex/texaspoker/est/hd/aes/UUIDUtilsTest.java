/*
 * Checks that UUIDUtils.getUUID gives a well-formed UUID and returns the same one on a second call
 * for the same application.
 */
package com.seltebex.texaspoker.est.hd.aes;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UUIDUtilsTest {

	@Test
	public void theDeviceIdIsMadeOnceAndKept() {
		Application app = RuntimeEnvironment.getApplication();
		String id = UUIDUtils.getUUID(app);
		// Throws IllegalArgumentException, failing the test, if the id is not a UUID string.
		UUID.fromString(id);
		assertEquals(id, UUIDUtils.getUUID(app));
	}
}
