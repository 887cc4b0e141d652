/*
 * Holds the game's shared state as static fields, plus a few static entry points around them.
 * initialize resets these fields and the static fields of the engine, renderer, audio, input,
 * overlay and menu classes to starting values, and creates the helper objects; start then hands
 * control to a new GameApp. setViewport creates a Viewport that registers itself as
 * Viewport.instance. The view size and touch getters all read that instance, so setViewport must
 * run after initialize, which sets the instance to null, and before any of them.
 */
package com.ixdero;

abstract class GameState {
  static SpriteSheet primaryStage;
  static SpriteSheet secondaryStage;
  static LazyTexture bgTexture;
  static LazyTexture buttonTexture;
  static LazyTexture logoTexture;
  static AnalyticsManager analytics;
  static boolean running;
  static int sessionCount;
  static int levelIndex;
  static int tickCount;
  static int maxLevel;
  static int lives;
  static int bestScore;
  static int coinTotal;
  static int pendingPoints;
  static int streak;
  static int combo;
  static boolean soundEnabled;
  static int difficulty;
  static int spawnTimer;
  static int nextSpawn;
  static int scoreBase;
  static int idleLimitMs;
  static int lastIdleCheck;
  static int zoomLevel;
  static boolean dragging;
  static DeviceUtils deviceUtils;
  static float swipeAngle;
  static boolean paused;
  static int frameCounter;
  static NotificationScheduler notifier;
  static int stageIndex;
  static int stageWidth;
  static int bonusTimer;
  static int stageHeight;
  static int comboTimer;
  static int selectedItem;
  static int retryCount;
  static LazyTexture titleTexture;
  static boolean musicPlaying;
  static LazyTexture menuTexture;
  static int menuIndex;
  static LazyTexture buttonA;
  static String packageName;
  static LazyTexture buttonB;
  static boolean adsReady;
  static LazyTexture buttonC;
  static int fpsTarget;
  static LazyTexture buttonD;
  static LazyTexture buttonE;
  static LazyTexture buttonF;
  static LazyTexture buttonG;
  static LazyTexture buttonH;
  static LazyTexture buttonI;
  static LazyTexture buttonJ;
  static LazyTexture[] frames;
  static LazyTexture iconA;
  static LazyTexture iconB;
  static LazyTexture iconC;
  static LazyTexture iconD;
  static int[] scores;
  static int timeoutMs;
  static MixedAdManager ads;
  // Touch globals that GameApp sets every update step: the press point, the current point, and
  // SwipeTracker's code (5 is a tap).
  static int touchX;
  static int touchY;
  static int touchState;
  static int touchStartX;
  static int touchStartY;
  static int dragX;
  static int dragY;
  static boolean pressed;
  /**
   * Thirteen slots, all 0 at class load; initialize does not reset them, nor pendingUnlock or
   * game.
   */
  static int[] unlocked = new int[13];
  static int pendingUnlock;
  static GameApp game;

  /**
   * Returns 0 in every case; calling it again resets the listed counters and replaces the helper
   * objects.
   */
  public static int initialize() {
    Engine.app = null;
    Engine.delegate = null;
    // Engine.game takes the GameEngine singleton, and the renderer and overlay contexts are built
    // fresh, while the device fields stay null.
    Engine.game = GameEngine.getInstance();
    Renderer.device = null;
    Renderer.context = new GraphicsContext().configure();
    SpriteSheet.defaultFlags = 0;
    Audio.device = null;
    Input.device = null;
    Engine.devWidth = 0;
    Engine.devHeight = 0;
    Engine.displayWidth = 0;
    Engine.displayHeight = 0;
    Engine.displayModes = new Point[0];
    Engine.activeMode = null;
    Renderer.font = null;
    GameState.deviceUtils = new DeviceUtils();
    GameState.paused = false;
    GameState.notifier = new NotificationScheduler();
    GameState.stageWidth = 0;
    GameState.stageHeight = 0;
    GameState.selectedItem = 0;
    LazyTexture.lazyLoading = false;
    GameState.titleTexture = null;
    GameState.menuTexture = null;
    GameState.buttonA = null;
    GameState.buttonB = null;
    GameState.buttonC = null;
    GameState.buttonD = null;
    GameState.buttonE = null;
    GameState.buttonF = null;
    GameState.buttonG = null;
    GameState.buttonH = null;
    GameState.buttonI = null;
    GameState.buttonJ = null;
    // Five null texture slots here, and below a scores array of 20 zeros.
    GameState.frames = new LazyTexture[5];
    GameState.iconA = null;
    GameState.iconB = null;
    GameState.iconC = null;
    GameState.iconD = null;
    GameState.scores = new int[20];
    OptionsMenu.adLevel = 0;
    // 300000 ms is five minutes; idleLimitMs below is 600000 ms, ten minutes.
    GameState.timeoutMs = 300000;
    GameState.ads = new MixedAdManager();
    GameState.primaryStage = null;
    GameState.secondaryStage = null;
    // Random numbers start from the fixed seed 1234 at each initialize.
    RandomGen.seed = 1234;
    Engine.updateRate = 0;
    Viewport.instance = null;
    GameState.bgTexture = null;
    GameState.buttonTexture = null;
    GameState.logoTexture = null;
    GameState.analytics = new AnalyticsManager();
    // SwipeCard bookkeeping restarts with zero instances.
    SwipeCard.count = 0;
    SwipeCard.instances = new SwipeCard[0];
    GameState.running = false;
    GameState.sessionCount = 0;
    GameState.levelIndex = 0;
    GameState.tickCount = 0;
    GameState.maxLevel = 0;
    GameState.lives = 0;
    GameState.bestScore = 0;
    GameApp.screen = 0;
    GameState.coinTotal = 0;
    Overlay.device = null;
    Overlay.context = new OverlayContext().configure();
    OverlayContext.active = null;
    GameState.pendingPoints = 0;
    GameState.streak = 0;
    GameState.combo = 0;
    GameState.soundEnabled = false;
    GameState.difficulty = 1;
    GameState.spawnTimer = 0;
    GameState.nextSpawn = 0;
    GameState.scoreBase = 0;
    GameState.idleLimitMs = 600000;
    // Backdating by one full limit means millisecs() minus lastIdleCheck already equals
    // idleLimitMs at startup.
    GameState.lastIdleCheck = Engine.millisecs() - GameState.idleLimitMs;
    GameApp.stateTimer = 0;
    GameState.zoomLevel = 1;
    GameState.dragging = false;
    GameState.swipeAngle = 0.0f;
    GameState.frameCounter = 0;
    GameState.stageIndex = 0;
    GameState.bonusTimer = 0;
    GameState.comboTimer = 0;
    GameState.retryCount = 0;
    GameState.musicPlaying = false;
    Hud.mode = 0;
    GameState.menuIndex = 0;
    OptionsMenu.shareUrl = "";
    GameState.packageName = "com.ixdero";
    GameState.adsReady = false;
    GameState.fpsTarget = 50;
    return 0;
  }

  public static int start() {
    // A fresh GameApp is built and started on every call.
    new GameApp().start();
    return 0;
  }

  public static int setViewport(int width, int height, float scale) {
    // The new Viewport becomes Viewport.instance inside init, replacing any earlier one.
    new Viewport().init(width, height, scale);
    return 0;
  }

  public static int applyViewport(boolean keepRatio, boolean clamp) {
    // Throws NullPointerException if setViewport has not run since initialize.
    Viewport.instance.apply(keepRatio, clamp);
    return 0;
  }

  public static float getViewHeight() {
    return Viewport.instance.height;
  }

  public static float getViewWidth() {
    return Viewport.instance.width;
  }

  public static float getTouchX(boolean clamped) {
    // Converts the pointer to virtual coordinates; with clamped true the result stays within 0 to
    // width-1.
    return Viewport.instance.getTouchX(clamped);
  }

  public static float getTouchY(boolean clamped) {
    return Viewport.instance.getTouchY(clamped);
  }
}
