// Stand-in for the native library whyp2p behind com.evredex.whynative.P2pConnector: a Robolectric shadow of its
// native methods only (registered for every run in src/test/resources/robolectric.properties; Robolectric turns
// System.loadLibrary into a no-op in the shadowed class). init opens the tunnel for the caller, start hands out the
// local port of the remote PC stand-in (RemotePcStandIn) with a new session id, uninit closes the tunnel.
package standin.remote;

import com.evredex.whynative.P2pConnector;
import com.evredex.whynative.socket.VncStartResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(P2pConnector.class)
public class ShadowP2pConnector {

    private volatile boolean initialised;

    @Implementation
    protected boolean vncInitResultFromJNI(String guid, int machineToken, String controlHost, int controlPort) {
        initialised = guid != null && !guid.isEmpty();
        return initialised;
    }

    /** Before init the start fails as the tunnel does: port 0 and an error code. p2p_type 0 is a relayed link. */
    @Implementation
    protected VncStartResult vncStartFromJNI(String guid, String serverPrincipalUserId, int deviceType, int width) {
        if (!initialised) {
            return new VncStartResult(0, 0, -1, null);
        }
        RemotePcStandIn pc = RemotePcStandIn.shared();
        return new VncStartResult(pc.port(), 0, 0, pc.openSession(guid));
    }

    @Implementation
    protected void vncStop(String guid, String controlHost, int controlPort) {
    }

    @Implementation
    protected void vncUninit() {
        initialised = false;
    }
}
