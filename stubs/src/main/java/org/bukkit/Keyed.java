// Stand-in for the Paper server API: something named by a NamespacedKey.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
