package com.solmedor.player.data;

public class XtreamContentType {
}
