/*
 * Holds a CropHighlight together with its visible and selected flags.
 */
package parsec.appexpert.utils;

import parsec.appexpert.utils.views.CropHighlight;

public final class ViewState
{
	public CropHighlight holder;
	public boolean visible;
	public boolean selected;
	
}
