package com.solmedor.player;

public class PlayerActivity {
}
