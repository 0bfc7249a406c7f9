/*
 * Callbacks for a favourites list item: one for a tap on the item and one for a tap on its
 * favourite control, each given the adapter position.
 */
package com.garberia.bevafashayari.wallpapers.interfaces;

public interface FavouriteRecyclerViewClickListener {
    void onClick(int position);

    void onFavouriteClick(int position);
}
