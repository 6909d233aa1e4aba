/*
 * Pairs a DRM scheme UUID with its initialization data, and flags one manufacturer's two specific
 * device models.
 */
package unnamed;

import android.os.Build;

import java.util.UUID;

public final class DrmInitInfo {
  public static final boolean isAmazonFireTv = "Amazon".equals(Build.MANUFACTURER) && ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
  public final UUID uuid;
 
  public final byte[] data;

 
  public DrmInitInfo(UUID uuid, byte[] data) {
    super();
    this.uuid=uuid;
    this.data=data;
  }
}
