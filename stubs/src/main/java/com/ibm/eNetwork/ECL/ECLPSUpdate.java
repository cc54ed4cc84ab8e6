// Stand-in for the emulator library's presentation-space extract (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL;

/** A copy of one plane of a stretch of the presentation space, from a 1-based start position. */
public class ECLPSUpdate {

    private final int start;
    private final char[] text;

    ECLPSUpdate(int start, char[] text) {
        this.start = start;
        this.text = text;
    }

    public int GetStart() {
        return start;
    }

    /** The last position of the stretch. */
    public int GetEnd() {
        return start + text.length - 1;
    }

    public int GetLength() {
        return text.length;
    }

    public char[] GetText() {
        return text.clone();
    }
}
