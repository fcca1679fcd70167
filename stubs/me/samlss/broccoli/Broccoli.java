// Stand-in for Broccoli: Broccoli (real name of a).
package me.samlss.broccoli;

public class Broccoli extends a {
    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        a(parameter);
        return this;
    }

    public Broccoli addPlaceholders(PlaceholderParameter... parameters) {
        a(parameters);
        return this;
    }

    public void show() {
        c();
    }

    public void removeAllPlaceholders() {
        b();
    }
}
