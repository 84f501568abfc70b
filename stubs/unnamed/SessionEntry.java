/*
 * Stand-in for the keyboard engine's cached keyboard session, which no registry serves: the type
 * of the values KeyboardSessionCache keeps.
 */
package unnamed;

public class SessionEntry {}
