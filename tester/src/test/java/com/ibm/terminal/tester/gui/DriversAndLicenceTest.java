/*
 * Runs two smoke checks. The licence metering start call must return Integer.MIN_VALUE here. The
 * main methods of three GUI classes must each show a frame with the expected title and first
 * content component.
 */
package com.ibm.terminal.tester.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.terminal.tester.common.itlm.ITLMManager;
import com.ibm.terminal.tester.gui.misc.CodePageComboBox;
import com.ibm.terminal.tester.gui.panel.BasicConnectionPanel;
import com.ibm.terminal.tester.gui.panel.GridBagPanel;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The licence metering without its toolkit, and the classes' own test drivers. */
public class DriversAndLicenceTest {

    @Test
    public void licenceMeteringWithoutToolkitReturnsMinValue() {
        assertEquals(Integer.MIN_VALUE, ITLMManager.start());
    }

    @Test
    public void testDriversOpenTheirWindows() throws Exception {
        assertTrue(driverWindow(() -> CodePageComboBox.main(new String[0]), "Testing the CodePageComboBox class")
                .getContentPane().getComponent(0) instanceof javax.swing.JPanel);
        JFrame bcp = driverWindow(() -> BasicConnectionPanel.main(new String[0]), "Testing the BasicConnectionPanel class");
        assertTrue(bcp.getContentPane().getComponent(0) instanceof BasicConnectionPanel);
        JFrame gbp = driverWindow(() -> GridBagPanel.main(new String[0]), "Testing the GridBagPanel class");
        assertTrue(gbp.getContentPane().getComponent(0) instanceof GridBagPanel);
    }

    /** Runs a driver on the event thread and returns the showing frame with the title. */
    private static JFrame driverWindow(Runnable driver, String title) throws Exception {
        // invokeAndWait returns only after the driver's main has run on the event thread, so a
        // frame it showed is already listed by Window.getWindows.
        SwingUtilities.invokeAndWait(driver);
        for (Window w : Window.getWindows()) {
            if (w instanceof Frame && w.isShowing() && title.equals(((Frame) w).getTitle())) {
                // The frame is disposed before it is returned; its content pane still holds the
                // components the caller checks.
                SwingUtilities.invokeAndWait(w::dispose);
                return (JFrame) w;
            }
        }
        throw new AssertionError("no window " + title);
    }
}
