/*
 * Runs the game's one loop thread on a full-screen canvas and sends ticks, painting, key and
 * pointer events to whichever Screen is in the static currentScreen. The constructor starts the
 * loop thread first. It then measures the canvas, picks a layout tier, a resource path prefix and
 * a layout size, loads fonts and status resources, and installs a KeyHandler and a SplashScreen.
 * Other classes read currentScreen, menuScreen, screenTier and resourcePrefix. While sizeMismatch
 * is set, the loop repaints instead of updating the screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class GameView
        extends GameCanvas
        implements Runnable {

  /**
   * Set by sizeChanged whenever the reported width differs from ScreenSize.width; it pauses screen
   * updates in run().
   */
  private static boolean sizeMismatch = false;
  private static int screenWidth =0;
  private static int screenHeight =0;
  /**
   * Stays 0 for canvas sizes that match none of the branches below.
   */
  public static int screenTier=0;
  public static RichText richText=null;
  public static String resourcePrefix = "";

  /**
   * Used by run() to repaint while the size does not match.
   */
  private static GameView instance;
  private static Thread loopThread;
  
  static Screen currentScreen;
  private static KeyHandler input;

  private long lastTickTime;
  private int tickInterval;
  private long tickCount;

  static MenuScreen menuScreen;



  public GameView() {
    super (false);






      System.out.println ("m");
      instance = this;
      this.setFullScreenMode (true);
      // The loop starts before currentScreen and the layout are set, so early ticks find a null
      // screen, and run() checks for it.
      loopThread = new Thread (this);
      loopThread.start ();
      lastTickTime = 0L;
      // Until this line tickInterval is 0, so any tick before it is due at once.
      tickInterval = 10;
      richText=new RichText();
      GameView.screenWidth  = this.getWidth();
      GameView.screenHeight = this.getHeight();
      int width = GameView.screenWidth;
      int height = GameView.screenHeight;
      ScreenSize.width = width;
      ScreenSize.height = height;
      // Each branch needs an exact width and takes the first height ceiling that fits. For
      // example, 240x320 passes the ceilings of 280, 300 and 308 and lands on the ceiling of 340:
      // tier 2, prefix "/240x320", layout 240x320. A width not listed gets no initLayout call and
      // keeps tier 0 and an empty prefix.
      if(GameView.screenWidth==128&&
             height<=200)
      {resourcePrefix="";
        screenTier=0;GameResources.initLayout(128,160);
      }
      else if(width==176&&height<=205){
        resourcePrefix="";
        screenTier=1;GameResources.initLayout(176,204);
      }
      else if(width==176&&height<=210){
        resourcePrefix="";
        screenTier=1;
        GameResources.initLayout(176,208);
      }
      else if(width==176&&height<=220){
        screenTier=1;GameResources.initLayout(176,220);
      }
      else if(width==208&&height<=220){screenTier=1;GameResources.initLayout(208,208);
      }
      else if(width==220&&height<=220){

        screenTier=1;
        GameResources.initLayout(220,176);
      } else if(width==240&&height<=280){
        screenTier=1;GameResources.initLayout(240,260);
      } else if(width==240&&height<=300){
        screenTier=2;GameResources.initLayout(240,287);
      } else if(width==240&&height<=308){
        // Unlike the other branches, this one also sets ScreenSize to 240x300, so drawing uses the
        // layout height and not the real height of 301 to 308.
        ScreenSize.width=240;ScreenSize.height=300;screenTier=2;
        GameResources.initLayout(240,300);
      } else if(width==240&&height<=340){


        screenTier=2;
        GameView.resourcePrefix="/240x320";
        GameResources.initLayout(240,320);
      } else if(width==240&&height<=350){screenTier=2;GameResources.initLayout(240,348);
      } else if(width==240&&height<=450){
        resourcePrefix="/240x320";
        screenTier=2;
        GameResources.initLayout(240,400);
      } else if(width==240&&height<=435){
        resourcePrefix="/240x400";
        screenTier=2;
        GameResources.initLayout(240,400);
      } else if(width==320&&height<=250){screenTier=1;GameResources.initLayout(320,240);
      } else if(width==352&&height<=480){
        resourcePrefix="/320x480";
        screenTier=2;GameResources.initLayout(320,480);
      } else if(width==360&&height<=480){
        resourcePrefix="/320x480";
        screenTier=1;
        GameResources.initLayout(360,480);
      } else if(width==320&&height<=480){
        resourcePrefix="/320x480";
        screenTier=3;
        GameResources.initLayout(320,480);
      }
      else if(width==360&&height<=640){resourcePrefix="/360x640";
        screenTier=4;
        GameResources.initLayout(360,640);
      }
      else if(width==480&&height<=640){resourcePrefix="/480x640";screenTier=5;GameResources.initLayout(480,640);
      } else if(width==480&&height<=696){
        screenTier=5;
        resourcePrefix="/480x696";
        GameResources.initLayout(480,696);
      } else if(width==480&&height<=800){resourcePrefix="/480x800";
        screenTier=5;
        GameResources.initLayout(480,800);
      } else if(width==480&&height<=854){screenTier=5;
        resourcePrefix="/480x854";
        GameResources.initLayout(480,854);
      }
      // Fonts and status resources load after initLayout, so they are chosen for the tier and
      // prefix picked above.
      TextFont.loadFonts();
      TextFont.enableGlyphs();
      GameResources.loadStatusResources();

     GameView.input = new KeyHandler(this);
      GameView.currentScreen= new SplashScreen(this);
  } 
  public final void run() {
    // The loop runs only while loopThread still refers to this thread. Between ticks it keeps
    // checking the clock, and Thread.yield runs only once a tick is due.
    while (Thread.currentThread() ==  loopThread)
      if (System.currentTimeMillis() - lastTickTime >= (long) tickInterval) {
        Thread.yield ();


          if(!GameView.sizeMismatch){
          if(currentScreen != null)
            currentScreen.update(this.tickInterval);
          }else{
            instance.repaint();
            instance.serviceRepaints();
          }

          // tickCount goes up on every tick, whether it was an update or only a repaint.
          ++tickCount;

        // The time is taken after the work, so tickInterval counts from the end of one tick, not
        // from its start.
        lastTickTime = System.currentTimeMillis ();
      } 
  } 

  public final void paint(Graphics g) {

      if(currentScreen != null)
        currentScreen.render(g);

  }  
  protected final void keyPressed(int key) {

    // KeyHandler records the key before the screen reacts, so onKeyPressed reads the new key
    // flags.
    input.keyPressed (key);
      if(currentScreen != null)
      currentScreen.onKeyPressed();
  } 
  protected final void keyReleased(int key) {

      // The screen handles the release before KeyHandler is told, so onKeyReleased still sees the
      // released key's flags.
      if(currentScreen != null)
      currentScreen.onKeyReleased();

      input.keyReleased (key);
  } 
  protected final void pointerPressed(int x, int y){
    if(currentScreen!=null)
    currentScreen.onPointerPressed(x,y);
  }
  protected final void pointerReleased(int x, int y){
    if(currentScreen!=null)
    currentScreen.onPointerReleased(x, y);
  }
  protected final void showNotify(){

   // Only when the menu is showing does it reload settings and start or stop sound to match them.
   if(currentScreen==menuScreen){
     SettingsStore.load();

     if(SettingsStore.soundOn){
       MainMidlet.sound.setEnabled(true);
       MainMidlet.sound.play(0,-1);
     }
     else{
       MainMidlet.sound.stopAll();
       MainMidlet.sound.setEnabled(false);
     }
   }
  }
  protected final void hideNotify(){
    // Any exception is ignored here, including one from a null currentScreen.
    try {
     MainMidlet.sound.stopAll();
     currentScreen.onHide();
    }catch(Exception e){}
  }
  protected final void sizeChanged(int w, int h){
    // Only the width is compared, so a change of height alone clears the flag.
    if(w!=ScreenSize.width){
      GameView.sizeMismatch=true;
    }else{GameView.sizeMismatch=false;}
  }

}
