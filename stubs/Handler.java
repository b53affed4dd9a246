// Stands in for the game client's class Handler: a widget with bounds, children, hover/click state and a caption.
import java.util.ArrayList;

public class Handler {
    /** Pointer state fed by the applet's canvas: position, button held, and a click waiting for this frame. */
    static volatile int mouseX = -1, mouseY = -1, clickX = -1, clickY = -1;
    static volatile boolean mouseDown;

    static String targetTemplate;

    Handler parent;
    final ArrayList<Handler> children = new ArrayList<>();
    /** Bounds relative to the parent, and the absolute position worked out from them. */
    int left, top, width, height, boundsWidth, x, y;
    boolean enabled = true, hovered, roomOpen;
    int clickState, hoverable, clickable;
    String caption = "";
    GameFont font;
    int textColour, hoverTextColour, pressedTextColour, textShadow = -1, textPadding, alignX, alignY;
    int textColor, alignment, style, borderWidth, padding;
    PanelSprites background, hoverBackground, pressedBackground;
    /** The host's parts, kept for whoever opens a session on it. */
    Object display, cache, textures, settings;
    long id;
    Handler template;

    Handler() {
    }

    Handler(long id, Handler template) {
        this(id, template, "");
    }

    Handler(long id, Handler template, String caption) {
        this.id = id;
        this.template = template;
        this.caption = caption;
    }

    void setBounds(boolean guard, int width, int left, int top, int height) {
        this.width = this.boundsWidth = width;
        this.height = height;
        this.left = left;
        this.top = top;
        place();
    }

    private void place() {
        x = (parent != null ? parent.x : 0) + left;
        y = (parent != null ? parent.y : 0) + top;
    }

    /** Adds a child last; a child already placed elsewhere (or here) moves. */
    void addChild(byte guard, Handler child) {
        if (child.parent != null) child.parent.children.remove(child);
        child.parent = this;
        children.add(child);
        child.place();
    }

    boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** Lays the tree out and sets hover and click state (clickState 1 on a click inside while enabled). */
    void update(int guard, boolean inputEnabled) {
        place();
        boolean live = inputEnabled && enabled;
        hovered = live && contains(mouseX, mouseY);
        clickState = live && contains(clickX, clickY) ? 1 : 0;
        for (int i = 0; i < children.size(); i++) children.get(i).update(guard, inputEnabled);
    }

    void draw(int guard, boolean focused) {
        boolean pressed = hovered && mouseDown && clickable != 0;
        boolean hover = hovered && hoverable != 0;
        PanelSprites bg = pressed && pressedBackground != null ? pressedBackground
                : hover && hoverBackground != null ? hoverBackground : background;
        if (bg != null) bg.draw(x, y, width, height);
        if (font != null && caption != null && !caption.isEmpty()) {
            int w = font.stringWidth(caption);
            int tx = alignX == 1 ? x + (width - w) / 2 : alignX == 2 ? x + width - w - textPadding : x + textPadding;
            int ty = alignY == 1 ? y + (height + font.ascent - font.descent) / 2
                    : alignY == 2 ? y + height - font.descent - textPadding : y + font.ascent + textPadding;
            int colour = pressed ? pressedTextColour : hover ? hoverTextColour : textColour;
            font.drawString(caption, tx, ty, colour, textShadow);
        }
        for (int i = 0; i < children.size(); i++) children.get(i).draw(guard, focused);
    }
}
