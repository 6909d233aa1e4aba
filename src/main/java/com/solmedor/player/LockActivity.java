package com.solmedor.player;

public class LockActivity {
}
