/*
 * Drives the running app through each job a user does. Tests set saved preferences before start()
 * to choose players, positions and ad timers, then tap squares and buttons through AppTest's
 * helpers and wait on the game loop's state or on pixels of the last drawn frame. Squares are
 * 0-based here, while the Coordinates passed to GameBoard are 1-based, and legalMoveBetween checks
 * each stored board against the rules. tearDown stops the app after every test, which saves the
 * game into the preferences that the next start reads.
 */
package com.ObveBex.ObveBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Each job of the game as a user does it in the running app. */
public class JobsTest extends AppTest {

	@Test
	public void humanMovePlacesFlipsAndPassesTheTurn() throws Exception {
		// Player2Index 0 makes green a human, so no AI answers and the board stays on green to
		// move after red's move.
		prefs().edit().putInt("Player2Index", 0).commit();
		start();
		float g = GameView.gridsize;
		// Square (3,2) is a legal red move in the start position, so its centre turns black once a
		// frame with hints is drawn.
		waitFor("hints of the side to move", () -> pixelAt(3.5f * g, 3.5f * g) == Color.BLACK);
		// (0,0) flanks nothing, so the press must be dropped without adding a board.
		tapSquare(0, 0);
		waitFor("the illegal press to be dropped", () -> GameView.lastpress == null);
		// (3,3) already holds a green stone.
		tapSquare(3, 3);
		waitFor("the press on a stone to be dropped", () -> GameView.lastpress == null);
		assertEquals(1, view.gbs.size());
		// (2,3) flanks green's (3,3) against red's (4,3), leaving red with 4 stones and green with
		// 1.
		play(2, 3);
		GameBoard gb = board();
		assertEquals(GameBoard.RED, gb.getOccupation(2, 3));
		assertEquals(GameBoard.RED, gb.getOccupation(3, 3));
		assertEquals(4, gb.countStones(GameBoard.RED));
		assertEquals(1, gb.countStones(GameBoard.GREEN));
		assertEquals(GameBoard.GREEN, gb.ActivePlayer);
		// The flipped stone turns black and the score bar moves to 4 of 5.
		waitFor("the flipped stone and the score bar", () -> pixelAt(3.3f * g, 4.3f * g) == Color.BLACK && pixelAt(GameView.screenWidth * 0.75f, 9.5f * g) == Color.BLACK);
		saveScreen("move");
	}

	/** The square where board b differs from board a by one move of who, which must be legal. */
	static void legalMoveBetween(GameBoard a, GameBoard b, int who) {
		// One move fills exactly one empty square, so the first such square found is the move;
		// squares are scanned column by column.
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				if (a.getOccupation(x, y) == GameBoard.EMPTY && b.getOccupation(x, y) != GameBoard.EMPTY) {
					// GameBoard takes 1-based Coordinates, so the 0-based loop indices are shifted
					// by one.
					Coordinates c = new Coordinates(x + 1, y + 1);
					assertTrue("legal move " + c, a.checkMove(who, c));
					GameBoard after = a.clone();
					after.makeMove(who, c);
					// Comparing both bit fields checks that replaying the move on a clone gives
					// exactly board b, flips included.
					assertEquals(after.bit1 + " " + after.bit2, b.bit1 + " " + b.bit2);
					return;
				}
		// Reached when b has no stone that a lacks, as with two equal boards.
		throw new AssertionError("no move between the boards");
	}

	@Test
	public void aiAnswersWithALegalMoveAndShowsTheSpinnerWhileThinking() throws Exception {
		// Player2Index 4 puts an AI on green, so red's move gets an answer.
		prefs().edit().putInt("Player2Index", 4).commit();
		start();
		play(2, 3);
		float g = GameView.gridsize;
		// While the AI thinks, AIoverlay is set and the board's top-left corner is dimmed below a
		// green level of 140.
		waitFor("the spinner over the dimmed board", () -> view.AIoverlay && Color.green(pixelAt(0.1f * g, 1.1f * g)) < 140);
		saveScreen("ai-thinking");
		// Three boards: the start, red's move and green's answer.
		waitFor("the AI's move", () -> view.gbs.size() == 3);
		legalMoveBetween(view.gbs.get(1), view.gbs.get(2), GameBoard.GREEN);
		assertEquals(GameBoard.RED, view.gbs.get(2).ActivePlayer);
	}

	@Test
	public void twoAIsPlayEachOtherToTheEnd() throws Exception {
		// Player1Index 1 puts an AI on red as well, so both sides play without taps.
		prefs().edit().putInt("Player1Index", 1).putInt("AnimationSpeedIndex", 4).commit();
		start();
		waitFor("the end of the game", () -> view.win != "");
		GameBoard last = board();
		// The game has ended only when neither side has a move.
		assertFalse(last.isMoveAvailable(GameBoard.RED) || last.isMoveAvailable(GameBoard.GREEN));
		// Every stored board after the first must follow from the one before it by a single legal
		// move.
		for (int i = 1; i < view.gbs.size(); i++) {
			GameBoard before = view.gbs.get(i - 1);
			// A pass changes the stored board's side to move, so each side is tried.
			int who = before.isMoveAvailable(before.ActivePlayer) ? before.ActivePlayer : Utils.other(before.ActivePlayer);
			legalMoveBetween(before, view.gbs.get(i), who);
		}
		// Red is player1 and green player2; on equal counts the end text is Draw instead of a
		// name.
		String winner = last.redstones > last.greenstones ? view.player1.getName() : view.player2.getName();
		assertEquals(last.redstones == last.greenstones ? "Draw" : winner, view.win);
		// nextFrame makes sure the saved screen shows the final board.
		nextFrame();
		saveScreen("ai-vs-ai");
	}

	@Test
	public void aSideWithoutAMovePassesAndTheEndSaysWhoWonOrADraw() throws Exception {
		// Saved games: red (a human) to move has no move, green has one that takes red's last stone.
		prefs().edit().putString("GameBoard0", new Gson().toJson(RulesTest.boardOf("GR"))).commit();
		// Red has no move, so play passes to green's AI, whose move at (2,0) flips red's only
		// stone and ends the game with green's name as winner.
		start();
		waitFor("green's winning move after red's pass", () -> view.win.equals("AI very Easy"));
		assertEquals(3, board().countStones(GameBoard.GREEN));
		float g = GameView.gridsize;
		// The ended game dims the board below a green level of 100.
		waitFor("the dimmed board", () -> Color.green(pixelAt(0.1f * g, 1.1f * g)) < 100);
		saveScreen("won");
		// Stopping saves the finished game, so the preferences are cleared before the next
		// position is written.
		stop();
		// One stone each and no move for either side ends the game at once, in a draw.
		prefs().edit().clear().putString("GameBoard0", new Gson().toJson(RulesTest.boardOf("R", ".......G"))).commit();
		start();
		waitFor("a draw", () -> view.win.equals("Draw"));
	}

	@Test
	public void undoRedoAndANewMoveDroppingTheBoardsAfterIt() throws Exception {
		// With the default players green is an AI, so it answers red's move.
		start();
		play(2, 3);
		waitFor("the AI's answer", () -> view.gbsIndex == 2);
		GameBoard aiAnswer = board();
		// A human to move against an AI steps back over the AI's move too.
		tapButton(view.UndoButton);
		assertEquals(0, view.gbsIndex);
		// Redo steps forward one board only.
		tapButton(view.RedoButton);
		assertEquals(1, view.gbsIndex);
		tapButton(view.UndoButton);
		assertEquals(0, view.gbsIndex);
		// Undo moves only the index; the boards after it stay stored.
		assertEquals(3, view.gbs.size());
		// A new move from index 0 replaces the boards after it, so board 1 no longer holds (2,3)
		// and the old AI answer is gone.
		play(3, 2);
		waitFor("the AI's answer", () -> view.gbsIndex == 2);
		assertEquals(GameBoard.EMPTY, view.gbs.get(1).getOccupation(2, 3));
		assertFalse(view.gbs.contains(aiAnswer));
	}

	@Test
	public void restartStartsTheChosenPositionSavesItAndAsksForTheAd() throws Exception {
		// 31 minutes without an ad is past the 30-minute threshold for the first ad;
		// StartingPositionIndex 1 picks the start that the asserts below check.
		prefs().edit().putInt("StartingPositionIndex", 1).putLong("PlayedWithoutAd", 31 * 60000).commit();
		start();
		// (3,5) is a legal red move there, so two boards exist before the restart.
		play(3, 5);
		// Only setLoaded makes an ad loaded, so the restart can show one.
		MainActivity.mInterstitialAd.setLoaded(true);
		tapButton(view.RestartButton);
		assertEquals(1, view.gbs.size());
		assertEquals(GameBoard.RED, board().getOccupation(3, 3));
		assertEquals(GameBoard.RED, board().getOccupation(4, 3));
		assertEquals(GameBoard.GREEN, board().getOccupation(3, 4));
		// Restart saves the single new board, so no key for a second board is left.
		assertFalse(prefs().contains("GameBoard1"));
		assertEquals(1, view.AdCount);
		// Showing the ad uses it up.
		assertFalse(MainActivity.mInterstitialAd.isLoaded());
	}

	@Test
	public void pauseButtonPausesAndResumesAndABoardTapResumes() throws Exception {
		start();
		// The pause button stops play, swaps its icon to Play and dims the board.
		tapButton(view.PauseButton);
		assertFalse(view.playing);
		float g = GameView.gridsize;
		waitFor("the play icon and the dimmed board", () -> view.PauseButton.bitmap == view.Play && Color.green(pixelAt(0.1f * g, 1.1f * g)) < 100);
		saveScreen("paused");
		tapButton(view.PauseButton);
		assertTrue(view.playing);
		waitFor("the pause icon", () -> view.PauseButton.bitmap == view.Pause);
		// Pausing again and then tapping a board square resumes play; (0,0) is not legal, so that
		// tap places nothing.
		tapButton(view.PauseButton);
		tapSquare(0, 0);
		assertTrue(view.playing);
		play(2, 3);
	}

	@Test
	public void soundButtonSwitchesTheSoundsAndItsIcon() throws Exception {
		prefs().edit().putInt("Player2Index", 0).commit();
		start();
		// The shadow's list of played sounds is fetched once by reflection; later size reads see
		// every sound played since.
		List<?> played = ReflectionHelpers.getField(shadowOf(view.soundPool), "playedSounds");
		tapButton(view.SoundButton);
		assertFalse(view.SoundActive);
		waitFor("the sound-off icon", () -> view.SoundButton.bitmap == view.SoundOff);
		play(2, 3);
		tapButton(view.UndoButton);
		// With sound off neither the move nor the undo plays a sound.
		assertEquals(0, played.size());
		tapButton(view.SoundButton);
		waitFor("the sound-on icon", () -> view.SoundButton.bitmap == view.SoundOn);
		// Once sound is back on, the redo and the next move each play one sound.
		tapButton(view.RedoButton);
		play(2, 4);
		assertEquals(2, played.size());
	}

	@Test
	public void playerButtonsCycleThePlayersWhoPlayOncePlayResumes() throws Exception {
		start();
		// Six taps run through the whole cycle from the default green player and end back on AI
		// very Easy.
		String[] names = {"AI Easy", "AI Normal", "AI Hard", "AI very Hard", "Human", "AI very Easy"};
		for (String name : names) {
			tapButton(view.Player2Button);
			assertEquals(name, view.player2.getName());
		}
		tapButton(view.Player1Button);
		// Red's button steps from Human to AI very Easy, and after the player changes the game is
		// paused.
		assertEquals("AI very Easy", view.player1.getName());
		assertFalse(view.playing);
		tapButton(view.PauseButton);
		// Resuming lets red's AI make the first move.
		waitFor("the AI playing red", () -> view.gbs.size() == 2);
		legalMoveBetween(view.gbs.get(0), view.gbs.get(1), GameBoard.RED);
	}

	void openSettings() {
		tapButton(view.SettingsButton);
		// The first option turning visible marks the settings as open.
		waitFor("the settings", () -> view.SettingOptions[0].visible);
	}

	@Test
	public void settingsCycleEachOptionAndShowTheBanner() throws Exception {
		start();
		View banner = controller.get().adView;
		openSettings();
		waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
		waitFor("the back icon", () -> view.SettingsButton.bitmap == view.Back);
		// One tap on each of the first four options steps each to its next value.
		for (int i = 0; i < 4; i++) tapButton(view.SettingOptions[i]);
		nextFrame();
		saveScreen("settings");
		assertEquals("fast", view.SettingOptions[0].Text);
		// The fast speed sets an animation time of 300 on the view, the settings animation and the
		// restart button.
		assertEquals(300, view.animTime);
		assertEquals(300, view.SettingsOpen.AnimTime);
		assertEquals(300, view.RestartButton.animTime);
		assertEquals("Parallel", view.SettingOptions[1].Text);
		assertEquals("Blue", view.SettingOptions[2].Text);
		assertEquals("Don't show", view.SettingOptions[3].Text);
		tapButton(view.SettingsButton);
		assertFalse(view.settings);
		float g = GameView.gridsize;
		// Closing the settings hides the banner, paints the board in the blue theme and, with
		// hints off, leaves square (3,2) without its black hint.
		waitFor("the banner hidden, blue board, no hints", () -> banner.getVisibility() == View.GONE
				&& pixelAt(0.1f * g, 1.1f * g) == Color.rgb(12, 25, 142) && pixelAt(3.5f * g, 3.5f * g) != Color.BLACK);
		tapButton(view.RestartButton);
		// The restart uses the Parallel start, which puts red on (3,3), where the diagonal start
		// has green.
		assertEquals(GameBoard.RED, board().getOccupation(3, 3));
	}

	void openAIMenu() {
		openSettings();
		// The fifth option opens the AI menu.
		tapButton(view.SettingOptions[4]);
		waitFor("the AI menu", () -> view.MaxDepth.InfoButton.visible);
	}

	@Test
	public void aiMenuBrowsesEditsAddsAndDeletesAIs() throws Exception {
		start();
		openAIMenu();
		waitFor("the exit icon", () -> view.SettingsButton.bitmap == view.Exit);
		// On a preset the Aggressivity slider is locked, while Time Limit can still be changed.
		assertFalse(view.Aggressivity.modify);
		assertTrue(view.TimeLimit.modify);
		// The menu wraps: back from preset 0 goes to 4, the last of the five, and forward from 4
		// returns to 0.
		tapButton(view.PrevAIButton);
		assertEquals(4, view.AIMenuIndex);
		tapButton(view.NextAIButton);
		assertEquals(0, view.AIMenuIndex);
		// A tap on a preset's Time Limit rail sets it; leaving applies it to the AI that plays.
		RectF rail = view.TimeLimit.rect;
		// A tap in the middle of the rail sets the slider to about 2.525.
		tap(rail.left + rail.width() / 2, rail.centerY());
		float limit = view.TimeLimit.getValue();
		assertEquals(2.525f, limit, 0.1f);
		// A new AI is appended after the five presets, named Custom 1 and selected, with its
		// sliders editable and delete allowed.
		tapButton(view.AIMenuNew);
		assertEquals("Custom 1", view.PlayerRecepies.get(5).name);
		assertEquals(5, view.AIMenuIndex);
		waitFor("the custom AI's sliders", () -> view.Aggressivity.modify && view.AIMenuDelete.active);
		rail = view.Corners.rect;
		// A tap just inside the right end of the Corners rail sets corners to about 100.
		tap(rail.right - 1, rail.centerY());
		nextFrame();
		saveScreen("ai-menu");
		tapButton(view.SettingsButton);
		assertFalse(view.AIMenu);
		assertEquals(100, view.PlayerRecepies.get(5).corners, 1);
		// The limit in seconds reaches the playing AI in milliseconds: about 2.525 becomes about
		// 2525.
		assertEquals((int) (1000 * limit), ((TrashCan) view.player2).timeLimit);
		openAIMenuAgainAndDelete();
	}

	void openAIMenuAgainAndDelete() {
		tapButton(view.SettingOptions[4]);
		// Reopening the AI menu keeps Custom 1 selected, so delete is active.
		waitFor("the AI menu", () -> view.AIMenuDelete.visible && view.AIMenuDelete.active);
		assertEquals("Custom 1", view.PlayerRecepies.get(view.AIMenuIndex).name);
		tapButton(view.AIMenuDelete);
		// Deleting the last AI selects the one before it.
		assertEquals(5, view.PlayerRecepies.size());
		assertEquals(4, view.AIMenuIndex);
	}

	@Test
	public void aSliderWithoutAnInfoBoxDrawsAndTakesAnAnimationTime() throws Exception {
		Paint paint = new Paint();
		// The Slider is built outside the app; draw must run and the modify animation gets half
		// the given time, so 300 gives 150.
		Slider slider = new Slider(true, 400, paint, paint, paint, "Speed", 0, 0, 300, 30, 0, 10, 5, 0);
		slider.setAnimTime(300);
		slider.draw(new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888)));
		assertEquals(150, slider.ModifyProgression.AnimTime);
	}

	@Test
	public void infoBoxOpensWithTheSlidersHelpAndClosesWithOK() throws Exception {
		start();
		openAIMenu();
		// The Max Depth info button opens a box with that slider's title and help text.
		tapButton(view.MaxDepth.InfoButton);
		assertTrue(view.ShowInfo);
		assertEquals("Max Depth", view.InfoTitle);
		assertTrue(view.InfoString.startsWith("This slider changes the maximal search depth"));
		float g = GameView.gridsize;
		// The opened box dims the menu below a green level of 62 at this point.
		waitFor("the opened info box over the dimmed menu", () -> Color.green(pixelAt(0.4f * g, 6.7f * g)) < 62);
		saveScreen("info");
		tapButton(view.InfoExit);
		assertFalse(view.ShowInfo);
	}

	@Test
	public void savedStateComesBackWhenTheAppStartsAgain() throws Exception {
		// Each step below changes a piece of state that stop() must save and start() must load
		// back.
		start();
		play(2, 3);
		waitFor("the AI's answer", () -> view.gbsIndex == 2);
		tapButton(view.UndoButton);
		// One tap moves green from AI very Easy to AI Easy.
		tapButton(view.Player2Button);
		openAIMenu();
		tapButton(view.AIMenuNew);
		// Leaving the AI menu returns to the settings, where option 2 switches the theme and the
		// next tap closes them.
		tapButton(view.SettingsButton);
		tapButton(view.SettingOptions[2]);
		tapButton(view.SettingsButton);
		waitFor("the sound button", () -> view.SoundButton.visible);
		tapButton(view.SoundButton);
		stop();
		start();
		assertEquals(3, view.gbs.size());
		assertEquals(0, view.gbsIndex);
		assertEquals("AI Easy", view.player2.getName());
		assertEquals("Custom 1", view.PlayerRecepies.get(5).name);
		assertEquals(1, view.ThemeIndex);
		assertFalse(view.SoundActive);
	}

	@Test
	public void fullscreenAdShowsOnPauseOnlyWhenOneIsLoaded() throws Exception {
		// The threshold is passed but no ad is loaded, so pausing shows none and the played time
		// keeps counting.
		prefs().edit().putLong("PlayedWithoutAd", 31 * 60000).commit();
		start();
		tapButton(view.PauseButton);
		assertEquals(0, view.AdCount);
		assertTrue(view.PlayedWithoutAd >= 31 * 60000);
		tapButton(view.PauseButton);
		assertTrue(view.playing);
		MainActivity.mInterstitialAd.setLoaded(true);
		// With an ad loaded, the next pause shows it, counts it and resets the played time.
		tapButton(view.PauseButton);
		assertEquals(1, view.AdCount);
		assertTrue(view.PlayedWithoutAd < 60000);
		assertFalse(MainActivity.mInterstitialAd.isLoaded());
	}
}
