// Stand-in for the Criteo SDK's batch of remote log records: only the type is used.
package com.criteo.publisher.logging;

public class RemoteLogRecords {
}
