/*
 * Validates server certificate chains for TLS by first delegating to the platform's default X509
 * trust manager and then checking each certificate's validity dates and self-signature. Problems
 * in the second stage are mostly logged through Timber rather than thrown. A new default trust
 * manager is obtained on every server check, with no state kept between calls.
 */
package com.gartedor.libcommon.nets.https;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

public class TwoWaysAuthenticationSSLSocketFactory {

    private static Context pContext;
    private static final String alias = null;

    public static class _FakeX509TrustManager implements X509TrustManager {

        private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

        /**
         * Builds a fresh TrustManagerFactory on each call; initialising it with a null KeyStore
         * loads the platform's default trusted CA store, and the first X509TrustManager it offers
         * is returned.
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // Wraps factory setup failures so callers only ever see CertificateException,
                // which is what checkServerTrusted may throw.
                throw new CertificateException(e);
            }
            // Reached only when the factory offers no X509TrustManager at all.
            throw new CertificateException("No default X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Runs first, so a chain the default trust manager rejects throws here and the
            // per-certificate loop never runs.
            defaultTrustManager().checkServerTrusted(chain, authType);
            if (chain != null)
                for (X509Certificate cert : chain) {
                    try {
                        // Date problems are only logged, so an expired or not-yet-valid
                        // certificate neither stops the loop nor fails the check.
                        cert.checkValidity();
                    } catch (CertificateExpiredException e) {
                        Timber.e("checkServerTrusted: CertificateExpiredException:" + e.getLocalizedMessage());
                    } catch (CertificateNotYetValidException e) {
                        Timber.e("checkServerTrusted: CertificateNotYetValidException:" + e.getLocalizedMessage());
                    }
                    // Each certificate is verified against its own public key
                    try {
                        cert.verify(cert.getPublicKey());
                    } catch (CertificateExpiredException e) {
                        Timber.e("checkServerTrusted: CertificateExpiredException:" + e.getLocalizedMessage());
                    } catch (CertificateNotYetValidException e) {
                        Timber.e("checkServerTrusted: CertificateNotYetValidException:" + e.getLocalizedMessage());
                    } catch (CertificateException e) {
                        Timber.e("Throw checkClientTrusted: " + e.getLocalizedMessage());
                        throw e;
                    } catch (NoSuchAlgorithmException e) {
                        Timber.e("checkServerTrusted: NoSuchAlgorithmException:" + e.getLocalizedMessage());
                    } catch (InvalidKeyException e) {
                        Timber.e("checkServerTrusted: InvalidKeyException:" + e.getLocalizedMessage());
                    } catch (NoSuchProviderException e) {
                        Timber.e("checkServerTrusted: NoSuchProviderException:" + e.getLocalizedMessage());
                    } catch (SignatureException e) {
                        Timber.e("checkServerTrusted: SignatureException:" + e.getLocalizedMessage());
                    }
                }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns the same shared empty array on every call, so no issuer is advertised.
            return _AcceptedIssuers;
        }
    }
}
