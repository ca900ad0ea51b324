// Stand-in for the Criteo SDK's client-side metric record: only the type is used here.
package com.criteo.publisher.csm;

public class Metric {
}
