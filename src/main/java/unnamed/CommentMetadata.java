package unnamed;

public class CommentMetadata {
}
