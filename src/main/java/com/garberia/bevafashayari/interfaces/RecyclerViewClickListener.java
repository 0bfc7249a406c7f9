/*
 * Single-method callback that receives the position of a tapped list item.
 */
package com.garberia.bevafashayari.interfaces;

public interface RecyclerViewClickListener {
    public void onClick(int position);
}
