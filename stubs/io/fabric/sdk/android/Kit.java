// Stand-in for Fabric's Kit (io.fabric.sdk.android), not the real library: the type of the kits
// handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
