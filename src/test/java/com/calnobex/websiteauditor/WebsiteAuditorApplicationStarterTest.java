/*
 * Calls the real main method, then looks on the event dispatch thread for a showing JFrame among
 * all frames. It expects that frame to carry the program's menu bar and a non-empty content pane.
 * The frame found is kept in a field so the after-method can dispose of it even when an assertion
 * fails.
 */
package com.calnobex.websiteauditor;

import com.calnobex.sitescan.views.SiteScanMenuBarView;
import org.junit.After;
import org.junit.Test;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.Frame;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Starts the program as its main method does (needs a display: runs under Xvfb in CI). */
public class WebsiteAuditorApplicationStarterTest {

    private JFrame frame;

    @Test
    public void mainOpensTheMainWindowWithItsMenuBar() throws Exception {
        WebsiteAuditorApplicationStarter.main(new String[0]);

        AtomicReference<JFrame> shown = new AtomicReference<>();
        // Frame state is read on the event thread; if several JFrames are showing, the last one
        // listed is kept.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame each : Frame.getFrames()) {
                if (each instanceof JFrame && each.isShowing()) {
                    shown.set((JFrame) each);
                }
            }
        });
        frame = shown.get();
        assertNotNull("no main window is shown", frame);
        assertTrue("the window has no menu bar of the program", frame.getJMenuBar() instanceof SiteScanMenuBarView);
        assertTrue("the window shows no projects tab", frame.getContentPane().getComponentCount() > 0);
    }

    @After
    public void closeWindow() throws Exception {
        // The frame is null when no window was found, so there is nothing to dispose.
        if (frame != null) {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
