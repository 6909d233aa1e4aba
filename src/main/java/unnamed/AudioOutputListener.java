package unnamed;

public interface AudioOutputListener {
}
