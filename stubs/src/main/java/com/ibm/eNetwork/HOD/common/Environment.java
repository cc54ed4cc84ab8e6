// Stand-in for the emulator library's runtime environment (not available); written from its callers in this project.
package com.ibm.eNetwork.HOD.common;

/** The environment the beans run in: made once per program; later calls return the same one. */
public class Environment {

    private static Environment environment;

    private Environment() {
    }

    public static synchronized Environment createEnvironment() {
        if (environment == null) {
            environment = new Environment();
        }
        return environment;
    }
}
