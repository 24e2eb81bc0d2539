/*
 * Holds the C2D_MESSAGE permission name as a constant string for use from code.
 */
package com.teltafen.learnenglish;

public final class Manifest {
    public final static class permission {
        public final static java.lang.String C2D_MESSAGE="in.belrotec.rajasthangk.permission.C2D_MESSAGE";
    }
}
