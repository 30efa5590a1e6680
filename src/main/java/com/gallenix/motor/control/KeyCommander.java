package com.gallenix.motor.control;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * The KeyCommander is an extension of the Command pattern that
 * uses mapped integers to commands.
 * 
 * Assuming that the system is working with KeyEvents, a command
 * is basically a task assigned to every possible KeyEvent, for which
 * the integers are keyCodes. This means that one integer maps with 
 * only one command.
 * 
 *
 */
public class KeyCommander {
	/**
	 * Holds one command per key code. Adding a second command for the same key replaces the first.
	 */
	private Map<Integer, AbstractAction> commands;
	
	public KeyCommander(){
		commands = new HashMap<Integer, AbstractAction>();
	}
	
	/**
	 * Add a command for a specific key code.
	 * @param key the keycode
	 * @param command the AbstractAction command
	 */
	public void addCommand(int key, AbstractAction command){
		commands.put(key,  command);
	}
	
	/**
	 * Execute a command for a keycode.
	 * @param key the keycode
	 */
	public void execute(int key){
		AbstractAction command = commands.get(key);
		// Keys with no command are ignored. Commands get a null event, so they must not read it.
		if(command != null)
			command.actionPerformed(null);
	}

}
