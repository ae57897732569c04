// Stands in for android.opengl.GLSurfaceView's GL thread on the host (Robolectric): setRenderer only
// keeps the Renderer, onPause/onResume do nothing, and a test runs the Renderer's callbacks itself
// with a HostGL10 (stubs/main/java/stubs/gl/HostGL10.java).
package stubs.gl;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    public GLSurfaceView.Renderer renderer;
    public HostGL10 gl;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        // A second call just replaces the renderer, where GLSurfaceView throws
        // IllegalStateException.
        this.renderer = renderer;
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }

    public static ShadowGLSurfaceView of(GLSurfaceView view) {
        return (ShadowGLSurfaceView) Shadow.extract(view);
    }

    // A new GL context: onSurfaceCreated then onSurfaceChanged, as after every resume.
    public static void createSurface(GLSurfaceView view, int width, int height) {
        ShadowGLSurfaceView shadow = of(view);
        shadow.gl = new HostGL10();
        shadow.renderer.onSurfaceCreated(shadow.gl, null);
        shadow.renderer.onSurfaceChanged(shadow.gl, width, height);
    }

    public static void drawFrames(GLSurfaceView view, int count) {
        ShadowGLSurfaceView shadow = of(view);
        for (int i = 0; i < count; i++) {
            // Runs on the calling thread; gl stays null until createSurface has run.
            shadow.renderer.onDrawFrame(shadow.gl);
        }
    }
}
