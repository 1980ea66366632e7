/*
 * Each run advances a counter and draws a rotating ring of electric sparks at mid-body height
 * around every online member of "trident_team" whose particles are enabled in DataManager. On some
 * runs it also adds purple and blue dust. TridentCheckTask rebuilds that team's membership, so the
 * effect follows whoever it leaves there.
 */
package org.GALMEVEX.jMTrident.task;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.data.DataManager;
import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ParticleDisplayTask implements Runnable {

    private final DataManager dataManager;
    /**
     * Counts runs; it sets the ring's rotation and decides which runs add dust.
     */
    private int counter = 0;

    public ParticleDisplayTask(JMTrident plugin) {
        this.dataManager = plugin.getDataManager();
    }

    @Override
    public void run() {
        // This runs before the team check, so the rotation keeps advancing even while nobody is
        // shown.
        counter++;
        
        Scoreboard mainBoard = Bukkit.getScoreboardManager().getMainScoreboard();
        Team tridentTeam = mainBoard.getTeam("trident_team");

        if (tridentTeam == null || tridentTeam.getEntries().isEmpty()) {
            return;
        }
        
        for (String entry : tridentTeam.getEntries()) {
            // Team entries are names; a name with no online player matches nothing and is skipped.
            Player player = Bukkit.getPlayerExact(entry);
            if (player != null && player.isOnline() && dataManager.hasParticlesEnabled(player.getUniqueId())) {
                displayLightningParticles(player);
            }
        }
    }
    
    /**
     * Displays a circular, electric particle effect around a player's body.
     * @param player The player to display particles around.
     */
    private void displayLightningParticles(Player player) {
        Location loc = player.getLocation().add(0, player.getHeight() / 2, 0);
        
        double radius = 0.8;
        int particleCount = 12;
        // The ring turns 15 degrees per run, one full turn every 24 runs; counter 25 gives 375 %
        // 360 = 15 degrees.
        double angle = (counter * 15) % 360;
        
        for (int i = 0; i < particleCount; i++) {
            // The 12 points are spaced 30 degrees apart plus the rotation; with i = 3 and a
            // rotation of 15 the point sits at 105 degrees.
            double theta = 2 * Math.PI * i / particleCount + Math.toRadians(angle);
            double x = Math.cos(theta) * radius;
            double z = Math.sin(theta) * radius;
            
            Location particleLoc = loc.clone().add(x, 0, z);
            
            // A count of 1 with zero spread and zero speed places the spark exactly on the ring
            // point.
            player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, particleLoc, 1, 0, 0, 0, 0);
            
            // On every fifth run a purple dust mote also appears 0.3 blocks above each spark.
            if (counter % 5 == 0) {
                player.getWorld().spawnParticle(Particle.DUST, 
                    particleLoc.clone().add(0, 0.3, 0), 
                    1, 0, 0, 0, 1, 
                    new Particle.DustOptions(Color.fromRGB(75, 0, 130), 0.8f));
            }
        }
        
        // On every third run two blue motes land at random spots within 0.3 blocks of the centre,
        // raised 0.3 blocks.
        if (counter % 3 == 0) {
            Location topLoc = loc.clone().add(0, 0.3, 0);
            for (int i = 0; i < 2; i++) {
                double offsetX = (Math.random() - 0.5) * 0.6;
                double offsetZ = (Math.random() - 0.5) * 0.6;
                player.getWorld().spawnParticle(Particle.DUST, 
                    topLoc.clone().add(offsetX, 0, offsetZ), 
                    1, 0, 0, 0, 1, 
                    new Particle.DustOptions(Color.fromRGB(100, 149, 237), 0.6f));
            }
        }
    }

}
