package androidx.appcompat.widget;

public class SearchView {
}
