// Stand-in for the emulator library's field list (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL;

import java.util.List;

/** The fields of the presentation space, in screen order, as of the last Refresh. */
public class ECLFieldList {

    private final ECLPS ps;
    private List<ECLField> fields;

    ECLFieldList(ECLPS ps) {
        this.ps = ps;
        this.fields = ps.fields();
    }

    /** Reads the fields again; the flags argument is kept for the callers and not used. */
    public void Refresh(int flags) {
        fields = ps.fields();
    }

    public int GetFieldCount() {
        return fields.size();
    }

    /** The index-th field, 1-based; null past the end. */
    public ECLField FindField(int index) {
        return index >= 1 && index <= fields.size() ? fields.get(index - 1) : null;
    }

    public ECLField GetFirstField() {
        return FindField(1);
    }

    /** The field after the given one, or null after the last. */
    public ECLField GetNextField(ECLField field) {
        int i = fields.indexOf(field);
        return i < 0 ? null : FindField(i + 2);
    }
}
