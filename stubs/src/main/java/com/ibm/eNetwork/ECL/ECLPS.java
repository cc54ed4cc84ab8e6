// Stand-in for the emulator library's presentation space (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.HOD.common.CodePage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The presentation space: the host screen as rows x columns of positions (1-based, row by row),
 * with a text plane (1), a colour plane (2: foreground in the low four bits, background in the
 * high four bits) and an extended-attribute plane (32), the fields the host laid out, and the
 * cursor. Keys sent with SendKeys type into the input fields; an AID key sends the screen to the
 * host and locks the keyboard until the host answers.
 */
public class ECLPS {

    public static final int TEXT_PLANE = 1;
    public static final int COLOR_PLANE = 2;
    public static final int EXTFIELD_PLANE = 32;

    /** Colour indexes used in the colour plane (a 16-colour palette, see ColorRemap). */
    static final int BLUE = 9, GREEN = 10, RED = 12, WHITE = 15;

    private static final String[] AIDS;
    static {
        List<String> aids = new ArrayList<String>(Arrays.asList("[enter]", "[clear]", "[pa1]", "[pa2]", "[pa3]"));
        for (int i = 1; i <= 24; i++) {
            aids.add("[pf" + i + "]");
        }
        AIDS = aids.toArray(new String[0]);
    }

    /** The number of positions. */
    public int Size;

    private final ECLSession session;
    private int rows;
    private int cols;
    private char[] text;
    private char[] color;
    private char[] ext;
    private List<ECLField> fields = new ArrayList<ECLField>();
    private int cursor = 1;
    private String sessionType = "1";
    private CodePage codePage = new CodePage("037");
    private final List<ECLPSListener> listeners = new CopyOnWriteArrayList<ECLPSListener>();

    ECLPS(ECLSession session) {
        this.session = session;
        resize(24, 80);
    }

    synchronized void resize(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.Size = rows * cols;
        text = new char[Size];
        Arrays.fill(text, ' ');
        color = new char[Size];
        ext = new char[Size];
        fields = new ArrayList<ECLField>();
        cursor = 1;
    }

    synchronized void setType(String sessionType, String codePage) {
        this.sessionType = sessionType;
        this.codePage = new CodePage(codePage);
    }

    public synchronized int GetSize() {
        return Size;
    }

    public synchronized int GetSizeRows() {
        return rows;
    }

    public synchronized int getRows() {
        return rows;
    }

    public synchronized int GetSizeCols() {
        return cols;
    }

    public synchronized int GetCursorRow() {
        return rowOf(cursor);
    }

    public synchronized int GetCursorCol() {
        return colOf(cursor);
    }

    /** Moves the cursor to a 1-based row and column. */
    public synchronized void SetCursorPos(int row, int col) {
        if (row >= 1 && row <= rows && col >= 1 && col <= cols) {
            cursor = (row - 1) * cols + col;
            session.changed(this);
        }
    }

    public CodePage getCodePage() {
        return codePage;
    }

    /** True while an AID waits for the host's answer, or after the connection broke. */
    public boolean isKeyboardLocked() {
        return session.GetOIA().InputInhibited() != 0;
    }

    public ECLFieldList GetFieldList() throws ECLErr {
        return new ECLFieldList(this);
    }

    /** The mnemonics of the keys that send the screen to the host (AID keys). */
    public String[] GetSendKeyMnemonics() {
        return AIDS.clone();
    }

    public void RegisterPSEvent(ECLPSListener listener) {
        listeners.add(listener);
    }

    public void UnregisterPSEvent(ECLPSListener listener) {
        listeners.remove(listener);
    }

    /** Copies the whole text plane into buf, closed by a '\0' when there is room. */
    public synchronized int GetString(char[] buf, int len) throws ECLErr {
        return GetString(buf, len, 1, Size);
    }

    /** Copies size characters of text from a 1-based start position into buf. */
    public synchronized int GetString(char[] buf, int len, int start, int size) throws ECLErr {
        return copy(plane(TEXT_PLANE, start, Math.min(size, Size - start + 1)), buf, len);
    }

    /** Copies data into buf, at most len characters, closed by a '\0' when there is room. */
    static int copy(char[] data, char[] buf, int len) {
        int n = Math.min(Math.min(len, buf.length), data.length);
        System.arraycopy(data, 0, buf, 0, n);
        if (n < len && n < buf.length) {
            buf[n] = '\0';
        }
        return n;
    }

    /** A copy of len positions of one plane from a 1-based start position. */
    public synchronized ECLPSUpdate GetScreen(int start, int len, int plane) throws ECLErr {
        return GetScreen(start, len, plane, false);
    }

    /** As GetScreen(start, len, plane); with nullsToBlanks, '\0' comes back as a blank. */
    public synchronized ECLPSUpdate GetScreen(int start, int len, int plane, boolean nullsToBlanks) throws ECLErr {
        char[] data = plane(plane, start, len);
        for (int i = 0; nullsToBlanks && i < data.length; i++) {
            if (data[i] == '\0') {
                data[i] = ' ';
            }
        }
        return new ECLPSUpdate(start, data);
    }

    synchronized char[] plane(int plane, int start, int len) throws ECLErr {
        char[] source = plane == TEXT_PLANE ? text : plane == COLOR_PLANE ? color : plane == EXTFIELD_PLANE ? ext : null;
        if (source == null) {
            throw new ECLErr("No plane " + plane);
        }
        if (start < 1 || len < 0 || start - 1 + len > Size) {
            throw new ECLErr("Positions " + start + " to " + (start + len - 1) + " are outside 1 to " + Size);
        }
        return Arrays.copyOfRange(source, start - 1, start - 1 + len);
    }

    synchronized List<ECLField> fields() {
        return new ArrayList<ECLField>(fields);
    }

    int rowOf(int pos) {
        return (pos - 1) / cols + 1;
    }

    int colOf(int pos) {
        return (pos - 1) % cols + 1;
    }

    /** Takes a screen from the host: rows of text, fields (start, length, flags), cursor. */
    void load(List<String> rowText, List<Object[]> fieldSpecs, int cursorPos) {
        synchronized (this) {
            Arrays.fill(text, ' ');
            Arrays.fill(color, (char) 0);
            Arrays.fill(ext, (char) 0);
            for (int r = 0; r < rows && r < rowText.size(); r++) {
                String line = rowText.get(r);
                for (int c = 0; c < cols && c < line.length(); c++) {
                    text[r * cols + c] = line.charAt(c);
                }
            }
            fields = new ArrayList<ECLField>();
            for (Object[] spec : fieldSpecs) {
                int start = (Integer) spec[0];
                int length = Math.min((Integer) spec[1], Size - start + 1);
                String flags = (String) spec[2];
                if (start < 1 || length < 1) {
                    continue;
                }
                int attr = (flags.indexOf('P') >= 0 ? ECLField.ATTR_PROTECTED : 0)
                        | (flags.indexOf('N') >= 0 ? ECLField.ATTR_NUMERIC : 0)
                        | (flags.indexOf('H') >= 0 ? ECLField.ATTR_HIGH_INTENSITY : 0)
                        | (flags.indexOf('D') >= 0 ? ECLField.ATTR_PEN_DETECTABLE : 0);
                ECLField field = new ECLField(this, start, length, attr);
                fields.add(field);
                boolean prot = field.IsProtected();
                boolean high = field.IsHighIntensity();
                // base colours: input green (red when intensified), protected blue (white)
                char fg = (char) (prot ? (high ? WHITE : BLUE) : (high ? RED : GREEN));
                char x = extAttribute(flags);
                Arrays.fill(color, start - 1, start - 1 + length, fg);
                Arrays.fill(ext, start - 1, start - 1 + length, x);
            }
            cursor = cursorPos >= 1 && cursorPos <= Size ? cursorPos : 1;
        }
        ECLPSEvent event = new ECLPSEvent(this, 1, 1, Size);
        for (ECLPSListener l : listeners) {
            l.PSNotifyEvent(event);
        }
    }

    /** Extended attribute: 3270 keeps one two-bit code, the others one bit each. */
    private char extAttribute(String flags) {
        boolean r = flags.indexOf('R') >= 0, b = flags.indexOf('B') >= 0, u = flags.indexOf('U') >= 0;
        if ("1".equals(sessionType)) {
            return (char) (u ? 0xC0 : r ? 0x80 : b ? 0x40 : 0);
        }
        return (char) ((r ? 0x80 : 0) | (u ? 0x40 : 0) | (b ? 0x20 : 0));
    }

    void stopped(int reason) {
        for (ECLPSListener l : listeners) {
            l.PSNotifyStop(this, reason);
        }
    }

    synchronized void setFieldText(ECLField field, String s) throws ECLErr {
        if (field.IsProtected()) {
            throw new ECLErr("The field at " + field.GetStart() + " is protected");
        }
        for (int i = 0; i < field.GetLength(); i++) {
            text[field.GetStart() - 1 + i] = i < s.length() ? s.charAt(i) : ' ';
        }
        field.attribute |= ECLField.ATTR_MODIFIED;
        session.changed(this);
    }

    private ECLField fieldAt(int pos) {
        for (ECLField f : fields) {
            if (pos >= f.GetStart() && pos <= f.GetEnd()) {
                return f;
            }
        }
        return null;
    }

    /** The start of the next input field after pos (wrapping), or 0 when there is none. */
    private int nextInput(int pos, boolean backwards) {
        List<ECLField> inputs = new ArrayList<ECLField>();
        for (ECLField f : fields) {
            if (!f.IsProtected()) {
                inputs.add(f);
            }
        }
        if (inputs.isEmpty()) {
            return 0;
        }
        if (backwards) {
            for (int i = inputs.size() - 1; i >= 0; i--) {
                if (inputs.get(i).GetStart() < pos) {
                    return inputs.get(i).GetStart();
                }
            }
            return inputs.get(inputs.size() - 1).GetStart();
        }
        for (ECLField f : inputs) {
            if (f.GetStart() > pos) {
                return f.GetStart();
            }
        }
        return inputs.get(0).GetStart();
    }

    /**
     * Types a string of keys: plain characters, and mnemonics in brackets ([enter], [pf1]...,
     * [tab], [backtab], [backspace], [delete], [left], [right], [up], [down], [home], [newline],
     * [eraseeof], [reset]). Nothing is typed without a connection or while the keyboard is
     * locked; an AID sends the screen and ends the string.
     */
    public void SendKeys(String keys) {
        if (!session.isConnected() || isKeyboardLocked()) {
            return;
        }
        for (int i = 0; i < keys.length(); i++) {
            char ch = keys.charAt(i);
            int close = keys.indexOf(']', i);
            if (ch == '[' && close > i) {
                String mnemonic = keys.substring(i, close + 1).toLowerCase();
                if (Arrays.asList(AIDS).contains(mnemonic)) {
                    sendAid(mnemonic);
                    return;
                }
                if (key(mnemonic.substring(1, mnemonic.length() - 1))) {
                    i = close;
                    continue;
                }
            }
            type(ch);
        }
        session.changed(this);
    }

    private synchronized void type(char ch) {
        ECLField f = fieldAt(cursor);
        if (f == null || f.IsProtected() || (f.IsNumeric() && !Character.isDigit(ch) && "+-.,".indexOf(ch) < 0)) {
            return;
        }
        text[cursor - 1] = ch;
        f.attribute |= ECLField.ATTR_MODIFIED;
        cursor = cursor < f.GetEnd() ? cursor + 1 : orStay(nextInput(cursor, false));
    }

    private synchronized boolean key(String name) {
        ECLField f = fieldAt(cursor);
        boolean input = f != null && !f.IsProtected();
        if (name.equals("tab")) {
            cursor = orStay(nextInput(cursor, false));
        } else if (name.equals("backtab")) {
            cursor = input && cursor > f.GetStart() ? f.GetStart() : orStay(nextInput(cursor, true));
        } else if (name.equals("home")) {
            cursor = orStay(nextInput(0, false));
        } else if (name.equals("newline")) {
            cursor = orStay(nextInput(rowOf(cursor) * cols, false));
        } else if (name.equals("left")) {
            cursor = cursor > 1 ? cursor - 1 : Size;
        } else if (name.equals("right")) {
            cursor = cursor < Size ? cursor + 1 : 1;
        } else if (name.equals("up")) {
            cursor = cursor > cols ? cursor - cols : cursor + Size - cols;
        } else if (name.equals("down")) {
            cursor = cursor <= Size - cols ? cursor + cols : cursor - Size + cols;
        } else if (name.equals("backspace")) {
            if (input && cursor > f.GetStart()) {
                cursor--;
                delete(f);
            }
        } else if (name.equals("delete")) {
            if (input) {
                delete(f);
            }
        } else if (name.equals("eraseeof")) {
            if (input) {
                Arrays.fill(text, cursor - 1, f.GetEnd(), ' ');
                f.attribute |= ECLField.ATTR_MODIFIED;
            }
        } else if (!name.equals("reset")) {
            return false;
        }
        return true;
    }

    private int orStay(int pos) {
        return pos > 0 ? pos : cursor;
    }

    /** Removes the character at the cursor, pulling the rest of the field left. */
    private void delete(ECLField f) {
        System.arraycopy(text, cursor, text, cursor - 1, f.GetEnd() - cursor);
        text[f.GetEnd() - 1] = ' ';
        f.attribute |= ECLField.ATTR_MODIFIED;
    }

    /** Sends the AID with the modified input fields (start position and text) to the host. */
    private void sendAid(String aid) {
        List<String> sent = new ArrayList<String>();
        int at;
        synchronized (this) {
            at = cursor;
            boolean shortRead = aid.equals("[clear]") || aid.startsWith("[pa");
            for (ECLField f : fields) {
                if (!shortRead && !f.IsProtected() && f.IsModified()) {
                    sent.add(f.GetStart() + " " + new String(text, f.GetStart() - 1, f.GetLength()));
                }
            }
        }
        session.sendAid(aid.substring(1, aid.length() - 1), at, sent);
    }
}
