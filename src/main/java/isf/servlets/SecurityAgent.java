/*
 * Declares one check that decides whether a session holds enough rights, returning a boolean or
 * throwing NotEnoughRights.
 */
package isf.servlets;

public interface SecurityAgent {
	boolean hasEnoughRigths(Session session)
		throws NotEnoughRights;

}
