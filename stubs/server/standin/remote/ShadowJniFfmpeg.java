// Stand-in for the native library ffmpeg behind com.gartedor.libnative.JniFfmpeg: a Robolectric shadow of its
// native methods only (registered for every run in src/test/resources/robolectric.properties; Robolectric turns
// System.loadLibrary into a no-op in the shadowed class). The remote PC stand-in sends its frames unencoded, so
// output passes the frame of a ScreenStreamPush through in the layout WsIOTools and GLRender read (int32 width LE,
// int32 height LE, then the I420 planes) and keeps the plane sizes for getyLen/getuLen/getvLen.
package standin.remote;

import com.evredex.remote.control.VncService;
import com.gartedor.libnative.JniFfmpeg;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniFfmpeg.class)
public class ShadowJniFfmpeg {

    private static volatile int yLen;
    private static volatile int uLen;
    private static volatile int vLen;

    @Implementation
    protected static int initFFmpeg() {
        return 0;
    }

    @Implementation
    protected static int start() {
        return 0;
    }

    @Implementation
    protected static int stop() {
        return 0;
    }

    @Implementation
    protected static int getyLen() {
        return yLen;
    }

    @Implementation
    protected static int getuLen() {
        return uLen;
    }

    @Implementation
    protected static int getvLen() {
        return vLen;
    }

    /** Returns null for anything that is not a whole frame. */
    @Implementation
    protected static byte[] output(byte[] input, int len) {
        byte[] frame;
        try {
            frame = VncService.ScreenStreamPush.parseFrom(ByteBuffer.wrap(input, 0, len)).getData().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        if (frame.length < 8) {
            return null;
        }
        ByteBuffer header = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        int y = header.getInt() * header.getInt();
        if (y <= 0 || frame.length != 8 + y + y / 2) {
            return null;
        }
        yLen = y;
        uLen = y / 4;
        vLen = y / 4;
        return frame;
    }
}
