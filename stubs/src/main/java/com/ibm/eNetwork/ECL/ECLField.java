// Stand-in for the emulator library's field of the presentation space (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL;

/**
 * One field of the host screen: a stretch of positions with a field attribute (bits as in a
 * 3270 attribute byte: 0x20 protected, 0x10 numeric, 0x08 high intensity, 0x04 pen detectable,
 * 0x01 modified). Text and planes are read live from the presentation space.
 */
public class ECLField {

    static final int ATTR_PROTECTED = 0x20;
    static final int ATTR_NUMERIC = 0x10;
    static final int ATTR_HIGH_INTENSITY = 0x08;
    static final int ATTR_PEN_DETECTABLE = 0x04;
    static final int ATTR_MODIFIED = 0x01;

    private final ECLPS ps;
    private final int start;
    private final int length;
    int attribute;

    ECLField(ECLPS ps, int start, int length, int attribute) {
        this.ps = ps;
        this.start = start;
        this.length = length;
        this.attribute = attribute;
    }

    /** The field's first position, 1-based. */
    public int GetStart() {
        return start;
    }

    public int GetEnd() {
        return start + length - 1;
    }

    public int GetLength() {
        return length;
    }

    public int getLength() {
        return length;
    }

    public int GetStartRow() {
        return ps.rowOf(start);
    }

    public int GetStartCol() {
        return ps.colOf(start);
    }

    public int GetEndRow() {
        return ps.rowOf(GetEnd());
    }

    public int GetEndCol() {
        return ps.colOf(GetEnd());
    }

    public int getAttribute() {
        return attribute;
    }

    public boolean IsProtected() {
        return (attribute & ATTR_PROTECTED) != 0;
    }

    public boolean isProtected() {
        return IsProtected();
    }

    public boolean IsNumeric() {
        return (attribute & ATTR_NUMERIC) != 0;
    }

    public boolean IsHighIntensity() {
        return (attribute & ATTR_HIGH_INTENSITY) != 0;
    }

    public boolean IsPenDetectable() {
        return (attribute & ATTR_PEN_DETECTABLE) != 0;
    }

    public boolean IsModified() {
        return (attribute & ATTR_MODIFIED) != 0;
    }

    /** Copies the field's text into buf, closed by a '\0' when there is room. */
    public int GetString(char[] buf, int len) throws ECLErr {
        return GetScreen(buf, len, ECLPS.TEXT_PLANE);
    }

    /** The field's text. */
    public String getString() {
        try {
            return new String(ps.plane(ECLPS.TEXT_PLANE, start, length));
        } catch (ECLErr e) {
            return "";
        }
    }

    /** Copies one plane of the field into buf, closed by a '\0' when there is room. */
    public int GetScreen(char[] buf, int len, int plane) throws ECLErr {
        return ECLPS.copy(ps.plane(plane, start, length), buf, len);
    }

    /** Replaces the field's text, as typing would; a protected field refuses it. */
    public void SetText(String text) throws ECLErr {
        ps.setFieldText(this, text);
    }
}
