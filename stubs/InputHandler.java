// Stands in for the game client's class InputHandler: the mouse and focus listener; keeps pointer and focus state.
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class InputHandler implements MouseListener, MouseMotionListener, FocusListener {
    static InputHandler instance = new InputHandler();

    int mouseX = -1, mouseY = -1;
    boolean pressed, focused;

    public void mousePressed(MouseEvent e) {
        pressed = true;
        mouseMoved(e);
    }

    public void mouseReleased(MouseEvent e) {
        pressed = false;
        mouseMoved(e);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        mouseMoved(e);
    }

    public void mouseExited(MouseEvent e) {
        mouseX = -1;
        mouseY = -1;
    }

    public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
    }

    public void mouseMoved(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();
    }

    public void focusGained(FocusEvent e) {
        focused = true;
    }

    public void focusLost(FocusEvent e) {
        focused = false;
        pressed = false;
    }
}
