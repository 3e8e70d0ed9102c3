/*
 * Runs the main menu as a state machine in state. 0 loads menu resources, applies the sound
 * setting and moves to 1. 1 is the menu list, 2 instructions, 3 about, 4 the quit prompt and 5 the
 * new-game prompt. Keys act through KeyHandler's static flags in onKeyPressed. Pointer handlers
 * set those flags, call onKeyPressed and clear them again, so touch and keys share one path.
 * Starting or continuing a game releases menu resources, puts a GameScreen in
 * GameView.currentScreen and clears GameView.menuScreen. Rows, indices and labels shift when no
 * saved game exists, because Continue is then hidden.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen
        implements Screen {

  private int state;
  /**
   * -1 means no row is selected; pointer handling uses it after a tap or for taps between rows.
   */
  private int selectedIndex = -1;
  /**
   * Row indices for Continue, Instructions and About. The constructor moves them when no save
   * exists.
   */
  private int gameIndex=1;
  private int instructionsIndex=2;
  private int aboutIndex=3;

  /**
   * These are static, so each new MenuScreen fills them again from the texts.
   */
  private static String [] menuItems=new String[4];
  private static String backLabel;
  private static String okLabel;
  private static String nameLabel;
  private static String versionLabel;
  private static String quitLabel;

  private Canvas canvas;

  public MenuScreen(Canvas canvas) {

    System.out.println("screenMENU");
    this.canvas = canvas;

    menuItems[0]= MainMidlet.texts.getString ("NEW_GAME").toUpperCase();
    menuItems[1]= MainMidlet.texts.getString ("CONTINUE").toUpperCase();
    menuItems[2]= MainMidlet.texts.getString ("INSTRUCTIONS").toUpperCase();
    menuItems[3]= MainMidlet.texts.getString ("ABOUT").toUpperCase();
    backLabel=MainMidlet.texts.getString ("BACK").toUpperCase();
    okLabel=MainMidlet.texts.getString ("OK").toUpperCase();
    nameLabel=MainMidlet.texts.getString ("NAME").toUpperCase();
    versionLabel=MainMidlet.texts.getString ("VERSION").toUpperCase();
    quitLabel=MainMidlet.texts.getString ("REALY_QUIT").toUpperCase();

    // With no save the rows become New Game 0, Instructions 1, About 2; gameIndex -10 can then
    // never match a selection.
    if(!GameStorage.hasSavedGame()){gameIndex=-10;instructionsIndex=1;aboutIndex=2;}

    state = 0;
    selectedIndex = 0;
    
  }




  public final void update(long i) {
    switch(state)
{
  // State 0 runs for one tick only: it loads resources and starts or stops sound, then shows the
  // menu.
  case 0:
    GameResources.loadMenuResources();
    if (SettingsStore.soundOn) {
      MainMidlet.sound.stopAll();
      MainMidlet.sound.setEnabled(true);
      MainMidlet.sound.play(0, -1);
    } else {
      MainMidlet.sound.stopAll();
      MainMidlet.sound.setEnabled(false);
    }
    state=1;
    break;
  case 5://WARNING_ABOUT_NEW_GAME
    // With no saved game there is nothing to lose, so the game starts on this tick without the
    // prompt. Otherwise it waits for a soft key.
    if(GameStorage.hasSavedGame())
     break;
    else
     startGame();
    break;
}
    // Every tick repaints, whatever the state.
    canvas.repaint();
    canvas.serviceRepaints();

    
  }

  public final void onKeyReleased() {

    
  }

  public final void onKeyPressed() {

    switch(state)
    {

      case 1://MAIN MENU

        // lastIndex is the last row: 3 with a save (four rows), 2 without.
        int lastIndex=2;
        if(GameStorage.hasSavedGame())lastIndex=3;

        if(KeyHandler.softRight){state=4;return;}
        // Soft left toggles sound, saves the setting at once and applies it.
        if(KeyHandler.softLeft){
          SettingsStore.soundOn=!SettingsStore.soundOn;
          SettingsStore.save();
          if(SettingsStore.soundOn)
          {
            MainMidlet.sound.stopAll();
            MainMidlet.sound.setEnabled(true);
            MainMidlet.sound.play(0,-1);
          }
          else{MainMidlet.sound.stopAll();
            MainMidlet.sound.setEnabled(false);}
          return;}
        if(KeyHandler.left || KeyHandler.up || KeyHandler.key4 || KeyHandler.key2){
          // Moving past either end wraps around. With a save, moving up from 0 goes to 3 and
          // moving down from 3 goes to 0.
          if(selectedIndex -1 < 0)
            this.selectedIndex =lastIndex;
          else
            --selectedIndex;
        }
        if(KeyHandler.right||KeyHandler.down||KeyHandler.key6||KeyHandler.key8)
        {
          if(selectedIndex +1 >lastIndex)
            this.selectedIndex =0;
          else
            ++selectedIndex;
        }
        if(KeyHandler.fire){
         if(selectedIndex==this.instructionsIndex){
           String text=MainMidlet.texts.getString ("INSTRUCTION_TEXT").toUpperCase();
           GameResources.setText(text);
           state=2;return;}
          if(selectedIndex==this.aboutIndex){state=3;return;}
          // If Continue is chosen but the save is gone, the selection falls back to 0, so the code
          // below shows the new-game warning.
          if(selectedIndex==this.gameIndex){
            if(GameStorage.hasSavedGame()){
              GameResources.releaseMenuResources();
              GameView.currentScreen= new GameScreen(canvas,false);
              GameView.menuScreen=null;
              return;}
            else
            selectedIndex=0;
          }
          // A new game always goes through state 5 first, with the warning text loaded for
          // drawing.
          if(selectedIndex==0){
            String text=MainMidlet.texts.getString ("NEW_GAME_WARN").toUpperCase();
            GameResources.setText(text);
            state=5;return;
          }

        }
        break;
      case 2://INSTRUCTION
      case 3://ABOUT
        // Fire returns to the menu. The scroll keys move firstLineIndex by one line and keep it
        // between 0 and scrollMax.
        if(KeyHandler.fire){this.state=1;}
        if(KeyHandler.down||KeyHandler.right||KeyHandler.softRight||KeyHandler.key6||KeyHandler.key8){
          ++GameResources.firstLineIndex;
          if(GameResources.firstLineIndex>GameResources.scrollMax)
            GameResources.firstLineIndex=GameResources.scrollMax;
        }
        if(KeyHandler.up||KeyHandler.left||KeyHandler.softLeft||KeyHandler.key4||KeyHandler.key2){
          --GameResources.firstLineIndex;
          if(GameResources.firstLineIndex<0)
            GameResources.firstLineIndex=0;
        }
        break;
      case 4://QUIT
        if(KeyHandler.softRight){GameResources.releaseMenuResources();MainMidlet.quit();return;}
        if(KeyHandler.softLeft){state=1;return;}
        break;
      case 5://Are you REALLY want to RESTART????
        if(KeyHandler.softRight){GameResources.releaseMenuResources();startGame();return;}
        if(KeyHandler.softLeft){state=1;return;}
        break;
    }

    // Branches that return early skip this repaint; the next update tick repaints.
    canvas.repaint();
    canvas.serviceRepaints();
  }

  private void startGame(){
    GameResources.releaseMenuResources();
    GameView.currentScreen= new GameScreen(canvas,true);
    GameView.menuScreen=null;
  }



  public final void render(Graphics graphics) {
    switch(state)
    {
      case 0://DEFAULT
        GameResources.drawBackground(graphics);
        break;
      case 1://MAIN MENU
            GameResources.drawBackground(graphics);
            // The status bar argument picks a different bar when sound is on than when it is off.
            graphics.drawImage(GameResources.pokerImage,(ScreenSize.width-GameResources.pokerWidth)/2,GameResources.menuGap,0);
            if(SettingsStore.soundOn)
            {
              GameResources.drawStatusBar(graphics,6);
            }else{
              GameResources.drawStatusBar(graphics,1);
            }
        TextFont.drawText(this.okLabel, (ScreenSize.width-TextFont.getWidth(this.okLabel)) / 2,ScreenSize.height-GameResources.lineHeight, graphics);
        // The rows are 8 button widths wide (dbBrownWidth<<3) and centred. For example, a screen
        // width of 240 and a button width of 20 give (240-160)/2 = 40.
        int x = (ScreenSize.width-(GameResources.dbBrownWidth<<3))/2;

        int rowCount=4;
        if(!GameStorage.hasSavedGame())rowCount=3;
        for(int y = 0; y < rowCount;  y++ )
        {
          if(y==this.selectedIndex){
            // Each row's top is menuTopY plus y times (button height + rowSpacing).
            GameResources.drawButtonRow(1,true,8,x,GameResources.menuTopY+y*(GameResources.dbBrownHeight+GameResources.rowSpacing),graphics);
          }else{
            GameResources.drawButtonRow(1,false,8,x,GameResources.menuTopY+y*(GameResources.dbBrownHeight+GameResources.rowSpacing),graphics);
          }

          // The text is centred in its row: the row top plus half the gap between button height
          // and font height.
          int textY=GameResources.menuTopY+y*(GameResources.dbBrownHeight+GameResources.rowSpacing)+(GameResources.dbBrownHeight-GameResources.fontImageHeight)/2;
          int textX;
          //New Game : Continue
          if(!GameStorage.hasSavedGame()&&y>0){
            textX = (ScreenSize.width-TextFont.getWidth(menuItems[y+1])) / 2;
            TextFont.drawText(menuItems[y+1], textX,textY, graphics);
          }
          else
          {
            textX = (ScreenSize.width-TextFont.getWidth(menuItems[y])) / 2;
            TextFont.drawText(menuItems[y], textX,textY, graphics);
          }
        }

        break;
      case 2://INSTRUCTION
        GameResources.drawStatusBar(graphics,5);
        int x1=15;
        int y1=13;
        GameResources.drawInfoBox(x1,y1,menuItems[2],graphics);
        GameResources.drawText(x1,y1,graphics);
        TextFont.drawText(this.backLabel, (ScreenSize.width-TextFont.getWidth(this.backLabel)) / 2,ScreenSize.height-GameResources.lineHeight, graphics);
        break;
      case 3://ABOUT
        GameResources.drawStatusBar(graphics,5);
        x1=15;y1=15;
        GameResources.drawInfoBox(x1,y1,menuItems[3],graphics);

        // boxHeight is infoBarHeight times 15. The name and version lines sit two font heights and
        // one font height above the point halfway between boxHeight and the screen bottom.
        int boxHeight=GameResources.infoBarHeight*y1;
        graphics.drawImage(GameResources.inlSmallImage,(ScreenSize.width-GameResources.inlSmallWidth)/2,(ScreenSize.height-GameResources.inlSmallHeight)/2,0);
        // Name and version come from the MIDlet's application properties.
        String nameText= (nameLabel+": "+MainMidlet.instance.getAppProperty("MIDlet-Name")).toUpperCase();
        String versionText= (versionLabel+": "+MainMidlet.instance.getAppProperty("MIDlet-Version")).toUpperCase();
        TextFont.drawText(nameText, (ScreenSize.width-TextFont.getWidth(nameText)) / 2,boxHeight+(ScreenSize.height-boxHeight)/2-(GameResources.fontImageHeight<<1)-GameResources.iconPad,graphics);
        TextFont.drawText(versionText, (ScreenSize.width-TextFont.getWidth(versionText)) / 2,boxHeight+(ScreenSize.height-boxHeight)/2-GameResources.fontImageHeight-GameResources.iconPad,graphics);
        TextFont.drawText(this.backLabel,(ScreenSize.width-TextFont.getWidth(this.backLabel)) / 2,ScreenSize.height-GameResources.lineHeight,graphics);
        break;
      case 4://QUIT
        GameResources.drawStatusBar(graphics,7);
        x1=10;y1=3;
        GameResources.drawInfoBox(x1,y1,quitLabel,graphics);
        break;
      case 5:
        if(GameStorage.hasSavedGame()==false){break;}//New Game without compulsory dialog
        GameResources.drawStatusBar(graphics,7);
        x1=15;y1=8;
        GameResources.drawInfoBox(x1,y1,menuItems[0],graphics);
        GameResources.drawText(x1,y1+2,graphics);
        break;
    }
  } 

  public final void onHide() {

    MainMidlet.sound.stopAll();
    
  } 

  public final void onPointerPressed(int x, int y) {
    // Tapping in states 1, 4 or 5 first updates the selection and then checks the soft-key icons.
    int item=0;
    switch(this.state)
    {
      case 1://MAIN MENU
      case 4://QUIT
      case 5://RESTART??
        // getMenuItemAt numbers rows from 1. Without a save, item 2 maps to instructionsIndex (1),
        // and item 4 maps to -1 because there is no fourth row.
        item = GameResources.getMenuItemAt(x, y);

        switch(item)
        {
          case 1:
            this.selectedIndex=0;
            break;
          case 2:
            if(GameStorage.hasSavedGame())
              this.selectedIndex=this.gameIndex;
              else
            this.selectedIndex=this.instructionsIndex;
            break;
          case 3:
            if(GameStorage.hasSavedGame())
              this.selectedIndex=this.instructionsIndex;
              else
              this.selectedIndex=this.aboutIndex;
            break;
          case 4:
            if(GameStorage.hasSavedGame())
              this.selectedIndex=this.aboutIndex;
              else
              this.selectedIndex=-1;
            break;
          default:
            this.selectedIndex=-1;
        }
        // A soft-key icon tap is handled as that soft key: the flag is set only for the one
        // onKeyPressed call.
        if(GameResources.isLeftIconPressed(x, y)) {
          KeyHandler.softLeft = true;
          this.onKeyPressed();
          KeyHandler.softLeft = false;
        }
        if(GameResources.isRightIconPressed(x, y)) {
          KeyHandler.softRight = true;
          this.onKeyPressed();
          KeyHandler.softRight = false;
        }
        this.canvas.repaint();
        this.canvas.serviceRepaints();

        break;
      case 2:
      case 3:
        // A tap in the text area acts as fire and returns to the menu.
        if(GameResources.isScrollAreaPressed(x,y)){
          KeyHandler.fire=true;
          this.onKeyPressed();
          KeyHandler.fire=false;
        }
        if(GameResources.isLeftIconPressed(x, y)){KeyHandler.softLeft=true;
          this.onKeyPressed();
          KeyHandler.softLeft=false;}
        if(GameResources.isRightIconPressed(x, y))
        {KeyHandler.softRight=true;
        this.onKeyPressed();
        KeyHandler.softRight=false;}
        break;
    }
  } 

  public final void onPointerReleased(int x, int y) {

    switch(this.state)
    {
      case 1:
        KeyHandler.fire=true;
        this.onKeyPressed();
        KeyHandler.fire=false;
        this.selectedIndex=-1;
        break;

    }
  } 


}
