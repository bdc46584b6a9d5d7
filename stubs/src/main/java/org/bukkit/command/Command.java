// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.command;

/** A command of plugin.yml, run by its executor. */
public class Command {
	private final String name;
	private CommandExecutor executor;
	private TabCompleter completer;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}
}
