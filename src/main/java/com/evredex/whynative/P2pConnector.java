/*
 * Java entry point to the native whyp2p library for VNC peer-to-peer sessions. Callers get the
 * single instance, call initConnect, then startConnect to receive a VncStartResult. They end the
 * session with stopConnect or asyncStopConnect. Each wrapper catches exceptions and returns false
 * or null instead of throwing.
 */
package com.evredex.whynative;

import com.gartedor.libcommon.thread.CommonThreadFactory;
import com.evredex.whynative.socket.VncStartResult;

import timber.log.Timber;

public final class P2pConnector {
    static {
        // The native library loads when the class is first used, before any native method can be
        // called.
        System.loadLibrary("whyp2p");
    }

    private P2pConnector() {}

    private static P2pConnector instance;

    public static final String P2P_TAG = "natp2p";

    private native boolean vncInitResultFromJNI(String guid, int machineToken, String controlHost, int controlPort);
    private native VncStartResult vncStartFromJNI(String guid, String serverPrincipalUserId, int deviceType, int width);
    private native void vncStop(String guid, String controlHost, int controlPort);
    private native void vncUninit();

    public static P2pConnector getInstance() {
        // Created lazily on first call, and the same instance is returned afterwards.
        if (instance == null) {
            instance = new P2pConnector();
        }
        return instance;
    }

    public boolean initConnect(String guid, int machineToken, String controlHost, int controlPort) {
        try {
            Timber.e(P2P_TAG+ " init--->" + guid);
            // Blocks the calling thread for one second before the native init. An
            // InterruptedException lands in the catch and returns false.
            Thread.sleep(1000);
            return vncInitResultFromJNI(guid, machineToken, controlHost, controlPort);
        } catch(Exception e) {
            Timber.e("init connect failed...");
            return false;
        }
    }

    public VncStartResult startConnect(String guid, String serverPrincipalUserId, int deviceType, int width) {
        try {
            Timber.e(P2P_TAG+ " start--->guid:" + guid+ "--ip:" + serverPrincipalUserId + "--port:" + deviceType + "--" + width);
            // Returns null when the native call throws. Callers must check for null before reading
            // port or error_code.
            VncStartResult vncStartFromJNI = vncStartFromJNI(guid, serverPrincipalUserId, deviceType, width);
            int port = vncStartFromJNI.port;
            return vncStartFromJNI;
        } catch (Exception e) {
            Timber.e("start connect failed...");
            e.printStackTrace();
            return null;
        }
    }

    public void stopConnect(String guid, String controlHost, int controlPort) {
        Timber.e(P2P_TAG+ " stop--->" + guid + "--" + controlHost + "--" +controlPort);
        try{
            // Calls vncUninit and not vncStop, so guid, controlHost and controlPort only appear in
            // the log. It then blocks for one second.
            vncUninit();
            Thread.sleep(1000);;
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e("stop connect failed...");
        }
    }

    public void asyncStopConnect(String guid, String controlHost, int controlPort) {
        Timber.e(P2P_TAG+ " stop--->" + guid + "--" + controlHost + "--" +controlPort);
        // Runs stopConnect on the shared singleton pool, so its one-second wait stays off the
        // caller's thread. The stop line is logged twice, here and inside stopConnect.
        CommonThreadFactory.getSingletonThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                stopConnect(guid, controlHost, controlPort);
            }
        });
    }

    public void uninitVnc(){
        vncUninit();
    }
}
