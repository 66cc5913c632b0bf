/*
 * Declares a single callback for acting on a favorite from a view, given the tab and favorite ids,
 * title, image URL, league and original league values, and an extra-event flag.
 */
package com.ixtarex.foxsports.Favorite;

import android.content.Context;
import android.view.View;

public interface FavoriteImmersive
{
    /*                                                     TAB               ID FAVORITO                 IMAGEN FAVORITO                     LIGA  LIGA ORIGINAL*/
    void addFavoriteAction(View favoriteBookmark, Context context, String favoriteTabID, String idFavorite, String titleFavorite, String imgUrl, String leaguevalue, String league_original, boolean extraEvent);
}
