/*
 * Pairs an integer index with a text string; the empty constructor leaves 0 and null.
 */
package parsec.appexpert.chat;

import java.io.Serializable;

public final class IndexedText implements Serializable {
	
	public int index;
	public String text;
	
	public IndexedText() {
	}
	
	public IndexedText(int index, String text) {
		this.index = index;
		this.text = text;
	}
	
}
