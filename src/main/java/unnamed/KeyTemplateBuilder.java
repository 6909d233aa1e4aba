package unnamed;

public class KeyTemplateBuilder {
}
