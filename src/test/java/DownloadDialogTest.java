import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class DownloadDialogTest {
    @Test
    void percentAndBufferFollowTheTransferAsItFills() {
        DownloadDialog download = new DownloadDialog();
        assertEquals(0, download.getPercent(0));

        // 200 bytes expected; the last 2 of the buffer are not part of the transfer.
        download.buffer = new ByteStream(new byte[202]);
        download.offset = 2;
        for (int i = 0; i < 50; i++) {
            download.buffer.writeByte(0, i);
        }
        assertEquals(25, download.getPercent(0));
        assertThrows(RuntimeException.class, () -> download.getBuffer(12802));

        download.buffer.position = 199;
        assertEquals(99, download.getPercent(0));
        download.buffer.writeByte(0, 7);
        assertEquals(100, download.getPercent(0));
        byte[] data = download.getBuffer(12802);
        assertSame(download.buffer.data, data);
        assertEquals(49, data[49]);

        download.failed = true;
        assertThrows(RuntimeException.class, () -> download.getBuffer(12802));
    }

    @Test
    void showDialogOpensTheGamesDialogOrHandsTheMessageToTheLoginScreens() throws Exception {
        DownloadDialog.dialogShown = false;
        DownloadDialog.showDialog("Lost connection", (byte) 111, "Retry later");
        MessageDialog first = Dialogs.current;
        assertEquals("Lost connection", first.message);
        assertEquals("Retry later", first.detail);
        assertSame(first, ActiveDialog.instance);
        assertFalse(DownloadDialog.dialogShown);

        DownloadDialog.showDialog("Second", (byte) 0, null);
        assertTrue(first.dismissed);
        assertSame(Dialogs.current, ActiveDialog.instance);
        assertTrue(DownloadDialog.dialogShown);

        Field active = AuthScreens.class.getDeclaredField("active");
        Field message = AuthScreens.class.getDeclaredField("pendingOldFormMessage");
        active.setAccessible(true);
        message.setAccessible(true);
        boolean was = active.getBoolean(null);
        active.setBoolean(null, true);
        try {
            MessageDialog shown = Dialogs.current;
            DialogCounter.count = 3;
            DownloadDialog.showDialog("Old form", (byte) 0, "");
            assertEquals("Old form", message.get(null));
            assertEquals(0, DialogCounter.count);
            assertSame(shown, Dialogs.current);
            assertTrue(shown.dismissed);
            DownloadDialog.showDialog("Old form", (byte) 0, "Use the new login");
            assertEquals("Use the new login", message.get(null));
        } finally {
            active.setBoolean(null, was);
            message.set(null, null);
            Field redirect = AuthScreens.class.getDeclaredField("pendingOldFormRedirect");
            redirect.setAccessible(true);
            redirect.setBoolean(null, false);
        }
    }
}
