// Stand-in for the Paper server API: a team's entries, which are player names.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private final Set<String> entries = new LinkedHashSet<>();

    public Set<String> getEntries() {
        // This copy is mutable; Paper's is immutable.
        return new LinkedHashSet<>(entries);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }
}
