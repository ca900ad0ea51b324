// Stand-in for the Criteo SDK's user data holder: only the type and its no-argument constructor are used.
package com.criteo.publisher.context;

public class UserData {
}
