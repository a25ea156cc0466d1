/*
 * Lists three search kinds, Tag, History and Result, with ordinals 0, 1 and 2.
 */
package parsec.appexpert.activity;

enum SearchType {
	Tag,
	History,
	Result
}
