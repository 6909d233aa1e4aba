package unnamed;

/** Questions about MIME types. */
public final class MimeTypeChecks {
    private MimeTypeChecks() {}

    /** Whether every sample of a stream of this type and codec is a sync sample. */
    public static boolean allSamplesAreSync(String codecs, String mimeType) {
        if (mimeType == null) {
            return false;
        }
        switch (mimeType) {
            case "audio/mpeg":
            case "audio/mpeg-L1":
            case "audio/mpeg-L2":
            case "audio/raw":
            case "audio/g711-alaw":
            case "audio/g711-mlaw":
            case "audio/flac":
            case "audio/ac3":
            case "audio/eac3":
            case "audio/eac3-joc":
                return true;
            case "audio/mp4a-latm":
                // AAC LC, HE-AAC and HE-AAC v2 (object types 2, 5 and 29) have only sync frames.
                return "mp4a.40.2".equals(codecs) || "mp4a.40.5".equals(codecs) || "mp4a.40.29".equals(codecs);
            default:
                return false;
        }
    }
}
