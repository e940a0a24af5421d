package app.calendar;

/** One of the eight Ba-gua sectors: compass direction, trigram name and symbol, life sphere, element. */
public final class Sector {
    public final String direction;
    public final String name;
    public final String symbol;
    public final String sphere;
    public final Category element;

    public Sector(String direction, String name, String symbol, String sphere, Category element) {
        this.direction = direction;
        this.name = name;
        this.symbol = symbol;
        this.sphere = sphere;
        this.element = element;
    }
}
