// Stand-in for the Paper server API: the server console, an operator with every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    /** Host side: what the console was sent. */
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(Component message) {
        messages.add(Server.plain(message));
        Server.print("console <- " + Server.plain(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
