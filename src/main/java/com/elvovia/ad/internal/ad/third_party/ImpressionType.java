package com.elvovia.ad.internal.ad.third_party;

/**
 * Open Measurement impression type; OMAdConfig holds it by type only.
 */
public enum ImpressionType {
}
