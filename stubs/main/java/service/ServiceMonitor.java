// Compile-only stand-in for a measurement service's monitor (library internal, unreached).
package service;

public class ServiceMonitor {
}
