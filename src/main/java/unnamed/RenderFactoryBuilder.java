package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the player's renderers (media3 DefaultRenderersFactory) and holds the language and role
 * matching the track selection uses. The engine decodes nothing, so it makes no renderer.
 */
public final class RenderFactoryBuilder {
    public static final TrackConstants constants = new TrackConstants();

    public final List<Renderer> renderers = new ArrayList<>();

    public final List<Renderer> build() {
        return renderers;
    }

    /** null for an empty or undetermined ("und") language, else the language. */
    public static String normalizeLanguage(String language) {
        return TextUtils.isEmpty(language) || language.equals("und") ? null : language;
    }

    /**
     * 4 for the same tag, 3 when one tag starts with the other, 2 for the same main language,
     * 1 for an undetermined format language when allowed, else 0.
     */
    public static int languageMatchScore(Format format, String language, boolean allowUndeterminedFormatLanguage) {
        if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
            return 4;
        }
        String preferred = normalizeLanguage(language);
        String formatLanguage = normalizeLanguage(format.language);
        if (formatLanguage == null || preferred == null) {
            return allowUndeterminedFormatLanguage && formatLanguage == null ? 1 : 0;
        }
        if (formatLanguage.startsWith(preferred) || preferred.startsWith(formatLanguage)) {
            return 3;
        }
        return formatLanguage.split("-", 2)[0].equals(preferred.split("-", 2)[0]) ? 2 : 0;
    }

    /** The index of the first preferred role flag the format has, or Integer.MAX_VALUE. */
    public static int roleFlagsScore(Format format, ByteStrings preferredRoleFlags) {
        for (int i = 0; i < preferredRoleFlags.size(); i++) {
            Object flag = preferredRoleFlags.get(i);
            if (flag instanceof Integer && (format.roleFlags & (Integer) flag) != 0) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }
}
