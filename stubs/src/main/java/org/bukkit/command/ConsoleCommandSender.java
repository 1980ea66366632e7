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
        String text = Server.plain(message);
        messages.add(text);
        Server.print("console <- " + text);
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
