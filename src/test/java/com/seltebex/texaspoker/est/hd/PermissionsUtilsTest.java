/*
 * Checks that PermissionsUtils.isPermissionGranter returns false for a permission the Robolectric
 * application does not hold, and true once the application's shadow has granted it.
 */
package com.seltebex.texaspoker.est.hd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {

	@Test
	public void aPermissionCountsOnlyOnceGranted() {
		Application app = RuntimeEnvironment.getApplication();
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		assertFalse(PermissionsUtils.isPermissionGranter(permission, app));
		// Granted on the same application object that is passed to the check.
		shadowOf(app).grantPermissions(permission);
		assertTrue(PermissionsUtils.isPermissionGranter(permission, app));
	}
}
