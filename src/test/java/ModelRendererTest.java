import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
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

        // A repainted kit model is rebuilt into a new lit model when the actor draws; the renderer
        // gets it turned to the facing, 300 units lower and 1900 deep, centred at the settled place.
        Object before = litModel(actor);
        Kit25Colours.updateAt(scene, (Kit25Colours.phase() + 32) % 64);
        actor.drawOverlay(false);
        assertNotSame(before, litModel(actor));
        assertArrayEquals(new Object[] {litModel(actor), 0, 256, 0, 300, 0, 0, 0, 1900}, LitModel.lastDraw);
        assertEquals(110, Rasteriser.centreX, 1);
        assertEquals(150, Rasteriser.centreY);

        // A mega-mode dash (action 4) turns the actor a full turn over 64 ticks: 32 units a tick.
        actor.megaMode = true;
        actor.action = 4;
        actor.actTimer = 3;
        actor.render(1900, 300, 110, 150, (byte) -75);
        assertEquals(256 + 3 * 32, LitModel.lastDraw[2]);
        assertFalse(actor.finished);
    }
}
