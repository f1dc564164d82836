/*
 * Robolectric tests, at xhdpi, of AdIMobileAdaptor's banner, icon row and interstitial calls. They
 * look for ad views added to the activity's content frame, and they use the view's activated flag,
 * which start() sets and stop() clears, to tell whether it was started. setUp clears the adaptor's
 * static view fields and the recorded close, so each test begins with no banner or icon view held.
 * Every adaptor call is followed by UiThread.await because the view work is posted to the UI
 * thread.
 */
package jp.co.zenrerix.dagashiya.adaptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdView;
import jp.co.zenrerix.dagashiya.StarsMainActivity;
import jp.co.zenrerix.dagashiya.UiThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi", shadows = AdIMobileAdaptorTest.ShadowNativeSide.class)
public class AdIMobileAdaptorTest {
	/** Stands for the game's C++ side, which implements onClosedInterstitial. */
	@Implements(AdIMobileAdaptor.class)
	public static class ShadowNativeSide {
		/**
		 * This holds the selfId and listenerId of the last close call and stays null until the
		 * interstitial is closed.
		 */
		static int[] closed;

		@Implementation
		public static void onClosedInterstitial(final int selfId, final int listenerId) {
			closed = new int[] {selfId, listenerId};
		}
	}

	private StarsMainActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(StarsMainActivity.class).setup().get();
		// These are the adaptor's private static view fields, so they are reached by reflection
		// and set with a null target.
		for (final String name : new String[] {"adBannerView", "adIconViewMulti"}) {
			final Field field = AdIMobileAdaptor.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		ShadowNativeSide.closed = null;
	}

	/**
	 * Scans only the direct children of the content frame, fails if the type appears twice, and
	 * returns null when it is absent.
	 */
	private <T extends View> T added(final Class<T> type) {
		final ViewGroup content = activity.findViewById(android.R.id.content);
		T found = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				assertNull("added once", found);
				found = type.cast(content.getChildAt(i));
			}
		}
		return found;
	}

	@Test
	public void topBannerIsAddedOnceAndStartsWhileShown() throws Exception {
		AdIMobileAdaptor.prepareAdIMobileBannerTop(1, 2, 3);
		UiThread.await();
		// A second prepare with the same ids must not add another banner, which added() checks.
		AdIMobileAdaptor.prepareAdIMobileBannerTop(1, 2, 3);
		UiThread.await();
		final AdView banner = added(AdView.class);
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
		// 100 px is 50 dp at this density.
		assertEquals(100, params.height);
		// The top banner is not started at prepare, only when it is shown.
		assertFalse(banner.isActivated());

		AdIMobileAdaptor.showAdIMobileBannerTop(1, 2, 3);
		UiThread.await();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isActivated());
		AdIMobileAdaptor.hideAdIMobileBannerTop(1, 2, 3);
		UiThread.await();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertFalse(banner.isActivated());
	}

	@Test
	public void bottomBannerStartsAtPrepareAndOnlyToggles() throws Exception {
		AdIMobileAdaptor.prepareAdIMobileBannerBottom(1, 2, 3);
		UiThread.await();
		final AdView banner = added(AdView.class);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// Unlike the top banner, the bottom one is started as soon as it is prepared.
		assertTrue(banner.isActivated());

		AdIMobileAdaptor.hideAdIMobileBannerBottom(1, 2, 3);
		UiThread.await();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// Hiding the bottom banner only changes visibility and leaves it started.
		assertTrue(banner.isActivated());
		AdIMobileAdaptor.showAdIMobileBannerBottom(1, 2, 3);
		UiThread.await();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void iconRowSitsBelowYAndStartsWhileShown() throws Exception {
		AdIMobileAdaptor.prepareAdIMobileIconMulti(1, 2, 3, 40, 4);
		UiThread.await();
		final AdIconView icons = added(AdIconView.class);
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icons.getLayoutParams();
		assertEquals(150, params.height);
		// The fourth argument, 40, becomes the top margin unscaled, while the height is 75 dp
		// scaled to 150 px.
		assertEquals(40, params.topMargin);

		AdIMobileAdaptor.showAdIMobileIconMulti(1, 2, 3);
		UiThread.await();
		assertTrue(icons.isActivated());
		AdIMobileAdaptor.hideAdIMobileIconMulti(1, 2, 3);
		UiThread.await();
		assertFalse(icons.isActivated());
		assertEquals(View.INVISIBLE, icons.getVisibility());
	}

	@Test
	public void interstitialCloseReachesNativeSide() throws Exception {
		// Spot 9 is not prepared yet, so the SDK's showAd returns before any dialog appears.
		AdIMobileAdaptor.showAdIMobileInterstitial(9, 5, 6);
		UiThread.await();
		assertNull(ShadowDialog.getLatestDialog());

		// The third argument, 9, names the spot that the later show call uses.
		AdIMobileAdaptor.prepareAdIMobileInterstitial(1, 2, 9);
		UiThread.await();
		AdIMobileAdaptor.showAdIMobileInterstitial(9, 5, 6);
		UiThread.await();
		final Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		((AlertDialog) ad).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// selfId and listenerId come from show's second and third arguments, 5 and 6.
		assertEquals(5, ShadowNativeSide.closed[0]);
		assertEquals(6, ShadowNativeSide.closed[1]);
	}

	@Test
	public void showAndHideBeforePrepareDoNothing() throws Exception {
		// Without a prepare there is no view to show or hide, so these calls add nothing and do
		// not fail.
		AdIMobileAdaptor.showAdIMobileBannerTop(1, 2, 3);
		UiThread.await();
		AdIMobileAdaptor.hideAdIMobileBannerBottom(1, 2, 3);
		UiThread.await();
		AdIMobileAdaptor.showAdIMobileIconMulti(1, 2, 3);
		UiThread.await();
		assertNull(added(AdView.class));
		assertNull(added(AdIconView.class));
	}
}
