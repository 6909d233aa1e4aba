// Stands in for androidx.media3.exoplayer.ExoPlayer: the player type the app keeps in lists; the engine's PlayerCore implements it.
package androidx.media3.exoplayer;

public interface ExoPlayer {
}
