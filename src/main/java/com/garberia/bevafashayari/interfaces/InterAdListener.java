package com.garberia.bevafashayari.interfaces;

/**
 * The action's type string is passed back to the handler along with the clicked position.
 */
public interface InterAdListener {
    void onClick(int position, String type);
}
