// Stands in for the game client's class HitTest.
public class HitTest {
}
