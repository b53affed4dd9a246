// Stands in for the game client's class Component2: a widget with bounds and children.
public class Component2 {
    int left;
    int top;
    int width;
    int height;
    Component2 parent;
    final java.util.List<Component2> children = new java.util.ArrayList<>();

    Component2(int left, int top, int width, int height, Component2 parent) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.parent = parent;
    }

    void setBounds(int height, int guard, int left, int width, int top) {
        this.height = height;
        this.left = left;
        this.width = width;
        this.top = top;
    }

    void addChild(int guard, Component2 child) {
        child.parent = this;
        children.add(child);
    }

    // The stand-in draws nothing of its own.
    void draw(int x, int y, int offsetX, int offsetY) {
    }
}
