/*
 * Robolectric tests of UtilImpl's static helpers, using a freshly started StarsMainActivity as
 * their context. Calls that start activities or show toasts post that work to the UI thread. Each
 * such call is therefore followed by UiThread.await before the test reads the started intent or
 * the latest toast. Whether a sharing app is present is faked by installing bare PackageInfo
 * entries, and when none is installed each share call shows its own toast.
 */
package jp.co.zenrerix.dagashiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilImplTest {
	private StarsMainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(StarsMainActivity.class).setup().get();
	}

	/**
	 * Only the package name is set, since the lookup by name needs nothing more.
	 */
	private void install(final String packageName) {
		final PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Each call takes the next started intent off the queue and returns null once none are left.
	 */
	private Intent startedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void networkFollowsActiveConnection() {
		final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(UtilImpl.isEnableUseNetwork());
		// With no active network the helper must report that the network cannot be used.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(UtilImpl.isEnableUseNetwork());
	}

	@Test
	public void installedAppsAreFound() {
		install("com.example.game");
		assertTrue(UtilImpl.isInstalled("com.example.game"));
		assertFalse(UtilImpl.isInstalled("com.example.missing"));
	}

	@Test
	public void urlOpensView() throws Exception {
		UtilImpl.execByURL("https://example.com/a");
		UiThread.await();
		final Intent intent = startedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/a", intent.getDataString());
	}

	@Test
	public void tweetAndLineSendEncodedMessage() throws Exception {
		install("com.twitter.android");
		install("jp.naver.line.android");
		UtilImpl.execTweet("a b", "http://x/?q=1");
		UiThread.await();
		// Form-style encoding of message, newline and URL: the space becomes +, the joining
		// newline %0A, and ':', '/', '?' and '=' become %3A, %2F, %3F and %3D.
		assertEquals("twitter://post?message=a+b%0Ahttp%3A%2F%2Fx%2F%3Fq%3D1", startedActivity().getDataString());
		UtilImpl.execLine("a b", "u");
		UiThread.await();
		final Intent line = startedActivity();
		assertEquals(Intent.ACTION_VIEW, line.getAction());
		// The same message and newline encoding is used, with the LINE scheme in place of the
		// Twitter one.
		assertEquals("line://msg/text/a+b%0Au", line.getDataString());
	}

	@Test
	public void missingShareAppsShowToast() throws Exception {
		UtilImpl.execTweet("m", "u");
		UiThread.await();
		assertEquals("Twitterアプリがインストールされていないため投稿できません", ShadowToast.getTextOfLatestToast());
		UtilImpl.execFacebook("m", "u");
		UiThread.await();
		assertEquals("Facebookアプリがインストールされていないため投稿できません", ShadowToast.getTextOfLatestToast());
		UtilImpl.execLine("m", "u");
		UiThread.await();
		assertEquals("LINEアプリがインストールされていないため投稿できません", ShadowToast.getTextOfLatestToast());
		// No share app was installed, so none of the three calls started anything.
		assertNull(startedActivity());
	}

	@Test
	public void facebookSharesUrlThroughChooser() throws Exception {
		install("com.facebook.katana");
		UtilImpl.execFacebook("m", "http://x/");
		UiThread.await();
		final Intent chooser = startedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT, and only the URL is sent,
		// without the message.
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("com.facebook.katana", send.getPackage());
		assertEquals("http://x/", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void adHeightsAreDpInPixels() {
		// 100 px is a 50 dp banner and 150 px a 75 dp icon row.
		assertEquals(100, UtilImpl.getAdBannerHeight());
		assertEquals(150, UtilImpl.getAdIconHeight());
	}

	@Test
	public void appNameIsTheResource() {
		// The helper returns the app_name string resource.
		assertEquals("Dagashiya", UtilImpl.getAppName());
	}
}
