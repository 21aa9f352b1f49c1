/*
 * Checks GameView's save and load directly, and the rule for the full-screen ad. save writes the
 * boards and AI recipes to the preferences, load reads them back, and FullscreenAd counts an ad
 * only once the play time reaches a threshold set by the ads already shown.
 */
package com.ObveBex.ObveBex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** What GameView saves and loads, and when it shows the full-screen ad. */
public class StateTest extends AppTest {

	@Test
	public void saveDropsStaleBoardsAndDeletedAIsAndLoadGivesTheRestBack() throws Exception {
		start();
		play(2, 3);
		waitFor("the AI's answer", () -> view.gbs.size() == 3);
		view.PlayerRecepies.add(new PlayerRecepie("Custom 1", 10, -20, -30, 2, 6, true));
		view.PlayerRecepies.add(new PlayerRecepie("Custom 2", 5, 0, -1, 1, 5, true));
		view.save();
		view.PlayerRecepies.remove(6);
		// Restart saves again after Custom 2 is removed, so load returns one board and six
		// recipes.
		tapButton(view.RestartButton);
		view.load();
		assertEquals(1, view.gbs.size());
		assertEquals(6, view.PlayerRecepies.size());
		assertEquals("Custom 1 a:10.0 m:-20.0 c-30.0 t:2.0 m6.0 mo:true", view.PlayerRecepies.get(5).toString());
		assertEquals(-1, view.PlayerRecepies.get(5).willToWin);
	}

	@Test
	public void fullscreenAdThresholdFallsWithEachAdToTwelveMinutes() throws Exception {
		start();
		// {ads shown, minutes played, whether an ad shows}
		float[][] cases = {{0, 29.9f, 0}, {0, 30, 1}, {2, 19.9f, 0}, {2, 20, 1}, {5, 11.9f, 0}, {5, 12, 1}};
		// An ad is loaded again before each case because showing one uses it up.
		for (float[] c : cases) {
			MainActivity.mInterstitialAd.setLoaded(true);
			view.AdCount = (int) c[0];
			view.PlayedWithoutAd = (long) (c[1] * 60000);
			view.lastAd = System.currentTimeMillis();
			view.FullscreenAd();
			assertEquals(c[1] + " minutes after " + c[0] + " ads", (int) (c[0] + c[2]), view.AdCount);
		}
	}
}
