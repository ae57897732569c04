// Compile-only stand-in for a measurement service's configuration (library internal, unreached).
package config;

public class Config {
}
