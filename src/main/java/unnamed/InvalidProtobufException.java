package unnamed;

public class InvalidProtobufException {
}
