package unnamed;

/** An auxiliary audio effect for the audio sink (e9.h; obfuscated media3 AuxEffectInfo). */
public final class AuxEffectInfo {
}
