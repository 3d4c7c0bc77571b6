// Stand-in for a Fabric kit (see Fabric): a marker type, nothing runs.
package io.fabric.sdk.android;

public abstract class Kit {
}
