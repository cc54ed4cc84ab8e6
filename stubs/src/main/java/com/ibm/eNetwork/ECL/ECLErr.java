// Stand-in for the emulator library's ECL error (not available); written from its callers in this project.
package com.ibm.eNetwork.ECL;

/** An error reported by the presentation space or its fields. */
public class ECLErr extends Exception {

    public ECLErr(String message) {
        super(message);
    }
}
