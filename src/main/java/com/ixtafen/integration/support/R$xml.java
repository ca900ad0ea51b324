/*
 * Holds one integer constant that identifies an XML resource for lookup.
 */
package com.ixtafen.integration.support;

public final class R$xml {
  public static final int integration_network_security_config = 2132148226;
}
