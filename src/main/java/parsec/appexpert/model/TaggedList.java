/*
 * An ArrayList that carries one extra arbitrary tag object beside its elements.
 */
package parsec.appexpert.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class TaggedList extends ArrayList implements Serializable {
	private Object tag; 
	

	public final Object getTag() {
		return tag;
	}
	
	public final void setTag(Object obj) {
		this.tag = obj;
	}
}
