/*
 * Immutable pair of a permission name and whether it was granted. equals and hashCode both use the
 * two fields, so two instances with the same name and flag are interchangeable as map keys or set
 * entries.
 */
package com.soltetec.newstar.provider.permission;

public class Permission2 {
  public final String name;
  public final boolean granted;

  public Permission2(String name, boolean granted) {
    this.name = name;
    this.granted = granted;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact class, so no subclass instance is ever equal to a Permission2.
    if (o == null || Permission2.class != o.getClass()) return false;

    Permission2 that = (Permission2) o;

    if (granted != that.granted) return false;
    return name.equals(that.name);

  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    // Standard 31-multiplier combination. For example, a granted permission hashes to
    // name.hashCode() * 31 + 1.
    result = 31 * result + (granted ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Permission{" +
        "name='" + name + '\'' +
        ", granted=" + granted +
        '}';
  }
}
