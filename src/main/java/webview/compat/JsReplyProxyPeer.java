/*
 * Plain holder for one JsReplyProxyBoundaryInterface reference.
 */
package webview.compat;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyPeer {
	public JsReplyProxyBoundaryInterface boundaryInterface;
}
