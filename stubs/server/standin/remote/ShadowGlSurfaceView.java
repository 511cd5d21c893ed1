// Stand-in for the phone's GPU and display behind android.opengl.GLSurfaceView: a Robolectric shadow (registered for
// every run in src/test/resources/robolectric.properties) that starts no GL thread and calls the renderer as a phone's
// GL thread does. The surface is created (onSurfaceCreated) when the renderer is set: on a phone it is ready within a
// frame of the screen showing, before a remote desktop's first frame comes in, while here the screen is laid out only
// after the app has connected. Once the view is laid out, and on each new size, onSurfaceChanged gets the view's size
// and a frame is drawn; requestRender draws a frame (onDrawFrame) on the caller's thread; onPause drops the surface and
// onResume creates it again. The GL10 it hands over does nothing. GLES20 calls are Robolectric's own (ShadowGLES20
// hands out shader, program and texture ids and reports compile and link OK; the other calls do nothing).
package standin.remote;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGlSurfaceView extends ShadowGLSurfaceView {

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private boolean created;
    /** The surface's size once the view is laid out; 0 before and while paused. */
    private int width;
    private int height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        create();
        view.addOnLayoutChangeListener((v, left, top, right, bottom, l, t, r, b) -> resize(right - left, bottom - top));
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected synchronized void requestRender() {
        if (width > 0) {
            renderer.onDrawFrame(GL);
        }
    }

    @Implementation
    protected synchronized void onPause() {
        created = false;
        width = 0;
        height = 0;
    }

    @Implementation
    protected void onResume() {
        if (renderer != null && !created) {
            create();
            resize(view.getWidth(), view.getHeight());
        }
    }

    private synchronized void create() {
        renderer.onSurfaceCreated(GL, null);
        created = true;
    }

    private synchronized void resize(int w, int h) {
        if (!created || w <= 0 || h <= 0 || (w == width && h == height)) {
            return;
        }
        width = w;
        height = h;
        renderer.onSurfaceChanged(GL, w, h);
        renderer.onDrawFrame(GL);
    }
}
