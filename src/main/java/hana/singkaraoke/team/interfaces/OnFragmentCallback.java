/*
 * Single-method contract: an implementer reports the selected fragment as an int.
 */
package hana.singkaraoke.team.interfaces;

public interface OnFragmentCallback
{
	int getSelectedFragment();
}
