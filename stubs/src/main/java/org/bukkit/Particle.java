// Stand-in for the Paper server API: the particles that the plugin spawns.
package org.bukkit;

public enum Particle {
    DUST, ELECTRIC_SPARK, EXPLOSION, SPLASH;

    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }

        @Override
        public String toString() {
            return color + " size " + size;
        }
    }
}
