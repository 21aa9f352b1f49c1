/*
 * Runs a Reversi game on an Android SurfaceView. It keeps the game as a list of board snapshots
 * plus an index, which is what undo and redo move through. A background game thread runs run(): it
 * clones the current board, hands the clone to a PlayerThread for the side to move, waits while
 * redrawing, then appends the chosen move and cuts off any redo entries. Touch input comes in on
 * the UI thread through the objects in ActionListener, whose ids ButtonAction switches on; board
 * taps go to the static lastpress. resume() starts the thread, run() calls load() and Continue(),
 * and pause() saves, clears the loop flags and joins the thread. UpdateFlag tells the loop to
 * throw away a move that was computed before the board or the players changed.
 */
package com.ObveBex.ObveBex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Implements Runnable so that resume() can hand the view to a new Thread. Drawing and move
 * handling happen on that thread, while onTouchEvent runs on the UI thread; that is why the shared
 * flags and lists are volatile.
 */
class GameView extends SurfaceView implements Runnable {

    /**
     * A new thread is created on each resume() and joined in pause(), so pause() needs resume() to
     * have run first.
     */
    Thread gameThread = null;
    /**
     * While this is false, the inner loop of run() does not advance the game, and DrawOverlay
     * fades in the pause message.
     */
    volatile boolean playing;
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Opened in MODE_PRIVATE (mode 0) under PREFS_NAME; save() and load() read and write every
     * persisted value here.
     */
    SharedPreferences mPrefs;
    /**
     * Condition of the outer loop in run(); pause() clears it so that run() returns and the join
     * can finish.
     */
    volatile boolean running;
    /**
     * Position of the shown board in gbs; entries after it are redo states, which Forward() steps
     * into.
     */
    volatile int gbsIndex;
    /**
     * Game history as board snapshots. Entry 0 is the starting board, and each move appends a
     * clone after truncating everything past gbsIndex.
     */
    volatile ArrayList<GameBoard> gbs;
    /**
     * Which recipe in PlayerRecepies the AI menu currently shows and edits; cases 13 and 14 of
     * ButtonAction wrap it around the list.
     */
    volatile int AIMenuIndex;
    /**
     * The first nPresets entries are the built-in recipes made in the constructor; later entries
     * are custom ones that save() stores as "Player 0", "Player 1", and so on.
     */
    volatile ArrayList<PlayerRecepie> PlayerRecepies;
    /**
     * Insertion order is the order in which onTouchEvent offers each event to these objects, and
     * UpdateAnimTimes walks the same list.
     */
    volatile ArrayList<InteractiveObject> ActionListener; //includes all Buttons and Sliders, so if an action needs to be performed on click, the button needs to be added to this List
    ReversiPlayer player1;
    ReversiPlayer player2;
    /**
     * Index 0 is a human; an index k of 1 or more picks PlayerRecepies[k-1] through
     * getPlayer(int). load() overrides this with its stored value or a default of 0.
     */
    int Player1Index = 1;
    /**
     * load() falls back to 1 here, so with nothing stored, player 2 is the first recipe.
     */
    int Player2Index = 0;
    /**
     * Built from player1 and player2 before either is assigned, so both slots start null until
     * Restart or Continue fills them. Slot 0 plays red and slot 1 plays green, matching what
     * getPlayer() returns.
     */
    ReversiPlayer[] currentPlayers = {player1, player2};
    /**
     * Written by onTouchEvent with 1-based coordinates, the same numbering as the cell labels.
     */
    public static volatile Coordinates lastpress = null;
    /**
     * Set whenever the board or players change underneath a running move search; run() then skips
     * applying the search result and clears the flag at the end of that iteration.
     */
    public static boolean UpdateFlag = false;
    /**
     * Maps the 0/1 index from getPlayer() to the board colour constant used by isMoveAvailable,
     * makeMove and checkMove.
     */
    int colors[] = {GameBoard.RED, GameBoard.GREEN};
    /**
     * Set from the default display in the constructor; static, so every GameView shares them.
     */
    public static int screenWidth, screenHeight;
    Canvas canvas;
    /**
     * Edge length of one cell in pixels. The constructor derives it from the width only, while
     * draw() resets it each frame from GridSize().
     */
    public static float gridsize;
    /**
     * Positions are fixed in the constructor: row index r picks the x position and c picks the y
     * position, shifted down one cell below the option bar.
     */
    Stone[][] drawfield = new Stone[GameBoard.size][GameBoard.size]; //all stones that should be drawn, the color property changes depending on current animation state

    /**
     * Sound ids returned by SoundPool.load; any that come after a failed load in the constructor
     * stay -1.
     */
    int flipID = -1;
    int undoID = -1;
    int redoID = -1;
    int replayID = -1;
    int ClickID = -1;
    volatile boolean SoundActive = true;


    /**
     * Black is drawn for player 1 (red on the board) and white for player 2 (green).
     */
    int color1 = Color.rgb(0, 0, 0);
    int color2 = Color.rgb(255, 255, 255);

    /**
     * Dark, Bright and Medium get their colours in UpdateTheme, so theme changes reach every
     * button and slider built with these Paint objects.
     */
    Paint Bright = new Paint(); //brighter color of gamefield
    Paint Dark = new Paint(); //darker color of gamefield
    Paint Medium = new Paint();
    int FieldBright = Color.rgb(25, 142, 12);
    int FieldDark = Color.rgb(15, 94, 6);
    /**
     * Only a starting value: UpdateTheme, which load() calls, replaces it with a per-channel
     * average of the two field colours.
     */
    int FieldFont = (FieldBright + FieldDark) / 2;

    /**
     * Stone diameter as a fraction of a cell, passed to every Stone in the constructor.
     */
    float circleradius = 0.9f;

    String AnimationSpeedText[] = {"very slow", "slow", "normal", "fast", "instant"};
    /**
     * Parallel to AnimationSpeedText; the last entry, 1 ms, makes "instant" practically skip the
     * animations.
     */
    int AnimationSpeedValue[] = {2000, 1000, 400, 300, 1}; // miliseconds
    int AnimationSpeedIndex = 2; //stores which of these values should be choosen
    /**
     * Read once when the fields below are built, so all the AnimFloat instances and buttons start
     * at 400 ms until UpdateAnimTimes runs.
     */
    int animTime = AnimationSpeedValue[AnimationSpeedIndex]; //currently active animationtime

    String StartingPositionText[] = {"Diagonal", "Parallel"};
    /**
     * Passed to new GameBoard instances, so a change only affects the next Restart or a fresh
     * board in Continue.
     */
    int StartingPositionIndex = 0;

    String ThemeText[] = {"Green", "Blue", "B&W", "Red", "Sand"};
    /**
     * One [bright, dark] pair per entry of ThemeText, indexed by ThemeIndex in UpdateTheme.
     */
    int ThemeValues[][] = {{Color.rgb(25, 142, 12), Color.rgb(15, 94, 6)}, {Color.rgb(12, 25, 142), Color.rgb(6, 15, 94)}, {Color.rgb(102, 102, 102), Color.rgb(45, 45, 45)},
            {Color.rgb(155, 37, 26), Color.rgb(68, 2, 0)}, {Color.rgb(242, 193, 0), Color.rgb(144, 89, 0)}};
    int ThemeIndex = 0;

    String PossibleText[] = {"Don't show", "Show"};
    /**
     * Controls whether DrawField grows small indicators on legal empty cells; load() defaults it
     * to true.
     */
    boolean PossibleMoves = false;

    /**
     * Row i here, Values[i] and SettingOptions[i] (button id i+8) all belong together, so adding
     * an option means extending all three and ButtonAction.
     */
    String[] Options = {"Animation speed", "Starting Position", "Theme", "Possible Moves", "AIs"}; //displayed names of setting options
    /**
     * DrawSettings shows Values[i][Index[i]] as the label of option button i; the AIs row has the
     * single value "Edit".
     */
    String[][] Values = {AnimationSpeedText, StartingPositionText, ThemeText, PossibleText, {"Edit"}}; //values for setting options


    /**
     * An empty string means no result yet; otherwise it holds the winner's name or "Draw", and
     * DrawOverlay shows a result message instead of the pause text.
     */
    volatile String win; //Who won? plays a role in draw() and run()

    Paint Player1Font = new Paint();
    Paint Player2Font = new Paint();
    /**
     * Each AnimFloat is eased by draw code that passes a target to Animate and uses the returned
     * value; 0.5 makes the score bar start split in half.
     */
    AnimFloat BarFactor = new AnimFloat(0.5f, animTime);
    AnimFloat PauseOpacity = new AnimFloat(0, animTime);
    AnimFloat SettingsRotation = new AnimFloat(0, animTime);
    AnimFloat SettingsOpen = new AnimFloat(1, animTime);
    AnimFloat SettingsContent = new AnimFloat(1, animTime);
    AnimFloat MenuPlayerText = new AnimFloat(1, animTime);
    AnimFloat AiOverlay = new AnimFloat(1, animTime);
    /**
     * Given five times the normal animation time here and in UpdateAnimTimes.
     */
    AnimFloat AiOverlayAngle = new AnimFloat(0, animTime * 5);
    AnimFloat AIMenuOpen = new AnimFloat(0, animTime);
    AnimFloat InfoBoxOpen = new AnimFloat(0, animTime);

    /**
     * run() sets this once an AI has been thinking for more than 600 ms and clears it when the
     * move returns; DrawAIOverlay fades the spinner on this flag.
     */
    volatile boolean AIoverlay; //controls the AIoverlay

    volatile boolean AIMenu;
    volatile boolean settings;
    volatile boolean ShowInfo = false;
    volatile String InfoString = "";
    volatile String InfoTitle = "";
    /**
     * Tracks whether ShowAd was the last banner call, so DrawSettings calls ShowAd or HideAd only
     * when the state changes, not every frame.
     */
    volatile boolean AdsVisible = true;

    /**
     * The context cast in the constructor; used for ad calls only.
     */
    MainActivity mainActivity;

    /**
     * Count of built-in recipes. load() keeps exactly this many before appending the stored custom
     * ones, and save() stores only the entries after them.
     */
    volatile int nPresets;

    SurfaceHolder ourHolder;  // A surface holder

    /**
     * Timestamp from which play time is accumulated into PlayedWithoutAd by save(), pause() and
     * FullscreenAd().
     */
    long lastAd;


    Bitmap SoundOn;
    Bitmap SoundOff;
    Bitmap Play;
    Bitmap Pause;
    Bitmap Settings;
    Bitmap Back;
    Bitmap Exit;
    Bitmap Loading;

    /**
     * Buttons are positioned once in the constructor from gridsize and the screen size; each
     * carries the id ButtonAction reacts to.
     */
    Button PauseButton;
    Button SoundButton; //button to switch activate/deacivate sound
    Button SettingsButton;
    Button PrevAIButton;
    Button NextAIButton; //buttons for AIMenu

    Button Player1Button;
    Button Player2Button;
    Button UndoButton;
    Button RestartButton;
    Button RedoButton;
    Slider TimeLimit;
    Slider MaxDepth;
    Slider Aggressivity;
    Slider Mobility; //setting parameters for AIs
    Slider Corners;
    Button AIMenuNew;
    Button AIMenuDelete;
    Button InfoExit;

    Button[] SettingOptions; //array of buttons that make up the options menu
    /**
     * Milliseconds of play since the last full-screen ad, persisted so that it survives restarts;
     * FullscreenAd compares it with a threshold.
     */
    long PlayedWithoutAd;
    /**
     * Number of full-screen ads shown; each one shortens the FullscreenAd threshold.
     */
    int AdCount;


    /**
     * Requires a MainActivity as context because of the cast below. Builds the preset AI recipes,
     * measures the screen, creates the stone grid, bitmaps, buttons and sliders in screen
     * coordinates, and loads the sound effects.
     */
    public GameView(Context context) // GameView constructor
    {
        super(context);
        mPrefs = getContext().getSharedPreferences(PREFS_NAME, 0);

        gbs = new ArrayList<>();
        AIMenuIndex = 0;
        ActionListener = new ArrayList<>();

        // Throws ClassCastException if the view is created from any other context.
        mainActivity = (MainActivity) context;

        PlayerRecepies = new ArrayList<>();
        // Parameter: name,aggressivity,mobility,corners,TimeLimit,Depth,modify

        PlayerRecepies.add(new PlayerRecepie("AI very Easy", -26, 79, -50, 0.3f, 10, false));
        // Presets are never marked modifiable (last argument false), so changeSettingsMenu lets
        // only their time limit and depth be edited.
        PlayerRecepies.add(new PlayerRecepie("AI Easy", 0, -79, 5, 0.3f, 10, false));
        PlayerRecepies.add(new PlayerRecepie("AI Normal", 26, 0, 26, 0.3f, 10, false));
        PlayerRecepies.add(new PlayerRecepie("AI Hard", -20, 10, 100, 1f, 15, false));
        PlayerRecepies.add(new PlayerRecepie("AI very Hard", -26, 79, 50, 5, 20, false));

        // Taken before load() appends any custom recipes, so it counts only the presets above.
        nPresets = PlayerRecepies.size();
        System.out.println(" PlyerRecepieSize: " + PlayerRecepies.size());
        System.out.println("GameView");

        ourHolder = getHolder();

        // The whole display size is used, not the view size, so all layout assumes the view fills
        // the screen.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;
        // Both operands are integers, so the division truncates: with a width of 1080 and 8 cells
        // per side the result is exactly 135.
        gridsize = (screenWidth / GameBoard.size);

        lastAd = System.currentTimeMillis();

        // Each Stone gets its centre once: x = (r + 0.5) * gridsize and y = (c + 1.5) * gridsize.
        // With gridsize 135, cell (0,0) is centred at (67.5, 202.5), one row below the option bar.
        for (int r = 0; r < drawfield.length; r++) {
            for (int c = 0; c < drawfield[r].length; c++) {
                drawfield[r][c] = new Stone((r + 0.5f) * gridsize, ((c + 1.5f) * gridsize), 0, 0, gridsize * circleradius);
            }
        }

        // Icons are scaled to one cell so that they fit the option bar buttons; the loading
        // spinner is made 1.5 cells wide.
        SoundOn = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.sound_on)), (int) gridsize, (int) gridsize);
        SoundOff = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.sound_off)), (int) gridsize, (int) gridsize);
        Play = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.play)), (int) gridsize, (int) gridsize);
        Pause = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.pause)), (int) gridsize, (int) gridsize);
        Settings = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.settings)), (int) gridsize, (int) gridsize);
        Back = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.back)), (int) gridsize, (int) gridsize);
        Exit = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.exit)), (int) gridsize, (int) gridsize);
        Loading = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.loading)), (int) (gridsize * 1.5), (int) (gridsize * 1.5));

        Paint ButtonPaint = new Paint();
        // A fully transparent background, so the icon buttons show only their bitmap plus the
        // hover paint.
        ButtonPaint.setAlpha(0);


        Paint ButtonHover = new Paint();
        ButtonHover.setColor(Color.argb(64, 0, 0, 0));
        Paint ButtonHoverBright = new Paint();
        ButtonHoverBright.setColor(Color.argb(32, 255, 255, 255));


        Paint BitmapPaint = new Paint();
        // Icons are drawn at half opacity.
        BitmapPaint.setAlpha(128);


        // Top of the lower panel: the board occupies rows 1 to GameBoard.size below the option
        // bar, plus the 5 px black separator drawn in DrawMenu. With gridsize 135 and 8 cells per
        // side this is 9 * 135 + 5 = 1220.
        float SettingsTop = (GameBoard.size + 1) * gridsize + 5;
        float SettingsHeight = screenHeight - SettingsTop;

        // Fractions of the lower panel height: the score bar fills up to 25%, the player buttons
        // run from 25% to 70%, and undo/restart/redo fill the rest.
        float pstart = 0.25f;
        float pend = 0.7f;


        // The trailing argument is the id that triggers case 0 of ButtonAction (pause or resume);
        // the button covers column 1 of the top row.
        PauseButton = new Button(true, animTime, ButtonPaint, ButtonHover, BitmapPaint, Pause, 1f * gridsize, 0 * gridsize, 2 * gridsize, 1f * gridsize, gridsize / 16, 0);
        ActionListener.add(PauseButton);

        // Id 1 toggles sound; placed in column 7 of the top row.
        SoundButton = new Button(true, animTime, ButtonPaint, ButtonHover, BitmapPaint, SoundOn, 7 * gridsize, 0, 8 * gridsize, 1f * gridsize, gridsize / 16, 1);
        ActionListener.add(SoundButton);

        // Id 2 opens settings, or closes the AI menu; top-left cell.
        SettingsButton = new Button(true, animTime, ButtonPaint, ButtonHover, BitmapPaint, Settings, 0, 0, 1 * gridsize, 1f * gridsize, gridsize / 16, 2);
        ActionListener.add(SettingsButton);

        Paint ButtonFont = new Paint();
        ButtonFont.setColor(Color.rgb(255, 255, 255));
        ButtonFont.setTextAlign(Align.CENTER);
        ButtonFont.setFakeBoldText(true);
        // Text scales with the height of the lower panel, not with the cell size.
        ButtonFont.setTextSize(0.15f * SettingsHeight);

        Paint P1Color = new Paint();
        P1Color.setColor(color1);

        Paint P2Color = new Paint();
        P2Color.setColor(color2);


        // Ids 13 and 14 step through the recipes in the AI menu; they use the theme's Dark paint.
        PrevAIButton = new Button(false, animTime, Dark, ButtonHover, ButtonFont, "<", 0.5f * gridsize, 1.5f * gridsize, 1.5f * gridsize, 2.5f * gridsize, gridsize / 32, 13);
        ActionListener.add(PrevAIButton);

        NextAIButton = new Button(false, animTime, Dark, ButtonHover, ButtonFont, ">", screenWidth - 1.5f * gridsize, 1.5f * gridsize, screenWidth - 0.5f * gridsize, 2.5f * gridsize, gridsize / 32, 14);
        ActionListener.add(NextAIButton);

        // Ids 6 and 7 cycle the player types. Each button fills half the width in the player's
        // stone colour, and its font is restyled by DrawMenu every frame.
        Player1Button = new Button(true, animTime, P1Color, ButtonHoverBright, Player1Font, "p1", 0, pstart * SettingsHeight + SettingsTop + gridsize / 32, screenWidth / 2, SettingsTop + pend * SettingsHeight, gridsize / 16, 6);
        Player2Button = new Button(true, animTime, P2Color, ButtonHover, Player2Font, "p2", screenWidth / 2, pstart * SettingsHeight + SettingsTop + gridsize / 32, screenWidth, SettingsTop + pend * SettingsHeight, gridsize / 16, 7);
        ActionListener.add(Player1Button);
        ActionListener.add(Player2Button);

        // From here on, buttons share the theme's Dark paint; the icon buttons above keep the
        // transparent one.
        ButtonPaint = Dark;
        // Ids 3, 4 and 5 (undo, restart, redo) split the bottom strip into thirds.
        UndoButton = new Button(true, animTime, ButtonPaint, ButtonHover, ButtonFont, "<", 0, SettingsTop + pend * SettingsHeight, screenWidth / 3, screenHeight, gridsize / 16, 3);
        ActionListener.add(UndoButton);
        RestartButton = new Button(true, animTime, ButtonPaint, ButtonHover, ButtonFont, "Restart", screenWidth / 3, SettingsTop + pend * SettingsHeight, screenWidth * 2 / 3, screenHeight, gridsize / 16, 4);
        ActionListener.add(RestartButton);
        RedoButton = new Button(true, animTime, ButtonPaint, ButtonHover, ButtonFont, ">", screenWidth * 2 / 3, SettingsTop + pend * SettingsHeight, screenWidth, screenHeight, gridsize / 16, 5);
        ActionListener.add(RedoButton);


        // The five sliders stack from row 3 and share seven cells of height, 7/5 of a cell each.
        float sliderstop = 3 * gridsize;
        float slidersheight = 7 * gridsize / 5;
        // Every slider passes 101 as its id, which makes ButtonAction open the info box; the long
        // text is the slider's explanation.
        TimeLimit = new Slider(false, animTime, Dark, Bright, ButtonFont, "Time Limit", gridsize / 2, sliderstop, screenWidth - gridsize / 2, sliderstop + 1 * slidersheight, 0.05f, 5, 0.3f, 2, 101, "This slider changes the time limit of the AI. The AI will keep calculating all possible moves until either the maximal search depth or the time limit is reached.");
        ActionListener.add(TimeLimit);
        MaxDepth = new Slider(false, animTime, Dark, Bright, ButtonFont, "Max Depth", gridsize / 2, sliderstop + 1 * slidersheight, screenWidth - gridsize / 2, sliderstop + 2 * slidersheight, 1, 30, 7, 0, 101, "This slider changes the maximal search depth of the AI. The AI will keep calculating all possible moves until either the maximal search depth or the time limit is reached.");
        ActionListener.add(MaxDepth);
        Aggressivity = new Slider(false, animTime, Dark, Bright, ButtonFont, "Aggressivity", gridsize / 2, sliderstop + 2 * slidersheight, screenWidth - gridsize / 2, sliderstop + 3 * slidersheight, -100, 100, 0, 0, 101, "This slider changes the aggressivity of the AI. A higher aggressivity will make the AI want to have as many stones as possible, even in the early stages of the game.");
        ActionListener.add(Aggressivity);
        Mobility = new Slider(false, animTime, Dark, Bright, ButtonFont, "Mobility", gridsize / 2, sliderstop + 3 * slidersheight, screenWidth - gridsize / 2, sliderstop + 4 * slidersheight, -100, 100, 0, 0, 101, "This slider changes how much the AI values mobility. If this slider is high, the AI will try to have many moving possibilities, while keeping the number of possible moves of is opponent as small as possible.");
        ActionListener.add(Mobility);
        Corners = new Slider(false, animTime, Dark, Bright, ButtonFont, "Corners", gridsize / 2, sliderstop + 4 * slidersheight, screenWidth - gridsize / 2, sliderstop + 5 * slidersheight, -100, 100, 0, 0, 101, "This slider changes how much the AI values corners. If this slider is high, the AI will try harder to get access to the corners.");
        ActionListener.add(Corners);


        // Ids 15 (add a custom AI) and 16 (delete it) sit 1.5 to 2.5 cells above the bottom edge.
        AIMenuNew = new Button(false, animTime, ButtonPaint, ButtonHover, ButtonFont, "Add AI", gridsize / 2, screenHeight - 2.5f * gridsize, screenWidth / 2 - gridsize / 4, screenHeight - 1.5f * gridsize, gridsize / 16, 15);
        ActionListener.add(AIMenuNew);
        AIMenuDelete = new Button(false, animTime, ButtonPaint, ButtonHover, ButtonFont, "Delete", screenWidth / 2 + gridsize / 4, screenHeight - 2.5f * gridsize, screenWidth - gridsize / 2, screenHeight - 1.5f * gridsize, gridsize / 16, 16);
        ActionListener.add(AIMenuDelete);

        // Id 100 closes the info box; it lies inside the body area that DrawInfo draws.
        InfoExit = new Button(false, animTime, ButtonPaint, ButtonHover, ButtonFont, "OK", 2 * gridsize, 8.25f * gridsize, screenWidth - 2 * gridsize, 9.25f * gridsize, gridsize / 16, 100);
        ActionListener.add(InfoExit);


        Paint SettingButtonFont = new Paint();
        SettingButtonFont.setColor(Color.rgb(255, 255, 255));
        SettingButtonFont.setTextAlign(Align.CENTER);
        SettingButtonFont.setTextSize(gridsize / 2.1f);

        // Option i gets a button from column 5 to the right edge in row i+3 and id i+8, so cases 8
        // to 12 are speed, starting position, theme, possible moves and the AI menu.
        SettingOptions = new Button[Options.length];
        for (int i = 0; i < Options.length; i++) {
            Button button = new Button(false, animTime, ButtonPaint, ButtonHover, SettingButtonFont, "", 5 * gridsize, (i + 3) * gridsize, screenWidth, (i + 4) * gridsize, gridsize / 16, i + 8);
            SettingOptions[i] = button;
            ActionListener.add(button);
        }


        // Up to 10 sounds can play at once on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // A single try covers all loads, so one failing asset leaves its id and those of all later
        // ones at -1; the view still starts.
        try {

            AssetManager assetManager = context.getAssets();
            AssetFileDescriptor descriptor;

            // load the sound effects into memory
            descriptor = assetManager.openFd("Flip.ogg");
            // The priority argument is 0; the returned id is what soundPool.play takes later.
            flipID = soundPool.load(descriptor, 0);

            descriptor = assetManager.openFd("Undo.ogg");
            undoID = soundPool.load(descriptor, 0);

            descriptor = assetManager.openFd("Redo.ogg");
            redoID = soundPool.load(descriptor, 0);

            descriptor = assetManager.openFd("Replay.ogg");
            replayID = soundPool.load(descriptor, 0);

            descriptor = assetManager.openFd("ReversiClick.ogg");
            ClickID = soundPool.load(descriptor, 0);

            System.out.println("SOUNDS LOADED");

        } catch (Exception e) {
            Log.e("error", "failed to load sound files");
            e.printStackTrace();
        }

    }

    public void SetInfoTitle(String s) {
        InfoTitle = s;
    }

    public void SetInfoText(String s) {
        InfoString = s;
    }

    /**
     * Copies the selected theme into the field colours, then derives the font colour channel by
     * channel. For green: (25+15)/2, (142+94)/2, (12+6)/2 gives rgb(20, 118, 9).
     */
    public void UpdateTheme() {
        FieldBright = ThemeValues[ThemeIndex][0];
        FieldDark = ThemeValues[ThemeIndex][1];
        int red = (Color.red(FieldBright) + Color.red(FieldDark)) / 2;
        int green = (Color.green(FieldBright) + Color.green(FieldDark)) / 2;
        int blue = (Color.blue(FieldBright) + Color.blue(FieldDark)) / 2;
        FieldFont = Color.rgb(red, green, blue);
        Dark.setColor(FieldDark);
        Bright.setColor(FieldBright);
        Medium.setColor(FieldFont);
    }

    /**
     * Returns the smaller of the width-based and height-based cell size, both truncated by integer
     * division; at 1080×1920 with 8 cells per side, 135 wins over 240.
     */
    float GridSize() {
        float sizewidth = screenWidth / GameBoard.size;
        float sizeheight = screenHeight / GameBoard.size;
        if (sizewidth > sizeheight) {
            return sizeheight;
        } else {
            return sizewidth;
        }
    }

    /**
     * Starts a new game: it marks any running search as stale, hides the banner, may show a
     * full-screen ad, plays the replay sound, resets the history to one fresh board, rebuilds both
     * players and saves.
     */
    void Restart() {
        System.out.println("restart");
        // Set first, so that a move the game thread is still computing for the old board is
        // discarded rather than appended to the new history.
        UpdateFlag = true;
        mainActivity.HideAd();

        FullscreenAd();
        playing = true;
        if (SoundActive) soundPool.play(replayID, 1, 1, 0, 0, 1);
        // A new list instead of clear(), so the game thread keeps whatever list it had already
        // read.
        gbs = new ArrayList<>();
        gbs.add(new GameBoard(StartingPositionIndex));
        gbsIndex = 0;
        // Players are rebuilt from their stored indices, so recipe edits and player changes take
        // effect here.
        player1 = getPlayer(Player1Index);
        player2 = getPlayer(Player2Index);
        // Player 1 always plays red and player 2 green, matching the slots in currentPlayers.
        player1.initialize(GameBoard.RED);
        player2.initialize(GameBoard.GREEN);
        currentPlayers[0] = player1;
        currentPlayers[1] = player2;

        // Saving here also removes the stored boards of the previous, longer history.
        save();

    }

    /**
     * Resumes from storage: load() refreshes the history and settings, and the players are rebuilt
     * from Player1Index and Player2Index. It does not clear UpdateFlag.
     */
    void Continue() {
        System.out.println("Continue Game!");
        playing = true;

        // load() returns false only when no boards were stored; a single fresh board then becomes
        // the history.
        if (!load()) {
            System.out.println("Couldn't load game");
            gbs = new ArrayList<>();
            gbs.add(new GameBoard(StartingPositionIndex));
            gbsIndex = 0;
        }
        player1 = getPlayer(Player1Index);
        player2 = getPlayer(Player2Index);
        player1.initialize(GameBoard.RED);
        player2.initialize(GameBoard.GREEN);
        currentPlayers[0] = player1;
        currentPlayers[1] = player2;

    }

    /**
     * Any ActivePlayer other than RED counts as player 2.
     */
    public int getPlayer() { //returns 0 for player 1 and 1 for player 2
        return gbs.get(gbsIndex).ActivePlayer == GameBoard.RED ? 0 : 1;
    }

    /**
     * The game loop. It loads state, waits for a drawable surface, then repeatedly lets the side
     * to move choose a move while drawing frames; when paused or in settings it only draws.
     */
    @Override
    public void run() {//is called when thread starts

        playing = true;
        running = true;
        settings = false;
        AIoverlay = false;
        AIMenu = false;
        win = "";

        System.out.println("run");

        // Continue() calls load() again, and it also creates the players that the loop below
        // needs.
        load();
        Continue();

        // Spins until the surface exists; draw() touches no canvas while the surface is invalid.
        while (!ourHolder.getSurface().isValid()) {
            draw();
        }


        GameBoard gbTemp;

        // While paused or in settings the inner loop is skipped and only draw() runs.
        while (running) {


            while (playing && !settings) {
                try {


                    draw();


                    // Three cases: the side to move has a move; neither side has one (game over);
                    // or only the opponent has one, in which case the turn is passed.
                    if (gbs.get(gbsIndex).isMoveAvailable(colors[getPlayer()])) {

                        System.out.println("Setting win to 0 in playloop top");
                        win = "";

                        // The player works on a clone, so a search never changes boards stored in
                        // gbs.
                        gbTemp = gbs.get(gbsIndex).clone();
                        PlayerThread playerThread = new PlayerThread(currentPlayers[getPlayer()], gbTemp);
                        playerThread.start();
                        long StartTime = System.currentTimeMillis();

                        // Waits until the player has finished and at least animTime has passed,
                        // drawing each pass. With animTime 400 and an AI that answers in 50 ms,
                        // the move still appears only after 400 ms.
                        while (!playerThread.isDone() || System.currentTimeMillis() - StartTime < animTime) {
                            // A human also runs through this loop, but only a non-human player
                            // triggers the spinner, after 600 ms of waiting.
                            if (currentPlayers[getPlayer()].getName() != "Human")//if ai
                                if (!AIoverlay && System.currentTimeMillis() - StartTime > 600) {
                                    AIoverlay = true;
                                }
                            draw();
                        }

                        AIoverlay = false;


                        try {
                            // Usually returns at once, since isDone was already true when the wait
                            // loop ended.
                            playerThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        Coordinates move = playerThread.getCoord();


                        if (!UpdateFlag) { //only make the move and change if update is not escpected
                            System.out.println("Move: " + move + "(Update Flag: " + UpdateFlag + ")");
                            // The board is cloned again from gbs instead of reusing the copy given
                            // to the player.
                            gbTemp = gbs.get(gbsIndex).clone();
                            gbTemp.makeMove(colors[getPlayer()], move); //sets move
                            if (SoundActive) soundPool.play(flipID, 1, 1, 0, 0, 1);
                            // Drops the redo entries: with 5 boards and gbsIndex 2, boards 0 to 2
                            // are kept, the new board becomes entry 3 and gbsIndex becomes 3.
                            gbs = new ArrayList<>(gbs.subList(0, gbsIndex + 1)); //removes all entries after index
                            gbs.add(gbTemp);
                            gbsIndex = gbs.size() - 1;
                            System.out.println("gbsindex: " + gbsIndex);
                        }


                    }
                    //neither player has a move: game over
                    else if (!gbs.get(gbsIndex).isMoveAvailable(colors[(getPlayer() + 1) % 2])) {

                        // The winner is decided by the red and green counts stored on the board; a
                        // name is set only while win is still empty, so later passes leave it as
                        // it is.
                        int p1stones = gbs.get(gbsIndex).redstones;
                        int p2stones = gbs.get(gbsIndex).greenstones;

                        if (p1stones == p2stones) win = "Draw";
                        else if (p1stones > p2stones && win == "") win = player1.getName();
                        else if (win == "") win = player2.getName();

                    } else {
                        // Only the opponent can move, so the turn passes without adding a history
                        // entry.
                        win = "";
                        gbs.get(gbsIndex).changePlayer();
                    }


                    // Cleared once per iteration, so a flag raised during a search suppresses only
                    // that one move.
                    UpdateFlag = false;

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    // When gbsIndex points past the end of the list, it snaps to the last board
                    // and the loop goes on.
                    gbsIndex = gbs.size() - 1;
                }

            }

            draw();
        }
    }

    /**
     * Restores the history, the custom recipes and all settings from SharedPreferences with Gson,
     * and reports whether any board was stored.
     */
    public boolean load() {
        System.out.println("load");
        Gson gson = new Gson();
        ArrayList<String> gbsSave = new ArrayList<>(); //represents all saved GameBoards as Strings (no conversion)
        int n = 0;
        // Starts non-empty so that the loop below runs at least once.
        String s = "1";//placeholder
        // Reads "GameBoard0", "GameBoard1", … until the first missing key; that empty result is
        // added too, so the list always ends with one "". Three stored boards give four entries.
        while (!s.equals("")) {            //as long as some result is returned...
            s = mPrefs.getString("GameBoard" + n, "");
            gbsSave.add(s);
            n++;
        }


        // Custom recipes are read the same way from "Player 0" upward until a key is missing.
        boolean PlayerFound = true;
        int i = -1;
        ArrayList<PlayerRecepie> PlayerRecepiesNew = new ArrayList<>();
        while (PlayerFound) {
            i++;
            s = mPrefs.getString("Player " + i, "");
            if (s != "") {
                PlayerRecepiesNew.add(gson.fromJson(s, PlayerRecepie.class));
                // get(i) matches the entry just added, since one recipe is added for each index i.
                System.out.println("LOADED PLAYER " + i + " (" + PlayerRecepiesNew.get(i).name + ")");
            } else PlayerFound = false;
        }

        System.out.println("PR pre size: " + PlayerRecepies.size());
        // Keeps the presets and drops previously loaded custom entries before adding the stored
        // ones, so repeated loads do not duplicate recipes.
        PlayerRecepies = new ArrayList<>(PlayerRecepies.subList(0, nPresets));
        PlayerRecepies.addAll(PlayerRecepiesNew);
        System.out.println("PR POST size: " + PlayerRecepies.size());


        // Defaults apply on first start: gbsIndex 0, player 1 human, player 2 the first recipe,
        // normal speed.
        gbsIndex = mPrefs.getInt("gbsIndex", 0);
        Player1Index = mPrefs.getInt("Player1Index", 0);
        Player2Index = mPrefs.getInt("Player2Index", 1);
        AnimationSpeedIndex = mPrefs.getInt("AnimationSpeedIndex", 2);
        // Recomputes animTime and applies it to every animation; an out-of-range stored index
        // falls back to 0 there.
        UpdateAnimTimes();
        StartingPositionIndex = mPrefs.getInt("StartingPositionIndex", 0);
        ThemeIndex = mPrefs.getInt("ThemeIndex", 0);
        PossibleMoves = mPrefs.getBoolean("PossibleMoves", true);

        AdCount = mPrefs.getInt("AdCount", 0);
        PlayedWithoutAd = mPrefs.getLong("PlayedWithoutAd", 0);

        // Applies the stored theme to the shared Paint objects.
        UpdateTheme();

        System.out.println("loaded Turn");

        //load game log
        ArrayList<GameBoard> gbs = new ArrayList<GameBoard>();
        // Stops one short of the end to skip the trailing "" that ended the read loop.
        for (n = 0; n < gbsSave.size() - 1; n++) {
            gbs.add(gson.fromJson(gbsSave.get(n), GameBoard.class));
        }
        // The local list is built first and assigned in one step, so the game thread never sees a
        // half-filled history.
        this.gbs = gbs;

        SoundActive = mPrefs.getBoolean("SoundActive", true);


        System.out.println("gbs size after load: " + gbs.size());

        System.out.println("Successfully loaded");

        // An empty result tells Continue() to start with a fresh board.
        return !gbs.isEmpty();
    }

    /**
     * Writes the history, the custom recipes and the settings to SharedPreferences, and adds the
     * elapsed play time to PlayedWithoutAd.
     */
    public void save() {
        System.out.print("saving... ");

        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        int n;

        // Each board becomes its own JSON string under "GameBoard" plus its index, which is the
        // key scheme load() reads back.
        for (n = 0; n < gbs.size(); n++) {
            prefsEditor.putString("GameBoard" + n, gson.toJson(gbs.get(n)));
        }
        // Removes keys from gbs.size() up to GameBoard.size squared minus one, so that load(),
        // which stops at the first missing key, does not pick up boards from an earlier, longer
        // history.
        for (n = gbs.size(); n < GameBoard.size * GameBoard.size; n++) {
            prefsEditor.remove("GameBoard" + n);
        }

        // Custom recipes are renumbered from 0, so a deletion shifts the later ones down.
        for (n = nPresets; n < PlayerRecepies.size(); n++) {
            System.out.println("SAVED PLAYER " + (n - nPresets) + " (" + PlayerRecepies.get(n).name + ")");
            prefsEditor.putString("Player " + (n - nPresets), gson.toJson(PlayerRecepies.get(n)));
        }
        // Removes only the key just past the last custom recipe: going from 3 custom entries to 2
        // writes "Player 0" and "Player 1" and removes "Player 2", so load() stops there.
        prefsEditor.remove("Player " + (PlayerRecepies.size() - nPresets));


        prefsEditor.putInt("gbsIndex", gbsIndex);

        // Accumulates play time since lastAd and restarts the interval.
        PlayedWithoutAd += System.currentTimeMillis() - lastAd;
        lastAd = System.currentTimeMillis();
        prefsEditor.putInt("AdCount", AdCount);
        prefsEditor.putLong("PlayedWithoutAd", PlayedWithoutAd);

        prefsEditor.putBoolean("PossibleMoves", PossibleMoves);


        prefsEditor.putInt("gbssize", gbs.size());

        prefsEditor.putInt("StartingPositionIndex", StartingPositionIndex);
        prefsEditor.putInt("Player1Index", Player1Index);
        prefsEditor.putInt("Player2Index", Player2Index);
        prefsEditor.putInt("ThemeIndex", ThemeIndex);
        prefsEditor.putBoolean("SoundActive", SoundActive);
        prefsEditor.putInt("AnimationSpeedIndex", AnimationSpeedIndex);

        // commit() writes synchronously on the calling thread.
        prefsEditor.commit();
        System.out.println("successfully saved!");
    }

    /**
     * Writes the slider values into the recipe shown in the AI menu and then rebuilds the players
     * through Continue(), so the edited settings apply to the current game.
     */
    public void applyAIMenu() {

        Log.d("Sound", "applyAI");

        if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
        System.out.print("APLLY AI MENU: ");

        // Saves once before and once after the change, so the edited recipe is what ends up
        // stored.
        save();
        // Presets only take the time limit and depth; custom recipes also take the three
        // evaluation weights.
        if (AIMenuIndex < nPresets) {
            System.out.println("PRESEt");
            PlayerRecepies.get(AIMenuIndex).change(TimeLimit.getValue(), MaxDepth.getValue());
        } else {
            System.out.println("CUSTOM");
            PlayerRecepies.get(AIMenuIndex).change(Aggressivity.getValue(), Mobility.getValue(), Corners.getValue(), TimeLimit.getValue(), MaxDepth.getValue());
        }
        save();
        Continue();

    }

    /**
     * Loads the selected recipe into the sliders and enables the weight sliders and the delete
     * button only for modifiable (custom) recipes.
     */
    public void changeSettingsMenu() {

        // AIMenuIndex must be a valid index here, or get() throws.
        PlayerRecepie current = PlayerRecepies.get(AIMenuIndex);

        Aggressivity.setValue(current.aggressivity);
        Mobility.setValue(current.mobility);
        Corners.setValue(current.corners);
        TimeLimit.setValue(current.TimeLimit);
        MaxDepth.setValue(current.maxDepth);

        Aggressivity.setActive(current.modify);
        Mobility.setActive(current.modify);
        Corners.setActive(current.modify);
        // Time limit and depth stay editable for every recipe, matching what applyAIMenu writes
        // back for presets.
        TimeLimit.setActive(true);
        MaxDepth.setActive(true);


        AIMenuDelete.setActive(current.modify);
    }


    //DRAW METHODS
    public void draw() {

        //falls back to the last (or a fresh) board if gbsIndex is out of range
        GameBoard gb;

        // Catches a gbsIndex past the end, retries with the last board, and if the history is
        // empty rebuilds it with one default board.
        try {
            gb = gbs.get(gbsIndex);
        } catch (IndexOutOfBoundsException e) {
            try {
                e.printStackTrace();
                gbsIndex = gbs.size() - 1;
                gb = gbs.get(gbsIndex);
            } catch (Exception e2) {
                e2.printStackTrace();
                gbsIndex = 0;
                gbs = new ArrayList<>();
                gbs.add(new GameBoard());
                gb = gbs.get(gbsIndex);
            }
        }

        // The board fallback above runs even when nothing can be drawn.
        if (ourHolder.getSurface().isValid()) {

            // Recomputed every frame, so layout inside the draw methods follows GridSize() rather
            // than the width-only value from the constructor.
            gridsize = GridSize();

            // Each lockCanvas is paired with unlockCanvasAndPost below; the canvas field is shared
            // by all the Draw methods called in between.
            canvas = ourHolder.lockCanvas();

            canvas.drawColor(FieldBright);
            // clears old content of this surface by filling it with FieldBright


            //Drawing everything to the screen
            if (!AIMenu) {
                // Board and lower menu are skipped while the AI menu covers the screen.
                DrawField(gb);
                DrawMenu(gb);
            }
            // Later calls paint over earlier ones: option bar, then overlays, then the settings
            // panel, the AI menu and finally the info box on top.
            DrawOptionBar();

            if (!AIMenu) {
                DrawAIOverlay();
                DrawOverlay(gb);
            }

            DrawSettings();

            // The AI menu is drawn only while settings is true, so leaving settings hides it at
            // once without its closing animation.
            if (settings) {
                DrawAIMenu();
            }

            DrawInfo();

            ourHolder.unlockCanvasAndPost(canvas);

        }
    }

    /**
     * Lines are drawn first, then labels, then the stones on top.
     */
    public void DrawField(GameBoard gb) { //draws grid, labels and stones of the gamefield


        Paint paint = new Paint();
        paint.setColor(FieldDark);
        // Grid lines are 1/20 of a cell thick and centred on the cell borders.
        float linewidth = gridsize / 20f;


        Paint FontFieldNames = new Paint();
        FontFieldNames.setColor(FieldFont);

        FontFieldNames.setTextSize(gridsize * 0.5f);
        FontFieldNames.setTextAlign(Paint.Align.CENTER);


        // Interior vertical lines only, running from the top of the board (one cell down) to its
        // bottom edge.
        for (int c = 1; c < GameBoard.size; c++) {
            RectF rec = new RectF();
            rec.top = gridsize;
            rec.bottom = (GameBoard.size + 1) * gridsize;
            rec.left = c * gridsize - linewidth / 2;
            rec.right = rec.left + linewidth;
            canvas.drawRect(rec, paint);
        }

        // Horizontal lines start at r = 2 because y = gridsize, the board's top edge, already
        // borders the option bar.
        for (int r = 2; r < GameBoard.size + 1; r++) {
            RectF rec = new RectF();
            rec.top = r * gridsize - linewidth / 2;
            rec.bottom = rec.top + linewidth;
            rec.left = 0;
            rec.right = screenWidth;
            canvas.drawRect(rec, paint);
        }


        for (int r = 0; r < GameBoard.size; r++)
            for (int c = 0; c < GameBoard.size; c++) {
                Coordinates coord = new Coordinates(r + 1, c + 1); //+1 is added, so that labels start with 1 instead of 0
                // Labels share the stone centres, so a placed stone hides its label.
                DrawUtils.DrawCenteredText(canvas, coord.toString(), FontFieldNames, ((r + 0.5f) * gridsize), ((c + 1.5f) * gridsize));
            }

        //Animation of possible moves
        for (int r = 0; r < GameBoard.size; r++) {
            for (int c = 0; c < GameBoard.size; c++) //draws small indicators over the stones where players can possidbly play
            {

                // Each cell gets a target colour index, a relative size and a duration: a legal
                // empty cell grows a quarter-size marker in the mover's colour, other empty cells
                // shrink to 0, and red or green cells grow to full size.
                if (gb.getOccupation(r, c) == GameBoard.EMPTY) {
                    // Only done when PossibleMoves is on; checkMove is tested for the player to
                    // move.
                    if (PossibleMoves && gb.checkMove(colors[getPlayer()], r, c)) {
                        drawfield[r][c].changeTo(getPlayer(), 0.25f, animTime);
                    } else drawfield[r][c].changeTo(0, 0, animTime);
                } else if (gb.getOccupation(r, c) == GameBoard.RED) {
                    drawfield[r][c].changeTo(0, 1, animTime);
                } else if (gb.getOccupation(r, c) == GameBoard.GREEN) {
                    drawfield[r][c].changeTo(1, 1, animTime);
                }

            }
        }

        // All cells are drawn every frame using the shape the Stone reports for its current
        // animation state.
        for (int r = 0; r < GameBoard.size; r++) {
            for (int c = 0; c < GameBoard.size; c++) //draws every stone
            {
                Paint StoneColor = new Paint();
                // The colour index is 0 or 1 from changeTo and maps to color1 or color2.
                if (drawfield[r][c].getColor() == 0)
                    StoneColor.setColor(color1);
                else StoneColor.setColor(color2);

                RectF rec = drawfield[r][c].getShape();
                canvas.drawOval(rec, StoneColor);

            }
        }


    }


    /**
     * Draws the lower panel: a separator, the animated score bar with stone counts, the player
     * buttons and the undo/restart/redo row.
     */
    public void DrawMenu(GameBoard gb) {

        Paint paint = new Paint();
        paint.setColor(Color.rgb(0, 0, 0));

        RectF rec = new RectF();
        rec.top = (gb.getSize() + 1) * gridsize;
        rec.left = 0;
        // The 5 px black separator that SettingsTop in the constructor leaves room for.
        rec.bottom = rec.top + 5;
        rec.right = screenWidth;
        canvas.drawRect(rec, paint);

        //Draw Number of stones and names of players

        float settingstop = (gb.getSize() + 1) * gridsize + 5;
        // Height of everything below the separator; the text sizes and the bar scale with it.
        float settingsheight = screenHeight - settingstop;

        float progression;
        // Eases towards 0 on red's turn and towards 1 on green's; the result tints and sizes both
        // player fonts.
        if (gb.ActivePlayer == GameBoard.RED) progression = MenuPlayerText.Animate(0);
        else {
            progression = MenuPlayerText.Animate(1);
        }

        Player1Font.setColor(DrawUtils.chooseColor(color1, progression));
        // The base size is settingsheight/8, shifted by up to settingsheight/256 either way. With
        // settingsheight 700 on red's turn, player 1 gets 87.5 + 2.73 px and player 2 87.5 - 2.73
        // px.
        Player1Font.setTextSize(settingsheight / 8 + (0.5f - progression) * settingsheight / 128);
        Player2Font.setColor(DrawUtils.chooseColor(color2, progression));
        Player2Font.setTextSize(settingsheight / 8 + (progression - 0.5f) * settingsheight / 128);


        // The bar first fills the top quarter of the panel in player 1's colour; player 2's part
        // is then drawn over it from the split point.
        paint.setColor(color1);
        RectF rec1 = new RectF();
        rec1.top = settingstop;
        rec1.left = 0;
        rec1.bottom = 0.25f * settingsheight + settingstop;
        rec1.right = screenWidth;
        canvas.drawRect(rec1, paint);

        // Red's share of the stones, for example 20 red and 12 green give 0.625, so the split sits
        // at 62.5% of the width once the animation settles.
        float factor = (float) gb.countStones(GameBoard.RED) / (gb.countStones(GameBoard.RED) + gb.countStones(GameBoard.GREEN));
        paint.setColor(color2);
        RectF rec2 = new RectF();
        rec2.top = settingstop;
        // BarFactor eases the split towards the new share instead of jumping.
        rec2.left = screenWidth * BarFactor.Animate(factor);
        rec2.bottom = 0.25f * settingsheight + settingstop;
        rec2.right = screenWidth;
        canvas.drawRect(rec2, paint);


        // Counts sit at the outer edges, aligned away from the centre.
        Player1Font.setTextAlign(Align.LEFT);
        canvas.drawText("" + gb.countStones(GameBoard.RED), settingsheight / 16, 2.5f * settingsheight / 16 + settingstop, Player1Font);
        Player2Font.setTextAlign(Align.RIGHT);
        canvas.drawText("" + gb.countStones(GameBoard.GREEN), screenWidth - settingsheight / 16, 2.5f * settingsheight / 16 + settingstop, Player2Font);

        // Set back to centred because the player buttons draw their names with these same Paint
        // objects.
        Player1Font.setTextAlign(Align.CENTER);
        Player2Font.setTextAlign(Align.CENTER);

        // Buttons show the names of the player objects, which Playerbutton replaces.
        Player1Button.ChangeTo(player1.getName());
        Player2Button.ChangeTo(player2.getName());


        Player1Button.draw(canvas);
        Player2Button.draw(canvas);
        UndoButton.draw(canvas);
        RestartButton.draw(canvas);
        RedoButton.draw(canvas);

    }


    public void DrawOptionBar() {

        // The top row holds the settings, pause and sound icons.
        RectF rec = new RectF(0, 0, screenWidth, gridsize);
        Paint paint = new Paint();
        paint.setColor(FieldDark);

        canvas.drawRect(rec, paint);


        // Pause and sound are hidden in settings; the settings button itself is drawn by
        // DrawSettings so that it sits above the settings panel.
        if (settings) {
            PauseButton.setVisible(false);
            SoundButton.setVisible(false);
        } else {
            PauseButton.setVisible(true);
            SoundButton.setVisible(true);
        }

        // The icon shows what a tap will do: Pause while playing, Play while paused.
        if (playing) PauseButton.ChangeTo(Pause);
        else PauseButton.ChangeTo(Play);

        if (SoundActive) SoundButton.ChangeTo(SoundOn);
        else SoundButton.ChangeTo(SoundOff);

        // Exit in the AI menu, Back in settings, the gear otherwise.
        if (AIMenu) SettingsButton.ChangeTo(Exit);
        else if (settings) SettingsButton.ChangeTo(Back);
        else SettingsButton.ChangeTo(Settings);

        // Only these two buttons are drawn here.
        PauseButton.draw(canvas);
        SoundButton.draw(canvas);

    }


    /**
     * Dims the option bar and board while paused or after the game ends, and shows either
     * "GamePaused" or the result.
     */
    public void DrawOverlay(GameBoard gb) {
        Paint paint = new Paint();

        float progression;
        // Reads as (win is empty and playing) or settings, so the overlay fades out while settings
        // are open.
        if (win == "" && playing || settings) progression = PauseOpacity.Animate(0);
        else progression = PauseOpacity.Animate(1);


        RectF rec = new RectF();
        rec.top = 0;
        // Covers the option bar row and all board rows.
        rec.bottom = rec.top + (GameBoard.size + 1) * gridsize;
        rec.left = 0;
        rec.right = screenWidth;

        // At most half-opaque black at full progression.
        paint.setColor(Color.argb((int) (128 * progression), 0, 0, 0));

        Paint Infofont = new Paint();
        Infofont.setTextAlign(Align.CENTER);
        Infofont.setTextSize(gridsize * 0.5f);
        Infofont.setColor(Color.argb((int) (255 * progression), 255, 255, 255));
        Infofont.setFakeBoldText(true);
        canvas.drawRect(rec, paint);

        String Message;
        // A non-empty win shows the score with the larger count first; equal counts read as a draw
        // whatever win holds.
        if (win == "") {
            Message = "GamePaused";
        } else {
            if (gb.redstones == gb.greenstones) Message = "It's a draw!";
            else if (gb.redstones > gb.greenstones) {
                Message = win + " won " + gb.redstones + " to " + gb.greenstones;
            } else {
                Message = win + " won " + gb.greenstones + " to " + gb.redstones;
            }
        }
        // The y is the middle of the board rows: with gridsize 135 and 8 cells per side it is (0 +
        // 1215 + 135) / 2 = 675, halfway between 135 and 1215.
        DrawUtils.DrawCenteredText(canvas, Message, Infofont, (rec.left + rec.right)/2, (rec.top + rec.bottom + gridsize)/2);


    }


    /**
     * Shows a faint dimming and a growing, rotating loading icon while an AI is thinking.
     */
    public void DrawAIOverlay() {
        Paint paint = new Paint();

        float progression;

        // Shown only while playing outside settings, so opening settings fades it out even
        // mid-search.
        if (AIoverlay && playing && !settings) {
            progression = AiOverlay.Animate(1);
        } else progression = AiOverlay.Animate(0);

        // Once fully faded nothing is drawn, which also skips the bitmap work below.
        if (progression != 0) {

            RectF rec = new RectF();
            rec.top = 0;
            rec.bottom = rec.top + (GameBoard.size + 1) * gridsize;
            rec.left = 0;
            rec.right = screenWidth;


            // Very light dimming, at most alpha 32.
            paint.setColor(Color.argb((int) (32 * progression), 0, 0, 0));


            canvas.drawRect(rec, paint);

            paint.setAlpha(192);
            // The spinner grows with progression up to 1.5 cells.
            int size = (int) (1.5 * gridsize * progression);


            // One full turn every 3 seconds: 750 ms into a cycle gives 90 degrees.
            float angle = 360 * (System.currentTimeMillis() % 3000 / 3000f);
            // The bitmap is decoded, scaled and rotated again on every frame and stored back in
            // the Loading field.
            Loading = DrawUtils.getResizedBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.loading)), size, size);

            Loading = DrawUtils.RotateBitmap(Loading, angle);

            // Centred on the point 4 cells across and 5 cells down, using the rotated bitmap's own
            // width and height since rotation changes them.
            canvas.drawBitmap(Loading, 4 * gridsize - Loading.getWidth() / 2, 5 * gridsize - Loading.getHeight() / 2, paint);
        }
    }

    /**
     * Progression up to 1 grows the panel; the part above 1 fades in its content.
     */
    public void DrawSettings() { //put all the settings gui here (progression: 0 = closed, 1 = fully covered, 2 = content fully visible)
        float progression;

        // Eases towards 2 when open and 0 when closed.
        if (settings) progression = SettingsOpen.Animate(2);
        else progression = SettingsOpen.Animate(0);


        // The option buttons become tappable only once the panel covers the screen and settings is
        // open.
        if (progression > 1f && settings) {
            // The banner is shown only while the settings content is visible and hidden otherwise;
            // AdsVisible keeps the calls to once per change.
            if (!AdsVisible) {
                AdsVisible = true;
                mainActivity.ShowAd();
            }
            for (Button button : SettingOptions) button.setVisible(true);
        } else {
            if (AdsVisible) {
                AdsVisible = false;
                mainActivity.HideAd();
            }
            for (Button button : SettingOptions) button.setVisible(false);
        }

        RectF rect = new RectF();
        rect.top = gridsize;
        // The panel grows downwards from below the option bar during the first half of the
        // animation.
        rect.bottom = rect.top + Math.min(progression, 1) * (screenHeight - rect.top);
        rect.left = 0;
        rect.right = screenWidth;
        Paint paint = new Paint();
        paint.setColor(FieldBright);
        canvas.drawRect(rect, paint);

        // Leaves 0 to 1 for the content fade.
        progression = Math.max(0, progression - 1);


        Paint SettingsFont = new Paint();
        SettingsFont.setTextSize(gridsize);
        SettingsFont.setFakeBoldText(true);
        SettingsFont.setColor(Color.argb((int) (255 * progression), 255, 255, 255));
        SettingsFont.setTextAlign(Align.CENTER);
        DrawUtils.DrawCenteredText(canvas, "Settings", SettingsFont, screenWidth / 2, 2 * gridsize);

        // Same order as Options; the AIs row has one value, so its index is always 0.
        int Index[] = {AnimationSpeedIndex, StartingPositionIndex, ThemeIndex, boolToInt(PossibleMoves), 0};


        // Option names are drawn left-aligned at a small padding, and their current values appear
        // on the buttons to the right.
        SettingsFont.setTextSize(gridsize / 2.1f);
        float padding = gridsize / 5;
        SettingsFont.setTextAlign(Align.LEFT);
        paint.setColor(FieldDark);
        paint.setAlpha((int) (255 * progression));

        for (int i = 0; i < Options.length; i++) {
            DrawUtils.DrawCenteredText(canvas, Options[i], SettingsFont, padding, (i + 3.5f) * gridsize);
            // Buttons get their text every frame, so option changes show on the next draw.
            SettingOptions[i].ChangeTo(Values[i][Index[i]]); //sets the current value as button text
        }

        // Drawn here rather than in DrawOptionBar so that it stays on top of the settings panel.
        SettingsButton.draw(canvas);

        for (Button b : SettingOptions)
        {
            b.draw(canvas);
        }
    }

    /**
     * Converts PossibleMoves into the index into PossibleText.
     */
    public int boolToInt(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Slides a panel in from the right with the recipe name, the five sliders and the
     * prev/next/add/delete buttons.
     */
    public void DrawAIMenu() { //-----------------------------AI Menu------------
        float progression;

        // Same 0–2 scheme as DrawSettings: up to 1 slides the panel in, the rest fades the text
        // in.
        if (AIMenu) progression = AIMenuOpen.Animate(2);
        else progression = AIMenuOpen.Animate(0);


        // Controls become visible only when the panel is fully in and the menu is open, which
        // keeps taps from reaching half-drawn controls.
        if (progression > 1f && AIMenu) {
            PrevAIButton.setVisible(true);
            NextAIButton.setVisible(true);
            Aggressivity.setVisible(true);
            Mobility.setVisible(true);
            Corners.setVisible(true);
            TimeLimit.setVisible(true);
            MaxDepth.setVisible(true);

            AIMenuNew.setVisible(true);
            AIMenuDelete.setVisible(true);
        } else {
            PrevAIButton.setVisible(false);
            NextAIButton.setVisible(false);
            Aggressivity.setVisible(false);
            Mobility.setVisible(false);
            Corners.setVisible(false);
            TimeLimit.setVisible(false);
            MaxDepth.setVisible(false);
            AIMenuNew.setVisible(false);
            AIMenuDelete.setVisible(false);
        }

        RectF rect = new RectF();
        rect.top = gridsize;
        rect.bottom = screenHeight;
        // The left edge moves from the right side to 0: at progression 0.5 the panel covers the
        // right half.
        rect.left = screenWidth * (1 - Math.min(progression, 1));
        rect.right = screenWidth;

        Paint paint = new Paint();
        paint.setColor(FieldFont);
        canvas.drawRect(rect, paint);

        progression = Math.max(0, progression - 1);

        Paint SettingsFont = new Paint();
        SettingsFont.setTextSize(gridsize / 1.5f);
        SettingsFont.setFakeBoldText(true);
        SettingsFont.setColor(Color.argb((int) (255 * progression), 255, 255, 255));
        SettingsFont.setTextAlign(Align.CENTER);
        // If AIMenuIndex is outside the list, its number is shown instead of a name.
        try {
            DrawUtils.DrawCenteredText(canvas, PlayerRecepies.get(AIMenuIndex).name, SettingsFont, screenWidth / 2, gridsize * 2);
        } catch (Exception e) {
            DrawUtils.DrawCenteredText(canvas, AIMenuIndex + "", SettingsFont, screenWidth / 2, gridsize * 2);
        }


        // The controls draw themselves every frame, visible or not.
        PrevAIButton.draw(canvas);
        NextAIButton.draw(canvas);
        Aggressivity.draw(canvas);
        Mobility.draw(canvas);
        Corners.draw(canvas);
        TimeLimit.draw(canvas);
        MaxDepth.draw(canvas);
        AIMenuNew.draw(canvas);
        AIMenuDelete.draw(canvas);


    }


    /**
     * Draws a modal box that dims the whole screen, with a title band, the text in InfoString and
     * the OK button.
     */
    public void DrawInfo() {
        Paint paint = new Paint();

        float progression;

        // The OK button's visibility switches at once, while the box itself fades.
        if (ShowInfo) {
            progression = InfoBoxOpen.Animate(1);
            InfoExit.setVisible(true);
        } else {
            progression = InfoBoxOpen.Animate(0);
            InfoExit.setVisible(false);
        }

        // Nothing is drawn once the box has fully faded out.
        if (progression != 0) {


            RectF rec = new RectF();
            rec.top = 0;
            rec.bottom = screenHeight;
            rec.left = 0;
            rec.right = screenWidth;


            // Dims the whole screen, up to alpha 128.
            paint.setColor(Color.argb((int) (128 * progression), 0, 0, 0));


            canvas.drawRect(rec, paint);

            //Draw Infobox

            Paint InfoBright = new Paint();
            // Colours copy the theme's paints, with alpha scaled by progression for the fade.
            InfoBright.setColor(Medium.getColor());
            InfoBright.setAlpha((int) (progression * 255));
            Paint InfoDark = new Paint();
            InfoDark.setColor(Dark.getColor());
            InfoDark.setAlpha((int) (progression * 255));


            // The title band spans rows 2.25 to 3.75 and the body spans 3.75 to 9.75, inset one
            // cell on each side.
            float titlebottom = 3.75f;

            rec.top = (float) (titlebottom - 1.5) * gridsize;
            rec.bottom = titlebottom * gridsize;

            rec.left = gridsize;
            rec.right = screenWidth - gridsize;

            canvas.drawRect(rec, InfoDark);


            rec.top = titlebottom * gridsize;

            rec.bottom = 9.75f * gridsize;

            rec.left = gridsize;
            rec.right = screenWidth - gridsize;
            canvas.drawRect(rec, InfoBright);


            Paint Infofont = new Paint();
            Infofont.setTextAlign(Align.CENTER);
            Infofont.setTextSize(gridsize * 0.5f);
            Infofont.setColor(Color.argb((int) (255 * progression), 255, 255, 255));
            Infofont.setFakeBoldText(true);


            // Title centred in its band, at 3.0 cells.
            DrawUtils.DrawCenteredText(canvas, InfoTitle, Infofont, screenWidth / 2, (titlebottom - 0.75f) * gridsize);

            // The text box runs from 4.0 to 8.5 cells, inset a further quarter cell from the body.
            rec.top = (titlebottom + 0.25f) * gridsize;
            rec.left = gridsize * 1.25f;
            rec.right = screenWidth - gridsize * 1.25f;
            rec.bottom = 8.5f * gridsize;


            // The text is laid out in the box by DrawUtils.DrawTextInBox.
            DrawUtils.DrawTextInBox(canvas, InfoString, Infofont, rec);

            InfoExit.draw(canvas);

        }
    }


    /**
     * Makes animTime follow AnimationSpeedIndex and pushes it to every animation and every
     * interactive object.
     */
    public void UpdateAnimTimes() {

        // A stored index past the end, for example 7, falls back to 0 instead of throwing.
        if (AnimationSpeedIndex >= AnimationSpeedValue.length) AnimationSpeedIndex = 0;

        animTime = AnimationSpeedValue[AnimationSpeedIndex];


        //change all animation values
        BarFactor.setAnimTime(animTime);
        PauseOpacity.setAnimTime(animTime);
        SettingsRotation.setAnimTime(animTime);
        SettingsOpen.setAnimTime(animTime);
        SettingsContent.setAnimTime(animTime);
        // The player text animation uses half the normal time.
        MenuPlayerText.setAnimTime(animTime / 2);
        AiOverlay.setAnimTime(animTime);
        AiOverlayAngle.setAnimTime(animTime * 5);
        AIMenuOpen.setAnimTime(animTime);
        InfoBoxOpen.setAnimTime(animTime);

        // Buttons and sliders in ActionListener take the same time.
        for (InteractiveObject button : ActionListener) {
            button.setAnimTime(animTime);
        }

    }


    //methods that react to user input
    public void pause()//when main activity is paused
    {
        // Saves first, while the game thread may still be running.
        save();
        PlayedWithoutAd += System.currentTimeMillis() - lastAd;
        lastAd = System.currentTimeMillis();
        // Raised so that a move still being computed is discarded when it arrives.
        UpdateFlag = true;
        playing = false;
        // Ends the outer loop of run(); the join then blocks the calling thread until run()
        // returns, including any wait for a running move search.
        running = false;

        try {
            System.out.println("starting gamethreadjoining");
            // gameThread is set only by resume(), so pause() depends on resume() having run first.
            gameThread.join();
            System.out.println("ending gamethreadjoining");
        } catch (InterruptedException e) {
            Log.e("Error:", "joining thread");
        }
    }

    /**
     * Created in the constructor; all sound effects play through it.
     */
    SoundPool soundPool;

    /**
     * Adds elapsed play time and shows a full-screen ad once enough has built up, resetting the
     * counter only when one is actually shown.
     */
    public void FullscreenAd() {
        PlayedWithoutAd += System.currentTimeMillis() - lastAd;
        lastAd = System.currentTimeMillis();

        System.out.println("Played withoud ad for " + PlayedWithoutAd + " milliseconds (" + (PlayedWithoutAd / 1000) + " sec, " + (PlayedWithoutAd / 60000) + " min)");

        // The threshold is 30 minutes less 5 minutes per ad already shown, never below 12 minutes.
        // With AdCount 2 it is 1,200,000 ms; from AdCount 4 on, the 720,000 ms floor applies.
        if (PlayedWithoutAd >= 1800000-AdCount*5*60000&&PlayedWithoutAd>=720000) {//30min
            // If no interstitial is loaded, PlayedWithoutAd keeps growing, so the check passes
            // again on the next call.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                mainActivity.FullscreenAd();
                // Only reset here, after an ad has been shown.
                PlayedWithoutAd = 0;
                AdCount++;
            } else System.out.println("Couldn't Show AD");
        }
    }

    /**
     * Starts a fresh game thread. Each call creates and starts a new Thread on this view, so it
     * should be paired with pause().
     */
    public void resume()//when main activity is resumed
    {
        // Resets the interval start, so time spent away is not counted as play.
        lastAd = System.currentTimeMillis();
        System.out.println("RESUME");
        playing = true;
        // Initialize game

        gameThread = new Thread(this);

        // Start the thread and call run() method
        gameThread.start();

    }

    /**
     * Maps a player index to a new player object: 0 gives a human, and k gives the player built by
     * recipe k-1.
     */
    public ReversiPlayer getPlayer(int index) {
        ReversiPlayer player;
        if (index == 0)
            player = new HumanPlayer();
        else {
            // Clamps large indices to the last recipe: with 5 recipes, index 7 becomes 5, which is
            // recipe 4.
            index = Math.min(index, PlayerRecepies.size());
            System.out.println(PlayerRecepies.get(index - 1));
            // Each call builds a new player from the recipe, so edits applied in the AI menu
            // appear on the next call.
            player = PlayerRecepies.get(index - 1).getPlayer();
        }
        return player;
    }

    /**
     * Pauses the game, advances the chosen side's player type and saves; the new player reaches
     * currentPlayers the next time Continue() runs.
     */
    public void Playerbutton(int Player) {//call this when Player1 is changed. (int Player) should be 1 or 2.

        if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);

        // Pausing and raising UpdateFlag makes the loop drop any move being computed by the old
        // player.
        playing = false;
        UpdateFlag = true;

        if (getPlayer() == Player - 1) {
            UpdateFlag = true;
        }

        if (Player == 1) {
            // Cycles through 0 to PlayerRecepies.size(), where 0 is human: with 5 recipes, 5 wraps
            // to 0.
            Player1Index = (Player1Index + 1) % (PlayerRecepies.size() + 1);
            System.out.println("Player1Index: " + Player1Index);
            // Only player1 changes here; currentPlayers keeps the old object until Continue()
            // copies the new ones in.
            player1 = getPlayer(Player1Index);
            System.out.println("Changed Player1 to " + player1.getName());
        }

        if (Player == 2) {
            // Same cycle as for player 1.
            Player2Index = (Player2Index + 1) % (PlayerRecepies.size() + 1);
            player2 = getPlayer(Player2Index);
            System.out.println("Changed Player2 to " + player2.getName());
        }
        // Persists the new indices, which Continue() uses to rebuild both players.
        save();
        if (playing) Continue();
    }

    /**
     * Undo: moves gbsIndex back without removing entries, so Forward() can redo. It clears win so
     * that the result overlay goes away.
     */
    public void Back() {

        win = "";

        // At the first board nothing changes except the flag below.
        if (gbsIndex > 0) {

            if (SoundActive) soundPool.play(undoID, 1, 1, 0, 0, 1);

            //if a human is to move against an AI, also step back over the AI's move
            if (currentPlayers[getPlayer()].getName() == "Human" && currentPlayers[(getPlayer() + 1) % 2].getName() != "Human" && gbsIndex > 1) {
                // From index 4 with a human to move against an AI this lands on 2, so it is the
                // human's turn again; gbsIndex > 1 keeps it from going below 0.
                gbsIndex -= 2;
            } else {
                gbsIndex--;
            }
        }
        // Raised even when nothing moved, so a move currently being computed is discarded.
        UpdateFlag = true;
    }

    /**
     * Redo: steps to the next stored board if one exists; history is only cut when run() appends a
     * new move.
     */
    public void Forward() {
        // When the shown board is already the last one, Forward() does nothing, not even raise the
        // flag.
        if (gbsIndex < gbs.size() - 1) {
            System.out.println(gbsIndex + "<" + gbs.size());
            if (SoundActive) soundPool.play(redoID, 1, 1, 0, 0, 1); //full volume on both channels, priority 0, no loop, normal rate

            gbsIndex++;


            // Discards any move computed for the board that was shown before.
            UpdateFlag = true;
        }
    }

    /**
     * Id table: 0 pause, 1 sound, 2 settings/back, 3–5 undo/restart/redo, 6–7 player types, 8–12
     * setting options, 13–16 AI menu, 100/101 info box.
     */
    public void ButtonAction(int id) { //method normally starts when clicking on a button, ID is specified to finde out which button was clicked
        switch (id) {
            // Pausing saves, drops a move in progress and may show a full-screen ad; resuming
            // reloads through Continue().
            case 0:
                if (playing) {

                    save();

                    playing = false;
                    UpdateFlag = true;
                    FullscreenAd();
                } else {
                    playing = true;
                    Continue();
                }
                break;

            case 1:
                // Only toggles the flag; it is written on the next save().
                SoundActive = SoundActive ? false : true;
                break;

            // Saves first. In the AI menu it applies the edits and returns to settings; otherwise
            // it opens or closes settings.
            case 2:
                save();


                // AIMenu is cleared after applyAIMenu, so settings stays open underneath.
                if (AIMenu) {
                    applyAIMenu();
                    AIMenu = false;
                } else {
                    settings = settings ? false : true;
                    Log.d("Sound", "case2");
                    if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);

                }


                break;

            // Cases 3 to 7 do nothing while settings is open, since those buttons lie under the
            // panel.
            case 3:
                if (!settings) //if in setings screen do nothing
                    Back();
                break;

            case 4:
                if (!settings) //if in setings screen do nothing
                    Restart();
                break;

            case 5:
                if (!settings) //if in setings screen do nothing
                    Forward();
                break;


            case 6:
                if (!settings) //if in setings screen do nothing
                    Playerbutton(1);
                break;
            case 7:
                if (!settings) //if in setings screen do nothing
                    Playerbutton(2);
                break;

            // Cases 8 to 12 are ignored while the AI menu is open.
            case 8:
                if (!AIMenu) {
                    Log.d("Sound", "case8");
                    if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                    // Cycles 0 to 4 and applies the new time to all animations at once.
                    AnimationSpeedIndex++;
                    AnimationSpeedIndex = AnimationSpeedIndex % AnimationSpeedText.length;
                    UpdateAnimTimes();
                }
                break;

            case 9:
                if (!AIMenu) {
                    Log.d("Sound", "case9");
                    if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                    StartingPositionIndex++;
                    // The new starting position is used only when a fresh board is created.
                    StartingPositionIndex = StartingPositionIndex % StartingPositionText.length;
                }
                break;

            case 10:
                if (!AIMenu) {
                    Log.d("Sound", "case10");
                    if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                    ThemeIndex++;
                    // Wraps through the five themes and recolours the shared paints at once.
                    ThemeIndex = ThemeIndex % ThemeText.length;
                    UpdateTheme();
                }
                break;

            case 11:
                if (!AIMenu) {
                    Log.d("Sound", "case11");
                    if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                    PossibleMoves = PossibleMoves ? false : true;
                }
                break;
            // Saves before opening, then loads the shown recipe into the sliders.
            case 12:
                if (!AIMenu) {
                    Log.d("Sound", "case12");
                    if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                    save();
                    AIMenu = true;//opens the AI menu overlay
                    changeSettingsMenu();
                }

                break;

            // Applies the sliders to the current recipe before moving to the previous one,
            // wrapping from 0 to the last entry.
            case 13:
                applyAIMenu();
                AIMenuIndex--;
                // Wraps to the end of the list.
                if (AIMenuIndex < 0) AIMenuIndex = PlayerRecepies.size() - 1;

                changeSettingsMenu();
                break;


            // Same as case 13 but forwards, wrapping past the end to 0.
            case 14:
                applyAIMenu();
                AIMenuIndex++;
                if (AIMenuIndex >= PlayerRecepies.size()) AIMenuIndex = 0;

                System.out.println("");
                System.out.println(AIMenuIndex + " " + PlayerRecepies.size());
                changeSettingsMenu();
                break;

            // Adds a modifiable recipe named from the last one: if its last word is a number the
            // new name continues it, so "Custom 3" is followed by "Custom 4"; otherwise, as with
            // "AI very Hard", it becomes "Custom 1".
            case 15:
                applyAIMenu();
                // Splits on runs of whitespace, so the last element is the final word of the name.
                String AIName[] = PlayerRecepies.get(PlayerRecepies.size() - 1).name.split("\\s+");
                System.out.println("Name: " + PlayerRecepies.get(PlayerRecepies.size() - 1).name);
                int nCustomAI = 0;
                try {
                    // A non-numeric last word leaves nCustomAI at 0.
                    nCustomAI = new Integer(AIName[AIName.length - 1]);
                } catch (NumberFormatException e) {
                }
                // New recipes start with zero weights, a 0.3 s time limit and a depth of 5.
                PlayerRecepies.add(new PlayerRecepie("Custom " + (nCustomAI + 1), 0, 0, 0, 0.3f, 5, true));
                // Selects the new recipe so the sliders show it.
                AIMenuIndex = PlayerRecepies.size() - 1;
                save();
                changeSettingsMenu();
                break;

            // Removes the shown recipe and selects the one before it.
            case 16: //Delete Custom AI
                Log.d("Sound", "case16");
                if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                // Player indices are not adjusted, so a player pointing past the shortened list is
                // clamped by getPlayer(int).
                PlayerRecepies.remove(AIMenuIndex);
                AIMenuIndex--;
                changeSettingsMenu();
                // Saving rewrites the custom keys from 0 and removes the key past the new end.
                save();
                break;

            // Closes the info box.
            case 100:
                Log.d("Sound", "case100");
                if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                ShowInfo = false;
                break;

            // Opens the info box; every slider passes this id.
            case 101:
                Log.d("Sound", "case101");
                if (SoundActive) soundPool.play(ClickID, 1, 1, 0, 0, 1);
                ShowInfo = true;
                break;
        }
    }

    /**
     * Offers each event to every interactive object first, then treats a press on the board as a
     * move or as a resume.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every object sees the event, so overlapping visible controls could each fire their
        // action.
        for (InteractiveObject button : ActionListener) {
            int buttonid = button.Tap(event);
            if (buttonid != -1) ButtonAction(buttonid);
        }


        // Board taps count only on ACTION_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // Column from x; the row is shifted by one for the option bar. With gridsize 135,
                // a tap at (300, 500) gives gx 2 and gy 3 - 1 = 2.
                int gx = (int) (event.getX() / gridsize);
                int gy = (int) (event.getY() / gridsize) - 1;

                // Only taps within the board rows and outside settings reach the game.
                if (!settings && gy >= 0 && gy < GameBoard.size) {

                    // Stored 1-based like the labels; a tap on the board while paused resumes the
                    // game instead.
                    if (playing) lastpress = new Coordinates(gx + 1, gy + 1);
                    else {
                        playing = true;
                        Continue();
                    }
                }
        }
        // Always reports the event as consumed, so later events of the same gesture keep arriving.
        return true;
    }
}
