/*
 * Contract that lets GameView send ticks, painting, key, pointer and hide events to each screen.
 */
import javax.microedition.lcdui.Graphics;

public interface Screen {

  public void update(long i);

  public void render(Graphics g);
  
  public void onKeyPressed();

  public void onKeyReleased();

  public void onPointerPressed(int x, int y);

  public void onPointerReleased(int x, int y);

  public void onHide();
}
