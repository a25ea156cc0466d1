/*
 * Holds an entry name with its index; the constructor does not set count, so it starts at 0.
 */
package parsec.appexpert.chat;

import java.io.Serializable;

public final class FaceItem implements Serializable {

	public String name;
	public int index;
	public int count;

	public FaceItem(String name, int index) {
		this.index = index;
		this.name = name;
	}

}
