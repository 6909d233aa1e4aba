/*
 * Kinds of content that catalogue items and stream addresses belong to.
 */
package com.solmedor.player.data;

public enum XtreamContentType {
    LIVE, MOVIE, SERIES, EPISODE, CATCHUP
}
