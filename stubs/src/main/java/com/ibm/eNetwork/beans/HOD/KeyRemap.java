// Stand-in for the emulator library's keyboard remap bean (not available); written from its callers in this project.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Turns key presses on a terminal into what they send. The mapping is a set of properties: the
 * key ("F1", "Shift+F1", "Ctrl+ENTER": modifiers Shift, Ctrl, Alt, then a KeyEvent VK_ name
 * without "VK_") maps to the text or mnemonics it sends ("[pf1]", "[enter]", "abc"); keys a
 * new mapping leaves out keep their defaults. A key not in the mapping sends the character it
 * types. The panel shows the mapping as a table whose
 * second column can be edited.
 */
public class KeyRemap extends HODPanelBean implements KeyListener {

    private final List<SendKeyListener> listeners = new CopyOnWriteArrayList<SendKeyListener>();
    private Properties mapping = defaults();
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {"Key", "Sends"}, 0) {
        public boolean isCellEditable(int row, int col) {
            return col == 1;
        }
    };
    /** The last key press was mapped, so its typed character is not sent. */
    private boolean consumed;

    public KeyRemap() {
        super();
        setLayout(new BorderLayout());
        JTable table = new JTable(model);
        table.setPreferredScrollableViewportSize(new Dimension(300, 240));
        add(new JScrollPane(table), BorderLayout.CENTER);
        model.addTableModelListener(e -> {
            for (int r = e.getFirstRow(); e.getColumn() == 1 && r >= 0 && r <= e.getLastRow() && r < model.getRowCount(); r++) {
                mapping.setProperty((String) model.getValueAt(r, 0), String.valueOf(model.getValueAt(r, 1)));
            }
        });
        fill();
    }

    /** The default mapping. */
    public static Properties defaults() {
        Properties p = new Properties();
        String[][] keys = {{"ENTER", "[enter]"}, {"ESCAPE", "[clear]"}, {"TAB", "[tab]"}, {"Shift+TAB", "[backtab]"},
            {"BACK_SPACE", "[backspace]"}, {"DELETE", "[delete]"}, {"LEFT", "[left]"}, {"RIGHT", "[right]"},
            {"UP", "[up]"}, {"DOWN", "[down]"}, {"HOME", "[home]"}, {"END", "[eraseeof]"},
            {"Ctrl+ENTER", "[newline]"}, {"Ctrl+R", "[reset]"}, {"Ctrl+F1", "[pa1]"}, {"Ctrl+F2", "[pa2]"}, {"Ctrl+F3", "[pa3]"}};
        for (String[] k : keys) {
            p.setProperty(k[0], k[1]);
        }
        for (int i = 1; i <= 12; i++) {
            p.setProperty("F" + i, "[pf" + i + "]");
            p.setProperty("Shift+F" + i, "[pf" + (i + 12) + "]");
        }
        return p;
    }

    public Properties getProperties() {
        Properties p = new Properties();
        p.putAll(mapping);
        return p;
    }

    /** Takes a new mapping; a key name that is no key, or an empty value, is vetoed. */
    public void setProperties(Properties p) throws PropertyVetoException {
        for (String key : p.stringPropertyNames()) {
            String name = key.replaceFirst("^(Shift\\+)?(Ctrl\\+)?(Alt\\+)?", "");
            Session.veto(this, mapping, p, key, keyCode(name) >= 0 && !p.getProperty(key).isEmpty());
        }
        Properties next = defaults();
        next.putAll(p);
        mapping = next;
        fill();
    }

    private void fill() {
        model.setRowCount(0);
        for (String key : new TreeSet<String>(mapping.stringPropertyNames())) {
            model.addRow(new Object[] {key, mapping.getProperty(key)});
        }
    }

    public void addSendKeyListener(SendKeyListener l) {
        listeners.add(l);
    }

    private void send(Object source, String keys) {
        SendKeyEvent event = new SendKeyEvent(source, keys);
        for (SendKeyListener l : listeners) {
            l.sendKeys(event);
        }
    }

    /** The KeyEvent VK_ code of a name such as "F1", or -1. */
    private static int keyCode(String name) {
        try {
            Field f = KeyEvent.class.getField("VK_" + name);
            return Modifier.isStatic(f.getModifiers()) && f.getType() == int.class ? f.getInt(null) : -1;
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /** The mapping's name of a key press, e.g. "Shift+F1". */
    private static String keyName(KeyEvent e) {
        String name = null;
        for (Field f : KeyEvent.class.getFields()) {
            try {
                if (f.getName().startsWith("VK_") && f.getType() == int.class && f.getInt(null) == e.getKeyCode()) {
                    name = f.getName().substring(3);
                    break;
                }
            } catch (IllegalAccessException ex) {
                // public fields only
            }
        }
        return (e.isShiftDown() ? "Shift+" : "") + (e.isControlDown() ? "Ctrl+" : "") + (e.isAltDown() ? "Alt+" : "") + name;
    }

    public void keyPressed(KeyEvent e) {
        String keys = mapping.getProperty(keyName(e));
        consumed = keys != null;
        if (consumed) {
            e.consume();
            send(e.getSource(), keys);
        }
    }

    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (!consumed && c >= ' ' && c != KeyEvent.VK_DELETE && c != KeyEvent.CHAR_UNDEFINED
                && !e.isControlDown() && !e.isAltDown()) {
            send(e.getSource(), String.valueOf(c));
        }
    }

    public void keyReleased(KeyEvent e) {
    }
}
