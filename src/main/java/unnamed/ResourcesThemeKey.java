/*
 * A value key that combines a Resources object with a theme for hash-based lookups.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
  public final Resources resources;
  public final Resources.Theme theme;

  public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
    this.resources = resources;
    this.theme=theme;
  }


  /**
   * Equality requires the exact same class, equal Resources, and an equal or both-null theme.
   * hashCode hashes the same two fields, so equal keys hash alike.
   */
  @Override
  public final boolean equals(Object object) {
    if (this != object) {
        if (object != null && ResourcesThemeKey.class == object.getClass()) {
          ResourcesThemeKey key = (ResourcesThemeKey)object;
          if (this.resources.equals(key.resources)) {
            return Objects.equals(this.theme, key.theme);
          }
        }
        return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.resources, this.theme);
  }
}
