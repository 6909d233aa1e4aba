/*
 * Scores one track of a group as a selection candidate, using selection preferences and a language
 * hint or override. The constructor works out every ranking key once: support, selection flags,
 * the position and score of the first matching preferred language, role-flag overlap and hint
 * match. It then reduces them to a selection level of 0 or 1. compareTo uses the keys in a fixed
 * order of priority.
 */
package unnamed;

public final class TrackCandidate extends BaseCandidate implements Comparable {
  public final boolean sameSource;
  public final boolean autoSelect;
  public final boolean hasMimeMatch;
  public final int sortIndex;
  public final int sortRank;
  public final int flagCount;
  public final boolean preferredFlag;
  public final int bitrate;
  public final int languageScore;
  public final int selectionLevel;

  public TrackCandidate(int rendererIndex, TrackGroup group, int trackIndex, TrackSelectionPrefs prefs,
      int formatSupport, String languageHint, String languageOverride) {
    super(rendererIndex, group, trackIndex);
    int remainder;
    ByteStrings langs;
    boolean noLang;

    sameSource = PrefsUtil.isSupported(formatSupport, false);
    remainder = this.format.selectionFlags;
    // Bits that prefs disables are cleared before bit 1 (autoSelect) and bit 2 (hasMimeMatch) are
    // read.
    int allowed = remainder & ~prefs.disabledTrackTypes;
    autoSelect = (allowed & 1) != 0;
    hasMimeMatch = (allowed & 2) != 0;
    if (languageOverride != null) {
      langs = ByteStrings.of(languageOverride);
    } else if (prefs.preferredTextLanguages.isEmpty()) {
      langs = ByteStrings.of("");
    } else {
      langs = prefs.preferredTextLanguages;
    }

    int foundIndex = 0;
    int foundScore;
    // Finds the first language with a positive score. For example, with two languages where the
    // first scores 0 and the second scores 2, sortIndex is 1 and sortRank is 2. If none matches,
    // sortIndex is Integer.MAX_VALUE and sortRank is 0.
    while (true) {
      if (foundIndex >= langs.size()) {
        foundIndex = Integer.MAX_VALUE;
        foundScore = 0;
        break;
      }
      foundScore = RenderFactoryBuilder.languageMatchScore(this.format, (String) langs.get(foundIndex), false);
      if (foundScore > 0) {
        break;
      }
      foundIndex++;
    }
    sortIndex = foundIndex;
    sortRank = foundScore;

    int flagMask;
    if (languageOverride != null) {
      flagMask = 1088;
    } else {
      flagMask = 0;
    }
    {
      int flags = this.format.roleFlags;
      TrackConstants constants = RenderFactoryBuilder.constants;
      // With no override the mask is 0, so constantFlag is false and flagCount is always 0. With
      // an override the mask is 1088, which is the same value as 0x440. Role flags equal to
      // exactly that mask give Integer.MAX_VALUE, and any other flags count the overlapping bits.
      boolean constantFlag = (flags != 0 && flags == flagMask);
      flagCount = constantFlag ? Integer.MAX_VALUE : Integer.bitCount(flags & flagMask);
    }
    preferredFlag = (0x440 & this.format.roleFlags) != 0;
    bitrate = RenderFactoryBuilder.roleFlagsScore(this.format, prefs.preferredTextRoleFlags);
    noLang = RenderFactoryBuilder.normalizeLanguage(languageHint) == null;
    languageScore = RenderFactoryBuilder.languageMatchScore(this.format, languageHint, noLang);
    int baseLevel = 0;
    if (sortRank > 0 || (prefs.preferredTextLanguages.isEmpty() && flagCount > 0)
        || (prefs.preferredTextLanguages.isEmpty() && bitrate != Integer.MAX_VALUE)
        || this.autoSelect
        || (this.hasMimeMatch && (this.languageScore > 0))) {
      baseLevel = 1;
    }
    int mixedLevel = 0;
    // The level is 1 only when the format is supported under allowVideoMixedMimeType and at least
    // one of the conditions above held. Otherwise it is 0.
    if (PrefsUtil.isSupported(formatSupport, prefs.allowVideoMixedMimeType) && baseLevel != 0) {
      mixedLevel = 1;
    }
    selectionLevel = mixedLevel;
  }

  @Override
  public final int getSelectionLevel() {
    return this.selectionLevel;
  }

  @Override
  public final boolean matches(BaseCandidate candidate) {
    // The result is false for every candidate. The cast still throws ClassCastException if any
    // other BaseCandidate subtype is passed in.
    TrackCandidate other = (TrackCandidate) candidate;
    return false;
  }

  public final int compareCandidates(TrackCandidate that) {
    // Keys are compared in priority order: support, language position, language score, role-flag
    // count, role score, autoSelect, hasMimeMatch and hint score. The direction for hasMimeMatch
    // flips depending on whether any preferred language matched.
    ChainedComparison chain =
        ChainedComparison.START.compareBooleansFalseFirst(sameSource, that.sameSource)
            .compareObjects(sortIndex, that.sortIndex, SortOrder.descending)
            .compareInts(sortRank, that.sortRank)
            .compareInts(flagCount, that.flagCount)
            .compareObjects(bitrate, that.bitrate, SortOrder.descending)
            .compareBooleansFalseFirst(autoSelect, that.autoSelect)
            .compareObjects(hasMimeMatch,
                that.hasMimeMatch, (sortRank != 0) ? SortOrder.descending : SortOrder.ascending)
            .compareInts(languageScore, that.languageScore);
    // preferredFlag only breaks ties when no role-flag bits overlapped, which is always the case
    // without an override.
    if (flagCount == 0) {
      chain = chain.compareBooleansTrueFirst(preferredFlag, that.preferredFlag);
    }
    return chain.result();
  }

  @Override
  public final int compareTo(Object other) {
    return compareCandidates((TrackCandidate) other);
  }

}
