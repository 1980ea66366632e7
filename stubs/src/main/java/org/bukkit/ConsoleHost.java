// Stand-in for the Paper server's console: loads the plugin from plugin.yml and drives it from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.command.CommandSender;

/**
 * Usage: ConsoleHost PLAYER... (the first an operator), then lines on standard input:
 * "PLAYER /trident ...", "console /trident ..." or "tick N".
 */
public final class ConsoleHost {
    private ConsoleHost() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.getPluginManager().loadPlugin(new File("plugins"));
        for (int i = 0; i < args.length; i++) {
            server.addPlayer(args[i]).op = i == 0;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            Server.print("> " + line.trim());
            if (words[0].equals("tick")) {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    server.tick();
                }
                continue;
            }
            CommandSender sender = words[0].equals("console") ? server.getConsoleSender() : server.getPlayerExact(words[0]);
            if (sender == null || words.length < 2 || !words[1].startsWith("/")) {
                Server.print("Expected \"<player> /command\", \"console /command\" or \"tick N\".");
            } else {
                server.dispatchCommand(sender, words[1].substring(1));
            }
        }
    }
}
