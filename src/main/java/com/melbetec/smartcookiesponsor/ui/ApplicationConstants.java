/*
 * Holds one shared integer constant that any class can read statically.
 */
package com.melbetec.smartcookiesponsor.ui;

public class ApplicationConstants {
    public static final int RESULT_LOAD_IMG = 1;
}
