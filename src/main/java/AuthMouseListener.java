/*
 * Forwards left-button presses on the canvas to AuthScreens.pushClick with the event's x and y;
 * other buttons return early.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AuthMouseListener extends MouseAdapter {
  final MouseHookInstaller installer;

  AuthMouseListener(MouseHookInstaller installer) {
    this.installer = installer;
  }

  public void mousePressed(MouseEvent ev) {
    if (ev.getButton() != MouseEvent.BUTTON1) return;
    AuthScreens.pushClick(ev.getX(), ev.getY());
  }
}
