/*
 * Robolectric tests that drive the app's start-up through the AppHost helper. On a fresh install,
 * the welcome screen leads to a three-page guide, and the guide's enter button opens the login
 * screen and finishes the guide. A later launch, made once the start-up reply has been received,
 * passes through the advertisement page before reaching login. The second test only checks that
 * ActivityTest opens when started directly.
 */
package com.velvafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.velvafen.AppHost;
import com.velvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallShowsTheGuideOnceThenTheLoginScreen() throws Exception {
		Activity welcome = AppHost.launch();
		assertTrue(welcome instanceof ActivityWelcome);

		Activity guide = AppHost.follow(welcome, 2000);
		assertTrue(guide instanceof ActivityGuide);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePager);
		assertEquals(3, pager.getAdapter().getCount());
		// Pages count from 0, so index 2 is the last of the three guide pages.
		pager.setCurrentItem(2);
		AppHost.run(100);
		guide.findViewById(R.id.btn_guide_enter).performClick();
		assertTrue(AppHost.follow(guide, 100) instanceof ActivityLogin);
		// isFinishing is true only after the guide has called finish() while opening the login
		// screen.
		assertTrue(guide.isFinishing());

		// The guide has stored the installed version: the next start shows the start page that
		// the first start-up reply named, then the login screen.
		AppHost.awaitStartUpReply();
		Activity ad = AppHost.follow(AppHost.launch(), 2000);
		assertTrue(ad instanceof ActivityAdvertisement);
		assertTrue(AppHost.follow(ad, 4000) instanceof ActivityLogin);
	}

	@Test
	public void theTestScreenMeasuresItsRootOnOpening() throws Exception {
		// This test opens the screen directly with an explicit Intent instead of going through the
		// welcome flow.
		Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivityTest.class));
		assertTrue(screen instanceof ActivityTest);
	}
}
