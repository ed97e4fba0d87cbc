/*
 * Three screen modes: None, FullPortrait and Landspace.
 */
package hana.singkaraoke.team.enumtype;

public enum ScreenType {
	None,
	FullPortrait,
	Landspace
}
