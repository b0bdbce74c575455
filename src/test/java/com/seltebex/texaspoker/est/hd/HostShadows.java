/*
 * Robolectric shadows, named in robolectric.properties, that replace Robolectric's own for the tab
 * screens, the activity parent and the SDK sandbox check. The classes with no methods carry only
 * @Implements. That puts them in place of Robolectric's shadows for their class, so the
 * framework's real code runs.
 */
package com.seltebex.texaspoker.est.hd;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host shadows (robolectric.properties) that let the real tab screens run under Robolectric: its
 * own TabHost and TabActivity shadows only record tabs, and SDK 35's check for sandbox activities
 * isn't supported there.
 */
public class HostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/** A tab's activity has the tab screen as its parent, as on a device; Robolectric's gives none. */
	@Implements(Activity.class)
	public static class TabParent extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			// Read by reflection because mParent is a private framework field.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false, so no intent is treated as one for a sandbox activity.
			return false;
		}
	}
}
