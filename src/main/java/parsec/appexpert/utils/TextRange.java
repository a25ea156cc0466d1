package parsec.appexpert.utils;

/**
 * Plain holder for a labelled span of text. Nothing here checks that start <= end.
 */
public final class TextRange {
	public String label;
	public int start;
	public int end;
}
