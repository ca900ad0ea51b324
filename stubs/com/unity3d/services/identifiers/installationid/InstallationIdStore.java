// Stand-in for the Unity Ads installation-id store interface: reads and writes the id.
package com.unity3d.services.identifiers.installationid;

public interface InstallationIdStore {
    String getId();

    void setId(String id);
}
