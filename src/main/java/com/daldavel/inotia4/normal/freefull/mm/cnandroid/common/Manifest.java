/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.daldavel.inotia4.normal.freefull.mm.cnandroid.common;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.permission.C2D_MESSAGE";
    }
}
