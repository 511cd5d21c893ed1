package com.gartedor.remote.webrtc;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import timber.log.Timber;

@Deprecated
public class ByteRtcDecoder {
    public static ByteRtcDecoder mDecoder;
    private static final Integer RECV_HEAD = 0x0001;
    private static final Integer RECV_BODY = 0x0002;

    private ByteRtcDecoderListener mDecoderListener;

    int _recvLength = 0;
    private int _recvType = RECV_HEAD;
    private ByteBuffer _recvBuf = ByteBuffer.allocate(655350);
    private Boolean _isDocedePackage = true;

    public static ByteRtcDecoder getInstance() {
        if (mDecoder == null) {
            mDecoder = new ByteRtcDecoder();
        }
        return mDecoder;
    }

    public void decodeByte(byte[] bytes) {
        if (!_isDocedePackage) {
            Timber.e("decodeByte 发生异常");
            return;
        }
        if (bytes == null) {
            return;
        }
        // If a chunk does not fit in the space left, everything buffered is dropped, parsing
        // restarts at a header, and the chunk itself is dropped too.
        if (bytes.length > _recvBuf.capacity() - _recvLength) {
            Timber.e("decodeByte 数据超出缓冲区大小");
            _recvLength = 0;
            _recvType = RECV_HEAD;
            return;
        }
        ((Buffer) _recvBuf).position(_recvLength);
        _recvBuf.put(bytes);
        _recvLength += bytes.length;
        while (true) {
            if (_recvType == RECV_HEAD) {
                if (!handleHead(_recvBuf, _recvLength)) {
                    break;
                }
            } else if (!handleBody(_recvBuf, _recvLength - 72)) {
                break;
            }
        }
    }

    private Boolean handleHead(ByteBuffer bb, int length) {
        return true;
    }

    private Boolean handleBody(ByteBuffer bleBuf, int length) {
        return true;
    }

    public void setmDecoderListener(ByteRtcDecoderListener mDecoderListener) {
        this.mDecoderListener = mDecoderListener;
    }

    public interface ByteRtcDecoderListener {
    }
}
