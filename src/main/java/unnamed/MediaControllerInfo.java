package unnamed;

/** The controller currently calling a media session. */
public final class MediaControllerInfo {
    public LabeledOption option;
}
