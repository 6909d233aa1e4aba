package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;

import javax.crypto.KeyAgreement;

/**
 * One name for two things: instance (kind 0) builds a typeface from font files a provider
 * returned; kinds 24, 25 and 26 make JCA KeyAgreement, KeyPairGenerator and MessageDigest engines.
 */
public final class TypefaceBuilder implements Codec {
    public static final TypefaceBuilder instance = new TypefaceBuilder(0);
    public final int kind;

    public TypefaceBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        switch (kind) {
            case 24:
                return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
            case 25:
                return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
            default:
                return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
        }
    }

    /** Opens the first font file and gives it the style (bit 0 bold, bit 1 italic). */
    public final Typeface build(Context context, FontInfo[] fonts, int style) {
        if (fonts.length == 0) return null;
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r", null)) {
            if (file == null) return null;
            Typeface typeface = new Typeface.Builder(file.getFileDescriptor()).build();
            return typeface == null ? null : Typeface.create(typeface, style);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
