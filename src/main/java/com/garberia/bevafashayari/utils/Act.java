/*
 * Declares four direction values, from right-to-left through top-to-bottom, with no behavior
 * attached.
 */
package com.garberia.bevafashayari.utils;

public enum Act {
    RIGHT_TO_LEFT, LEFT_TO_RIGHT, BOTTOM_TO_TOP, TOP_TO_BOTTOM;
}
