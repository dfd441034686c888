/*
 * Static fields shared app-wide; the ints start at zero, PICKED_ITEM null.
 */
package com.zalmemex.ai.face.star.bean;

public class Session {
    public static String PICKED_ITEM;
    public static int COMING_SITE = 0;
    public static int INPUT_SOURCE = 0;
}
