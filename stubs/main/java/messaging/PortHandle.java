// Compile-only stand-in for androidx.webkit's WebMessagePortImpl (library internal, unreached).
package messaging;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public class PortHandle {
    public WebMessagePortBoundaryInterface boundary;
}
