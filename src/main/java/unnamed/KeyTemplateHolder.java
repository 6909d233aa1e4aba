package unnamed;

public class KeyTemplateHolder {
}
