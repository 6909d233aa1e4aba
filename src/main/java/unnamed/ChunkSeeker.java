package unnamed;

public class ChunkSeeker {
}
