package com.solmedor.player.multiview;

public class MultiViewActivity {
}
