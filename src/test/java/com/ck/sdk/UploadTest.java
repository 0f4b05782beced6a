/*
 * Tests that stored events are uploaded on a timer and deleted only once the server has them. The
 * timer stops on onStop and starts again on onStart, and rows stay in the table while the server
 * is down.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

public class UploadTest extends SdkTestCase {

    private static void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void storedEventsAreUploadedAndOnlySentRowsDeleted() throws Exception {
        initGame();
        wait(Duration.ofSeconds(2));
        assertEquals("init", server.events.get(0).getString("event"));
        assertEquals(0, storedEvents().size());

        CKSDK sdk = CKSDK.getInstance();
        sdk.release();
        // Runs the upload directly. The release after it stores a new row before the reply is
        // handled, and that row remains afterwards, so only the rows that were sent are deleted.
        sdk.uploadEventRunable.run();
        sdk.release(); // stored while the reply is on its way
        idle();
        assertEquals(2, server.events.size());
        assertEquals(1, storedEvents().size());

        sdk.onStop();
        // Six minutes after onStop nothing is sent. After onStart, five minutes are enough for the
        // next upload.
        wait(Duration.ofMinutes(6));
        assertEquals(2, server.events.size());
        sdk.onStart();
        wait(Duration.ofMinutes(5));
        assertEquals(3, server.events.size());
        assertEquals(0, storedEvents().size());
    }

    @Test
    public void eventsStayWhenServerIsDown() throws Exception {
        initGame();
        server.stop();
        server = null;
        wait(Duration.ofSeconds(2));
        // The init row remains because the failed upload deletes nothing.
        assertEquals(1, storedEvents().size());
    }
}
