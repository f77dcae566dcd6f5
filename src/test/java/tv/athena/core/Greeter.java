package tv.athena.core;

/** A service interface for the registry test. */
public interface Greeter {
    String greet(String name);
}
