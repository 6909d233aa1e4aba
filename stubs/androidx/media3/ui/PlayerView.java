package androidx.media3.ui;

public class PlayerView {
}
