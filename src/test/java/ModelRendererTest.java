import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ModelRendererTest {
    private static Object litModel(ModelRenderer actor) throws ReflectiveOperationException {
        Field field = ModelRenderer.class.getDeclaredField("model");
        field.setAccessible(true);
        return field.get(actor);
    }

    @Test
    void job21_actorTurnsSettlesRebuildsAndRenders() throws ReflectiveOperationException {
        ModelBuilder.base = ModelDataTest.load(ModelDataTest.newLayout());
        ModelData scene = Kit25ColoursTest.kitModel(0x2000, 0x3000, 25);
        RoomSlot.data = new int[] {0, 256, 64, 768};
        ModelRenderer actor = new ModelRenderer(scene, 0, false);
        actor.stats = new CountdownTimer();

        // Heading up-right is 256 units; the facing turns 64 a tick from 0 and then holds.
        actor.dirX = 1;
        actor.dirY = -1;
        actor.updateState(false, false, 0);
        assertEquals(64, actor.facing);
        for (int tick = 0; tick < 4; tick++) {
            actor.updateState(false, false, 0);
        }
        assertEquals(256, actor.facing);

        // Action 14 plays state 15 at 1.5 steps a tick.
        actor.action = 14;
        actor.updateState(false, false, 0);
        actor.updateState(false, false, 0);
        assertEquals(15, actor.animIndex);
        assertEquals(3, actor.actionQueue.pending);

        // A hit copies the other player's place in; the drawn place then closes a quarter of
        // the gap a tick until it is within about a unit.
        actor.action = 0;
        actor.setPosition(100 << 16, false, 0, 150 << 16);
        Player other = new Player();
        other.locX = 110 << 16;
        other.locY = 150 << 16;
        Mouse.threshold = 50;
        actor.handleHit(other, 0, 0, 39);
        assertEquals(110 << 16, actor.locX);
        assertTrue(actor.settling);
        actor.updateMovement(2, null, false, false);
        assertEquals((110 << 16) + 3 * (100 << 16) >> 2, actor.prevM);
        int ticks = 1;
        while (actor.settling && ticks < 50) {
            actor.updateMovement(2, null, false, false);
            ticks++;
        }
        assertFalse(actor.settling);
        assertTrue(Math.abs(actor.prevM - actor.locX) < 0x18000);

        // A repainted kit model is rebuilt into a new lit model when the actor draws.
        Object before = litModel(actor);
        Kit25Colours.updateAt(scene, (Kit25Colours.phase() + 32) % 64);
        Arrays.fill(Raster2D.pixels, 0);
        actor.drawOverlay(false);
        assertNotSame(before, litModel(actor));

        // Drawn at the settled place (110, 150), the 100-unit model 300 units lower and 1900 deep.
        int left = Raster2D.width, right = -1, top = Raster2D.height, bottom = -1;
        for (int i = 0; i < Raster2D.pixels.length; i++) {
            if (Raster2D.pixels[i] != 0) {
                left = Math.min(left, i % Raster2D.width);
                right = Math.max(right, i % Raster2D.width);
                top = Math.min(top, i / Raster2D.width);
                bottom = Math.max(bottom, i / Raster2D.width);
            }
        }
        assertTrue(right >= 0, "nothing drawn");
        assertTrue(left >= 95 && right <= 145 && top >= 220 && bottom <= 265, left + "," + right + "," + top + "," + bottom);
        assertFalse(actor.finished);
    }
}
