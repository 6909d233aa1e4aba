package unnamed;

public class KeyTemplateFactory {
}
