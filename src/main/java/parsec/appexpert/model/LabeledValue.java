/*
 * A plain holder of an icon, label, value, hint and extra text, with no logic.
 */
package parsec.appexpert.model;

import java.io.Serializable;

public final class LabeledValue implements Serializable {

	public String icon;
	public String label;
	public String value;
	public String hint;
	public String extra;
 
}
