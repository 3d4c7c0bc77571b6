/*
 * Holds one permission name as a string constant nested in a permission class.
 */
package com.melvivio.comics.google;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.melvivio.comics.google.permission.C2D_MESSAGE";
    }
}
