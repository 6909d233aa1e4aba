package unnamed;

/** Holds a single {@link PeriodMeta}. */
public final class SourceHolder {
  public final PeriodMeta source;

  public SourceHolder(PeriodMeta source) {
    this.source = source;
  }
}
