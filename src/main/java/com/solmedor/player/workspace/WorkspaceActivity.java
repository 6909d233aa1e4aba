package com.solmedor.player.workspace;

public class WorkspaceActivity {
}
