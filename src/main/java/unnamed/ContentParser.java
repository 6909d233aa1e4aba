package unnamed;

/** The caller a media source reports its timelines to (media3 MediaSourceCaller). */
public class ContentParser {
}
