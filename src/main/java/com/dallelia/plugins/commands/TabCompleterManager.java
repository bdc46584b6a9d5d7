/*
 * Supplies tab-completion suggestions for the battlefly command, picking a fixed word list from
 * how many arguments have been typed and what the earlier words are. Each list is returned whole
 * and is not narrowed to the letters typed so far.
 */
package com.dallelia.plugins.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabCompleterManager implements TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> argsCmd = new ArrayList<String>();
		
		// The command name is matched ignoring case, but the sub-command words below are compared
		// case-sensitively, so "Setup" gets no suggestions.
		if(cmd.getName().equalsIgnoreCase("battlefly")) {
			if(args.length == 1) {
				argsCmd.add("add");
				argsCmd.add("droptool");
				argsCmd.add("ghost");
				argsCmd.add("help");
				argsCmd.add("kit");
				argsCmd.add("listplayer");
				argsCmd.add("remove");
				argsCmd.add("setup");
				argsCmd.add("start");
				return argsCmd;
			} else if(args.length == 2) {
				// Online players are copied into an array so that their names can be offered after
				// add or remove, with remove also offering all first.
				Player[] players = new Player[Bukkit.getServer().getOnlinePlayers().size()];
				Bukkit.getServer().getOnlinePlayers().toArray(players);
				if(args[0].equals("add") || args[0].equals("remove")) {
					if(args[0].equals("remove"))
						argsCmd.add("all");
					for(int i = 0; i < players.length; i++) {
						argsCmd.add(players[i].getName());
					}
					return argsCmd;
				} else if(args[0].equals("setup")) {
					argsCmd.add("world");
					argsCmd.add("collocate");
					argsCmd.add("playerneeded");
					argsCmd.add("timer");
				} else if(args[0].equals("kit")) {
					argsCmd.add("1");
					argsCmd.add("2");
					argsCmd.add("juggernaut");
				} else if(args[0].equals("ghost")) {
					argsCmd.add("off");
					argsCmd.add("on");
				}
				return argsCmd;
			} else if(args.length == 3) {
				if(args[1].equals("collocate")) {
					argsCmd.add("lobby");
					argsCmd.add("spawn1");
					argsCmd.add("spawn2");
					argsCmd.add("portal");
				} else if(args[1].equals("playerneeded")) {
					argsCmd.add("2");
					argsCmd.add("4");
					argsCmd.add("6");
					argsCmd.add("8");
				} else if(args[1].equals("timer")) {
					argsCmd.add("minutes");
				}
				return argsCmd;
			} else if(args.length == 4) {
				if(args[2].equals("minutes")) {
					argsCmd.add("5");
					argsCmd.add("10");
					argsCmd.add("15");
				}
				return argsCmd;
			}
		}
		// Null is returned for other commands and for five or more arguments, which lets Bukkit
		// fall back to its default completion of player names.
		return null;
	}

}
