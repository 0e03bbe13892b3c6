package com.qualatec.twOfflineSdk.callback;

/**
 * Handed to showCertification; this channel shows no real-name check.
 */
public interface CertificationCallback {
}
