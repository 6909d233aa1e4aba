package unnamed;

import java.util.List;

/**
 * One name for three things: the answer of a font provider (statusCode, fontFiles), the facts of
 * a failed load (cause, errorCount), and (kind 0) the callback of a channel's guide fetch, which
 * keeps the programs and hands them to every card waiting for that channel.
 */
public final class FontFamilyResult implements ResultCallback8 {
    public int statusCode;
    public FontInfo[] fontFiles;
    public Object cause;
    public int errorCount;
    public ContentFilter repo;
    public int channelId;
    public int kind;

    public FontFamilyResult(int statusCode, FontInfo[] fontFiles) {
        this.statusCode = statusCode;
        this.fontFiles = fontFiles;
    }

    public FontFamilyResult(ContentFilter repo, int channelId, int kind) {
        this.repo = repo;
        this.channelId = channelId;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        List programs = (List) result;
        repo.putPrograms(channelId, programs);
        List waiters = (List) repo.pendingLoads.remove(channelId);
        if (waiters != null) {
            for (Object waiter : waiters) {
                ((ProgramCallback) waiter).onResult(programs);
            }
        }
    }

    /** The waiters are dropped; their cards stay without a program until the next bind. */
    @Override
    public void onError(Exception error) {
        repo.pendingLoads.remove(channelId);
    }
}
