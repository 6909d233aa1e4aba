package unnamed;

/** An auxiliary audio effect for the audio sink (AudioSink.setAuxEffectInfo; obfuscated media3 AuxEffectInfo). */
public final class AuxEffectInfo {
}
